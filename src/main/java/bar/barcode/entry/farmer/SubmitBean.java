/*
 * Holds only a result code, an Object-typed URL, a message and a count, with no data payload, as a
 * Serializable getter and setter holder.
 */
package bar.barcode.entry.farmer;

import java.io.Serializable;

public class SubmitBean implements Serializable {

    private int ResultCode;
    /**
     * Typed Object, so any value may be stored; callers must check the type before casting.
     */
    private Object Url;
    private String Msg;
    private int SumCount;

    public int getResultCode() {
        return ResultCode;
    }

    public void setResultCode(int ResultCode) {
        this.ResultCode = ResultCode;
    }

    public Object getUrl() {
        return Url;
    }

    public void setUrl(Object Url) {
        this.Url = Url;
    }

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String Msg) {
        this.Msg = Msg;
    }

    public int getSumCount() {
        return SumCount;
    }

    public void setSumCount(int SumCount) {
        this.SumCount = SumCount;
    }
}
