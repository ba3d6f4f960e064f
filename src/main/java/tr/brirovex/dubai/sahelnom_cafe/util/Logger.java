/*
 * Writes a debug message under the tag from Constants, but only while Constants.DEBUG is on.
 */
package tr.brirovex.dubai.sahelnom_cafe.util;

import android.util.Log;

import tr.brirovex.dubai.sahelnom_cafe.Constants;

public class Logger {

    public static void L(String message) {
        if (Constants.DEBUG) {
            Log.d(Constants.LOG_NAME, message);
        }
    }
}
