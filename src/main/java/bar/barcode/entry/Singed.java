/*
 * Mutable holder of four values, an int AnimalType and three Strings, with getters and setters
 * that store and return them unchanged. SingedU declares the same four properties.
 */
package bar.barcode.entry;

public class Singed {

    private int AnimalType;
    private String applicationTime;
    /**
     * earTagsTotal is text, not a number, so summing totals needs parsing and a plan for null or
     * non-numeric input.
     */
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
