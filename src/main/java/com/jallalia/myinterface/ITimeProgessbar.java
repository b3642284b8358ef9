/*
 * Single no-argument callback contract; implementers define what endTimeAttach does.
 */
package com.jallalia.myinterface;

public interface ITimeProgessbar {
	
	public void endTimeAttach();

}
