/*
 * Holds one branch's id, name, city, mail and pass strings. city, mail and pass have setters but
 * no getters here, so this class can store them but cannot hand them back.
 */
package tr.brirovex.dubai.sahelnom_cafe.manager.api.model;

/**
 * Branch row from the branch list; every field is null until set.
 */
public class BranchData {

    private String id;
    private String name;
    private String city;
    private String mail;
    private String pass;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setMail(String mail) {
        this.mail = mail;
    }

    public void setPass(String pass) {
        this.pass = pass;
    }
}
