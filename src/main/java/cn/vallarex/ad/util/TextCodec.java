package cn.vallarex.ad.util;

import java.util.Base64;

/**
 * 传输编码 of ad request queries and responses: URL-safe Base64 with padding.
 */
public class TextCodec {

    public static byte[] encode(byte[] data) {
        return Base64.getUrlEncoder().encode(data);
    }

    /**
     * Throws IllegalArgumentException for text that is not URL-safe Base64.
     */
    public static byte[] decode(String text) {
        return Base64.getUrlDecoder().decode(text);
    }
}
