/*
 * Reads one required field, part1, from a rows/row XML reply and offers it as three typed lists,
 * HitDataTr, HitDataEn and HitDataAr. Each list is built by decoding part1, splitting it with
 * Splitter.split and binding it with a different DataBinder method. All three start from the same
 * text; only the binder differs.
 */
package tr.brirovex.dubai.sahelnom_cafe.manager.api.response;

import android.text.TextUtils;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

import tr.brirovex.dubai.sahelnom_cafe.manager.api.DataBinder;
import tr.brirovex.dubai.sahelnom_cafe.manager.api.model.HitDataAr;
import tr.brirovex.dubai.sahelnom_cafe.manager.api.model.HitDataEn;
import tr.brirovex.dubai.sahelnom_cafe.manager.api.model.HitDataTr;
import tr.brirovex.dubai.sahelnom_cafe.util.Base64;
import tr.brirovex.dubai.sahelnom_cafe.util.Splitter;

public class GetHitData {


    @Element(name = "rows")
    private Rows rows;


    public String getPart1() {
        return rows.row.getPart1();
    }

    /**
     * Each of these three getters decodes and splits part1 anew on every call; no list is kept.
     */
    public List<HitDataTr> getTr(){
        return DataBinder.hitTr(Splitter.split(getPart1()));
    }

    public List<HitDataEn> getEn(){
        return DataBinder.hitEn(Splitter.split(getPart1()));
    }

    public List<HitDataAr> getAr(){
        return DataBinder.hitAr(Splitter.split(getPart1()));
    }

    @Root(name = "rows", strict = false)
    public static class Rows {
        @Element(name = "row")
        private Row row;

        @Root(name = "row", strict = false)
        public static class Row {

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
