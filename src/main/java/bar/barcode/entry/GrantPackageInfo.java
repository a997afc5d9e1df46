/*
 * Mutable holder for one package in an ear-mark grant, per its Javadoc: a type, ids, a start/end
 * code pair, an ear mark count, a package number and issue and sign times. Every accessor only
 * returns or assigns its field, with no checks between fields.
 */
package bar.barcode.entry;

/**
 *  耳标发放的包装信息
 */
public class GrantPackageInfo {
    /**
     * Package-private fields are visible to the rest of the package without going through the
     * accessors.
     */
    int animalType;
    int applyid;
    /**
     * ear_mark_num is an int count stored apart from startCode and endCode; nothing here keeps it
     * equal to the size of that range.
     */
    int ear_mark_num;
    long endCode;
    String issue_time;
    /**
     * package_num is a String rather than a number, so leading zeros or letters stay exactly as
     * stored.
     */
    String package_num;
    int packageid;
    String sign_time;
    long startCode;
    int status;

    public int getAnimalType() {
        return animalType;
    }

    public int getApplyid() {
        return applyid;
    }

    public int getEar_mark_num() {
        return ear_mark_num;
    }

    public long getEndCode() {
        return endCode;
    }

    public String getIssue_time() {
        return issue_time;
    }

    public String getPackage_num() {
        return package_num;
    }

    public int getPackageid() {
        return packageid;
    }

    public String getSign_time() {
        return sign_time;
    }

    public long getStartCode() {
        return startCode;
    }

    public int getStatus() {
        return status;
    }

    public void setAnimalType(int animalType) {
        this.animalType = animalType;
    }

    public void setApplyid(int applyid) {
        this.applyid = applyid;
    }

    public void setEar_mark_num(int ear_mark_num) {
        this.ear_mark_num = ear_mark_num;
    }

    public void setEndCode(long endCode) {
        this.endCode = endCode;
    }

    public void setIssue_time(String issue_time) {
        this.issue_time = issue_time;
    }

    public void setPackage_num(String package_num) {
        this.package_num = package_num;
    }

    public void setPackageid(int packageid) {
        this.packageid = packageid;
    }

    public void setSign_time(String sign_time) {
        this.sign_time = sign_time;
    }

    public void setStartCode(long startCode) {
        this.startCode = startCode;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
