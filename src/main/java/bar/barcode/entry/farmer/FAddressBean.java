/*
 * Holds a result code, URL, message and count together with a list of district records. Each
 * record carries short and full address text, a numeric id, a level and a flag, an added time
 * string, a district code and a district id. Both classes are plain getter and setter holders with
 * no logic.
 */
package bar.barcode.entry.farmer;

import java.util.List;

/**
 * Neither this class nor its DataBean implements Serializable, so unlike the other beans in this
 * package they cannot go through Java object serialization.
 */
public class FAddressBean {

    /**
     * Null until setData is called; setData keeps the given list reference without copying it.
     */
    private List<DataBean> Data;
    private int SumCount;
    private String Msg;
    private int ResultCode;
    private String Url;

    public List<DataBean> getData() {
        return Data;
    }

    public void setData(List<DataBean> Data) {
        this.Data = Data;
    }

    public int getSumCount() {
        return SumCount;
    }

    public void setSumCount(int SumCount) {
        this.SumCount = SumCount;
    }

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String Msg) {
        this.Msg = Msg;
    }

    public int getResultCode() {
        return ResultCode;
    }

    public void setResultCode(int ResultCode) {
        this.ResultCode = ResultCode;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String Url) {
        this.Url = Url;
    }

    public static class DataBean {

        private String DistrictsShort;
        private String DistrictsAddress;
        private int ID;
        private int Level;
        /**
         * AddTime is stored as a raw String, so no date parsing or format check happens here.
         */
        private String AddTime;
        private int Flag;
        /**
         * DistrictsCode is a String while DistrictsID is an int; the two are stored separately and
         * nothing here keeps them consistent.
         */
        private String DistrictsCode;
        private int DistrictsID;

        public String getDistrictsShort() {
            return DistrictsShort;
        }

        public void setDistrictsShort(String DistrictsShort) {
            this.DistrictsShort = DistrictsShort;
        }

        public String getDistrictsAddress() {
            return DistrictsAddress;
        }

        public void setDistrictsAddress(String DistrictsAddress) {
            this.DistrictsAddress = DistrictsAddress;
        }

        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public int getLevel() {
            return Level;
        }

        public void setLevel(int Level) {
            this.Level = Level;
        }

        public String getAddTime() {
            return AddTime;
        }

        public void setAddTime(String AddTime) {
            this.AddTime = AddTime;
        }

        public int getFlag() {
            return Flag;
        }

        public void setFlag(int Flag) {
            this.Flag = Flag;
        }

        public String getDistrictsCode() {
            return DistrictsCode;
        }

        public void setDistrictsCode(String DistrictsCode) {
            this.DistrictsCode = DistrictsCode;
        }

        public int getDistrictsID() {
            return DistrictsID;
        }

        public void setDistrictsID(int DistrictsID) {
            this.DistrictsID = DistrictsID;
        }
    }
}
