/*
 * Holds three String values, ApplyId, BoxCode and EarMarkAmount, each with a plain getter and
 * setter. SingedDetailU and SingedInfo add a public isChecked flag to the same three.
 */
package bar.barcode.entry;

public class SingedDetail {

    private String ApplyId;
    private String BoxCode;
    private String EarMarkAmount;

    public String getApplyId() {
        return ApplyId;
    }

    public void setApplyId(String ApplyId) {
        this.ApplyId = ApplyId;
    }

    public String getBoxCode() {
        return BoxCode;
    }

    public void setBoxCode(String BoxCode) {
        this.BoxCode = BoxCode;
    }

    public String getEarMarkAmount() {
        return EarMarkAmount;
    }

    public void setEarMarkAmount(String EarMarkAmount) {
        this.EarMarkAmount = EarMarkAmount;
    }
}
