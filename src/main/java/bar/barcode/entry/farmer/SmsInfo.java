/*
 * Reply object for the SMS code request, filled by a JSON mapper through its setters. The outer
 * code field tells whether the request worked, and the nested DataBean carries the code and the
 * session.
 */
package bar.barcode.entry.farmer;

/**
 * Reply of the SMS code request: {code, data: {vericode, sessionid}}; code "200" is success.
 */
public class SmsInfo {

    /**
     * This is a String, so checking for success must use "200".equals(code); an == comparison
     * would not match a parsed value.
     */
    private String code;
    /**
     * This stays null when the reply has no data object.
     */
    private DataBean data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static, so a mapper can create it without an SmsInfo instance.
     */
    public static class DataBean {

        private String vericode;
        private String sessionid;

        public String getVericode() {
            return vericode;
        }

        public void setVericode(String vericode) {
            this.vericode = vericode;
        }

        public String getSessionid() {
            return sessionid;
        }

        public void setSessionid(String sessionid) {
            this.sessionid = sessionid;
        }
    }
}
