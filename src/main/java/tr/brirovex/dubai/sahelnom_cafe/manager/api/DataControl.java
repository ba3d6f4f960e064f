/*
 * True only when the trimmed reply is exactly AVAILABLE, matched case-sensitively.
 */
package tr.brirovex.dubai.sahelnom_cafe.manager.api;

public class DataControl {
    public static boolean isAvailable(String response) {
        if (response.trim().equals("AVAILABLE")) {
            return true;
        } else {
            return false;
        }

    }
}
