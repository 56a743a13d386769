package com.videogo.exception;

/**
 * Stand-in for the camera-cloud SDK (not served by any registry): the error the SDK throws, with
 * its error code.
 */
public class BaseException extends Exception {
    private final int errorCode;

    public BaseException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
