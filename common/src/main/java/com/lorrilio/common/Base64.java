package com.lorrilio.common;

/**
 * Standard Base64 coding of the cipher bytes that Encryption hands out as text.
 */
public final class Base64 {

    private Base64() {
    }

    public static byte[] encode(byte[] data) {
        return java.util.Base64.getEncoder().encode(data);
    }

    public static byte[] decode(String text) {
        // Rejects line breaks and other non-alphabet characters with IllegalArgumentException.
        return java.util.Base64.getDecoder().decode(text);
    }
}
