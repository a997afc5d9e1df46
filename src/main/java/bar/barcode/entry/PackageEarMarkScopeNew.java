/*
 * Holder for one package's ear mark code range, per its Javadoc. It has the same fields and
 * accessor names as PackageEarMarkScope, so an instance of either class can be filled field by
 * field from the other.
 */
package bar.barcode.entry;

/**
 * 包装的耳标号段范围
 */
public class PackageEarMarkScopeNew {

    /**
     * Begin and end codes are long and are not checked for order; codes is stored independently of
     * both.
     */
    private long begincode;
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
