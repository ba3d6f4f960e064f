/*
 * Holds one suggested product's ids, names in three languages, price, image strings and order as
 * plain strings with getters and setters. Nothing is validated here, so callers parse price and
 * order and must expect null for any field left unset.
 */
package tr.brirovex.dubai.sahelnom_cafe.manager.api.model;

/**
 * Suggested product row from the server; every field is null until set.
 */
public class SuggestData {

    private String productId;
    private String categoryId;
    private String trName;
    private String enName;
    private String arName;
    /**
     * Price is text. A value such as "7.5" must be parsed before any arithmetic.
     */
    private String price;
    private String image;
    /**
     * Order is kept as text, so comparing it as a string puts "10" before "9".
     */
    private String order;
    /**
     * imagePath and fiziksel_imagePath are set separately from image.
     */
    private String imagePath;
    private String fiziksel_imagePath;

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

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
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
}
