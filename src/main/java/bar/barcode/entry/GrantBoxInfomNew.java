/*
 * Plain mutable holder for one box in an ear-mark grant, per its Javadoc: ids, a begin/end code
 * pair, counts, status values and several date or time values kept as strings. Each private field
 * has one getter and one setter that return or assign it unchanged. They do no validation,
 * conversion or cross-field checks, so begincode is not kept below endcode and earmarkamount is
 * not tied to that range. Fields hold Java defaults (0 for numbers, null for strings) until a
 * setter runs, and no call order is required.
 */
package bar.barcode.entry;

/**
 * 耳标发放的箱子信息类
 */
public class GrantBoxInfomNew {

    private int animaltype;
    private int applyid;
    /**
     * begincode and endcode are long, so code values beyond the int range fit; neither is derived
     * from the other or from earmarkamount.
     */
    private long begincode;
    private String boxcode;
    private int boxid;
    /**
     * boxingtime, fprovidedate, recievedate and shiptime are raw strings; no format is parsed or
     * checked here, so any text, including null, is accepted.
     */
    private String boxingtime;
    private int currentstatus;
    private int draworg;
    private int earmarkamount;
    private long endcode;
    private String fprovidedate;
    private int fproviderid;
    private int hasdownload;
    /**
     * isChecked is public and has no accessor, so callers read and flip it directly; it starts
     * false and does not depend on any other field.
     */
    public boolean isChecked;
    private String ounName;
    private int packageamount;
    private int producerid;
    private String recievedate;
    private int recieverid;
    private int regioncode;
    private int requestnoteid;
    private int requestorganizationid;
    private int rownum_;
    private String shipinformation;
    private String shiptime;

    public int getAnimaltype() {
        return animaltype;
    }

    public int getApplyid() {
        return applyid;
    }

    public long getBegincode() {
        return begincode;
    }

    public String getBoxcode() {
        return boxcode;
    }

    public int getBoxid() {
        return boxid;
    }

    public String getBoxingtime() {
        return boxingtime;
    }

    public int getCurrentstatus() {
        return currentstatus;
    }

    public int getDraworg() {
        return draworg;
    }

    public int getEarmarkamount() {
        return earmarkamount;
    }

    public long getEndcode() {
        return endcode;
    }

    public String getFprovidedate() {
        return fprovidedate;
    }

    public int getFproviderid() {
        return fproviderid;
    }

    public int getHasdownload() {
        return hasdownload;
    }

    public String getOunName() {
        return ounName;
    }

    public int getPackageamount() {
        return packageamount;
    }

    public int getProducerid() {
        return producerid;
    }

    public String getRecievedate() {
        return recievedate;
    }

    public int getRecieverid() {
        return recieverid;
    }

    public int getRegioncode() {
        return regioncode;
    }

    public int getRequestnoteid() {
        return requestnoteid;
    }

    public int getRequestorganizationid() {
        return requestorganizationid;
    }

    /**
     * The accessor names keep the field's trailing underscore, so the bean property name follows
     * the field exactly.
     */
    public int getRownum_() {
        return rownum_;
    }

    public String getShipinformation() {
        return shipinformation;
    }

    public String getShiptime() {
        return shiptime;
    }

    public void setAnimaltype(int animaltype) {
        this.animaltype = animaltype;
    }

    public void setApplyid(int applyid) {
        this.applyid = applyid;
    }

    /**
     * Stores the value as given; a begin code larger than the current end code is accepted without
     * complaint.
     */
    public void setBegincode(long begincode) {
        this.begincode = begincode;
    }

    public void setBoxcode(String boxcode) {
        this.boxcode = boxcode;
    }

    public void setBoxid(int boxid) {
        this.boxid = boxid;
    }

    public void setBoxingtime(String boxingtime) {
        this.boxingtime = boxingtime;
    }

    public void setCurrentstatus(int currentstatus) {
        this.currentstatus = currentstatus;
    }

    public void setDraworg(int draworg) {
        this.draworg = draworg;
    }

    public void setEarmarkamount(int earmarkamount) {
        this.earmarkamount = earmarkamount;
    }

    /**
     * There is no comparison with begincode here either, so callers that need an ordered range
     * must enforce it themselves.
     */
    public void setEndcode(long endcode) {
        this.endcode = endcode;
    }

    public void setFprovidedate(String fprovidedate) {
        this.fprovidedate = fprovidedate;
    }

    public void setFproviderid(int fproviderid) {
        this.fproviderid = fproviderid;
    }

    public void setHasdownload(int hasdownload) {
        this.hasdownload = hasdownload;
    }

    public void setOunName(String ounName) {
        this.ounName = ounName;
    }

    public void setPackageamount(int packageamount) {
        this.packageamount = packageamount;
    }

    public void setProducerid(int producerid) {
        this.producerid = producerid;
    }

    public void setRecievedate(String recievedate) {
        this.recievedate = recievedate;
    }

    public void setRecieverid(int recieverid) {
        this.recieverid = recieverid;
    }

    public void setRegioncode(int regioncode) {
        this.regioncode = regioncode;
    }

    public void setRequestnoteid(int requestnoteid) {
        this.requestnoteid = requestnoteid;
    }

    public void setRequestorganizationid(int requestorganizationid) {
        this.requestorganizationid = requestorganizationid;
    }

    public void setRownum_(int rownum_) {
        this.rownum_ = rownum_;
    }

    public void setShipinformation(String shipinformation) {
        this.shipinformation = shipinformation;
    }

    public void setShiptime(String shiptime) {
        this.shiptime = shiptime;
    }
}
