/*
 * Holds the logged-in user's identifiers, name and branch. All five values are fixed in the
 * constructor, and there are no setters. Only id, userId and branchName can be read back.
 */
package tr.brirovex.dubai.sahelnom_cafe.manager.api.model;

/**
 * The logged-in user, saved as JSON with Gson. The first four values are the login reply's part3
 * fields in order, the fifth is its part2.
 */
public class User {

    private String id;
    private String userId;
    private String name;
    private String branchId;
    private String branchName;

    /**
     * Callers pass all five values by position, all as strings. Swapping two arguments still
     * compiles but mislabels the values.
     */
    public User(String id, String userId, String name, String branchId, String branchName) {
        this.id = id;
        this.userId = userId;
        this.name = name;
        this.branchId = branchId;
        this.branchName = branchName;
    }

    public String getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public String getBranchName() {
        return branchName;
    }
}
