/*
 * Mutable data holder with twenty-seven private fields, each read by a getter and overwritten by a
 * setter with no checks or side effects. Most fields are int, long or String, but draworg, remark,
 * remark2 and sprovidedate are declared Object, so they can hold any value, including null, and
 * their getters hand back the same reference without conversion. No constructor is declared, so
 * ints and longs start at 0 and references at null until set.
 */
package bar.barcode.entry;

public class EarMarkPackageInfo {

    private int applyid;
    private String recievedate;
    private int currentstatus;
    private int fproviderid;
    private int recieverid;
    private int packageid;
    private String fprovidedate;
    private int drawerid;
    /**
     * draworg is Object here while EarMarkPackageInfoNew in the same package declares it int, so
     * copying between the two needs a cast or conversion, and a null here has no int equivalent
     * there.
     */
    private Object draworg;
    private int producelineid;
    /**
     * remark and remark2 are Object, so a caller reading them must check the runtime type before
     * treating them as text; EarMarkPackageInfoNew keeps remark as a String and has no remark2
     * field.
     */
    private Object remark;
    private int animaltype;
    private String producedate;
    private int rownum_;
    private int boxid;
    private Object remark2;
    private int producedearmarkcount;
    /**
     * begincode and endcode are long so values above 2147483647 fit; the setters do not compare
     * them, so an inverted pair is stored as given.
     */
    private long begincode;
    private long endcode;
    /**
     * packagenumber is a String and packageid an int; both are set separately and neither is
     * derived from the other.
     */
    private String packagenumber;
    private int producer;
    /**
     * sremark is an int, independent of the Object fields remark and remark2; setting one never
     * changes the others.
     */
    private int sremark;
    /**
     * sprovidedate is Object while fprovidedate, recievedate and producedate are String, so only
     * those three are guaranteed to be text or null.
     */
    private Object sprovidedate;
    private int hasdownload;
    private int sproviderid;
    private int sdrawerid;
    private int sdraworg;

    public int getApplyid() {
        return applyid;
    }

    public String getRecievedate() {
        return recievedate;
    }

    public int getCurrentstatus() {
        return currentstatus;
    }

    public int getFproviderid() {
        return fproviderid;
    }

    public int getRecieverid() {
        return recieverid;
    }

    public int getPackageid() {
        return packageid;
    }

    public String getFprovidedate() {
        return fprovidedate;
    }

    public int getDrawerid() {
        return drawerid;
    }

    public Object getDraworg() {
        return draworg;
    }

    public int getProducelineid() {
        return producelineid;
    }

    public Object getRemark() {
        return remark;
    }

    public int getAnimaltype() {
        return animaltype;
    }

    public String getProducedate() {
        return producedate;
    }

    public int getRownum_() {
        return rownum_;
    }

    public int getBoxid() {
        return boxid;
    }

    public Object getRemark2() {
        return remark2;
    }

    public int getProducedearmarkcount() {
        return producedearmarkcount;
    }

    public long getBegincode() {
        return begincode;
    }

    public long getEndcode() {
        return endcode;
    }

    public String getPackagenumber() {
        return packagenumber;
    }

    public int getProducer() {
        return producer;
    }

    public int getSremark() {
        return sremark;
    }

    public Object getSprovidedate() {
        return sprovidedate;
    }

    public int getHasdownload() {
        return hasdownload;
    }

    public int getSproviderid() {
        return sproviderid;
    }

    public int getSdrawerid() {
        return sdrawerid;
    }

    public int getSdraworg() {
        return sdraworg;
    }

    public void setApplyid(int applyid) {
        this.applyid = applyid;
    }

    public void setRecievedate(String recievedate) {
        this.recievedate = recievedate;
    }

    public void setCurrentstatus(int currentstatus) {
        this.currentstatus = currentstatus;
    }

    public void setFproviderid(int fproviderid) {
        this.fproviderid = fproviderid;
    }

    public void setRecieverid(int recieverid) {
        this.recieverid = recieverid;
    }

    public void setPackageid(int packageid) {
        this.packageid = packageid;
    }

    public void setFprovidedate(String fprovidedate) {
        this.fprovidedate = fprovidedate;
    }

    public void setDrawerid(int drawerid) {
        this.drawerid = drawerid;
    }

    /**
     * Accepts any Object, including null, and stores it without copying or conversion.
     */
    public void setDraworg(Object draworg) {
        this.draworg = draworg;
    }

    public void setProducelineid(int producelineid) {
        this.producelineid = producelineid;
    }

    public void setRemark(Object remark) {
        this.remark = remark;
    }

    public void setAnimaltype(int animaltype) {
        this.animaltype = animaltype;
    }

    public void setProducedate(String producedate) {
        this.producedate = producedate;
    }

    public void setRownum_(int rownum_) {
        this.rownum_ = rownum_;
    }

    public void setBoxid(int boxid) {
        this.boxid = boxid;
    }

    public void setRemark2(Object remark2) {
        this.remark2 = remark2;
    }

    public void setProducedearmarkcount(int producedearmarkcount) {
        this.producedearmarkcount = producedearmarkcount;
    }

    public void setBegincode(long begincode) {
        this.begincode = begincode;
    }

    public void setEndcode(long endcode) {
        this.endcode = endcode;
    }

    public void setPackagenumber(String packagenumber) {
        this.packagenumber = packagenumber;
    }

    public void setProducer(int producer) {
        this.producer = producer;
    }

    public void setSremark(int sremark) {
        this.sremark = sremark;
    }

    public void setSprovidedate(Object sprovidedate) {
        this.sprovidedate = sprovidedate;
    }

    public void setHasdownload(int hasdownload) {
        this.hasdownload = hasdownload;
    }

    public void setSproviderid(int sproviderid) {
        this.sproviderid = sproviderid;
    }

    public void setSdrawerid(int sdrawerid) {
        this.sdrawerid = sdrawerid;
    }

    public void setSdraworg(int sdraworg) {
        this.sdraworg = sdraworg;
    }
}
