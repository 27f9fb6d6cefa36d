/*
 * Declares fetching an auth token, which may throw AuthFailureError, and invalidating a given
 * token.
 */
package com.peldadex.cpxlibrary.toolbox;

import com.peldadex.cpxlibrary.AuthFailureError;

public interface Authenticator {
    public String getAuthToken() throws AuthFailureError;
    public void invalidateAuthToken(String authToken);
}
