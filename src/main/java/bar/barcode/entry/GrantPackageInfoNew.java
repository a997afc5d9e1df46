/*
 * Mutable holder for one package in an ear-mark grant, per its Javadoc, with more fields than
 * GrantPackageInfo: box id, begin/end codes, provider, drawer, producer and receiver ids, dates,
 * remarks and a selection flag. Each field has one getter and one setter that read or assign it
 * unchanged, with no validation and no links between fields. Several fields are typed Object, so
 * their runtime type is whatever the setter was given, and readers must check or cast them.
 */
package bar.barcode.entry;

/**
 *  耳标发放的包装信息
 */
public class GrantPackageInfoNew {

    private int animaltype;
    private int applyid;
    /**
     * begincode and endcode are long so large codes fit; they are not checked for order.
     */
    private long begincode;
    private int boxid;
    private int currentstatus;
    private int drawerid;
    /**
     * draworg is an Object while sdraworg is an int, so the two are read differently; comparing
     * them means converting draworg first.
     */
    private Object draworg;
    private long endcode;
    private String fprovidedate;
    private int fproviderid;
    private int hasdownload;
    /**
     * nums and producedearmarkcount are separate ints; neither is computed from begincode and
     * endcode here.
     */
    private int nums;
    private int packageid;
    private String packagenumber;
    private String producedate;
    private int producedearmarkcount;
    private int producelineid;
    private int producer;
    private String recievedate;
    private int recieverid;
    /**
     * remark, remark2 and sprovidedate are also Object; the getter returns the very reference the
     * setter received, so a mutable value is shared with whoever passed it in.
     */
    private Object remark;
    private Object remark2;
    private int rownum_;
    private int sdrawerid;
    private int sdraworg;
    private Object sprovidedate;
    private int sproviderid;
    private int sremark;
    /**
     * isChecked is public yet also wrapped by isChecked() and setChecked(); both routes touch the
     * same field, which starts false.
     */
    public boolean isChecked;

    public int getAnimaltype() {
        return animaltype;
    }

    public int getApplyid() {
        return applyid;
    }

    public long getBegincode() {
        return begincode;
    }

    public int getBoxid() {
        return boxid;
    }

    public int getCurrentstatus() {
        return currentstatus;
    }

    public int getDrawerid() {
        return drawerid;
    }

    /**
     * Returns the stored reference with no cast; a caller expecting a number or a string must test
     * its type, and gets null if the setter never ran.
     */
    public Object getDraworg() {
        return draworg;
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

    public int getNums() {
        return nums;
    }

    public int getPackageid() {
        return packageid;
    }

    public String getPackagenumber() {
        return packagenumber;
    }

    public String getProducedate() {
        return producedate;
    }

    public int getProducedearmarkcount() {
        return producedearmarkcount;
    }

    public int getProducelineid() {
        return producelineid;
    }

    public int getProducer() {
        return producer;
    }

    public String getRecievedate() {
        return recievedate;
    }

    public int getRecieverid() {
        return recieverid;
    }

    public Object getRemark() {
        return remark;
    }

    public Object getRemark2() {
        return remark2;
    }

    public int getRownum_() {
        return rownum_;
    }

    public int getSdrawerid() {
        return sdrawerid;
    }

    public int getSdraworg() {
        return sdraworg;
    }

    public Object getSprovidedate() {
        return sprovidedate;
    }

    public int getSproviderid() {
        return sproviderid;
    }

    public int getSremark() {
        return sremark;
    }

    /**
     * Follows the boolean bean pattern, paired with setChecked(boolean).
     */
    public boolean isChecked() {
        return isChecked;
    }

    public void setAnimaltype(int animaltype) {
        this.animaltype = animaltype;
    }

    public void setApplyid(int applyid) {
        this.applyid = applyid;
    }

    public void setBegincode(long begincode) {
        this.begincode = begincode;
    }

    public void setBoxid(int boxid) {
        this.boxid = boxid;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setCurrentstatus(int currentstatus) {
        this.currentstatus = currentstatus;
    }

    public void setDrawerid(int drawerid) {
        this.drawerid = drawerid;
    }

    public void setDraworg(Object draworg) {
        this.draworg = draworg;
    }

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

    public void setNums(int nums) {
        this.nums = nums;
    }

    public void setPackageid(int packageid) {
        this.packageid = packageid;
    }

    public void setPackagenumber(String packagenumber) {
        this.packagenumber = packagenumber;
    }

    public void setProducedate(String producedate) {
        this.producedate = producedate;
    }

    public void setProducedearmarkcount(int producedearmarkcount) {
        this.producedearmarkcount = producedearmarkcount;
    }

    public void setProducelineid(int producelineid) {
        this.producelineid = producelineid;
    }

    public void setProducer(int producer) {
        this.producer = producer;
    }

    public void setRecievedate(String recievedate) {
        this.recievedate = recievedate;
    }

    public void setRecieverid(int recieverid) {
        this.recieverid = recieverid;
    }

    public void setRemark(Object remark) {
        this.remark = remark;
    }

    public void setRemark2(Object remark2) {
        this.remark2 = remark2;
    }

    public void setRownum_(int rownum_) {
        this.rownum_ = rownum_;
    }

    public void setSdrawerid(int sdrawerid) {
        this.sdrawerid = sdrawerid;
    }

    public void setSdraworg(int sdraworg) {
        this.sdraworg = sdraworg;
    }

    /**
     * Accepts any object, including null; no type is enforced.
     */
    public void setSprovidedate(Object sprovidedate) {
        this.sprovidedate = sprovidedate;
    }

    public void setSproviderid(int sproviderid) {
        this.sproviderid = sproviderid;
    }

    public void setSremark(int sremark) {
        this.sremark = sremark;
    }
}
