/*
 * Holds one organisational unit record as private fields, each with its own getter and setter.
 * Codes and names are Strings, counters and ids are ints, and nine fields are typed Object, so
 * they accept a value of any type and return it uncast. No constructor or setter checks anything;
 * unset references read as null and unset ints as zero.
 */
package bar.barcode.entry;

public class ACCountsOUInfo {

    private String acronym;
    private int buildercode;
    /**
     * Unlike the String caid in ACConutInfo, this caid is Object, so code reading it must check or
     * cast the runtime type before use.
     */
    private Object caid;
    private Object createdate;
    private int createuser;
    private Object faxno;
    private int id;
    private int isdelete;
    private Object leadname;
    private Object linkman;
    private String oucode;
    private String ouname;
    private int outype;
    private Object parentcaid;
    private Object phoneno;
    private Object postaladdress;
    private Object postalcode;
    /**
     * regionid is an int here, while ACConutInfo keeps regioncode as a long; this class does not
     * convert between them.
     */
    private int regionid;
    private String remark;
    private int rownum_;
    private String shortname;
    private int sortvalue;

    public String getAcronym() {
        return acronym;
    }

    public int getBuildercode() {
        return buildercode;
    }

    /**
     * Returns whatever object was set, possibly null; no cast or type check happens here.
     */
    public Object getCaid() {
        return caid;
    }

    public Object getCreatedate() {
        return createdate;
    }

    public int getCreateuser() {
        return createuser;
    }

    public Object getFaxno() {
        return faxno;
    }

    public int getId() {
        return id;
    }

    public int getIsdelete() {
        return isdelete;
    }

    public Object getLeadname() {
        return leadname;
    }

    public Object getLinkman() {
        return linkman;
    }

    public String getOucode() {
        return oucode;
    }

    public String getOuname() {
        return ouname;
    }

    public int getOutype() {
        return outype;
    }

    public Object getParentcaid() {
        return parentcaid;
    }

    public Object getPhoneno() {
        return phoneno;
    }

    public Object getPostaladdress() {
        return postaladdress;
    }

    public Object getPostalcode() {
        return postalcode;
    }

    public int getRegionid() {
        return regionid;
    }

    public String getRemark() {
        return remark;
    }

    public int getRownum_() {
        return rownum_;
    }

    public String getShortname() {
        return shortname;
    }

    public int getSortvalue() {
        return sortvalue;
    }

    public void setAcronym(String acronym) {
        this.acronym = acronym;
    }

    public void setBuildercode(int buildercode) {
        this.buildercode = buildercode;
    }

    /**
     * Accepts any object, null included, so the field's runtime type depends on whatever each
     * caller passes.
     */
    public void setCaid(Object caid) {
        this.caid = caid;
    }

    public void setCreatedate(Object createdate) {
        this.createdate = createdate;
    }

    public void setCreateuser(int createuser) {
        this.createuser = createuser;
    }

    public void setFaxno(Object faxno) {
        this.faxno = faxno;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsdelete(int isdelete) {
        this.isdelete = isdelete;
    }

    public void setLeadname(Object leadname) {
        this.leadname = leadname;
    }

    public void setLinkman(Object linkman) {
        this.linkman = linkman;
    }

    public void setOucode(String oucode) {
        this.oucode = oucode;
    }

    public void setOuname(String ouname) {
        this.ouname = ouname;
    }

    public void setOutype(int outype) {
        this.outype = outype;
    }

    public void setParentcaid(Object parentcaid) {
        this.parentcaid = parentcaid;
    }

    public void setPhoneno(Object phoneno) {
        this.phoneno = phoneno;
    }

    public void setPostaladdress(Object postaladdress) {
        this.postaladdress = postaladdress;
    }

    public void setPostalcode(Object postalcode) {
        this.postalcode = postalcode;
    }

    public void setRegionid(int regionid) {
        this.regionid = regionid;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setRownum_(int rownum_) {
        this.rownum_ = rownum_;
    }

    public void setShortname(String shortname) {
        this.shortname = shortname;
    }

    public void setSortvalue(int sortvalue) {
        this.sortvalue = sortvalue;
    }
}
