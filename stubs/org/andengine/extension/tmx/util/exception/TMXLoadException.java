// Stand-in for AndEngine's TMXLoadException: a TMX map file that is missing or cannot be read.
package org.andengine.extension.tmx.util.exception;

public class TMXLoadException extends Exception {
	public TMXLoadException(String pMessage) {
		super(pMessage);
	}

	public TMXLoadException(String pMessage, Throwable pThrowable) {
		super(pMessage, pThrowable);
	}
}
