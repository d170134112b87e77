// Stand-in for the LINE login SDK's error (see auth/LineLoginApi.java).
package com.linecorp.linesdk;

public final class LineApiError {
    public final int code;
    public final String message;

    public LineApiError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return "LineApiError{code=" + code + ", message='" + message + "'}";
    }
}
