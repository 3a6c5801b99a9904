package com.welvivia.stubserver;

/** Thrown by handlers; becomes an error envelope {"code": code, "message": message, "data": null}. */
public class ApiException extends Exception {
    private static final long serialVersionUID = 1L;
    public final int code;

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
    }

    public static ApiException badRequest(String message) { return new ApiException(400, message); }
    public static ApiException unauthorized(String message) { return new ApiException(401, message); }
    public static ApiException notFound(String message) { return new ApiException(404, message); }
}
