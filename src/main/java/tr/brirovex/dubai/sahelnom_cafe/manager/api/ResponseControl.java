/*
 * Checks trimmed server replies against fixed case-sensitive status words: OK for success, ACTIVE
 * for active.
 */
package tr.brirovex.dubai.sahelnom_cafe.manager.api;

public class ResponseControl {
    /**
     * Outer padding such as a trailing newline is ignored, so " OK\n" counts.
     */
    public static boolean isSuccess(String response) {
        if (response.trim().equals("OK")) {
            return true;
        } else {
            return false;
        }

    }
    public static boolean isActive(String response) {
        if (response.trim().equals("ACTIVE")) {
            return true;
        } else {
            return false;
        }

    }
}
