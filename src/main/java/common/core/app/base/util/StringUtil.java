/*
 * Turns text into a fixed-length hex key for file names.
 */
package common.core.app.base.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 字符串工具
 */
public class StringUtil {

    private StringUtil() {
    }

    /** A key usable in a file name for the text: its MD5 as 32 lower-case hex digits. */
    public static String toFileKey(String text) {
        try {
            // Hashes the UTF-8 bytes, so the same text gets the same key on every platform; a null
            // text throws.
            byte[] hash = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(hash.length * 2);
            for (byte b : hash) {
                // Each byte gives two digits, high nibble first, keeping leading zeros: 0x0a gives
                // "0a", and -1 gives "ff" because the mask drops the sign bits.
                sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // The fallback key is the decimal hashCode, which can be negative and shorter than 32
            // characters.
            return String.valueOf(text.hashCode());
        }
    }
}
