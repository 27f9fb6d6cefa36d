/*
 * A NetworkError subtype, built with or without an underlying cause.
 */
package com.peldadex.cpxlibrary;

public class NoConnectionError extends NetworkError {
    public NoConnectionError(){super();}

    public NoConnectionError(Throwable reason){super(reason);}
}
