/*
 * Models a statistics result as a header and a body. The header repeats the shape used in
 * RegionEntry: a compression flag, a response with code, description and type, a response time and
 * a transaction id. The body holds one StatisticsListBean, a single object despite its name, which
 * carries a fullname and two lists of per-unit counts, affiliates and ous. Every class here only
 * stores and returns values, so the caller must compute any totals across the lists.
 */
package bar.barcode.entry;

import java.util.List;

public class Statistics {

    /**
     * Header and Body start out null, so a chain such as getBody().getStatisticsList().getOus()
     * throws a NullPointerException at the first level that was never set.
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
         * An int flag passed through unchanged; this class does not act on its value.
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
         * All three response fields are Strings with no validation or default, so a missing code
         * reads null.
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
         * Holds one StatisticsListBean, not a collection, so the body describes exactly one named
         * set of counts.
         */
        private StatisticsListBean StatisticsList;

        public StatisticsListBean getStatisticsList() {
            return StatisticsList;
        }

        public void setStatisticsList(StatisticsListBean StatisticsList) {
            this.StatisticsList = StatisticsList;
        }

        public static class StatisticsListBean {

            private String fullname;
            private List<AffiliatesBean> affiliates;
            private List<OusBean> ous;

            public String getFullname() {
                return fullname;
            }

            public void setFullname(String fullname) {
                this.fullname = fullname;
            }

            /**
             * Returns the stored list itself, so changing the returned list changes this bean. It
             * is null until setAffiliates is called, and the same holds for the ous list.
             */
            public List<AffiliatesBean> getAffiliates() {
                return affiliates;
            }

            public void setAffiliates(List<AffiliatesBean> affiliates) {
                this.affiliates = affiliates;
            }

            public List<OusBean> getOus() {
                return ous;
            }

            public void setOus(List<OusBean> ous) {
                this.ous = ous;
            }

            /**
             * Per-unit counts for affiliates: an ouname with three int tallies. Each tally reads 0
             * if never set, so zero and missing look the same.
             */
            public static class AffiliatesBean {

                /**
                 * The counts are ints, so each is capped at 2147483647, and summing several rows
                 * in int arithmetic can overflow and wrap negative.
                 */
                private int earMarkSum;
                private int immunityCount;
                private String ouname;
                private int wearCount;

                public int getEarMarkSum() {
                    return earMarkSum;
                }

                public void setEarMarkSum(int earMarkSum) {
                    this.earMarkSum = earMarkSum;
                }

                public int getImmunityCount() {
                    return immunityCount;
                }

                public void setImmunityCount(int immunityCount) {
                    this.immunityCount = immunityCount;
                }

                public String getOuname() {
                    return ouname;
                }

                public void setOuname(String ouname) {
                    this.ouname = ouname;
                }

                public int getWearCount() {
                    return wearCount;
                }

                public void setWearCount(int wearCount) {
                    this.wearCount = wearCount;
                }
            }

            /**
             * Per-unit counts for ous: the same four properties as AffiliatesBean plus noProvide
             * and secondProvide. Code that treats both lists alike can rely only on the four
             * shared properties.
             */
            public static class OusBean {

                private int earMarkSum;
                private int immunityCount;
                /**
                 * noProvide and secondProvide are plain ints with no link to earMarkSum; the class
                 * never checks, for example, that they add up to it.
                 */
                private int noProvide;
                private String ouname;
                private int secondProvide;
                private int wearCount;

                public int getEarMarkSum() {
                    return earMarkSum;
                }

                public void setEarMarkSum(int earMarkSum) {
                    this.earMarkSum = earMarkSum;
                }

                public int getImmunityCount() {
                    return immunityCount;
                }

                public void setImmunityCount(int immunityCount) {
                    this.immunityCount = immunityCount;
                }

                public int getNoProvide() {
                    return noProvide;
                }

                public void setNoProvide(int noProvide) {
                    this.noProvide = noProvide;
                }

                public String getOuname() {
                    return ouname;
                }

                public void setOuname(String ouname) {
                    this.ouname = ouname;
                }

                public int getSecondProvide() {
                    return secondProvide;
                }

                public void setSecondProvide(int secondProvide) {
                    this.secondProvide = secondProvide;
                }

                public int getWearCount() {
                    return wearCount;
                }

                public void setWearCount(int wearCount) {
                    this.wearCount = wearCount;
                }
            }
        }
    }
}
