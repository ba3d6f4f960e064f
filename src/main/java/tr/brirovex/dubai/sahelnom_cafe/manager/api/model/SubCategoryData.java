/*
 * Holds one sub category with its own id and its parent categoryId, names in three languages,
 * image strings, a new flag, hours and sort order, all as plain strings. Nothing is checked or
 * parsed, so callers handle null and convert flags, hours and order themselves.
 */
package tr.brirovex.dubai.sahelnom_cafe.manager.api.model;

/**
 * Sub category row; every field is null until set.
 */
public class SubCategoryData {

    private String subCategoryId;
    /**
     * The parent category's id. Linking the two rows is left to whoever compares this with
     * CategoryData ids.
     */
    private String categoryId;
    private String trName;
    private String enName;
    private String arName;
    private String image;
    /**
     * The flag, hours and dayIncrementer are unparsed strings.
     */
    private String newCategory;
    private String openHour;
    private String closeHour;
    private String dayIncrementer;
    /**
     * imagePath and fiziksel_imagePath are independent of image and of each other.
     */
    private String imagePath;
    private String fiziksel_imagePath;
    /**
     * Sort order is text, so "10" sorts before "9" unless the caller parses it.
     */
    private String sub_sort_order;

    public String getSubCategoryId() {
        return subCategoryId;
    }

    public void setSubCategoryId(String subCategoryId) {
        this.subCategoryId = subCategoryId;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getTrName() {
        return trName;
    }

    public void setTrName(String trName) {
        this.trName = trName;
    }

    public String getEnName() {
        return enName;
    }

    public void setEnName(String enName) {
        this.enName = enName;
    }

    public String getArName() {
        return arName;
    }

    public void setArName(String arName) {
        this.arName = arName;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getNewCategory() {
        return newCategory;
    }

    public void setNewCategory(String newCategory) {
        this.newCategory = newCategory;
    }

    public String getOpenHour() {
        return openHour;
    }

    public void setOpenHour(String openHour) {
        this.openHour = openHour;
    }

    public String getCloseHour() {
        return closeHour;
    }

    public void setCloseHour(String closeHour) {
        this.closeHour = closeHour;
    }

    public String getDayIncrementer() {
        return dayIncrementer;
    }

    public void setDayIncrementer(String dayIncrementer) {
        this.dayIncrementer = dayIncrementer;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getFiziksel_imagePath() {
        return fiziksel_imagePath;
    }

    public void setFiziksel_imagePath(String fiziksel_imagePath) {
        this.fiziksel_imagePath = fiziksel_imagePath;
    }

    public String getSub_sort_order() {
        return sub_sort_order;
    }

    public void setSub_sort_order(String sub_sort_order) {
        this.sub_sort_order = sub_sort_order;
    }
}
