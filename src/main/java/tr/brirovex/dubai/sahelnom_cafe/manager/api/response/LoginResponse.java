/*
 * Reads a login reply of rows/row with three optional fields and judges it: the decoded part1 goes
 * to ResponseControl.isSuccess, and on failure the decoded part2 serves as the message. part3 is
 * exposed as a decoded string only.
 */
package tr.brirovex.dubai.sahelnom_cafe.manager.api.response;

import android.text.TextUtils;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

import tr.brirovex.dubai.sahelnom_cafe.manager.api.ResponseControl;
import tr.brirovex.dubai.sahelnom_cafe.util.Base64;
import tr.brirovex.dubai.sahelnom_cafe.util.Logger;

public class LoginResponse {

    /**
     * Prefix for the log line written by getMessage on success.
     */
    private static final String TAG = "LoginResponse";

    @Element(name = "rows")
    private Rows rows;

    public String getPart1() {
        return rows.row.getPart1();
    }

    public String getPart3() {
        return rows.row.getPart3();
    }

    public String getPart2() {
        return rows.row.getPart2();
    }

    public boolean isSuccess() {
        return ResponseControl.isSuccess(getPart1());
    }

    /**
     * Returns the decoded part2 only when the reply is not a success; on success it logs a note
     * and returns an empty string, so an empty result does not by itself mean failure. Calls
     * isSuccess, which decodes part1 again.
     */
    public String getMessage(){
        if (!isSuccess()){
            return getPart2();
        }
        Logger.L(TAG + " =>  This response succesfully. Please bind the User object");
        return "";
    }


    @Root(name = "rows", strict = false)
    static class Rows {
        @Element(name = "row")
        private Row row;

        @Root(name = "row", strict = false)
        static class Row {

            @Element(required = false)
            private String part1;

            @Element(required = false)
            private String part2;

            @Element(required = false)
            private String part3;


            public String getPart1() {
                if (TextUtils.isEmpty(part1)) {
                    return "";
                }
                return Base64.decode(part1);
            }

            public String getPart2() {
                if (TextUtils.isEmpty(part2)) {
                    return "";
                }
                return Base64.decode(part2);
            }

            public String getPart3() {
                if (TextUtils.isEmpty(part3)) {
                    return "";
                }
                return Base64.decode(part3);
            }
        }

    }

}
