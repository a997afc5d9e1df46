/*
 * Mutable data holder with twenty-six private fields, each exposed through an unchecked getter and
 * setter. recievedate, sprovidedate, fprovidedate and arriveddatetime are typed Object and can
 * hold any value or null, while approvedate and consignmentdate are Strings, so callers reading
 * the Object ones must test the runtime type before use. No constructor is declared, so every int
 * and long starts at 0 and every reference at null until a setter runs.
 */
package bar.barcode.entry;

public class GrantApplyRecoder {

    private int applyid;
    private int animaltype;
    private int rownum_;
    /**
     * Declared Object, so the getter returns whatever reference was set, with no conversion to
     * text or to a date type.
     */
    private Object recievedate;
    private Object sprovidedate;
    private int currentstatus;
    private Object fprovidedate;
    private int processorid;
    private int requestnoteid;
    /**
     * isallowdownload, isallowgenerate, ishighfrequency, isarrived and isdelete are ints, not
     * booleans, so their accessors are named getIs... and setIs... rather than is...; any int is
     * stored, not just 0 and 1.
     */
    private int isallowdownload;
    private int isallowgenerate;
    private int orderno;
    /**
     * boxamount and shipboxamount are separate ints; neither is computed from the other, so for
     * example boxamount 10 and shipboxamount 12 are both kept as set.
     */
    private int boxamount;
    /**
     * begincode and endcode are long so values above 2147483647 fit; nothing here checks their
     * order or relates them to the amount fields.
     */
    private long begincode;
    private long endcode;
    private int producedearmarkcount;
    private int ishighfrequency;
    /**
     * arriveddatetime (Object) and isarrived (int) are set independently; setting one does not
     * change the other, so they can disagree.
     */
    private Object arriveddatetime;
    private int hasdownload;
    private String approvedate;
    private int isarrived;
    private String consignmentdate;
    private int shipboxamount;
    private int isdelete;
    /**
     * applyearmarkamount, shipearmarkamount and producedearmarkcount are independent ints; nothing
     * keeps them in step, so for example 1000 applied, 1200 shipped and 0 produced are stored
     * exactly as given.
     */
    private int applyearmarkamount;
    private int shipearmarkamount;

    public int getApplyid() {
        return applyid;
    }

    public int getAnimaltype() {
        return animaltype;
    }

    public int getRownum_() {
        return rownum_;
    }

    /**
     * Returns the stored Object unchanged; a caller expecting text needs a type check and cast, or
     * toString on a non-null value.
     */
    public Object getRecievedate() {
        return recievedate;
    }

    public Object getSprovidedate() {
        return sprovidedate;
    }

    public int getCurrentstatus() {
        return currentstatus;
    }

    public Object getFprovidedate() {
        return fprovidedate;
    }

    public int getProcessorid() {
        return processorid;
    }

    public int getRequestnoteid() {
        return requestnoteid;
    }

    public int getIsallowdownload() {
        return isallowdownload;
    }

    public int getIsallowgenerate() {
        return isallowgenerate;
    }

    public int getOrderno() {
        return orderno;
    }

    public int getBoxamount() {
        return boxamount;
    }

    public long getBegincode() {
        return begincode;
    }

    public long getEndcode() {
        return endcode;
    }

    public int getProducedearmarkcount() {
        return producedearmarkcount;
    }

    public int getIshighfrequency() {
        return ishighfrequency;
    }

    public Object getArriveddatetime() {
        return arriveddatetime;
    }

    public int getHasdownload() {
        return hasdownload;
    }

    public String getApprovedate() {
        return approvedate;
    }

    public int getIsarrived() {
        return isarrived;
    }

    public String getConsignmentdate() {
        return consignmentdate;
    }

    public int getShipboxamount() {
        return shipboxamount;
    }

    public int getIsdelete() {
        return isdelete;
    }

    public int getApplyearmarkamount() {
        return applyearmarkamount;
    }

    public int getShipearmarkamount() {
        return shipearmarkamount;
    }

    public void setApplyid(int applyid) {
        this.applyid = applyid;
    }

    public void setAnimaltype(int animaltype) {
        this.animaltype = animaltype;
    }

    public void setRownum_(int rownum_) {
        this.rownum_ = rownum_;
    }

    public void setRecievedate(Object recievedate) {
        this.recievedate = recievedate;
    }

    public void setSprovidedate(Object sprovidedate) {
        this.sprovidedate = sprovidedate;
    }

    public void setCurrentstatus(int currentstatus) {
        this.currentstatus = currentstatus;
    }

    public void setFprovidedate(Object fprovidedate) {
        this.fprovidedate = fprovidedate;
    }

    public void setProcessorid(int processorid) {
        this.processorid = processorid;
    }

    public void setRequestnoteid(int requestnoteid) {
        this.requestnoteid = requestnoteid;
    }

    public void setIsallowdownload(int isallowdownload) {
        this.isallowdownload = isallowdownload;
    }

    public void setIsallowgenerate(int isallowgenerate) {
        this.isallowgenerate = isallowgenerate;
    }

    public void setOrderno(int orderno) {
        this.orderno = orderno;
    }

    public void setBoxamount(int boxamount) {
        this.boxamount = boxamount;
    }

    public void setBegincode(long begincode) {
        this.begincode = begincode;
    }

    public void setEndcode(long endcode) {
        this.endcode = endcode;
    }

    public void setProducedearmarkcount(int producedearmarkcount) {
        this.producedearmarkcount = producedearmarkcount;
    }

    public void setIshighfrequency(int ishighfrequency) {
        this.ishighfrequency = ishighfrequency;
    }

    public void setArriveddatetime(Object arriveddatetime) {
        this.arriveddatetime = arriveddatetime;
    }

    public void setHasdownload(int hasdownload) {
        this.hasdownload = hasdownload;
    }

    public void setApprovedate(String approvedate) {
        this.approvedate = approvedate;
    }

    public void setIsarrived(int isarrived) {
        this.isarrived = isarrived;
    }

    public void setConsignmentdate(String consignmentdate) {
        this.consignmentdate = consignmentdate;
    }

    public void setShipboxamount(int shipboxamount) {
        this.shipboxamount = shipboxamount;
    }

    public void setIsdelete(int isdelete) {
        this.isdelete = isdelete;
    }

    public void setApplyearmarkamount(int applyearmarkamount) {
        this.applyearmarkamount = applyearmarkamount;
    }

    public void setShipearmarkamount(int shipearmarkamount) {
        this.shipearmarkamount = shipearmarkamount;
    }
}
