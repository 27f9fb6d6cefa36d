/*
 * Unchecked exception signalling that an expected title view could not be found.
 */
package com.peldadex.manager.widget.tooltips.exception;

public class NoTitleViewRuntimeException extends RuntimeException {
//-----------------------------------------------------------------------------------------------

//构造函数
//-----------------------------------------------------------------------------------------------
	public NoTitleViewRuntimeException(){
		// The message is fixed, so every instance carries the same text and no cause.
		super("No title View found. Are you sure it exists?");
	}	
//-----------------------------------------------------------------------------------------------
}
