/*
 * Holds a result code, URL, message and count around a single DataBean record that describes one
 * user. The record holds identity and contact strings, a farm name and address, a district code
 * and id, whole number Lati and Long values, counts of cows, pigs and sheep, and a user type. Both
 * classes are Serializable getter and setter holders with no logic, so values read back exactly as
 * written.
 */
package bar.barcode.entry.farmer;

import java.io.Serializable;

public class FarmUserInfo implements Serializable{

    /**
     * Null until setData is called; readers must check it before reading any record field.
     */
    private DataBean Data;
    private int SumCount;
    private String Msg;
    private int ResultCode;
    private String Url;

    public DataBean getData() {
        return Data;
    }

    public void setData(DataBean Data) {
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

    /**
     * Has the same field names and types as FarmerLoginBean.DataBean, but the two are unrelated
     * types, so moving data between them means copying each field by hand.
     */
    public static class DataBean implements Serializable {

        private String Address;
        private String Code;
        /**
         * CowNum, PigNum and SheepNum are plain ints with no range check, so negative counts are
         * stored as given and an unset count reads 0.
         */
        private int CowNum;
        private String DistrictsCode;
        private int DistrictsID;
        private String FarmName;
        private int ID;
        private String IdCard;
        /**
         * Lati and Long are ints, so they can only hold whole numbers.
         */
        private int Lati;
        /**
         * Inside this class the simple name Long in an expression resolves to this int field
         * rather than to java.lang.Long, so the wrapper class must be written as java.lang.Long
         * here.
         */
        private int Long;
        private String Mobile;
        private String Name;
        private String Password;
        private int PigNum;
        private int SheepNum;
        /**
         * UserType is an int code; no allowed values are defined or checked here.
         */
        private int UserType;

        public String getAddress() {
            return Address;
        }

        public void setAddress(String Address) {
            this.Address = Address;
        }

        public String getCode() {
            return Code;
        }

        public void setCode(String Code) {
            this.Code = Code;
        }

        public int getCowNum() {
            return CowNum;
        }

        public void setCowNum(int CowNum) {
            this.CowNum = CowNum;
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

        public String getFarmName() {
            return FarmName;
        }

        public void setFarmName(String FarmName) {
            this.FarmName = FarmName;
        }

        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public String getIdCard() {
            return IdCard;
        }

        public void setIdCard(String IdCard) {
            this.IdCard = IdCard;
        }

        public int getLati() {
            return Lati;
        }

        public void setLati(int Lati) {
            this.Lati = Lati;
        }

        public int getLong() {
            return Long;
        }

        public void setLong(int Long) {
            this.Long = Long;
        }

        public String getMobile() {
            return Mobile;
        }

        public void setMobile(String Mobile) {
            this.Mobile = Mobile;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public String getPassword() {
            return Password;
        }

        public void setPassword(String Password) {
            this.Password = Password;
        }

        public int getPigNum() {
            return PigNum;
        }

        public void setPigNum(int PigNum) {
            this.PigNum = PigNum;
        }

        public int getSheepNum() {
            return SheepNum;
        }

        public void setSheepNum(int SheepNum) {
            this.SheepNum = SheepNum;
        }

        public int getUserType() {
            return UserType;
        }

        public void setUserType(int UserType) {
            this.UserType = UserType;
        }
    }
}
