/*
 * One row with three counts named cow_mcount, pig_mcount and sheep_mcount, plus an ouname and
 * animalType, stored through plain accessors. No total across the three counts is computed here.
 */
package bar.barcode.entry;

public class StatisticsBeanTotal {

    private int animalType;
    /**
     * Each count is an int that reads 0 when unset, so a missing value and a real zero cannot be
     * told apart.
     */
    private int cow_mcount;
    private String ouname;
    private int pig_mcount;
    private int sheep_mcount;

    public int getAnimalType() {
        return animalType;
    }

    public void setAnimalType(int animalType) {
        this.animalType = animalType;
    }

    public int getCow_mcount() {
        return cow_mcount;
    }

    public void setCow_mcount(int cow_mcount) {
        this.cow_mcount = cow_mcount;
    }

    public String getOuname() {
        return ouname;
    }

    public void setOuname(String ouname) {
        this.ouname = ouname;
    }

    public int getPig_mcount() {
        return pig_mcount;
    }

    public void setPig_mcount(int pig_mcount) {
        this.pig_mcount = pig_mcount;
    }

    public int getSheep_mcount() {
        return sheep_mcount;
    }

    public void setSheep_mcount(int sheep_mcount) {
        this.sheep_mcount = sheep_mcount;
    }
}
