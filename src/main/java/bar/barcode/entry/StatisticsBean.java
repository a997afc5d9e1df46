/*
 * Flat holder of one statistics row: an ouname, animalType, operType and four _mcount counters,
 * all ints, each with a getter and setter that perform no checks.
 */
package bar.barcode.entry;

public class StatisticsBean {

    /**
     * animalType and operType are plain ints whose meaning this class does not define; an unset
     * instance reads 0 for both.
     */
    private int animalType;
    private int notIssued_mcount;
    private int operType;
    private String ouname;
    private int secondaryIssuance_mcount;
    /**
     * typeTotals_mcount is stored as given and not computed from the other counters. For example,
     * 10 not issued and 3 secondary issuance next to a total of 50 is accepted unchanged.
     */
    private int typeTotals_mcount;
    private int wearingNumber_mcount;

    public int getAnimalType() {
        return animalType;
    }

    public void setAnimalType(int animalType) {
        this.animalType = animalType;
    }

    public int getNotIssued_mcount() {
        return notIssued_mcount;
    }

    public void setNotIssued_mcount(int notIssued_mcount) {
        this.notIssued_mcount = notIssued_mcount;
    }

    public int getOperType() {
        return operType;
    }

    public void setOperType(int operType) {
        this.operType = operType;
    }

    public String getOuname() {
        return ouname;
    }

    public void setOuname(String ouname) {
        this.ouname = ouname;
    }

    public int getSecondaryIssuance_mcount() {
        return secondaryIssuance_mcount;
    }

    public void setSecondaryIssuance_mcount(int secondaryIssuance_mcount) {
        this.secondaryIssuance_mcount = secondaryIssuance_mcount;
    }

    public int getTypeTotals_mcount() {
        return typeTotals_mcount;
    }

    public void setTypeTotals_mcount(int typeTotals_mcount) {
        this.typeTotals_mcount = typeTotals_mcount;
    }

    public int getWearingNumber_mcount() {
        return wearingNumber_mcount;
    }

    public void setWearingNumber_mcount(int wearingNumber_mcount) {
        this.wearingNumber_mcount = wearingNumber_mcount;
    }
}
