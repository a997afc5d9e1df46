package bar.barcode.entry;

/**
 * Holds one catalogue entry as private fields with getters and setters, plus a public isChecked
 * flag. The flag has no accessor and no method here reads or writes it, so callers set it
 * directly; it starts false.
 */
public class BacterinBean {

    private int animaltype;
    private int bacterinid;
    private String bacterinname;
    private int isdelete;
    private int isenable;
    private int parentid;
    private String producer;
    private int rownum_;
    private String uniquecode;
    /**
     * validperiod is a String, so its format is whatever was set; no parsing or date check happens
     * here.
     */
    private String validperiod;
    /**
     * Being public and outside the accessor set, it can be changed by any code holding the object,
     * independently of the other fields.
     */
    public boolean isChecked;

    public int getAnimaltype() {
        return animaltype;
    }

    public int getBacterinid() {
        return bacterinid;
    }

    public String getBacterinname() {
        return bacterinname;
    }

    public int getIsdelete() {
        return isdelete;
    }

    public int getIsenable() {
        return isenable;
    }

    public int getParentid() {
        return parentid;
    }

    public String getProducer() {
        return producer;
    }

    public int getRownum_() {
        return rownum_;
    }

    public String getUniquecode() {
        return uniquecode;
    }

    public String getValidperiod() {
        return validperiod;
    }

    public void setAnimaltype(int animaltype) {
        this.animaltype = animaltype;
    }

    public void setBacterinid(int bacterinid) {
        this.bacterinid = bacterinid;
    }

    public void setBacterinname(String bacterinname) {
        this.bacterinname = bacterinname;
    }

    public void setIsdelete(int isdelete) {
        this.isdelete = isdelete;
    }

    public void setIsenable(int isenable) {
        this.isenable = isenable;
    }

    public void setParentid(int parentid) {
        this.parentid = parentid;
    }

    public void setProducer(String producer) {
        this.producer = producer;
    }

    public void setRownum_(int rownum_) {
        this.rownum_ = rownum_;
    }

    public void setUniquecode(String uniquecode) {
        this.uniquecode = uniquecode;
    }

    public void setValidperiod(String validperiod) {
        this.validperiod = validperiod;
    }
}
