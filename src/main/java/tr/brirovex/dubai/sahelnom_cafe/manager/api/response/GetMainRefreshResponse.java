/*
 * Parses a rows/row XML reply carrying up to eleven optional fields, part1 to part11, and returns
 * each one after Base64.decode, with an absent or empty field giving an empty string. Six of the
 * fields are further cut by Splitter.split and bound by DataBinder into typed lists: part2 into
 * BackVideoImage, part6 into CategoryData, part7 into SubCategoryData, part8 into ProductData,
 * part9 into SuggestData and part10 into MainMenuData. Parts 1, 3, 4, 5 and 11 are only exposed as
 * decoded strings. Every getter reads the fields fresh, so repeated calls repeat the decoding and
 * binding.
 */
package tr.brirovex.dubai.sahelnom_cafe.manager.api.response;

import android.text.TextUtils;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

import tr.brirovex.dubai.sahelnom_cafe.manager.api.DataBinder;
import tr.brirovex.dubai.sahelnom_cafe.manager.api.model.BackVideoImage;
import tr.brirovex.dubai.sahelnom_cafe.manager.api.model.CategoryData;
import tr.brirovex.dubai.sahelnom_cafe.manager.api.model.MainMenuData;
import tr.brirovex.dubai.sahelnom_cafe.manager.api.model.ProductData;
import tr.brirovex.dubai.sahelnom_cafe.manager.api.model.SubCategoryData;
import tr.brirovex.dubai.sahelnom_cafe.manager.api.model.SuggestData;
import tr.brirovex.dubai.sahelnom_cafe.util.Base64;
import tr.brirovex.dubai.sahelnom_cafe.util.Splitter;

public class GetMainRefreshResponse {

    /**
     * Required element: parsing fails if rows is absent, so the getters below can reach rows.row
     * without a null check after a successful parse.
     */
    @Element(name = "rows")
    private Rows rows;

    /**
     * The partN getters only forward to Row; decoding and the empty-string fallback happen there.
     */
    public String getPart1() {
        return rows.row.getPart1();
    }

    public String getPart2() {
        return rows.row.getPart2();
    }

    public String getPart3() {
        return rows.row.getPart3();
    }

    public String getPart4() {
        return rows.row.getPart4();
    }

    public String getPart5() {
        return rows.row.getPart5();
    }

    public String getPart6() {
        return rows.row.getPart6();
    }

    public String getPart7() {
        return rows.row.getPart7();
    }

    public String getPart8() {
        return rows.row.getPart8();
    }

    public String getPart9() {
        return rows.row.getPart9();
    }

    public String getPart11() {
        return rows.row.getPart11();
    }

    public String getPart10() {
        return rows.row.getPart10();
    }

    /**
     * Bound from part2; each list getter below is tied to one fixed field, so the field number and
     * the DataBinder method must change together if the reply layout shifts.
     */
    public List<BackVideoImage> backVideoImages(){
        return DataBinder.backVideoImages(Splitter.split(getPart2()));
    }


    public List<CategoryData> getCategoryData(){
        return DataBinder.bindCategoryData(Splitter.split(getPart6()));
    }

    public List<SubCategoryData> getSubCategoryData(){
        return DataBinder.bindSubCategoryData(Splitter.split(getPart7()));
    }

    /**
     * Product list comes from part8; as with the others, an empty field means Splitter.split
     * receives an empty string and DataBinder decides what list that yields.
     */
    public List<ProductData> getProductData(){
        return DataBinder.bindProductData(Splitter.split(getPart8()));
    }

    public List<SuggestData> getSuggestData(){
        return DataBinder.bindSuggestData(Splitter.split(getPart9()));
    }

    /**
     * Builds MainMenuData items from part10 through DataBinder.backData.
     */
    public List<MainMenuData> backImageData(){
        return DataBinder.backData(Splitter.split(getPart10()));
    }


    @Root(name = "rows", strict = false)
    public static class Rows {
        @Element(name = "row")
        private Row row;

        @Root(name = "row", strict = false)
        public static class Row {

            /**
             * Every field is optional, so a reply may leave out any subset of parts; an absent one
             * stays null and its getter returns an empty string, which then reaches Splitter.split
             * for the list getters.
             */
            @Element(required = false)
            private String part1;
            @Element(required = false)
            private String part2;
            @Element(required = false)
            private String part3;
            @Element(required = false)
            private String part4;
            @Element(required = false)
            private String part5;
            @Element(required = false)
            private String part6;
            @Element(required = false)
            private String part7;
            @Element(required = false)
            private String part8;
            @Element(required = false)
            private String part9;
            @Element(required = false)
            private String part10;
            @Element(required = false)
            private String part11;

            /**
             * Each getter below follows the same rule: null or zero-length text gives an empty
             * string without calling the decoder; otherwise the decoded text is returned.
             */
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

            public String getPart4() {
                if (TextUtils.isEmpty(part4)) {
                    return "";
                }
                return Base64.decode(part4);
            }

            public String getPart5() {
                if (TextUtils.isEmpty(part5)) {
                    return "";
                }
                return Base64.decode(part5);
            }

            public String getPart6() {
                if (TextUtils.isEmpty(part6)) {
                    return "";
                }
                return Base64.decode(part6);
            }

            public String getPart7() {
                if (TextUtils.isEmpty(part7)) {
                    return "";
                }
                return Base64.decode(part7);
            }

            public String getPart8() {
                if (TextUtils.isEmpty(part8)) {
                    return "";
                }
                return Base64.decode(part8);
            }

            public String getPart9() {
                if (TextUtils.isEmpty(part9)) {
                    return "";
                }
                return Base64.decode(part9);
            }

            public String getPart10() {
                if (TextUtils.isEmpty(part10)) {
                    return "";
                }
                return Base64.decode(part10);
            }

            public String getPart11() {
                if (TextUtils.isEmpty(part11)) {
                    return "";
                }
                return Base64.decode(part11);
            }
        }

    }
}
