/*
 * Holds one suggested product as plain strings, filled field by field through setters and read
 * back through getters. It carries names in three languages, a price, several image references, an
 * order value and three description texts. Only the names, price, fiziksel_imagePath and the three
 * descriptions have getters. productId, categoryId, image, order and imagePath can only be set
 * through this class.
 */
package tr.brirovex.dubai.sahelnom_cafe.manager.api.model;

/**
 * Suggested product read back from SQLite with the product descriptions.
 */
public class SuggestDataNew {

    private String productId;
    private String categoryId;
    private String trName;
    private String enName;
    private String arName;
    /**
     * Price stays text exactly as it was stored, for example "18". No number parsing or currency
     * formatting happens here.
     */
    private String price;
    private String image;
    private String order;
    private String imagePath;
    /**
     * This field is separate from imagePath, and each has its own setter. Filling one does not
     * fill the other.
     */
    private String fiziksel_imagePath;
    private String desc1;
    private String desc2;
    private String desc3;

    public void setProductId(String productId) {
        this.productId = productId;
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

    public void setImage(String image) {
        this.image = image;
    }

    public void setOrder(String order) {
        this.order = order;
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

    public String getDesc1() {
        return desc1;
    }

    public void setDesc1(String desc1) {
        this.desc1 = desc1;
    }

    public String getDesc2() {
        return desc2;
    }

    public void setDesc2(String desc2) {
        this.desc2 = desc2;
    }

    public String getDesc3() {
        return desc3;
    }

    public void setDesc3(String desc3) {
        this.desc3 = desc3;
    }
}
