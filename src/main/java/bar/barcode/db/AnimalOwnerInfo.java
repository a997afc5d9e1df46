package bar.barcode.db;

import org.litepal.crud.LitePalSupport;

/**
 * 畜主信息: an owner's name kept under a phone number, so typing a known phone fills the name.
 */
public class AnimalOwnerInfo extends LitePalSupport {
    private String name;//姓名
    private String phone;//手机号

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
