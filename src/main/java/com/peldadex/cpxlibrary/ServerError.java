/*
 * A VolleyError that can be built from a NetworkResponse, which it passes to the parent
 * constructor.
 */
package com.peldadex.cpxlibrary;

public class ServerError extends VolleyError {
    public ServerError(NetworkResponse response) {
        super(response);
    }

    public ServerError() {
        super();
    }
}
