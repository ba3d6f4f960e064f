/*
 * Turns the single part1 field of a rows/row XML reply into a list of BranchData: the field is
 * decoded, cut up by Splitter.split and bound by DataBinder.bindBrachDataList.
 */
package tr.brirovex.dubai.sahelnom_cafe.manager.api.response;

import android.text.TextUtils;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

import tr.brirovex.dubai.sahelnom_cafe.manager.api.DataBinder;
import tr.brirovex.dubai.sahelnom_cafe.manager.api.model.BranchData;
import tr.brirovex.dubai.sahelnom_cafe.util.Base64;
import tr.brirovex.dubai.sahelnom_cafe.util.Splitter;

public class GetBranch {

    @Element(name = "rows")
    private Rows rows;

    public String getPart1() {
        return rows.row.getPart1();
    }

    /**
     * Decodes and splits again on each call; no list is cached.
     */
    public List<BranchData> getDataList() {
        return DataBinder.bindBrachDataList(Splitter.split(getPart1()));
    }

    @Root(name = "rows", strict = false)
    public static class Rows {
        @Element(name = "row")
        private Row row;

        @Root(name = "row", strict = false)
        public static class Row {

            /**
             * Required here, so a reply lacking part1 fails to parse; an empty element still takes
             * the empty-string branch below.
             */
            @Element
            private String part1;

            public String getPart1() {
                if (TextUtils.isEmpty(part1)) {
                    return "";
                }
                return Base64.decode(part1);
            }
        }

    }

}
