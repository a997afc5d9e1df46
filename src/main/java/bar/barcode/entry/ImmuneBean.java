/*
 * Holder for one immunization record keyed by an ear mark code, with names, a day count and an
 * operation time, exposed through plain getters and setters.
 */
package bar.barcode.entry;

public class ImmuneBean {
    /**
     * earmarkcode is long, so codes above the int range fit; it is neither checked nor formatted.
     */
    private long earmarkcode;
    private String name;
    private String ouname;
    /**
     * days is stored as given, and negative values are not rejected.
     */
    private int days;
    private String bacterinname;
    /**
     * operatedatetime is kept as a string with no parsing, so its format is whatever the caller
     * supplies.
     */
    private String operatedatetime;

    public String getBacterinname() {
        return bacterinname;
    }

    public int getDays() {
        return days;
    }

    public long getEarmarkcode() {
        return earmarkcode;
    }

    public String getName() {
        return name;
    }

    public String getOperatedatetime() {
        return operatedatetime;
    }

    public String getOuname() {
        return ouname;
    }

    public void setBacterinname(String bacterinname) {
        this.bacterinname = bacterinname;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public void setEarmarkcode(long earmarkcode) {
        this.earmarkcode = earmarkcode;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOperatedatetime(String operatedatetime) {
        this.operatedatetime = operatedatetime;
    }

    public void setOuname(String ouname) {
        this.ouname = ouname;
    }
}
