/*
 * Converts text to and from Base64 over UTF-8 bytes using Android's codec. Encoding treats null as
 * empty text. Decoding returns empty text for null or malformed input instead of throwing.
 */
package tr.brirovex.dubai.sahelnom_cafe.util;

import java.nio.charset.StandardCharsets;

/**
 * UTF-8 text to and from Base64, the encoding of the server protocol.
 */
public class Base64 {

    public static String encode(String text) {
        if (text == null) {
            text = "";
        }
        // NO_WRAP keeps the whole output on one line. The DEFAULT flag would insert a line break
        // every 76 characters.
        return android.util.Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), android.util.Base64.NO_WRAP);
    }

    /**
     * Accepts padded or unpadded text with line breaks; bad input gives "".
     */
    public static String decode(String text) {
        if (text == null) {
            return "";
        }
        try {
            // Surrounding whitespace is trimmed first, so "YQ==\n" still decodes to "a".
            return new String(android.util.Base64.decode(text.trim(), android.util.Base64.DEFAULT), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return "";
        }
    }
}
