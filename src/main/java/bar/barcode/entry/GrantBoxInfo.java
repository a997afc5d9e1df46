/*
 * Mutable holder for a checked flag plus box, package and application values and ids, all exposed
 * through unchecked getters and setters. Its fields have package-private access, so other classes
 * in bar.barcode.entry can read or assign them directly and bypass the setters. No constructor is
 * declared, so the flag starts false, numbers at 0 and Strings at null.
 */
package bar.barcode.entry;

public class GrantBoxInfo {
    /**
     * isChecked starts false; the accessor pair isChecked and setChecked makes the JavaBeans
     * property name checked, not isChecked.
     */
    boolean isChecked;
    String box_num;
    String application_time;
    int application_num;
    /**
     * box_amount, box_residue and box_issued are stored independently; nothing here computes
     * residue as amount minus issued, so amount 10, issued 3 and residue 9 are kept exactly as
     * set, and the same holds for the three package fields.
     */
    int box_amount;
    int box_residue;
    int box_issued;
    int package_amount;
    int package_residue;
    int package_issued;
    String compartment;
    int requestorganizationid;
    int box_id;
    /**
     * animalType is camel case while most other fields use underscores, so property names derived
     * from the accessors differ in style, such as animalType beside box_id.
     */
    int animalType;

    public boolean isChecked() {
        return isChecked;
    }

    public int getAnimalType() {
        return animalType;
    }

    public int getApplication_num() {
        return application_num;
    }

    public int getBox_id() {
        return box_id;
    }

    public int getBox_amount() {
        return box_amount;
    }

    public int getBox_issued() {
        return box_issued;
    }

    public String getBox_num() {
        return box_num;
    }

    public int getBox_residue() {
        return box_residue;
    }

    public String getApplication_time() {
        return application_time;
    }

    public int getPackage_amount() {
        return package_amount;
    }

    public int getPackage_issued() {
        return package_issued;
    }

    public int getPackage_residue() {
        return package_residue;
    }

    public int getRequestorganizationid() {
        return requestorganizationid;
    }

    public String getCompartment() {
        return compartment;
    }

    public void setAnimalType(int animalType) {
        this.animalType = animalType;
    }

    public void setApplication_num(int application_num) {
        this.application_num = application_num;
    }

    public void setApplication_time(String application_time) {
        this.application_time = application_time;
    }

    public void setBox_amount(int box_amount) {
        this.box_amount = box_amount;
    }

    public void setBox_id(int box_id) {
        this.box_id = box_id;
    }

    public void setBox_issued(int box_issued) {
        this.box_issued = box_issued;
    }

    public void setBox_num(String box_num) {
        this.box_num = box_num;
    }

    public void setBox_residue(int box_residue) {
        this.box_residue = box_residue;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setCompartment(String compartment) {
        this.compartment = compartment;
    }

    public void setPackage_amount(int package_amount) {
        this.package_amount = package_amount;
    }

    public void setPackage_issued(int package_issued) {
        this.package_issued = package_issued;
    }

    public void setPackage_residue(int package_residue) {
        this.package_residue = package_residue;
    }

    public void setRequestorganizationid(int requestorganizationid) {
        this.requestorganizationid = requestorganizationid;
    }
}
