/*
 * Maps an XML reply of rows/row with two optional text fields, part1 and part2, through Simple
 * XML, and returns each field after passing it through the project's Base64.decode. The top-level
 * getters reach through rows and row, which the required element annotations make present after a
 * successful parse.
 */
package tr.brirovex.dubai.sahelnom_cafe.manager.api.response;

import android.text.TextUtils;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

import tr.brirovex.dubai.sahelnom_cafe.util.Base64;

public class CheckQrCodeResponse {

    /**
     * Required: a reply without a rows element fails to parse rather than leaving this null.
     */
    @Element(name = "rows")
    private Rows rows;


    public String getPart1() {
        return rows.row.getPart1();
    }

    public String getPart2() {
        return rows.row.getPart2();
    }

    @Root(name ="rows",strict = false)
    static class Rows{

        @Element(name = "row")
        private Row row;

        @Root(name = "row",strict = false)
        static class Row{

            @Element(required = false)
            private String part1;
            @Element(required = false)
            private String part2;

            public String getPart1() {
                if (TextUtils.isEmpty(part1)){
                    return "";
                }
                return Base64.decode(part1);
            }

            public String getPart2() {
                if (TextUtils.isEmpty(part2)){
                    return "";
                }
                return Base64.decode(part2);
            }

        }

    }

}
