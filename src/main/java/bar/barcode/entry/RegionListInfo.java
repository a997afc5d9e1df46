/*
 * Serializable holder for one region row with sixteen properties, each with a getter and setter
 * that store and return the value unchanged. It matches RegionEntry.BodyBean.ResultListBean field
 * for field except for the type of exregionguid.
 */
package bar.barcode.entry;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class structure. Adding, removing
 * or retyping a field changes it, and data serialized before such a change then fails to
 * deserialize with an InvalidClassException.
 */
public class RegionListInfo implements Serializable {

    /**
     * Every field is a primitive or a String, so the whole instance serializes without extra
     * handling.
     */
    private int bigregion;
    private int buildercode;
    private String createtime;
    /**
     * An int here, so an unset value reads 0. When this is filled from the Object-typed field of
     * the same name in RegionEntry, a null or non-numeric value must be handled before it is
     * assigned.
     */
    private int exregionguid;
    private String fullname;
    private int id;
    private int isdelete;
    private int isnonstandard;
    private int isprovincemanagecounty;
    private int parentid;
    /**
     * A long, so codes past 2147483647 fit; narrowing it to int would silently wrap large codes.
     */
    private long regioncode;
    private int regiondetailtype;
    private int regionsourcetype;
    private int regiontype;
    private int rownum_;
    private String shortname;

    public int getBigregion() {
        return bigregion;
    }

    public void setBigregion(int bigregion) {
        this.bigregion = bigregion;
    }

    public int getBuildercode() {
        return buildercode;
    }

    public void setBuildercode(int buildercode) {
        this.buildercode = buildercode;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public int getExregionguid() {
        return exregionguid;
    }

    public void setExregionguid(int exregionguid) {
        this.exregionguid = exregionguid;
    }

    public String getFullname() {
        return fullname;
    }

    public void setFullname(String fullname) {
        this.fullname = fullname;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIsdelete() {
        return isdelete;
    }

    public void setIsdelete(int isdelete) {
        this.isdelete = isdelete;
    }

    public int getIsnonstandard() {
        return isnonstandard;
    }

    public void setIsnonstandard(int isnonstandard) {
        this.isnonstandard = isnonstandard;
    }

    public int getIsprovincemanagecounty() {
        return isprovincemanagecounty;
    }

    public void setIsprovincemanagecounty(int isprovincemanagecounty) {
        this.isprovincemanagecounty = isprovincemanagecounty;
    }

    public int getParentid() {
        return parentid;
    }

    public void setParentid(int parentid) {
        this.parentid = parentid;
    }

    public long getRegioncode() {
        return regioncode;
    }

    public void setRegioncode(long regioncode) {
        this.regioncode = regioncode;
    }

    public int getRegiondetailtype() {
        return regiondetailtype;
    }

    public void setRegiondetailtype(int regiondetailtype) {
        this.regiondetailtype = regiondetailtype;
    }

    public int getRegionsourcetype() {
        return regionsourcetype;
    }

    public void setRegionsourcetype(int regionsourcetype) {
        this.regionsourcetype = regionsourcetype;
    }

    public int getRegiontype() {
        return regiontype;
    }

    public void setRegiontype(int regiontype) {
        this.regiontype = regiontype;
    }

    public int getRownum_() {
        return rownum_;
    }

    public void setRownum_(int rownum_) {
        this.rownum_ = rownum_;
    }

    public String getShortname() {
        return shortname;
    }

    public void setShortname(String shortname) {
        this.shortname = shortname;
    }
}
