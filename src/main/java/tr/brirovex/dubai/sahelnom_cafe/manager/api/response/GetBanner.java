/*
 * Reads a single optional field, part1, from a rows/row XML reply and returns it after
 * Base64.decode, with a missing or empty field giving an empty string.
 */
package tr.brirovex.dubai.sahelnom_cafe.manager.api.response;

import android.text.TextUtils;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

import tr.brirovex.dubai.sahelnom_cafe.util.Base64;

public class GetBanner {


    @Element(name = "rows")
    private Rows rows;

    public String getPart1() {
        return rows.row.getPart1();
    }

    @Root(name = "rows",strict = false)
    static class Rows{

        @Element(name = "row")
        private Row row;
        @Root(name = "row",strict = false)
        static class Row{

            @Element(required = false)
            private String part1;

            /**
             * TextUtils.isEmpty is true for both null (element absent) and zero length, so the
             * decoder is only called on non-empty text.
             */
            public String getPart1() {
                if (TextUtils.isEmpty(part1)){
                    return "";
                }
                return Base64.decode(part1);
            }


        }

    }

}
