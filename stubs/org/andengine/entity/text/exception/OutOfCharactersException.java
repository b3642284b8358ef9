// Stand-in for AndEngine's OutOfCharactersException: a text set longer than its Text's capacity.
package org.andengine.entity.text.exception;

public class OutOfCharactersException extends RuntimeException {
	public OutOfCharactersException(String pMessage) {
		super(pMessage);
	}
}
