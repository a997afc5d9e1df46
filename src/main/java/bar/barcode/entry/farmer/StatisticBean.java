/*
 * Holds a result code, URL, message and count together with one DataBean. That DataBean pairs
 * three animal counts with three lists of per-animal records for cows, pigs and sheep. The three
 * record classes have identical fields but are distinct types, so the list types keep each kind in
 * its own list at compile time. All classes are Serializable getter and setter holders with no
 * logic.
 */
package bar.barcode.entry.farmer;

import java.io.Serializable;
import java.util.List;

public class StatisticBean implements Serializable {

    private int ResultCode;
    /**
     * Url is typed Object here instead of String, so any value can be stored, and callers must
     * check its type before casting.
     */
    private Object Url;
    private String Msg;
    private int SumCount;
    /**
     * Null until setData is called, and the three lists inside are also null until their setters
     * run, so each level needs a null check.
     */
    private DataBean Data;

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

    public DataBean getData() {
        return Data;
    }

    public void setData(DataBean Data) {
        this.Data = Data;
    }

    public static class DataBean implements Serializable {

        /**
         * The counts are set independently of the lists; nothing here keeps CowNum equal to
         * CowList.size(), and the same holds for pigs and sheep.
         */
        private int CowNum;
        private int PigNum;
        private int SheepNum;
        /**
         * Each list setter stores the caller's reference without copying, so later changes to the
         * list show through its getter.
         */
        private List<CowListBean> CowList;
        private List<PigListBean> PigList;
        private List<SheepListBean> SheepList;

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

        public List<CowListBean> getCowList() {
            return CowList;
        }

        public void setCowList(List<CowListBean> CowList) {
            this.CowList = CowList;
        }

        public List<PigListBean> getPigList() {
            return PigList;
        }

        public void setPigList(List<PigListBean> PigList) {
            this.PigList = PigList;
        }

        public List<SheepListBean> getSheepList() {
            return SheepList;
        }

        public void setSheepList(List<SheepListBean> SheepList) {
            this.SheepList = SheepList;
        }

        /**
         * CowListBean, PigListBean and SheepListBean share no supertype, so code that handles all
         * three must be written once per class or copy fields across.
         */
        public static class CowListBean implements Serializable {

            private String EarID;
            /**
             * EventDate is a raw String; no parsing or format check happens here.
             */
            private String EventDate;
            /**
             * Flag and Breeds are int codes with no defined or checked values; each reads 0 when
             * unset.
             */
            private int Flag;
            private int Breeds;
            /**
             * MonthAge is a double, so fractional ages such as 6.5 can be stored; an unset age
             * reads 0.0.
             */
            private double MonthAge;

            public String getEarID() {
                return EarID;
            }

            public void setEarID(String EarID) {
                this.EarID = EarID;
            }

            public String getEventDate() {
                return EventDate;
            }

            public void setEventDate(String EventDate) {
                this.EventDate = EventDate;
            }

            public int getFlag() {
                return Flag;
            }

            public void setFlag(int Flag) {
                this.Flag = Flag;
            }

            public int getBreeds() {
                return Breeds;
            }

            public void setBreeds(int Breeds) {
                this.Breeds = Breeds;
            }

            public double getMonthAge() {
                return MonthAge;
            }

            public void setMonthAge(double MonthAge) {
                this.MonthAge = MonthAge;
            }
        }

        public static class PigListBean implements Serializable {

            private String EarID;
            private String EventDate;
            private int Flag;
            private int Breeds;
            /**
             * This field has the same double type as in CowListBean, so any change to the field's
             * type must be repeated in all three record classes to keep them alike.
             */
            private double MonthAge;

            public String getEarID() {
                return EarID;
            }

            public void setEarID(String EarID) {
                this.EarID = EarID;
            }

            public String getEventDate() {
                return EventDate;
            }

            public void setEventDate(String EventDate) {
                this.EventDate = EventDate;
            }

            public int getFlag() {
                return Flag;
            }

            public void setFlag(int Flag) {
                this.Flag = Flag;
            }

            public int getBreeds() {
                return Breeds;
            }

            public void setBreeds(int Breeds) {
                this.Breeds = Breeds;
            }

            public double getMonthAge() {
                return MonthAge;
            }

            public void setMonthAge(double MonthAge) {
                this.MonthAge = MonthAge;
            }
        }

        public static class SheepListBean implements Serializable {

            private String EarID;
            private String EventDate;
            private int Flag;
            private int Breeds;
            /**
             * This is the third copy of the same five fields; as in the other two classes, EarID
             * is a String and nothing checks it for uniqueness across the list.
             */
            private double MonthAge;

            public String getEarID() {
                return EarID;
            }

            public void setEarID(String EarID) {
                this.EarID = EarID;
            }

            public String getEventDate() {
                return EventDate;
            }

            public void setEventDate(String EventDate) {
                this.EventDate = EventDate;
            }

            public int getFlag() {
                return Flag;
            }

            public void setFlag(int Flag) {
                this.Flag = Flag;
            }

            public int getBreeds() {
                return Breeds;
            }

            public void setBreeds(int Breeds) {
                this.Breeds = Breeds;
            }

            public double getMonthAge() {
                return MonthAge;
            }

            public void setMonthAge(double MonthAge) {
                this.MonthAge = MonthAge;
            }
        }
    }
}
