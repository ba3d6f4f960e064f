/*
 * Holds a main menu entry's id, Arabic and English names, and two image strings. image and
 * savedImage are set separately, so either one can be null while the other is filled.
 */
package tr.brirovex.dubai.sahelnom_cafe.manager.api.model;

/**
 * Main menu title with its image.
 */
public class MainMenuData {

    private String id;
    private String ar_name;
    private String en_name;
    private String image;
    /**
     * Stored independently of image, so setting one leaves the other unchanged.
     */
    private String savedImage;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAr_name() {
        return ar_name;
    }

    public void setAr_name(String ar_name) {
        this.ar_name = ar_name;
    }

    public String getEn_name() {
        return en_name;
    }

    public void setEn_name(String en_name) {
        this.en_name = en_name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getSavedImage() {
        return savedImage;
    }

    public void setSavedImage(String savedImage) {
        this.savedImage = savedImage;
    }
}
