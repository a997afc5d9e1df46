/*
 * Holds one application record for a batch of codes as private fields, each with a plain getter
 * and setter. Quantities, flags and ids are ints, and the begin and end codes are longs. Dates
 * come in two forms: approvedate and consignmentdate as String, the other four as Object. No
 * method relates one field to another, so begincode, endcode and the counts are never checked
 * against each other.
 */
package bar.barcode.entry;

public class ApplyRecoder {

    private int animaltype;
    private int applyearmarkamount;
    private int applyid;
    private String approvedate;
    /**
     * Typed Object, so it may hold a String, a number or null depending on what was assigned;
     * readers must test the type before using it.
     */
    private Object arriveddatetime;
    /**
     * begincode and endcode are longs; nothing here requires begincode <= endcode or ties their
     * span to applyearmarkamount or producedearmarkcount.
     */
    private long begincode;
    /**
     * Amounts such as boxamount, shipboxamount and shipearmarkamount are plain ints with no lower
     * bound, so a negative value is returned exactly as set.
     */
    private int boxamount;
    private String consignmentdate;
    private int currentstatus;
    private long endcode;
    private Object fprovidedate;
    /**
     * The is- and has- prefixed fields are int flags rather than booleans; any int is kept, not
     * only 0 or 1.
     */
    private int hasdownload;
    private int isallowdownload;
    private int isallowgenerate;
    private int isarrived;
    private int isdelete;
    private int ishighfrequency;
    private int orderno;
    private int processorid;
    private int producedearmarkcount;
    private Object recievedate;
    private int requestnoteid;
    private int rownum_;
    private int shipboxamount;
    private int shipearmarkamount;
    private Object sprovidedate;

    public int getAnimaltype() {
        return animaltype;
    }

    public int getApplyearmarkamount() {
        return applyearmarkamount;
    }

    public int getApplyid() {
        return applyid;
    }

    public String getApprovedate() {
        return approvedate;
    }

    public Object getArriveddatetime() {
        return arriveddatetime;
    }

    /**
     * Returns the stored long unchanged, or 0L if never set.
     */
    public long getBegincode() {
        return begincode;
    }

    public int getBoxamount() {
        return boxamount;
    }

    public String getConsignmentdate() {
        return consignmentdate;
    }

    public int getCurrentstatus() {
        return currentstatus;
    }

    public long getEndcode() {
        return endcode;
    }

    public Object getFprovidedate() {
        return fprovidedate;
    }

    public int getHasdownload() {
        return hasdownload;
    }

    public int getIsallowdownload() {
        return isallowdownload;
    }

    public int getIsallowgenerate() {
        return isallowgenerate;
    }

    public int getIsarrived() {
        return isarrived;
    }

    public int getIsdelete() {
        return isdelete;
    }

    public int getIshighfrequency() {
        return ishighfrequency;
    }

    public int getOrderno() {
        return orderno;
    }

    public int getProcessorid() {
        return processorid;
    }

    public int getProducedearmarkcount() {
        return producedearmarkcount;
    }

    public Object getRecievedate() {
        return recievedate;
    }

    public int getRequestnoteid() {
        return requestnoteid;
    }

    public int getRownum_() {
        return rownum_;
    }

    public int getShipboxamount() {
        return shipboxamount;
    }

    public int getShipearmarkamount() {
        return shipearmarkamount;
    }

    public Object getSprovidedate() {
        return sprovidedate;
    }

    public void setAnimaltype(int animaltype) {
        this.animaltype = animaltype;
    }

    public void setApplyearmarkamount(int applyearmarkamount) {
        this.applyearmarkamount = applyearmarkamount;
    }

    public void setApplyid(int applyid) {
        this.applyid = applyid;
    }

    public void setApprovedate(String approvedate) {
        this.approvedate = approvedate;
    }

    public void setArriveddatetime(Object arriveddatetime) {
        this.arriveddatetime = arriveddatetime;
    }

    /**
     * Assigns without comparing against endcode, so both ends must be set before the pair
     * describes a range.
     */
    public void setBegincode(long begincode) {
        this.begincode = begincode;
    }

    public void setBoxamount(int boxamount) {
        this.boxamount = boxamount;
    }

    public void setConsignmentdate(String consignmentdate) {
        this.consignmentdate = consignmentdate;
    }

    public void setCurrentstatus(int currentstatus) {
        this.currentstatus = currentstatus;
    }

    public void setEndcode(long endcode) {
        this.endcode = endcode;
    }

    public void setFprovidedate(Object fprovidedate) {
        this.fprovidedate = fprovidedate;
    }

    public void setHasdownload(int hasdownload) {
        this.hasdownload = hasdownload;
    }

    public void setIsallowdownload(int isallowdownload) {
        this.isallowdownload = isallowdownload;
    }

    public void setIsallowgenerate(int isallowgenerate) {
        this.isallowgenerate = isallowgenerate;
    }

    public void setIsarrived(int isarrived) {
        this.isarrived = isarrived;
    }

    public void setIsdelete(int isdelete) {
        this.isdelete = isdelete;
    }

    public void setIshighfrequency(int ishighfrequency) {
        this.ishighfrequency = ishighfrequency;
    }

    public void setOrderno(int orderno) {
        this.orderno = orderno;
    }

    public void setProcessorid(int processorid) {
        this.processorid = processorid;
    }

    public void setProducedearmarkcount(int producedearmarkcount) {
        this.producedearmarkcount = producedearmarkcount;
    }

    /**
     * Accepts any object or null, matching the other Object-typed date fields.
     */
    public void setRecievedate(Object recievedate) {
        this.recievedate = recievedate;
    }

    public void setRequestnoteid(int requestnoteid) {
        this.requestnoteid = requestnoteid;
    }

    public void setRownum_(int rownum_) {
        this.rownum_ = rownum_;
    }

    public void setShipboxamount(int shipboxamount) {
        this.shipboxamount = shipboxamount;
    }

    public void setShipearmarkamount(int shipearmarkamount) {
        this.shipearmarkamount = shipearmarkamount;
    }

    public void setSprovidedate(Object sprovidedate) {
        this.sprovidedate = sprovidedate;
    }
}
