// Stand-in for Play services' API error (see GoogleSignIn.java).
package com.google.android.gms.common.api;

public final class ApiException extends Exception {
    public ApiException(int statusCode) {
        super("status " + statusCode);
    }
}
