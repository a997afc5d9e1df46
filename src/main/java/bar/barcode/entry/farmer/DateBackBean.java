/*
 * Holds a nested result object. The top level carries a result code, URL, message and count, plus
 * a Data payload made of three lists of record types for ear mark details, wear entries and
 * prevention entries. Every class is a plain getter and setter holder with no logic, validation or
 * shared state, so values come out exactly as they went in. All types implement Serializable, so a
 * filled object graph can pass through Java serialization as long as the list instances placed in
 * it are serializable too.
 */
package bar.barcode.entry.farmer;

import java.io.Serializable;
import java.util.List;

/**
 * Getters return fields exactly as set and never create defaults, so a fresh instance yields 0 for
 * the ints and null for Url, Msg and Data.
 */
public class DateBackBean implements Serializable {

    /**
     * An int left unset reads as 0, so a zero here cannot be told apart from a value that was
     * never set; the other int fields in this file behave the same way.
     */
    private int ResultCode;
    private String Url;
    private String Msg;
    /**
     * SumCount is set independently of the lists in Data; nothing here keeps it equal to any list
     * size.
     */
    private int SumCount;
    /**
     * Stays null until setData is called, so code that chains getData().getWear() must check for
     * null first.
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
     * Groups three lists that are held side by side; nothing in this class ties an entry in one
     * list to an entry in another by index or count.
     */
    public static class DataBean implements Serializable {

        /**
         * An unset list reads as null, not as an empty list, so readers must handle both null and
         * empty.
         */
        private List<EarMarkInfoBean> EarMarkInfo;

        private List<WearBean> Wear;

        private List<PreventionBean> Prevention;

        public List<EarMarkInfoBean> getEarMarkInfo() {
            return EarMarkInfo;
        }

        /**
         * Stores the caller's list reference without copying, so later changes to that list show
         * through getEarMarkInfo; the other two list setters behave the same.
         */
        public void setEarMarkInfo(List<EarMarkInfoBean> EarMarkInfo) {
            this.EarMarkInfo = EarMarkInfo;
        }

        public List<WearBean> getWear() {
            return Wear;
        }

        public void setWear(List<WearBean> Wear) {
            this.Wear = Wear;
        }

        public List<PreventionBean> getPrevention() {
            return Prevention;
        }

        public void setPrevention(List<PreventionBean> Prevention) {
            this.Prevention = Prevention;
        }

        public static class EarMarkInfoBean implements Serializable {
            private int applyid;
            private String status;
            private int requestnoteid;
            private String requestorganization;
            private String applyregionname;
            private String packagenumber;
            /**
             * Dates are kept as raw Strings with no parsing or format check, so comparing or
             * sorting them depends on whatever text was stored.
             */
            private String requestdate;
            private String approvedate;
            private String producer;
            private String boxcode;
            private String fprovidedate;
            private String firstprovideorganization;
            private String secondprovider;
            private String sprovidedate;
            /**
             * The accessors repeat the spelling recievedate, so a rename has to change the field,
             * getter and setter together.
             */
            private String recievedate;
            private String consignmentdate;

            public int getApplyid() {
                return applyid;
            }

            public void setApplyid(int applyid) {
                this.applyid = applyid;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public int getRequestnoteid() {
                return requestnoteid;
            }

            public void setRequestnoteid(int requestnoteid) {
                this.requestnoteid = requestnoteid;
            }

            public String getRequestorganization() {
                return requestorganization;
            }

            public void setRequestorganization(String requestorganization) {
                this.requestorganization = requestorganization;
            }

            public String getApplyregionname() {
                return applyregionname;
            }

            public void setApplyregionname(String applyregionname) {
                this.applyregionname = applyregionname;
            }

            public String getPackagenumber() {
                return packagenumber;
            }

            public void setPackagenumber(String packagenumber) {
                this.packagenumber = packagenumber;
            }

            public String getRequestdate() {
                return requestdate;
            }

            public void setRequestdate(String requestdate) {
                this.requestdate = requestdate;
            }

            public String getApprovedate() {
                return approvedate;
            }

            public void setApprovedate(String approvedate) {
                this.approvedate = approvedate;
            }

            public String getProducer() {
                return producer;
            }

            public void setProducer(String producer) {
                this.producer = producer;
            }

            public String getBoxcode() {
                return boxcode;
            }

            public void setBoxcode(String boxcode) {
                this.boxcode = boxcode;
            }

            public String getFprovidedate() {
                return fprovidedate;
            }

            public void setFprovidedate(String fprovidedate) {
                this.fprovidedate = fprovidedate;
            }

            public String getFirstprovideorganization() {
                return firstprovideorganization;
            }

            public void setFirstprovideorganization(String firstprovideorganization) {
                this.firstprovideorganization = firstprovideorganization;
            }

            public String getSecondprovider() {
                return secondprovider;
            }

            public void setSecondprovider(String secondprovider) {
                this.secondprovider = secondprovider;
            }

            public String getSprovidedate() {
                return sprovidedate;
            }

            public void setSprovidedate(String sprovidedate) {
                this.sprovidedate = sprovidedate;
            }

            public String getRecievedate() {
                return recievedate;
            }

            public void setRecievedate(String recievedate) {
                this.recievedate = recievedate;
            }

            public String getConsignmentdate() {
                return consignmentdate;
            }

            public void setConsignmentdate(String consignmentdate) {
                this.consignmentdate = consignmentdate;
            }
        }

        /**
         * Shares name, earmarkcode, ouname and operatedatetime with PreventionBean, but the two
         * classes have no common supertype, so code handling both must read each one separately.
         */
        public static class WearBean implements Serializable {
            private String name;
            private String earmarkcode;
            private String ouname;
            private String operatedatetime;
            private String homeplacedesc;
            /**
             * animalkind is an int code; no values are defined or checked here, so any int is
             * accepted.
             */
            private int animalkind;
            private String animalownername;
            /**
             * The trailing underscore is part of the name and carries into getRownum_ and
             * setRownum_.
             */
            private int rownum_;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getEarmarkcode() {
                return earmarkcode;
            }

            public void setEarmarkcode(String earmarkcode) {
                this.earmarkcode = earmarkcode;
            }

            public String getOuname() {
                return ouname;
            }

            public void setOuname(String ouname) {
                this.ouname = ouname;
            }

            public String getOperatedatetime() {
                return operatedatetime;
            }

            public void setOperatedatetime(String operatedatetime) {
                this.operatedatetime = operatedatetime;
            }

            public String getHomeplacedesc() {
                return homeplacedesc;
            }

            public void setHomeplacedesc(String homeplacedesc) {
                this.homeplacedesc = homeplacedesc;
            }

            public int getAnimalkind() {
                return animalkind;
            }

            public void setAnimalkind(int animalkind) {
                this.animalkind = animalkind;
            }

            public String getAnimalownername() {
                return animalownername;
            }

            public void setAnimalownername(String animalownername) {
                this.animalownername = animalownername;
            }

            public int getRownum_() {
                return rownum_;
            }

            public void setRownum_(int rownum_) {
                this.rownum_ = rownum_;
            }
        }

        /**
         * bacterinname is held as text only; this class keeps no id that would tie an entry to a
         * Medicine.DataBean record.
         */
        public static class PreventionBean implements Serializable {
            private String name;
            private String operatedatetime;
            private String ouname;
            private String bacterinname;
            /**
             * days reads 0 when unset, and no setter checks its range, so negative values are
             * stored as given.
             */
            private int days;
            private String earmarkcode;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getOperatedatetime() {
                return operatedatetime;
            }

            public void setOperatedatetime(String operatedatetime) {
                this.operatedatetime = operatedatetime;
            }

            public String getOuname() {
                return ouname;
            }

            public void setOuname(String ouname) {
                this.ouname = ouname;
            }

            public String getBacterinname() {
                return bacterinname;
            }

            public void setBacterinname(String bacterinname) {
                this.bacterinname = bacterinname;
            }

            public int getDays() {
                return days;
            }

            public void setDays(int days) {
                this.days = days;
            }

            public String getEarmarkcode() {
                return earmarkcode;
            }

            public void setEarmarkcode(String earmarkcode) {
                this.earmarkcode = earmarkcode;
            }
        }
    }
}
