/*
 * Holds one record of seven values, with a setter and getter per field and no other logic. Each
 * value is whatever the last setter call stored, and nothing is checked or derived.
 */
package bar.barcode.entry;

public class PreventionBean {

    private String bacterinname;
    private String name;
    private String ouname;
    private String operatedatetime;
    /**
     * days is kept as text, so a caller that needs a number must parse it and handle a null or
     * non-numeric value itself.
     */
    private String days;
    /**
     * This is a long rather than an int, so codes above 2147483647 fit; an instance that was never
     * set reads 0 here, not null.
     */
    private long earmarkcode;
    private int rownum_;

    public String getBacterinname() {
        return bacterinname;
    }

    public void setBacterinname(String bacterinname) {
        this.bacterinname = bacterinname;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOuname() {
        return ouname;
    }

    public void setOuname(String ouname) {
        this.ouname = ouname;
    }

    public String getOperatedatetime() {
        return operatedatetime;
    }

    public void setOperatedatetime(String operatedatetime) {
        this.operatedatetime = operatedatetime;
    }

    public String getDays() {
        return days;
    }

    public void setDays(String days) {
        this.days = days;
    }

    public long getEarmarkcode() {
        return earmarkcode;
    }

    public void setEarmarkcode(long earmarkcode) {
        this.earmarkcode = earmarkcode;
    }

    public int getRownum_() {
        return rownum_;
    }

    public void setRownum_(int rownum_) {
        this.rownum_ = rownum_;
    }
}
