/*
 * Holder for one package's ear mark code range: begin and end codes, a codes value, a package id
 * and a row number, each kept as given by plain accessors.
 */
package bar.barcode.entry;

public class PackageEarMarkScope {

    private long begincode;
    /**
     * codes is its own long field; nothing here computes it from begincode and endcode or checks
     * it against them.
     */
    private long codes;
    private long endcode;
    private int packageid;
    private int rownum_;

    public long getBegincode() {
        return begincode;
    }

    public long getCodes() {
        return codes;
    }

    public long getEndcode() {
        return endcode;
    }

    public int getPackageid() {
        return packageid;
    }

    public int getRownum_() {
        return rownum_;
    }

    public void setBegincode(long begincode) {
        this.begincode = begincode;
    }

    public void setCodes(long codes) {
        this.codes = codes;
    }

    public void setEndcode(long endcode) {
        this.endcode = endcode;
    }

    public void setPackageid(int packageid) {
        this.packageid = packageid;
    }

    public void setRownum_(int rownum_) {
        this.rownum_ = rownum_;
    }
}
