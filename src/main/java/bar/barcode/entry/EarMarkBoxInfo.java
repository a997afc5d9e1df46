/*
 * Plain mutable data holder with twenty-three private fields, each paired with a getter that
 * returns it unchanged and a setter that overwrites it with no validation or side effect. No
 * constructor is declared, so a new object starts with 0 in every int and long and null in every
 * String until its setters are called. Nothing enforces a call order or any rule linking one field
 * to another, so callers must keep related values consistent themselves.
 */
package bar.barcode.entry;

public class EarMarkBoxInfo {

    private int applyid;
    /**
     * recievedate, fprovidedate, boxingtime and shiptime are raw Strings; nothing here parses or
     * checks a date format, so whatever text a caller supplies is returned unchanged.
     */
    private String recievedate;
    /**
     * currentstatus is a bare int with no set of allowed values defined here, so any int is stored
     * and read back as is.
     */
    private int currentstatus;
    private int fproviderid;
    private int recieverid;
    private int producerid;
    private String boxcode;
    private String fprovidedate;
    private int packageamount;
    private int draworg;
    private String boxingtime;
    private int animaltype;
    private String shipinformation;
    /**
     * rownum_ keeps its trailing underscore in both getRownum_ and setRownum_, so the JavaBeans
     * property name derived from them is rownum_ as well.
     */
    private int rownum_;
    private int boxid;
    private int requestorganizationid;
    /**
     * begincode and endcode are long, so values above Integer.MAX_VALUE (2147483647) fit without
     * overflow; the setters do not check that begincode is at most endcode, so a pair such as 500
     * and 100 is stored as given.
     */
    private long begincode;
    private long endcode;
    private int requestnoteid;
    /**
     * hasdownload is an int, not a boolean, so any int value is accepted and returned; nothing
     * here limits it to 0 or 1.
     */
    private int hasdownload;
    /**
     * earmarkamount and packageamount are set independently of the begincode..endcode span;
     * neither is derived from the other, so for example a span of 100..199 with earmarkamount 50
     * is kept exactly as set.
     */
    private int earmarkamount;
    private String shiptime;
    private int regioncode;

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

    public int getProducerid() {
        return producerid;
    }

    public String getBoxcode() {
        return boxcode;
    }

    public String getFprovidedate() {
        return fprovidedate;
    }

    public int getPackageamount() {
        return packageamount;
    }

    public int getDraworg() {
        return draworg;
    }

    public String getBoxingtime() {
        return boxingtime;
    }

    public int getAnimaltype() {
        return animaltype;
    }

    public String getShipinformation() {
        return shipinformation;
    }

    public int getRownum_() {
        return rownum_;
    }

    public int getBoxid() {
        return boxid;
    }

    public int getRequestorganizationid() {
        return requestorganizationid;
    }

    public long getBegincode() {
        return begincode;
    }

    public long getEndcode() {
        return endcode;
    }

    public int getRequestnoteid() {
        return requestnoteid;
    }

    public int getHasdownload() {
        return hasdownload;
    }

    public int getEarmarkamount() {
        return earmarkamount;
    }

    public String getShiptime() {
        return shiptime;
    }

    public int getRegioncode() {
        return regioncode;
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

    public void setProducerid(int producerid) {
        this.producerid = producerid;
    }

    public void setBoxcode(String boxcode) {
        this.boxcode = boxcode;
    }

    public void setFprovidedate(String fprovidedate) {
        this.fprovidedate = fprovidedate;
    }

    public void setPackageamount(int packageamount) {
        this.packageamount = packageamount;
    }

    public void setDraworg(int draworg) {
        this.draworg = draworg;
    }

    public void setBoxingtime(String boxingtime) {
        this.boxingtime = boxingtime;
    }

    public void setAnimaltype(int animaltype) {
        this.animaltype = animaltype;
    }

    public void setShipinformation(String shipinformation) {
        this.shipinformation = shipinformation;
    }

    public void setRownum_(int rownum_) {
        this.rownum_ = rownum_;
    }

    public void setBoxid(int boxid) {
        this.boxid = boxid;
    }

    public void setRequestorganizationid(int requestorganizationid) {
        this.requestorganizationid = requestorganizationid;
    }

    public void setBegincode(long begincode) {
        this.begincode = begincode;
    }

    public void setEndcode(long endcode) {
        this.endcode = endcode;
    }

    public void setRequestnoteid(int requestnoteid) {
        this.requestnoteid = requestnoteid;
    }

    public void setHasdownload(int hasdownload) {
        this.hasdownload = hasdownload;
    }

    public void setEarmarkamount(int earmarkamount) {
        this.earmarkamount = earmarkamount;
    }

    public void setShiptime(String shiptime) {
        this.shiptime = shiptime;
    }

    public void setRegioncode(int regioncode) {
        this.regioncode = regioncode;
    }
}
