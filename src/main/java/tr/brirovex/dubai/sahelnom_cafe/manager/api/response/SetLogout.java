/*
 * Maps a logout reply of rows/row with two optional fields, part1 and part2, and returns each
 * after Base64.decode, giving an empty string when a field is absent or empty. No success check is
 * made here; the class only exposes the decoded parts.
 */
package tr.brirovex.dubai.sahelnom_cafe.manager.api.response;

import android.text.TextUtils;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

import tr.brirovex.dubai.sahelnom_cafe.util.Base64;

public class SetLogout {

    @Element(name = "rows")
    private Rows rows;

    public String getPart1() {
        return rows.row.getPart1();
    }

    public String getPart2() {
        return rows.row.getPart2();
    }

    @Root(name = "rows", strict = false)
    public static class Rows {
        /**
         * Required: a reply missing row fails to parse, so getPart1 and getPart2 can dereference
         * it after parsing.
         */
        @Element(name = "row")
        private Row row;

        @Root(name = "row", strict = false)
        public static class Row {
            @Element(required = false)
            private String part1;

            @Element(required = false)
            private String part2;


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
        }
    }
}
