/*
 * Same three String properties as SingedDetail plus a public isChecked flag, with plain accessors
 * and no logic.
 */
package bar.barcode.entry;

public class SingedDetailU {
    /**
     * isChecked is a public field with no accessor, so callers set it directly; it starts false on
     * each new instance.
     */
    public boolean isChecked;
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
