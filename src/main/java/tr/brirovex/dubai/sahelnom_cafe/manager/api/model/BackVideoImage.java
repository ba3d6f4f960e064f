/*
 * Holds a url and a type string with plain getters and setters.
 */
package tr.brirovex.dubai.sahelnom_cafe.manager.api.model;

/**
 * Background entry: url and type.
 */
public class BackVideoImage {

    private String url;
    private String type;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
