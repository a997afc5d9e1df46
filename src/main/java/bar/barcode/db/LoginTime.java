package bar.barcode.db;

import org.litepal.crud.LitePalSupport;

/**
 * 登录时间: one row per successful log-in; the main screen shows the previous one.
 */
public class LoginTime extends LitePalSupport {
    private String loginTime;//登录时间

    public String getLoginTime() {
        return loginTime;
    }

    public void setLoginTime(String loginTime) {
        this.loginTime = loginTime;
    }
}
