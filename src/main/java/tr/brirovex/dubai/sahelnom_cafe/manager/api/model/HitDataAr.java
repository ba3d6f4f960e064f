/*
 * Holds one hit's id, name and image. Only name can be read back, since id and image have setters
 * but no getters here.
 */
package tr.brirovex.dubai.sahelnom_cafe.manager.api.model;

/**
 * Hit row in one language.
 */
public class HitDataAr {

    private String id;
    private String name;
    private String image;

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
