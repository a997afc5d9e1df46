/*
 * A LitePal model: because it extends LitePalSupport, the private fields become columns and each
 * instance a row, written through the setters and read back through the getters. All seven fields
 * are strings, the date included, so up_time holds whatever text the caller sets.
 */
package bar.barcode.db;

import org.litepal.crud.LitePalSupport;

/**
 * 操作历史: one row per operation (grant, sign, wear, immunise, write-off) shown by the history screen.
 */
public class HistoryNew extends LitePalSupport {
    /**
     * account has a setter but no getter here, so it is saved with the row but cannot be read back
     * through this class.
     */
    private String operType;//操作类型
    private String account;//账号
    private String animalCode;//耳标号
    private String animalType;//畜种
    private String boxCode;//箱号
    private String packageCode;//包号
    private String up_time;//日期

    public String getAnimalCode() {
        return animalCode;
    }

    public String getAnimalType() {
        return animalType;
    }

    public String getBoxCode() {
        return boxCode;
    }

    public String getOperType() {
        return operType;
    }

    public String getPackageCode() {
        return packageCode;
    }

    public String getUp_time() {
        return up_time;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setAnimalCode(String animalCode) {
        this.animalCode = animalCode;
    }

    public void setAnimalType(String animalType) {
        this.animalType = animalType;
    }

    public void setBoxCode(String boxCode) {
        this.boxCode = boxCode;
    }

    public void setOperType(String operType) {
        this.operType = operType;
    }

    public void setPackageCode(String packageCode) {
        this.packageCode = packageCode;
    }

    public void setUp_time(String up_time) {
        this.up_time = up_time;
    }
}
