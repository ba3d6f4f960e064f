/*
 * Holds one category's ids, names in three languages, image strings, flags, hours, sort order and
 * parent id as plain strings with getters and setters. No field is checked or parsed here, so
 * callers must handle null and convert numbers and flags themselves.
 */
package tr.brirovex.dubai.sahelnom_cafe.manager.api.model;

/**
 * Category row; every field is null until set.
 */
public class CategoryData {

    private String id;
    private String trName;
    private String enName;
    private String arName;
    private String image;
    private String isHaveSub;
    /**
     * isHaveSub and isNewCategory are kept as raw strings, not booleans, so callers compare their
     * text.
     */
    private String isNewCategory;
    /**
     * The open and close hours and dayIncrementer are kept as unparsed strings. Any time
     * arithmetic happens outside this class.
     */
    private String openHour;
    private String closeHour;
    private String dayIncrementer;
    private String imagePath;
    /**
     * image, imagePath and imageSavedPath are independent fields. Setting one never changes the
     * others.
     */
    private String imageSavedPath;
    /**
     * Sort order is text, so a plain string comparison puts "10" before "9" unless the caller
     * parses it first.
     */
    private String sort_order;
    private String main_parent_id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getIsHaveSub() {
        return isHaveSub;
    }

    public void setIsHaveSub(String isHaveSub) {
        this.isHaveSub = isHaveSub;
    }

    public String getIsNewCategory() {
        return isNewCategory;
    }

    public void setIsNewCategory(String isNewCategory) {
        this.isNewCategory = isNewCategory;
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

    public String getImageSavedPath() {
        return imageSavedPath;
    }

    public void setImageSavedPath(String imageSavedPath) {
        this.imageSavedPath = imageSavedPath;
    }

    public String getSort_order() {
        return sort_order;
    }

    public void setSort_order(String sort_order) {
        this.sort_order = sort_order;
    }

    public String getMain_parent_id() {
        return main_parent_id;
    }

    public void setMain_parent_id(String main_parent_id) {
        this.main_parent_id = main_parent_id;
    }
}
