/*
 * Declares one call that performs a request and returns its NetworkResponse or throws VolleyError.
 */
package com.peldadex.cpxlibrary;

public interface Network {
    public NetworkResponse performRequest(Request<?> request) throws VolleyError;
}
