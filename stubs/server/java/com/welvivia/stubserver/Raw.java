package com.welvivia.stubserver;

/** A non-envelope answer (e.g. a static file). */
public record Raw(int status, String contentType, byte[] body) {
}
