/*
 * Holds one feedback entry as four strings: id, name, visible and myData. The constructor sets all
 * four together, and the setters change them one at a time. There is no no-argument constructor,
 * so every instance starts with all four values given.
 */
package tr.brirovex.dubai.sahelnom_cafe.manager.api.model;

public class FeedBackNewData {
    private String id;
    private String name;
    private String visible;

    public FeedBackNewData(String id, String name, String visible, String myData) {
        this.id = id;
        this.name = name;
        this.visible = visible;
        this.myData = myData;
    }

    /**
     * Declared after the constructor but still assigned by it.
     */
    private String myData;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getVisible() {
        return visible;
    }

    public String getMyData() {
        return myData;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setVisible(String visible) {
        this.visible = visible;
    }

    public void setMyData(String myData) {
        this.myData = myData;
    }
}
