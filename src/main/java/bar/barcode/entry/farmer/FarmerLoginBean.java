/*
 * Holds a result code, URL, message and count wrapping one DataBean record for a single user. The
 * record has an id and district id, name, password, id card and mobile strings, whole number Lati
 * and Long values, address, code, district code, farm name, cow, pig and sheep counts, and a user
 * type. All members are Serializable getter and setter pairs without validation, so a fresh object
 * reads 0 for every int and null for every object field.
 */
package bar.barcode.entry.farmer;

import java.io.Serializable;

public class FarmerLoginBean implements Serializable{

    /**
     * ResultCode reads 0 when never set, so a check on it cannot tell an unset object from one
     * that was set to 0.
     */
    private int ResultCode;
    private String Url;
    private String Msg;
    private int SumCount;
    /**
     * Null until setData is called; setData stores the given reference, so the same DataBean may
     * be shared by several holders.
     */
    private DataBean Data;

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

    public DataBean getData() {
        return Data;
    }

    public void setData(DataBean Data) {
        this.Data = Data;
    }

    /**
     * Matches FarmUserInfo.DataBean field for field but in a different order; as separate classes,
     * neither can be assigned to the other.
     */
    public static class DataBean implements Serializable {

        private int ID;
        private int DistrictsID;
        private String Name;
        private String Password;
        private String IdCard;
        private String Mobile;
        /**
         * Lati and Long hold whole numbers only; any fractional value would have to be rounded
         * before it can be stored.
         */
        private int Lati;
        /**
         * A field named Long obscures java.lang.Long in expressions inside this class, so a call
         * such as Long.valueOf here would bind to the int field and fail to compile.
         */
        private int Long;
        private String Address;
        private String Code;
        /**
         * DistrictsCode and DistrictsID are kept as independent fields with no check that they
         * refer to the same district.
         */
        private String DistrictsCode;
        private String FarmName;
        private int CowNum;
        private int PigNum;
        private int SheepNum;
        private int UserType;

        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public int getDistrictsID() {
            return DistrictsID;
        }

        public void setDistrictsID(int DistrictsID) {
            this.DistrictsID = DistrictsID;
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

        public String getIdCard() {
            return IdCard;
        }

        public void setIdCard(String IdCard) {
            this.IdCard = IdCard;
        }

        public String getMobile() {
            return Mobile;
        }

        public void setMobile(String Mobile) {
            this.Mobile = Mobile;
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

        public String getDistrictsCode() {
            return DistrictsCode;
        }

        public void setDistrictsCode(String DistrictsCode) {
            this.DistrictsCode = DistrictsCode;
        }

        public String getFarmName() {
            return FarmName;
        }

        public void setFarmName(String FarmName) {
            this.FarmName = FarmName;
        }

        public int getCowNum() {
            return CowNum;
        }

        public void setCowNum(int CowNum) {
            this.CowNum = CowNum;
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
