/*
 * Models a two-part result: a header with a compression flag, a response code, description and
 * type, a response time and a transaction id, and a body with a record count and a list of region
 * rows. The outer class only links the two parts; all data sits in the nested static classes,
 * which can be created on their own without an outer instance. Every accessor stores or returns
 * the field as given, with no checks, copies or derived values.
 */
package bar.barcode.entry;

import java.util.List;

public class RegionEntry {

    /**
     * Both parts start out null, so calling getHeader().getResponse() on a fresh instance throws a
     * NullPointerException unless setHeader was called first.
     */
    private HeaderBean Header;
    private BodyBean Body;

    public HeaderBean getHeader() {
        return Header;
    }

    public void setHeader(HeaderBean Header) {
        this.Header = Header;
    }

    public BodyBean getBody() {
        return Body;
    }

    public void setBody(BodyBean Body) {
        this.Body = Body;
    }

    public static class HeaderBean {

        /**
         * Compress is held as an int flag value that this class does not interpret; an unset value
         * reads 0.
         */
        private int Compress;
        private ResponseBean Response;
        private String RspTime;
        private String TransactionID;

        public int getCompress() {
            return Compress;
        }

        public void setCompress(int Compress) {
            this.Compress = Compress;
        }

        public ResponseBean getResponse() {
            return Response;
        }

        public void setResponse(ResponseBean Response) {
            this.Response = Response;
        }

        public String getRspTime() {
            return RspTime;
        }

        public void setRspTime(String RspTime) {
            this.RspTime = RspTime;
        }

        public String getTransactionID() {
            return TransactionID;
        }

        public void setTransactionID(String TransactionID) {
            this.TransactionID = TransactionID;
        }

        /**
         * The response details are all Strings, so the caller compares or parses the code,
         * description and type; none of them is validated here.
         */
        public static class ResponseBean {

            private String RspCode;
            private String RspDesc;
            private String RspType;

            public String getRspCode() {
                return RspCode;
            }

            public void setRspCode(String RspCode) {
                this.RspCode = RspCode;
            }

            public String getRspDesc() {
                return RspDesc;
            }

            public void setRspDesc(String RspDesc) {
                this.RspDesc = RspDesc;
            }

            public String getRspType() {
                return RspType;
            }

            public void setRspType(String RspType) {
                this.RspType = RspType;
            }
        }
    }

    public static class BodyBean {

        /**
         * TotalRecords is stored separately from ResultList and never computed from it, so the two
         * can disagree, for example a count of 40 next to a list of 20 entries. Callers should not
         * assume one equals the other's size.
         */
        private int TotalRecords;
        private List<ResultListBean> ResultList;

        public int getTotalRecords() {
            return TotalRecords;
        }

        public void setTotalRecords(int TotalRecords) {
            this.TotalRecords = TotalRecords;
        }

        /**
         * Returns the stored list itself, not a copy, so adding or removing entries through the
         * result changes this bean. It is null until setResultList runs.
         */
        public List<ResultListBean> getResultList() {
            return ResultList;
        }

        public void setResultList(List<ResultListBean> ResultList) {
            this.ResultList = ResultList;
        }

        /**
         * One region row, with the same properties as RegionListInfo except that exregionguid has
         * a different type, so copying a row across needs a conversion for that one field.
         */
        public static class ResultListBean {

            private int bigregion;
            private int buildercode;
            private String createtime;
            /**
             * Declared as Object, so it holds whatever was assigned, including null. Callers must
             * check the runtime type before treating it as a number or a String; a null has no int
             * form in RegionListInfo.
             */
            private Object exregionguid;
            private String fullname;
            private int id;
            private int isdelete;
            private int isnonstandard;
            private int isprovincemanagecounty;
            private int parentid;
            /**
             * regioncode is a long, so values beyond the int range fit; the other numeric ids are
             * ints.
             */
            private long regioncode;
            private int regiondetailtype;
            private int regionsourcetype;
            private int regiontype;
            private int rownum_;
            private String shortname;

            public int getBigregion() {
                return bigregion;
            }

            public void setBigregion(int bigregion) {
                this.bigregion = bigregion;
            }

            public int getBuildercode() {
                return buildercode;
            }

            public void setBuildercode(int buildercode) {
                this.buildercode = buildercode;
            }

            public String getCreatetime() {
                return createtime;
            }

            public void setCreatetime(String createtime) {
                this.createtime = createtime;
            }

            public Object getExregionguid() {
                return exregionguid;
            }

            public void setExregionguid(Object exregionguid) {
                this.exregionguid = exregionguid;
            }

            public String getFullname() {
                return fullname;
            }

            public void setFullname(String fullname) {
                this.fullname = fullname;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getIsdelete() {
                return isdelete;
            }

            public void setIsdelete(int isdelete) {
                this.isdelete = isdelete;
            }

            public int getIsnonstandard() {
                return isnonstandard;
            }

            public void setIsnonstandard(int isnonstandard) {
                this.isnonstandard = isnonstandard;
            }

            public int getIsprovincemanagecounty() {
                return isprovincemanagecounty;
            }

            public void setIsprovincemanagecounty(int isprovincemanagecounty) {
                this.isprovincemanagecounty = isprovincemanagecounty;
            }

            public int getParentid() {
                return parentid;
            }

            public void setParentid(int parentid) {
                this.parentid = parentid;
            }

            public long getRegioncode() {
                return regioncode;
            }

            public void setRegioncode(long regioncode) {
                this.regioncode = regioncode;
            }

            public int getRegiondetailtype() {
                return regiondetailtype;
            }

            public void setRegiondetailtype(int regiondetailtype) {
                this.regiondetailtype = regiondetailtype;
            }

            public int getRegionsourcetype() {
                return regionsourcetype;
            }

            public void setRegionsourcetype(int regionsourcetype) {
                this.regionsourcetype = regionsourcetype;
            }

            public int getRegiontype() {
                return regiontype;
            }

            public void setRegiontype(int regiontype) {
                this.regiontype = regiontype;
            }

            public int getRownum_() {
                return rownum_;
            }

            public void setRownum_(int rownum_) {
                this.rownum_ = rownum_;
            }

            public String getShortname() {
                return shortname;
            }

            public void setShortname(String shortname) {
                this.shortname = shortname;
            }
        }
    }
}
