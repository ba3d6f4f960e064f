/*
 * Turns the server's row-of-strings tables into model objects, one object per inner list, reading
 * each value by a fixed column position. The branch, category, subcategory, product and suggestion
 * binders treat a row with no cells, or with an empty first cell, as bad data. For such a row they
 * call MainActivity.dataError() and return null instead of a partial list, so callers must check
 * for null. The hit, back-data and video/image binders map every row without that check. The
 * category, subcategory and product binders also stamp each object with its input position as a
 * sort order string.
 */
package tr.brirovex.dubai.sahelnom_cafe.manager.api;

import java.util.ArrayList;
import java.util.List;

import tr.brirovex.dubai.sahelnom_cafe.activity.MainActivity;
import tr.brirovex.dubai.sahelnom_cafe.manager.api.model.BackVideoImage;
import tr.brirovex.dubai.sahelnom_cafe.manager.api.model.BranchData;
import tr.brirovex.dubai.sahelnom_cafe.manager.api.model.CategoryData;
import tr.brirovex.dubai.sahelnom_cafe.manager.api.model.HitDataAr;
import tr.brirovex.dubai.sahelnom_cafe.manager.api.model.HitDataEn;
import tr.brirovex.dubai.sahelnom_cafe.manager.api.model.HitDataTr;
import tr.brirovex.dubai.sahelnom_cafe.manager.api.model.MainMenuData;
import tr.brirovex.dubai.sahelnom_cafe.manager.api.model.ProductData;
import tr.brirovex.dubai.sahelnom_cafe.manager.api.model.SubCategoryData;
import tr.brirovex.dubai.sahelnom_cafe.manager.api.model.SuggestData;

public class DataBinder {

    /**
     * Columns 0 to 4 map to id, name, city, mail and pass. An empty outer list yields an empty
     * list, not null.
     */
    public static List<BranchData> bindBrachDataList(ArrayList<ArrayList<String>> trData) {
        List<BranchData> mData = new ArrayList<BranchData>();
        for (List<String> data : trData) {
            BranchData newData = new BranchData();
            if (data.size() >= 1 && !data.get(0).contentEquals("")) {
                newData.setId(data.get(0));
                newData.setName(data.get(1));
                newData.setCity(data.get(2));
                newData.setMail(data.get(3));
                newData.setPass(data.get(4));
                mData.add(newData);
            } else {
                // Rows already bound are dropped: a single bad row anywhere turns the whole result
                // into null.
                MainActivity.dataError();
                return null;
            }
        }
        return mData;
    }

    /**
     * Columns 0, 1 and 2 become id, name and image. No row is checked, so an empty id is copied
     * through as is.
     */
    public static List<HitDataTr> hitTr(ArrayList<ArrayList<String>> trData) {
        List<HitDataTr> mData = new ArrayList<HitDataTr>();
        for (List<String> data : trData) {
            HitDataTr newData = new HitDataTr();
            newData.setId(data.get(0));
            newData.setName(data.get(1));
            newData.setImage(data.get(2));
            mData.add(newData);
        }
        return mData;
    }

    /**
     * Same column layout as hitTr; only the model class differs.
     */
    public static List<HitDataEn> hitEn(ArrayList<ArrayList<String>> trData) {
        List<HitDataEn> mData = new ArrayList<HitDataEn>();
        for (List<String> data : trData) {
            HitDataEn newData = new HitDataEn();
            newData.setId(data.get(0));
            newData.setName(data.get(1));
            newData.setImage(data.get(2));
            mData.add(newData);
        }
        return mData;
    }

    /**
     * Same column layout as hitTr and hitEn, filling HitDataAr objects.
     */
    public static List<HitDataAr> hitAr(ArrayList<ArrayList<String>> trData) {
        List<HitDataAr> mData = new ArrayList<HitDataAr>();
        for (List<String> data : trData) {
            HitDataAr newData = new HitDataAr();
            newData.setId(data.get(0));
            newData.setName(data.get(1));
            newData.setImage(data.get(2));
            mData.add(newData);
        }
        return mData;
    }

    /**
     * Column 1 goes to setAr_name and column 2 to setEn_name. bindCategoryData reads the en column
     * before the ar column instead.
     */
    public static List<MainMenuData> backData(ArrayList<ArrayList<String>> trData) {
        List<MainMenuData> mData = new ArrayList<MainMenuData>();
        for (List<String> data : trData) {
            MainMenuData newData = new MainMenuData();
            newData.setId(data.get(0));
            newData.setAr_name(data.get(1));
            newData.setEn_name(data.get(2));
            newData.setImage(data.get(3));
            mData.add(newData);
        }
        return mData;
    }

    /**
     * Each row supplies two cells: column 0 is the url and column 1 the type string.
     */
    public static List<BackVideoImage> backVideoImages(ArrayList<ArrayList<String>> trData) {
        List<BackVideoImage> mData = new ArrayList<BackVideoImage>();
        for (List<String> data : trData) {
            BackVideoImage newData = new BackVideoImage();
            newData.setUrl(data.get(0));
            newData.setType(data.get(1));
            mData.add(newData);
        }
        return mData;
    }

    public static List<CategoryData> bindCategoryData(ArrayList<ArrayList<String>> trData) {
        List<CategoryData> mData = new ArrayList<CategoryData>();
        // Counts kept rows. Because any bad row ends the method with null, i always equals the
        // row's index in trData.
        int i = 0;
        for (List<String> data : trData) {
            CategoryData newData = new CategoryData();
            if (data.size() >= 1 && !data.get(0).contentEquals("")) {
                newData.setId(data.get(0));
                newData.setTrName(data.get(1));
                newData.setEnName(data.get(2));
                newData.setArName(data.get(3));
                newData.setImage(data.get(4));
                newData.setIsHaveSub(data.get(5));
                newData.setIsNewCategory(data.get(6));
                newData.setOpenHour(data.get(7));
                newData.setCloseHour(data.get(8));
                newData.setDayIncrementer(data.get(9));
                newData.setImagePath(data.get(10));
                newData.setMain_parent_id(data.get(11));
                // The sort order is the row's arrival position as text, not a server value. With
                // three valid rows the objects get "0", "1" and "2", so the server's row order
                // decides this order.
                newData.setSort_order("" + i);
                i++;
                mData.add(newData);
            } else {
                MainActivity.dataError();
                return null;
            }
        }
        return mData;
    }

    public static List<SubCategoryData> bindSubCategoryData(ArrayList<ArrayList<String>> trData) {
        List<SubCategoryData> mData = new ArrayList<SubCategoryData>();
        int i = 0;
        for (List<String> data : trData) {
            SubCategoryData newData = new SubCategoryData();
            if (data.size() >= 1 && !data.get(0).contentEquals("")) {
                // Column 0 is the subcategory's own id and column 1 ties it to a category.
                newData.setSubCategoryId(data.get(0));
                newData.setCategoryId(data.get(1));
                newData.setTrName(data.get(2));
                newData.setEnName(data.get(3));
                newData.setArName(data.get(4));
                newData.setImage(data.get(5));
                newData.setNewCategory(data.get(6));
                newData.setOpenHour(data.get(7));
                newData.setCloseHour(data.get(8));
                newData.setDayIncrementer(data.get(9));
                newData.setImagePath(data.get(10));
                // Same position-based numbering as categories, stored in sub_sort_order; i is
                // raised after the add here, which gives the same values.
                newData.setSub_sort_order("" + i);
                mData.add(newData);
                i++;
            } else {
                MainActivity.dataError();
                return null;
            }
        }
        return mData;
    }

    /**
     * Product rows are the widest, with nineteen columns, 0 through 18. The option and suggestion
     * lists in columns 16 and 17 are kept as raw strings and are not parsed here.
     */
    public static List<ProductData> bindProductData(ArrayList<ArrayList<String>> trData) {
        List<ProductData> mData = new ArrayList<ProductData>();
        int i = 0;
        for (List<String> data : trData) {
            ProductData newData = new ProductData();
            if (data.size() >= 1 && !data.get(0).contentEquals("")) {
                newData.setProductId(data.get(0));
                newData.setCategoryId(data.get(1));
                newData.setSubCategoryId(data.get(2));
                newData.setTrName(data.get(3));
                newData.setTrDesc(data.get(4));
                newData.setEnName(data.get(5));
                newData.setEnDesc(data.get(6));
                newData.setArName(data.get(7));
                newData.setArDesc(data.get(8));
                newData.setPrice(data.get(9));
                newData.setImage(data.get(10));
                newData.setVideoUrl(data.get(11));
                newData.setIsNewProduct(data.get(12));
                newData.setOpenHour(data.get(13));
                newData.setCloseHour(data.get(14));
                newData.setDayIncrementer(data.get(15));
                newData.setProductOptionList(data.get(16));
                newData.setSuggesteProductList(data.get(17));
                newData.setImagePath(data.get(18));
                newData.setProduct_sort_order("" + i);
                mData.add(newData);
                i++;
            } else {
                MainActivity.dataError();
                return null;
            }
        }
        return mData;
    }

    /**
     * Nine columns, 0 to 8. The order comes from column 7 of the server data, not from row
     * position as in the category, subcategory and product binders.
     */
    public static List<SuggestData> bindSuggestData(ArrayList<ArrayList<String>> trData) {
        List<SuggestData> mData = new ArrayList<SuggestData>();
        for (List<String> data : trData) {
            SuggestData newData = new SuggestData();
            if (data.size() >= 1 && !data.get(0).contentEquals("")) {
                newData.setProductId(data.get(0));
                newData.setCategoryId(data.get(1));
                newData.setTrName(data.get(2));
                newData.setEnName(data.get(3));
                newData.setPrice(data.get(4));
                newData.setArName(data.get(5));
                newData.setImage(data.get(6));
                newData.setOrder(data.get(7));
                newData.setImagePath(data.get(8));
                mData.add(newData);
            } else {
                MainActivity.dataError();
                return null;
            }
        }
        return mData;
    }
}
