/*
 * Holder for one row of a login result: a name, organization and user ids, a region code, a region
 * type and a row number. Each accessor reads or assigns its field unchanged.
 */
package bar.barcode.entry;

public class LoginResultList {
    private String name;
    private int organizationid;
    /**
     * regioncode is a long here, while GrantBoxInfomNew keeps regioncode as an int, so copying
     * from this class to that one needs a narrowing cast.
     */
    private long regioncode;
    private int regiontype;
    private int rownum_;
    private int userid;

    public String getName() {
        return name;
    }

    public int getOrganizationid() {
        return organizationid;
    }

    public long getRegioncode() {
        return regioncode;
    }

    public int getRegiontype() {
        return regiontype;
    }

    public int getRownum_() {
        return rownum_;
    }

    public int getUserid() {
        return userid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrganizationid(int organizationid) {
        this.organizationid = organizationid;
    }

    public void setRegioncode(long regioncode) {
        this.regioncode = regioncode;
    }

    public void setRegiontype(int regiontype) {
        this.regiontype = regiontype;
    }

    public void setRownum_(int rownum_) {
        this.rownum_ = rownum_;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }
}
