/*
 * Mutable holder of five int values, animaltype among them, read and written only through plain
 * getters and setters that do no checking; a new instance reads 0 in every field until a setter
 * runs.
 */
package bar.barcode.entry;

public class DistrictBean {

    private int EarTagsTotal;
    private int notSigned;
    private int animaltype;
    private int oneIssue;
    private int received;

    public int getAnimaltype() {
        return animaltype;
    }

    public int getEarTagsTotal() {
        return EarTagsTotal;
    }

    public int getNotSigned() {
        return notSigned;
    }

    public int getOneIssue() {
        return oneIssue;
    }

    public int getReceived() {
        return received;
    }

    public void setAnimaltype(int animaltype) {
        this.animaltype = animaltype;
    }

    public void setEarTagsTotal(int earTagsTotal) {
        // The field EarTagsTotal starts with a capital letter, so the parameter earTagsTotal does
        // not shadow it and no this. prefix is needed; the JavaBeans property is still
        // earTagsTotal.
        EarTagsTotal = earTagsTotal;
    }

    public void setNotSigned(int notSigned) {
        this.notSigned = notSigned;
    }

    public void setOneIssue(int oneIssue) {
        this.oneIssue = oneIssue;
    }

    public void setReceived(int received) {
        this.received = received;
    }
}
