package bar.barcode.entry;

/**
 * One row of the login reply's RoleInfoList: a role id and its name.
 */
public class LoginRoleList {

    private int roleid;
    private String rolename;

    public int getRoleid() {
        return roleid;
    }

    public void setRoleid(int roleid) {
        this.roleid = roleid;
    }

    public String getRolename() {
        return rolename;
    }

    public void setRolename(String rolename) {
        this.rolename = rolename;
    }
}
