/*
 * Mutable holder for an ear mark that can be confirmed, per its Javadoc: counts, a code, an
 * originzed string and send and receive times as strings, each reached through a plain getter and
 * setter.
 */
package bar.barcode.entry;

/**
 * 获取可确认的耳号的信息
 */
public class GrantEarMarkInfo {
    /**
     * These fields are package-private, so other classes in bar.barcode.entry can read or write
     * them directly and bypass the accessors.
     */
    int currents;
    long earMarkNums;
    boolean isChecked;//是否选中
    int nums;
    String originzed;
    String receivedTime;
    String sendTime;

    public int getCurrents() {
        return currents;
    }

    public long getEarMarkNums() {
        return earMarkNums;
    }

    public int getNums() {
        return nums;
    }

    public String getOriginzed() {
        return originzed;
    }

    public String getReceivedTime() {
        return receivedTime;
    }

    public String getSendTime() {
        return sendTime;
    }

    /**
     * Uses the isX/setX pair for the boolean; the flag starts false.
     */
    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setCurrents(int currents) {
        this.currents = currents;
    }

    public void setEarMarkNums(long earMarkNums) {
        this.earMarkNums = earMarkNums;
    }

    public void setNums(int nums) {
        this.nums = nums;
    }

    public void setOriginzed(String originzed) {
        this.originzed = originzed;
    }

    public void setReceivedTime(String receivedTime) {
        this.receivedTime = receivedTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }
}
