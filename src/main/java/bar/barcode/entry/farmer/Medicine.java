/*
 * Holds a result code, URL, message and count together with a list of entries. Each entry has a
 * numeric id, a name, enable and delete flags held as ints, a parent id, an animal type, a unique
 * code, a producer, a validity period string and a boolean selection flag. Neither class
 * implements Serializable, and neither contains logic beyond plain getters and setters.
 */
package bar.barcode.entry.farmer;

import java.util.List;

public class Medicine {

    private int ResultCode;
    private String Url;
    private String Msg;
    private int SumCount;
    /**
     * Null until setData is called; the list reference is stored as given, so items changed
     * through it, such as their checked flag, are seen by every holder of the list.
     */
    private List<DataBean> Data;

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

    public static class DataBean {

        private int bacterinid;
        /**
         * isChecked is the only boolean here and defaults to false; its getter is named
         * isIsChecked, so JavaBeans introspection sees a property named isChecked.
         */
        private boolean isChecked;
        private int rownum_;
        private String bacterinname;
        /**
         * isenable and isdelete are ints rather than booleans, so any int is accepted, and each
         * reads 0 when unset.
         */
        private int isenable;
        private int isdelete;
        /**
         * parentid reads 0 when unset; nothing here checks that it matches another entry's
         * bacterinid.
         */
        private int parentid;
        private int animaltype;
        private String uniquecode;
        private String producer;
        private String validperiod;

        public int getBacterinid() {
            return bacterinid;
        }

        public void setBacterinid(int bacterinid) {
            this.bacterinid = bacterinid;
        }

        public int getRownum_() {
            return rownum_;
        }

        public void setRownum_(int rownum_) {
            this.rownum_ = rownum_;
        }

        public String getBacterinname() {
            return bacterinname;
        }

        public void setBacterinname(String bacterinname) {
            this.bacterinname = bacterinname;
        }

        public int getIsenable() {
            return isenable;
        }

        public void setIsenable(int isenable) {
            this.isenable = isenable;
        }

        public int getIsdelete() {
            return isdelete;
        }

        public void setIsdelete(int isdelete) {
            this.isdelete = isdelete;
        }

        public int getParentid() {
            return parentid;
        }

        public void setParentid(int parentid) {
            this.parentid = parentid;
        }

        public int getAnimaltype() {
            return animaltype;
        }

        public void setAnimaltype(int animaltype) {
            this.animaltype = animaltype;
        }

        public String getUniquecode() {
            return uniquecode;
        }

        public void setUniquecode(String uniquecode) {
            this.uniquecode = uniquecode;
        }

        public String getProducer() {
            return producer;
        }

        public void setProducer(String producer) {
            this.producer = producer;
        }

        public String getValidperiod() {
            return validperiod;
        }

        public void setValidperiod(String validperiod) {
            this.validperiod = validperiod;
        }

        public boolean isIsChecked() {
            return isChecked;
        }

        public void setIsChecked(boolean isChecked) {
            this.isChecked = isChecked;
        }
    }
}
