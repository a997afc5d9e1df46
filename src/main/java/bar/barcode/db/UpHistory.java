package bar.barcode.db;

import org.litepal.crud.LitePalSupport;

/**
 * 上传记录: one row per tag registered for wearing or immunisation; the main screen counts today's rows and the upload service marks them uploaded.
 */
public class UpHistory extends LitePalSupport {
    private String code;//耳标号
    private String state;//上传状态
    private String operType;//操作类型
    private String userName;//账号
    private String animal_owner;//畜主
    private String animal;//畜种
    private String up_time;//日期

    public String getOperType() {
        return operType;
    }

    public String getAnimal_owner() {
        return animal_owner;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setOperType(String operType) {
        this.operType = operType;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setAnimal_owner(String animal_owner) {
        this.animal_owner = animal_owner;
    }

    public void setAnimal(String animal) {
        this.animal = animal;
    }

    public void setUp_time(String up_time) {
        this.up_time = up_time;
    }
}
