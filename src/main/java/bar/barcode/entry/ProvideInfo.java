/*
 * Plain mutable holder of ten values, eight ints and two Strings, each paired with a getter and
 * setter that store and return it unchanged.
 */
package bar.barcode.entry;

public class ProvideInfo {

    /**
     * These fields carry no access modifier, so code in this package can also read or assign them
     * directly and bypass the accessors.
     */
    int animalType;
    int applyid;
    int fprdrawer;
    int fprdraworg;
    int fprobjtype;
    /**
     * fproid and packageNum are Strings while the ids around them are ints. An unset String reads
     * null, but an unset int reads 0, so a missing int cannot be told apart from a real zero.
     */
    String fproid;
    int fprproviderid;
    int fprremark;
    String packageNum;
    int packageid;

    public int getAnimalType() {
        return animalType;
    }

    public void setAnimalType(int animalType) {
        this.animalType = animalType;
    }

    public int getApplyid() {
        return applyid;
    }

    public void setApplyid(int applyid) {
        this.applyid = applyid;
    }

    public int getFprdrawer() {
        return fprdrawer;
    }

    public void setFprdrawer(int fprdrawer) {
        this.fprdrawer = fprdrawer;
    }

    public int getFprdraworg() {
        return fprdraworg;
    }

    public void setFprdraworg(int fprdraworg) {
        this.fprdraworg = fprdraworg;
    }

    public int getFprobjtype() {
        return fprobjtype;
    }

    public void setFprobjtype(int fprobjtype) {
        this.fprobjtype = fprobjtype;
    }

    public String getFproid() {
        return fproid;
    }

    public void setFproid(String fproid) {
        this.fproid = fproid;
    }

    public int getFprproviderid() {
        return fprproviderid;
    }

    public void setFprproviderid(int fprproviderid) {
        this.fprproviderid = fprproviderid;
    }

    public int getFprremark() {
        return fprremark;
    }

    public void setFprremark(int fprremark) {
        this.fprremark = fprremark;
    }

    public String getPackageNum() {
        return packageNum;
    }

    public void setPackageNum(String packageNum) {
        this.packageNum = packageNum;
    }

    public int getPackageid() {
        return packageid;
    }

    public void setPackageid(int packageid) {
        this.packageid = packageid;
    }
}
