package com.peldadex.cpxlibrary;

/**
 * The response body could not be parsed.
 */
public class ParseError extends VolleyError {
    public ParseError() {
        super();
    }

    public ParseError(Throwable cause) {
        super(cause);
    }
}
