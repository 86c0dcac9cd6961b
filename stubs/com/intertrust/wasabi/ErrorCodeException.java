// Stand-in for the Marlin DRM device library's error (com.intertrust.wasabi.ErrorCodeException).
package com.intertrust.wasabi;

public class ErrorCodeException extends Exception {
    private static final long serialVersionUID = 1L;
    public final int errorCode;

    public ErrorCodeException(int errorCode) {
        super("Marlin error " + errorCode);
        this.errorCode = errorCode;
    }
}
