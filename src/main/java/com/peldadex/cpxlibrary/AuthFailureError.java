package com.peldadex.cpxlibrary;

/**
 * The server refused the request's credentials (HTTP 401 or 403), or a request could not build
 * its headers or body.
 */
public class AuthFailureError extends VolleyError {
    public AuthFailureError() {
        super();
    }

    public AuthFailureError(NetworkResponse response) {
        super(response);
    }
}
