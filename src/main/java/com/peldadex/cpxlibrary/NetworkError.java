package com.peldadex.cpxlibrary;

/**
 * The request could not be carried over the network.
 */
public class NetworkError extends VolleyError {
    public NetworkError() {
        super();
    }

    public NetworkError(Throwable cause) {
        super(cause);
    }
}
