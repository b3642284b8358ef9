/*
 * Two no-argument callbacks to show and close a loading-completed state.
 */
package com.jallalia.myinterface;

public interface ILoading {
	
	public void showLoadingCompleted();
	
	public void closeLoadingCompleted();

}
