/*
 * Stores, through LitePal, one record made of six string attributes, including the time, so no
 * parsing or validation happens here. Extending LitePalSupport gives each instance its save and
 * delete operations. The getters and setters only read and write the private fields that LitePal
 * maps to table columns.
 */
package bar.barcode.db;

import org.litepal.crud.LitePalSupport;

/**
 * 授权历史
 */
public class GrantHistory extends LitePalSupport {
    private String animalType;//动物类别
    private String boxNum;//箱号
    private String grantRegion;//授权区域
    private String grantTime;//授权时间
    private String grantType;//授权类型
    private String packageNum;//包装编号

    public String getAnimalType() {
        return animalType;
    }

    public String getBoxNum() {
        return boxNum;
    }

    public String getGrantRegion() {
        return grantRegion;
    }

    public String getGrantTime() {
        return grantTime;
    }

    public String getGrantType() {
        return grantType;
    }

    public String getPackageNum() {
        return packageNum;
    }

    public void setAnimalType(String animalType) {
        this.animalType = animalType;
    }

    public void setBoxNum(String boxNum) {
        this.boxNum = boxNum;
    }

    public void setGrantRegion(String grantRegion) {
        this.grantRegion = grantRegion;
    }

    public void setGrantTime(String grantTime) {
        this.grantTime = grantTime;
    }

    public void setGrantType(String grantType) {
        this.grantType = grantType;
    }

    public void setPackageNum(String packageNum) {
        this.packageNum = packageNum;
    }

}
