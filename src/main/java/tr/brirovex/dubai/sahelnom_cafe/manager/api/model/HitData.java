/*
 * Mutable holder for a hit entry: an id, three name fields suffixed tr, en and ar, an image value
 * and a separate savedImage value. It has only the implicit no-argument constructor, so each field
 * stays null until its setter runs.
 */
package tr.brirovex.dubai.sahelnom_cafe.manager.api.model;

public class HitData {

    private String id;
    private String nametr;
    private String nameen;
    private String namear;
    private String image;
    /**
     * Kept apart from image, so the two can differ; nothing in this class links them.
     */
    private String savedImage;



    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNametr() {
        return nametr;
    }

    public void setNametr(String nametr) {
        this.nametr = nametr;
    }

    public String getNameen() {
        return nameen;
    }

    public void setNameen(String nameen) {
        this.nameen = nameen;
    }

    public String getNamear() {
        return namear;
    }

    public void setNamear(String namear) {
        this.namear = namear;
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
