/*
 * Mutable data holder with twenty-seven private fields and a getter and setter for each, with no
 * validation or conversion. Compared with EarMarkPackageInfo in this package it types draworg as
 * int and remark as String, lacks remark2 and sprovidedate, and has recieveorg and producername in
 * addition; the remaining fields share names and types with that class. No constructor is
 * declared, so every int and long starts at 0 and every String at null until a setter runs.
 */
package bar.barcode.entry;

public class EarMarkPackageInfoNew {

    private String packagenumber;
    private String recievedate;
    private int packageid;
    /**
     * recieveorg sits beside recieverid; both are plain ints set independently, and nothing here
     * keeps them consistent.
     */
    private int recieveorg;
    private int animaltype;
    private int boxid;
    private int sremark;
    private int producelineid;
    /**
     * draworg is an int here, so an unset value reads as 0 rather than null, unlike the Object
     * field of the same name in EarMarkPackageInfo.
     */
    private int draworg;
    private String producedate;
    private int recieverid;
    /**
     * remark is a String here, so reading it needs no cast, whereas EarMarkPackageInfo returns its
     * remark as Object.
     */
    private String remark;
    private int applyid;
    private String fprovidedate;
    /**
     * endcode and begincode are long so values above 2147483647 fit; their setters do not check
     * that begincode is at most endcode.
     */
    private long endcode;
    /**
     * hasdownload and currentstatus are ints, so any int is stored and returned; nothing here
     * restricts them to particular values.
     */
    private int hasdownload;
    private int currentstatus;
    private int drawerid;
    private int producedearmarkcount;
    /**
     * rownum_ keeps its trailing underscore in its accessors, giving the JavaBeans property name
     * rownum_.
     */
    private int rownum_;
    private long begincode;
    private int fproviderid;
    private int sdraworg;
    private int producer;
    private int sdrawerid;
    /**
     * producername is stored separately from the int producer; setting one does not update the
     * other, so the two can disagree.
     */
    private String producername;
    private int sproviderid;

    public String getPackagenumber() {
        return packagenumber;
    }

    public String getRecievedate() {
        return recievedate;
    }

    public int getPackageid() {
        return packageid;
    }

    public int getRecieveorg() {
        return recieveorg;
    }

    public int getAnimaltype() {
        return animaltype;
    }

    public int getBoxid() {
        return boxid;
    }

    public int getSremark() {
        return sremark;
    }

    public int getProducelineid() {
        return producelineid;
    }

    public int getDraworg() {
        return draworg;
    }

    public String getProducedate() {
        return producedate;
    }

    public int getRecieverid() {
        return recieverid;
    }

    public String getRemark() {
        return remark;
    }

    public int getApplyid() {
        return applyid;
    }

    public String getFprovidedate() {
        return fprovidedate;
    }

    public long getEndcode() {
        return endcode;
    }

    public int getHasdownload() {
        return hasdownload;
    }

    public int getCurrentstatus() {
        return currentstatus;
    }

    public int getDrawerid() {
        return drawerid;
    }

    public int getProducedearmarkcount() {
        return producedearmarkcount;
    }

    public int getRownum_() {
        return rownum_;
    }

    public long getBegincode() {
        return begincode;
    }

    public int getFproviderid() {
        return fproviderid;
    }

    public int getSdraworg() {
        return sdraworg;
    }

    public int getProducer() {
        return producer;
    }

    public int getSdrawerid() {
        return sdrawerid;
    }

    public String getProducername() {
        return producername;
    }

    public int getSproviderid() {
        return sproviderid;
    }

    public void setPackagenumber(String packagenumber) {
        this.packagenumber = packagenumber;
    }

    public void setRecievedate(String recievedate) {
        this.recievedate = recievedate;
    }

    public void setPackageid(int packageid) {
        this.packageid = packageid;
    }

    public void setRecieveorg(int recieveorg) {
        this.recieveorg = recieveorg;
    }

    public void setAnimaltype(int animaltype) {
        this.animaltype = animaltype;
    }

    public void setBoxid(int boxid) {
        this.boxid = boxid;
    }

    public void setSremark(int sremark) {
        this.sremark = sremark;
    }

    public void setProducelineid(int producelineid) {
        this.producelineid = producelineid;
    }

    public void setDraworg(int draworg) {
        this.draworg = draworg;
    }

    public void setProducedate(String producedate) {
        this.producedate = producedate;
    }

    public void setRecieverid(int recieverid) {
        this.recieverid = recieverid;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setApplyid(int applyid) {
        this.applyid = applyid;
    }

    public void setFprovidedate(String fprovidedate) {
        this.fprovidedate = fprovidedate;
    }

    public void setEndcode(long endcode) {
        this.endcode = endcode;
    }

    public void setHasdownload(int hasdownload) {
        this.hasdownload = hasdownload;
    }

    public void setCurrentstatus(int currentstatus) {
        this.currentstatus = currentstatus;
    }

    public void setDrawerid(int drawerid) {
        this.drawerid = drawerid;
    }

    public void setProducedearmarkcount(int producedearmarkcount) {
        this.producedearmarkcount = producedearmarkcount;
    }

    public void setRownum_(int rownum_) {
        this.rownum_ = rownum_;
    }

    public void setBegincode(long begincode) {
        this.begincode = begincode;
    }

    public void setFproviderid(int fproviderid) {
        this.fproviderid = fproviderid;
    }

    public void setSdraworg(int sdraworg) {
        this.sdraworg = sdraworg;
    }

    public void setProducer(int producer) {
        this.producer = producer;
    }

    public void setSdrawerid(int sdrawerid) {
        this.sdrawerid = sdrawerid;
    }

    public void setProducername(String producername) {
        this.producername = producername;
    }

    public void setSproviderid(int sproviderid) {
        this.sproviderid = sproviderid;
    }
}
