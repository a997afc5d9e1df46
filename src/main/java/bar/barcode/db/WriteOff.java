package bar.barcode.db;

import org.litepal.crud.LitePalSupport;

/**
 * 注销记录: one row per write-off submission, counted on the main screen's banner.
 */
public class WriteOff extends LitePalSupport {
    private String owner;//畜主
    private int writeOffNums;//注销数量
    private String account;//账号
    private String up_time;//日期

    public String getOwner() {
        return owner;
    }

    public int getWriteOffNums() {
        return writeOffNums;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public void setWriteOffNums(int writeOffNums) {
        this.writeOffNums = writeOffNums;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setUp_time(String up_time) {
        this.up_time = up_time;
    }
}
