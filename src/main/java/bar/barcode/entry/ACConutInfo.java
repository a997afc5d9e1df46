/*
 * Holds one account's profile as plain mutable fields: strings for text and dates, ints for ids
 * and coded values, and one long region code. Every field is private and reached only through its
 * own getter and setter. No setter validates, converts or links values, so the object holds
 * exactly what was last set. Nothing runs in a constructor, so until a setter is called, String
 * fields read as null and numeric ones as zero.
 */
package bar.barcode.entry;

public class ACConutInfo {

    private String address;
    private String bizphoneno;
    private String caid;
    private int clientrole;
    /**
     * Dates here, including latestlogindate, nextlogindate and updatetime, are Strings, so their
     * format is whatever the caller supplied; this class parses none of them.
     */
    private String createdate;
    private int createuser;
    private String duty;
    private int dutyid;
    private String faxno;
    private String gender;
    private int id;
    private String idno;
    /**
     * isdelete is an int, not a boolean, and any int value is stored and returned unchanged, with
     * nothing limiting it to 0 or 1.
     */
    private int isdelete;
    private String latestlogindate;
    private String loginid;
    private String mobile;
    private String name;
    private String nextlogindate;
    private int ouid;
    /**
     * getPassword hands back the same String instance that setPassword stored, with no
     * transformation in between.
     */
    private String password;
    /**
     * regioncode is the only long field, so codes beyond the int range keep their full value; it
     * reads 0L until set.
     */
    private long regioncode;
    private int rownum_;
    private int schoolage;
    private int sortid;
    private String speciality;
    private String ticket;
    private int title;
    private String updatetime;
    private int userorgroup;
    private int worktype;

    public String getAddress() {
        return address;
    }

    public String getBizphoneno() {
        return bizphoneno;
    }

    public String getCaid() {
        return caid;
    }

    public int getClientrole() {
        return clientrole;
    }

    public String getCreatedate() {
        return createdate;
    }

    public int getCreateuser() {
        return createuser;
    }

    public String getDuty() {
        return duty;
    }

    public int getDutyid() {
        return dutyid;
    }

    public String getFaxno() {
        return faxno;
    }

    public String getGender() {
        return gender;
    }

    public int getId() {
        return id;
    }

    public String getIdno() {
        return idno;
    }

    public int getIsdelete() {
        return isdelete;
    }

    public String getLatestlogindate() {
        return latestlogindate;
    }

    public String getLoginid() {
        return loginid;
    }

    public String getMobile() {
        return mobile;
    }

    public String getName() {
        return name;
    }

    public String getNextlogindate() {
        return nextlogindate;
    }

    public int getOuid() {
        return ouid;
    }

    public String getPassword() {
        return password;
    }

    /**
     * Returns a long; narrowing it to int at the call site drops the high bits of any code above
     * Integer.MAX_VALUE.
     */
    public long getRegioncode() {
        return regioncode;
    }

    public int getRownum_() {
        return rownum_;
    }

    public int getSchoolage() {
        return schoolage;
    }

    public int getSortid() {
        return sortid;
    }

    public String getSpeciality() {
        return speciality;
    }

    public String getTicket() {
        return ticket;
    }

    public int getTitle() {
        return title;
    }

    public String getUpdatetime() {
        return updatetime;
    }

    public int getUserorgroup() {
        return userorgroup;
    }

    public int getWorktype() {
        return worktype;
    }

    /**
     * Setters assign directly: null clears a String field, and no copy, trim or range check is
     * made.
     */
    public void setAddress(String address) {
        this.address = address;
    }

    public void setBizphoneno(String bizphoneno) {
        this.bizphoneno = bizphoneno;
    }

    public void setCaid(String caid) {
        this.caid = caid;
    }

    public void setClientrole(int clientrole) {
        this.clientrole = clientrole;
    }

    public void setCreatedate(String createdate) {
        this.createdate = createdate;
    }

    public void setCreateuser(int createuser) {
        this.createuser = createuser;
    }

    public void setDuty(String duty) {
        this.duty = duty;
    }

    public void setDutyid(int dutyid) {
        this.dutyid = dutyid;
    }

    public void setFaxno(String faxno) {
        this.faxno = faxno;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIdno(String idno) {
        this.idno = idno;
    }

    public void setIsdelete(int isdelete) {
        this.isdelete = isdelete;
    }

    public void setLatestlogindate(String latestlogindate) {
        this.latestlogindate = latestlogindate;
    }

    public void setLoginid(String loginid) {
        this.loginid = loginid;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNextlogindate(String nextlogindate) {
        this.nextlogindate = nextlogindate;
    }

    public void setOuid(int ouid) {
        this.ouid = ouid;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setRegioncode(long regioncode) {
        this.regioncode = regioncode;
    }

    public void setRownum_(int rownum_) {
        this.rownum_ = rownum_;
    }

    public void setSchoolage(int schoolage) {
        this.schoolage = schoolage;
    }

    public void setSortid(int sortid) {
        this.sortid = sortid;
    }

    public void setSpeciality(String speciality) {
        this.speciality = speciality;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    public void setTitle(int title) {
        this.title = title;
    }

    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }

    public void setUserorgroup(int userorgroup) {
        this.userorgroup = userorgroup;
    }

    /**
     * Like the other int setters, any value is accepted, including negatives.
     */
    public void setWorktype(int worktype) {
        this.worktype = worktype;
    }
}
