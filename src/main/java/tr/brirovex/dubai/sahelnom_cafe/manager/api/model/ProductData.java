/*
 * Holds one product: its ids, names and descriptions in three languages, price, media strings,
 * flags, hours, option and suggestion lists, and sort order. Every field is stored as a plain
 * string with a getter and setter, and nothing is validated or converted here. Callers therefore
 * parse numbers, times and lists themselves and must expect null for any field that was never set.
 */
package tr.brirovex.dubai.sahelnom_cafe.manager.api.model;

/**
 * Product row; every field is null until set.
 */
public class ProductData {

    private String productId;
    /**
     * categoryId and subCategoryId are separate, so a product can carry either link or both.
     */
    private String categoryId;
    private String subCategoryId;
    /**
     * Each language has its own name and description pair. Filling one language does not fill the
     * others, so a missing translation stays null.
     */
    private String trName;
    private String trDesc;
    private String enName;
    private String enDesc;
    private String arName;
    private String arDesc;
    /**
     * Price is text, so any arithmetic or formatting needs parsing first. For example, "12.50" has
     * to become a number before it can be summed.
     */
    private String price;
    private String image;
    private String videoUrl;
    /**
     * The new-product flag and the open and close hours are raw strings. This class interprets
     * none of them.
     */
    private String isNewProduct;
    private String openHour;
    private String closeHour;
    private String dayIncrementer;
    /**
     * The option and suggestion lists are each held as one string, so splitting them into entries
     * is up to the caller.
     */
    private String productOptionList;
    private String suggesteProductList;
    /**
     * imagePath and fiziksel_imagePath are set separately from image, so any of the three can be
     * null on its own.
     */
    private String imagePath;
    private String fiziksel_imagePath;
    /**
     * Sort order is text, so "10" sorts before "9" unless the caller parses it.
     */
    private String product_sort_order;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getSubCategoryId() {
        return subCategoryId;
    }

    public void setSubCategoryId(String subCategoryId) {
        this.subCategoryId = subCategoryId;
    }

    public String getTrName() {
        return trName;
    }

    public void setTrName(String trName) {
        this.trName = trName;
    }

    public String getTrDesc() {
        return trDesc;
    }

    public void setTrDesc(String trDesc) {
        this.trDesc = trDesc;
    }

    public String getEnName() {
        return enName;
    }

    public void setEnName(String enName) {
        this.enName = enName;
    }

    public String getEnDesc() {
        return enDesc;
    }

    public void setEnDesc(String enDesc) {
        this.enDesc = enDesc;
    }

    public String getArName() {
        return arName;
    }

    public void setArName(String arName) {
        this.arName = arName;
    }

    public String getArDesc() {
        return arDesc;
    }

    public void setArDesc(String arDesc) {
        this.arDesc = arDesc;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getIsNewProduct() {
        return isNewProduct;
    }

    public void setIsNewProduct(String isNewProduct) {
        this.isNewProduct = isNewProduct;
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

    public String getProductOptionList() {
        return productOptionList;
    }

    public void setProductOptionList(String productOptionList) {
        this.productOptionList = productOptionList;
    }

    public String getSuggesteProductList() {
        return suggesteProductList;
    }

    public void setSuggesteProductList(String suggesteProductList) {
        this.suggesteProductList = suggesteProductList;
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

    public String getProduct_sort_order() {
        return product_sort_order;
    }

    public void setProduct_sort_order(String product_sort_order) {
        this.product_sort_order = product_sort_order;
    }
}
