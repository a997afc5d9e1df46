/*
 * Carries the same four properties as Singed, namely AnimalType, applicationTime, earTagsTotal and
 * taskNumber, through getters and setters that add no checks or conversion.
 */
package bar.barcode.entry;

public class SingedU {

    /**
     * AnimalType is a primitive int, so an unset value reads 0; the class gives no meaning to any
     * particular number.
     */
    private int AnimalType;
    private String applicationTime;
    private String earTagsTotal;
    private String taskNumber;

    public int getAnimalType() {
        return AnimalType;
    }

    public void setAnimalType(int AnimalType) {
        this.AnimalType = AnimalType;
    }

    public String getApplicationTime() {
        return applicationTime;
    }

    public void setApplicationTime(String applicationTime) {
        this.applicationTime = applicationTime;
    }

    public String getEarTagsTotal() {
        return earTagsTotal;
    }

    public void setEarTagsTotal(String earTagsTotal) {
        this.earTagsTotal = earTagsTotal;
    }

    public String getTaskNumber() {
        return taskNumber;
    }

    public void setTaskNumber(String taskNumber) {
        this.taskNumber = taskNumber;
    }
}
