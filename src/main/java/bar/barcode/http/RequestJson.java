package bar.barcode.http;

import android.text.TextUtils;

import bar.barcode.config.AppConfig;
import bar.barcode.entry.ProvideInfo;
import bar.barcode.entry.SingedInfo;
import bar.barcode.util.DateFormatUtil;
import bar.barcode.util.EnumChioce;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * The single enum constant DataSource holds the shared header values. Every builder returns a JSON
 * string shaped as {"Body": ..., "Header": ...}.
 */
public enum RequestJson {
    DataSource;

    private String ProvinceCode="100000";
    /**
     * ReqTime and ID are computed once, when DataSource is first initialised. Every header built
     * in the same process then carries the same request time and TransactionID until the process
     * restarts.
     */
    private String ReqTime = DateFormatUtil.withFormat(EnumChioce.DETAI).getCurrentDate();
    /**
     * TransactionID is the literal "100000", then the current date in the EIGHT format, then the
     * fixed suffix "0000000001".
     */
    private String ID="100000"+DateFormatUtil.withFormat(EnumChioce.EIGHT).getCurrentDate()+"0000000001";

    /**
     * This header is shared by every request, and only ServiceCode varies per call. Compress is
     * always sent as 0.
     */
    private JSONObject getHeader(String ServiceCode) {
        JSONObject json = new JSONObject();
        json.put("Compress", 0);
        json.put("ServiceCode", ServiceCode);
        json.put("ProvinceCode", ProvinceCode);
        json.put("TransactionID", ID);
        json.put("ReqTime", ReqTime);
        return json;
    }

    /**
     * Credentials go into the body exactly as given; nothing here checks for empty or null values.
     */
    public String getLoginJson(String acount, String pwd) {
        JSONObject header = getHeader("Login");
        JSONObject b = new JSONObject();
        b.put("usercode", acount);
        b.put("password", pwd);
        JSONObject all = new JSONObject();
        all.put("Body", b);
        all.put("Header", header);
        return all.toJSONString();
    }

    /**
     * The request-note id is sent under rnid. Every other filter goes out as an empty string.
     */
    public String getRequestJson(int state, String registDate, String appDate) {
        JSONObject header = getHeader("RequestNote");
        JSONObject b = new JSONObject();
        b.put("rnid", state);
        b.put("rnapplyregionname", "");
        b.put("rnrequestorganizationid", "");
        b.put("rncreaterequestdate", "");
        b.put("rnendrequestdate", "");
        b.put("rncurrentstatus", "");
        b.put("rnanimaltype", "");
        b.put("provinceonly", 0);
        b.put("pageindex", "");
        b.put("pagesize", "");
        JSONObject all = new JSONObject();
        all.put("Body", b);
        all.put("Header", header);
        return all.toJSONString();
    }

    public String getRegion(int parentId,String zoningCode) {
        JSONObject header = getHeader("Region");
        JSONObject b = new JSONObject();
        b.put("id", "");
        // A parentId of 0 means no parent filter, so an empty string is sent instead of the
        // number. Other optional numeric fields in this class follow the same convention.
        if (parentId == 0) {
            b.put("parentid", "");
        } else {
            b.put("parentid", parentId);
        }
        b.put("regionname", "");
        b.put("regioncode", zoningCode);
        b.put("startcreatetime", "");
        b.put("endcreatetime", "");
        b.put("provinceonly", 0);
        b.put("pageindex", "");
        b.put("pagesize", "");
        JSONObject all = new JSONObject();
        all.put("Body", b);
        all.put("Header", header);
        return all.toJSONString();
    }

    /**
     * Looks up a region by zoning code alone, with no parent filter.
     */
    public String getRegion(String zoiningCode){
        return getRegion(0,zoiningCode);
    }

    /**
     * Paged query with 20 records per page. A currentstatus of 0 means any status.
     */
    public String getApplyRecordJson(long regionCode, int currentstatus, int pageIndex,
                                     String startDate, String endDate) {
        JSONObject header = getHeader("ApplyRecord");
        JSONObject b = new JSONObject();
        b.put("arrequestnoteid", "");
        if (currentstatus == 0) {
            b.put("currentstatus", "");
        } else {
            b.put("currentstatus", currentstatus);
        }
        b.put("provinceonly", 0);
        b.put("pageindex", pageIndex);
        b.put("pagesize", 20);
        b.put("regioncode", regionCode);
        // The start date is widened to the first second of its day and the end date to the last
        // second. Records on both boundary days therefore match. Dates are expected without a time
        // part.
        b.put("epistartfprovidedate", TextUtils.isEmpty(startDate) ? "" : startDate + " 00:00:00");
        b.put("epiendfprovidedate", TextUtils.isEmpty(endDate) ? "" : endDate + " 23:59:59");
        JSONObject all = new JSONObject();
        all.put("Body", b);
        all.put("Header", header);
        return all.toJSONString();
    }

    /**
     * Shortcut for any status on page 0, with both date strings empty.
     */
    public String getApplyRecordJson(long regionCode){
        return DataSource.getApplyRecordJson(regionCode,0,0,"","");
    }

    /**
     * Builds one array element per ProvideInfo, so an empty list sends an empty FIRSTPROVIDERECORD
     * array.
     */
    public String getFirstProvideRecord(int objType, List<ProvideInfo> dataSource,
                                        int draworg, int drawer, String remark) {
        JSONObject header = getHeader("FirstProvideRecord");
        JSONArray array = new JSONArray();
        for (ProvideInfo provideInfo : dataSource) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("fprobjtype", objType);
            // For objType 1, the record id comes from getFproid and the provider id is sent as
            // fprrecieverid. Any other type uses the package id and sends the provider id as
            // fprproviderid.
            if (objType == 1) {
                jsonObject.put("fproid", provideInfo.getFproid());
                jsonObject.put("fprrecieverid", provideInfo.getFprproviderid());
            } else {
                jsonObject.put("fproid", provideInfo.getPackageid());
                jsonObject.put("fprproviderid", provideInfo.getFprproviderid());
            }
            jsonObject.put("applyid", provideInfo.getApplyid());
            // draworg, drawer and remark are identical on every element.
            jsonObject.put("fprdraworg", draworg);
            jsonObject.put("fprdrawer", drawer);
            jsonObject.put("fprremark", remark);
            array.add(jsonObject);
        }
        JSONObject b1 = new JSONObject();
        b1.put("FIRSTPROVIDERECORD", array);
        JSONObject body = new JSONObject();
        body.put("Body", b1);
        body.put("Header", header);
        return body.toJSONString();
    }

    public String getEarMarkInfoJson(String earMarkCode, double regionid,
                                     double longitude, double latitude, int checkpointAgency) {
        JSONObject header = getHeader("EarMarkInfo");
        JSONObject b = new JSONObject();
        b.put("earmarkcode", earMarkCode);
        b.put("roleid", regionid);
        b.put("longitude", longitude);
        b.put("latitude", latitude);
        b.put("checkpointAgency", checkpointAgency);
        JSONObject all = new JSONObject();
        all.put("Body", b);
        all.put("Header", header);
        return all.toJSONString();
    }

    public String getPreventionJson(String preearmarkcode) {
        JSONObject header = getHeader("Prevention");
        JSONObject b = new JSONObject();
        b.put("pagesize", "");
        b.put("pageindex", "");
        b.put("preearmarkcode", preearmarkcode);
        b.put("startoperatedatetime", "");
        b.put("endoperatedatetime", "");
        JSONObject all = new JSONObject();
        all.put("Body", b);
        all.put("Header", header);
        return all.toJSONString();
    }

    public String getWearJson(String wearearmarkcode) {
        JSONObject header = getHeader("Wear");
        JSONObject b = new JSONObject();
        b.put("pagesize", "");
        b.put("pageindex", "");
        b.put("wearearmarkcode", wearearmarkcode);
        b.put("startoperatedatetime", "");
        b.put("endoperatedatetime", "");
        JSONObject all = new JSONObject();
        all.put("Body", b);
        all.put("Header", header);
        return all.toJSONString();
    }

    /**
     * Paged box query with 20 records per page. An applyid of 0 drops the apply filter.
     * currentstatus is always sent as a number, so 0 goes out as 0, not as "".
     */
    public String getEarMarkBoxInfo(int applyid, int currentstatus,
                                    int pageIndex, String boxCode) {
        JSONObject header = getHeader("EarMarkBoxInfo");
        JSONObject b = new JSONObject();
        b.put("ebiboxid", "");
        b.put("ebiboxcode", boxCode);
        b.put("ebiproducerid", "");
        b.put("ebistartboxingtime", "");
        b.put("ebiendboxingtime", "");
        b.put("ebistartrecievedate", "");
        b.put("ebiendrecievedate", "");
        if (applyid == 0) {
            b.put("ebiapplyid", "");
        } else {
            b.put("ebiapplyid", applyid);
        }
        b.put("ebicurrentstatus", currentstatus);
        b.put("provinceonly", 0);
        b.put("pageindex", pageIndex);
        b.put("pagesize", 20);
        JSONObject all = new JSONObject();
        all.put("Body", b);
        all.put("Header", header);
        return all.toJSONString();
    }

    /**
     * Status-only query: no apply filter, page 0 and no box code.
     */
    public String getEarMarkBoxInfo(int currentstatus){
        return DataSource.getEarMarkBoxInfo(0,currentstatus,0);
    }

    /**
     * Same query without a box code filter.
     */
    public String getEarMarkBoxInfo(int applyid, int currentstatus, int pageIndex) {
        return DataSource.getEarMarkBoxInfo(applyid, currentstatus, pageIndex,"");
    }

    public String getProvideCount(String recieveZoningCode, int animaltype, int currentstauts) {
        JSONObject header = getHeader("ProvideCount");
        JSONObject b = new JSONObject();
        // recieveZoningCode must be decimal text within long range. Long.parseLong throws
        // NumberFormatException for null, empty or non-numeric input.
        b.put("regioncode", Long.parseLong(recieveZoningCode));
        b.put("animaltype", animaltype);
        b.put("currentstatus", currentstauts);
        JSONObject all = new JSONObject();
        all.put("Body", b);
        all.put("Header", header);
        return all.toJSONString();
    }

    /**
     * Defaults currentstatus to 0, which this builder sends as the number 0.
     */
    public String getProvideCount(String recieveZoningCode, int animalType){
        return DataSource.getProvideCount(recieveZoningCode,animalType,0);
    }

    /**
     * Second-stage provide records: the object type is fixed at 1 and the package id serves as the
     * record id.
     */
    public String getSecondProvideRecord(List<ProvideInfo> dataSource,
                                         int draworg, int drawer, String remark) {
        JSONObject header = getHeader("SECProvideRecord");
        JSONArray array = new JSONArray();
        for (ProvideInfo provideInfo : dataSource) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("sprobjtype", 1);
            jsonObject.put("sproid", provideInfo.getPackageid());
            jsonObject.put("sprdraworg", draworg);
            jsonObject.put("sprdrawer", drawer);
            // The provider is the signed-in user (AppConfig.userId), not taken from the list items.
            jsonObject.put("sprproviderid", AppConfig.userId);
            // String concatenation turns a null remark into the text "null" instead of leaving the
            // field empty.
            jsonObject.put("sprremark", "" + remark);
            jsonObject.put("spranimaltype", provideInfo.getAnimalType());
            jsonObject.put("applyid", provideInfo.getApplyid());
            array.add(jsonObject);
        }
        JSONObject b1 = new JSONObject();
        b1.put("SECPROVIDERECORD", array);
        JSONObject body = new JSONObject();
        body.put("Body", b1);
        body.put("Header", header);
        return body.toJSONString();
    }

    /**
     * Sends a single object with every field empty under SECPROVIDERECORD, whereas
     * getSecondProvideRecord sends an array there.
     */
    public String getSECProvideRecord() {
        JSONObject header = getHeader("SECProvideRecord");
        JSONObject b = new JSONObject();
        b.put("sprobjtype", "");
        b.put("sproid", "");
        b.put("sprdraworg", "");
        b.put("sprdrawer", "");
        b.put("sprproviderid", "");
        b.put("spranimaltype", "");
        b.put("sprremark", "");
        JSONObject b1 = new JSONObject();
        b1.put("SECPROVIDERECORD", b);
        JSONObject body = new JSONObject();
        body.put("Body", b1);
        body.put("Header", header);
        return body.toJSONString();
    }

    /**
     * Builds one element per signed item. Each element has object type 2 and the box code as its
     * id, with the receiver fields left empty.
     */
    public String getRecieverecord(List<SingedInfo> dataSource) {
        JSONObject header = getHeader("Recieverecord");
        JSONArray array = new JSONArray();
        for (SingedInfo singedInfo : dataSource) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("rrobjtype", 2);
            jsonObject.put("rroid", singedInfo.getBoxCode());
            jsonObject.put("rrreciever", "");
            jsonObject.put("rrrecievename", "");
            jsonObject.put("applyid", singedInfo.getApplyId());
            array.add(jsonObject);
        }
        JSONObject b1 = new JSONObject();
        b1.put("RECIEVERECORD", array);
        JSONObject body = new JSONObject();
        body.put("Body", b1);
        body.put("Header", header);
        return body.toJSONString();
    }

    public String getStatistical(String zoningCode, String startTime, String endTime) {
        JSONObject header = getHeader("Statistical");
        JSONObject b = new JSONObject();
        b.put("ZoningCode", zoningCode);
        b.put("startTime", startTime);
        b.put("endTime", endTime);
        JSONObject all = new JSONObject();
        all.put("Body", b);
        all.put("Header", header);
        return all.toJSONString();
    }

    /**
     * Package query without paging. An epioperator or epistatus of 0 means no filter on that
     * field.
     */
    public String getEarMarkPackageInfo(String epipackagenumber, int epioperator, int draworg,
                                        int epistatus, String startTime, String endTime) {
        JSONObject header = getHeader("EarMarkPackageInfo");
        JSONObject body = new JSONObject();
        body.put("epipackagenumber", epipackagenumber);
        body.put("epistartproducedate", "");
        body.put("epiendproducedate", "");
        body.put("epiproducer", "");
        body.put("epiapplyid", "");
        body.put("epiboxid", "");
        if (epioperator == 0) {
            body.put("epioperator", "");
        } else {
            body.put("epioperator", epioperator);
        }
        body.put("provinceonly", 0);
        body.put("pageindex", "");
        body.put("pagesize", "");
        if (epistatus == 0) {
            body.put("epistatus", "");
        } else {
            body.put("epistatus", epistatus);
        }
        if (draworg == 0) {
            body.put("draworg", "");
        } else {
            body.put("draworg", draworg);
        }
        // An empty or null time sends "" so that end of the range stays open. Otherwise the day is
        // widened to its first or last second, as in getApplyRecordJson.
        body.put("epistartfprovidedate", TextUtils.isEmpty(startTime) ? "" : startTime + " 00:00:00");
        body.put("epiendfprovidedate", TextUtils.isEmpty(endTime) ? "" : endTime + " 23:59:59");
        JSONObject all = new JSONObject();
        all.put("Body", body);
        all.put("Header", header);
        return all.toJSONString();
    }

    /**
     * Same query without a package number filter.
     */
    public String getEarMarkPackageInfo(int epioperator, int draworg,
                                        int epistatus, String startTime, String endTime) {
        return DataSource.getEarMarkPackageInfo("", epioperator, draworg, epistatus,
                startTime, endTime);
    }


    /**
     * Paged package query with 20 records per page. Unlike getEarMarkPackageInfo, epistatus is
     * sent even when it is 0, and epiapplyid is passed through as text.
     */
    public String getEarMarkPackageInfoJson( int epiboxid,String epiapplyid,
                                             int epistatus, int pageIndex,String epipackagenumber) {
        JSONObject header = getHeader("EarMarkPackageInfo");
        JSONObject body = new JSONObject();
        body.put("epipackagenumber", epipackagenumber);
        body.put("epistartproducedate", "");
        body.put("epiendproducedate", "");
        body.put("epiproducer", "");
        body.put("epiapplyid", epiapplyid);
        body.put("draworg", "");
        // A box id of 0 means no box filter.
        body.put("epiboxid", epiboxid == 0 ? "" : epiboxid);
        body.put("epioperator", "");
        body.put("provinceonly", 0);
        body.put("pageindex", pageIndex);
        body.put("pagesize", 20);
        body.put("epistatus", epistatus);

        JSONObject all = new JSONObject();
        all.put("Body", body);
        all.put("Header", header);
        return all.toJSONString();
    }

    /**
     * Same query with no apply id and no package number filter.
     */
    public String getEarMarkPackageInfoJson(int epiboxid, int epistatus, int pageIndex) {
        return getEarMarkPackageInfoJson(epiboxid, "", epistatus, pageIndex, "");
    }

    /**
     * Builds one daily prevention record for a batch of ear tags. The list must hold at least one
     * code, and the first code needs at least seven characters, with digits in those positions.
     */
    public String getDailyPreventionEarmarkDetailJson(List<String> earameakCodeSource, int prevventType,
                                                      String days, int operator, int draworg, String operatorname,
                                                      String homeplacedesc, List<Integer> bacterinid, String mobile) {
        JSONObject header = getHeader("DailyPreventionEarmarkDetail");
        JSONObject q01 = new JSONObject();
        // The operation time is taken at call time, unlike the header's ReqTime.
        q01.put("operatedatetime", DateFormatUtil.withFormat(EnumChioce.DETAI).getCurrentDate());
        q01.put("operator", operator);
        q01.put("processtype", prevventType);
        // Both counts equal the number of codes, duplicates included.
        q01.put("animalcount", earameakCodeSource.size());
        // A first code beginning "1234567" gives animalkind 1, and homeplace and regioncode
        // 234567. A non-digit in those positions throws NumberFormatException.
        q01.put("animalkind", Integer.valueOf(earameakCodeSource.get(0).substring(0, 1)));//预防对象的饲养类型
        q01.put("organization", draworg);
        q01.put("homeplace", Integer.valueOf(earameakCodeSource.get(0).substring(1, 7)));//预防对象的所属防疫单位，取第一个编码
        q01.put("animalownername", operatorname);
        q01.put("homeplacedesc", homeplacedesc);
        q01.put("processanimalcount", earameakCodeSource.size());
        q01.put("regioncode", Integer.valueOf(earameakCodeSource.get(0).substring(1, 7)));//取第一个耳标编码的第2-7位
        q01.put("mobile", mobile);
        JSONArray ecodes = new JSONArray();
        JSONArray datas = new JSONArray();
        if (earameakCodeSource.size() > 0) {
            // Builds one entry per code and vaccine pair, so 3 codes and 2 bacterin ids give 6
            // entries. days must parse as an integer, or NumberFormatException is thrown on the
            // first entry.
            if (bacterinid != null && bacterinid.size() > 0) {
                for (int i = 0; i < earameakCodeSource.size(); i++) {
                    for (int j = 0; j < bacterinid.size(); j++) {
                        JSONObject e01 = new JSONObject();
                        e01.put("days", Integer.valueOf(days));
                        e01.put("earmarkcode", earameakCodeSource.get(i));
                        e01.put("bacterinid", bacterinid.get(j));
                        ecodes.add(e01);
                    }
                }
            } else {
                // Without vaccine ids there is one entry per code, each with bacterinid 0.
                for (int i = 0; i < earameakCodeSource.size(); i++) {
                    JSONObject e01 = new JSONObject();
                    e01.put("days", Integer.valueOf(days));
                    e01.put("earmarkcode", earameakCodeSource.get(i));
                    e01.put("bacterinid", 0);
                    ecodes.add(e01);
                }
            }
        }
        q01.put("EARMARKCODES", ecodes);
        // The body always carries a one-element DAILYPREVENTIONEARMARKDETAIL array.
        datas.add(q01);
        JSONObject b1 = new JSONObject();
        b1.put("DAILYPREVENTIONEARMARKDETAIL", datas);
        JSONObject body = new JSONObject();
        body.put("Body", b1);
        body.put("Header", header);
        return body.toJSONString();
    }

    /**
     * Breeding-unit query by region id, with paging and name filters left empty.
     */
    public String getBreedJson(int regioncode) {
        JSONObject header = getHeader("Breed");
        JSONObject b = new JSONObject();
        b.put("pagesize", "");
        b.put("pageindex", "");
        b.put("breedid", "");
        b.put("regionid", regioncode);
        b.put("breedouname", "");
        b.put("startcreatedate", "");
        b.put("endcreatedate", "");
        JSONObject all = new JSONObject();
        all.put("Body", b);
        all.put("Header", header);
        return all.toJSONString();
    }

    public String getACCountsOU(int regionid) {
        JSONObject header = getHeader("ACCountsOU");
        JSONObject b = new JSONObject();
        b.put("id", "");
        b.put("accsououname", "");
        b.put("accsoucreatedate", "");
        b.put("accsouendcreatedate", "");
        b.put("accsouregionid", regionid);
        b.put("accsououtype", "");
        b.put("provinceonly", 0);
        b.put("pageindex", "");
        b.put("pagesize", "");
        JSONObject all = new JSONObject();
        all.put("Body", b);
        all.put("Header", header);
        return all.toJSONString();
    }

    public String getACCountsUser(String ouid) {
        JSONObject header = getHeader("ACCountsUser");
        JSONObject b = new JSONObject();
        b.put("accuserloginid", "");
        b.put("accusername", "");
        b.put("accusercreatedate", "");
        b.put("accuserendcreatedate", "");
        b.put("accusermobile", "");
        b.put("accuseridno", "");
        b.put("accuserouid", ouid);
        b.put("accuserdutyid", "");
        b.put("provinceonly", 0);
        b.put("pageindex", "");
        b.put("pagesize", "");
        JSONObject all = new JSONObject();
        all.put("Body", b);
        all.put("Header", header);
        return all.toJSONString();
    }

    public String getBacterinJson(int bacanimaltype) {
        JSONObject header = getHeader("Bacterin");
        JSONObject b = new JSONObject();
        b.put("bacterinid", "");
        b.put("parentid", "");
        b.put("bacbacterinname", "");
        b.put("bacproducer", "");
        b.put("bacanimaltype", bacanimaltype);
        b.put("provinceonly", "");
        b.put("pageindex", "");
        b.put("pagesize", "");
        JSONObject all = new JSONObject();
        all.put("Body", b);
        all.put("Header", header);
        return all.toJSONString();

    }

    public String getEarMarkNumber(String packagenumber) {
        JSONObject header = getHeader("EarMarkNumber");
        JSONObject b = new JSONObject();
        b.put("packagenumber", packagenumber);
        JSONObject all = new JSONObject();
        all.put("Body", b);
        all.put("Header", header);
        return all.toJSONString();
    }

    public String getPackageEarMarkScopeJson(int packageid) {
        JSONObject header = getHeader("PackageEarMarkScope");
        JSONObject b = new JSONObject();
        b.put("pespackageid", packageid);
        b.put("provinceonly", 0);
        b.put("pageindex", "");
        b.put("pagesize", "");
        JSONObject all = new JSONObject();
        all.put("Body", b);
        all.put("Header", header);
        return all.toJSONString();
    }

    /**
     * All codes go into a single DISPOSEEARMARK record, and an empty list sends an empty
     * EARMARKCODES array. animaltype must parse as an integer, or NumberFormatException is thrown
     * once the codes are collected.
     */
    public String getDisposeEarMark(String note, String animaltype, List<String> earparmarkSources, String person,String mobile) {
        JSONObject header = getHeader("DisposeEarMark");
        JSONArray jsonArray = new JSONArray();
        for (String parmark : earparmarkSources) {
            JSONObject b = new JSONObject();
            b.put("earmarkcode", parmark);
            jsonArray.add(b);
        }
        JSONArray array = new JSONArray();
        JSONObject json = new JSONObject();
        json.put("reason", note);
        json.put("mobile", mobile);
        // The operator is the signed-in user (AppConfig.userId), not a parameter.
        json.put("operator", AppConfig.userId);
        json.put("animalownername", person);
        // updatetime reuses ReqTime, the time fixed when DataSource was initialised, not the
        // current time.
        json.put("updatetime", ReqTime);
        json.put("animalkind", Integer.valueOf(animaltype));
        json.put("EARMARKCODES", jsonArray);
        array.add(json);
        JSONObject b = new JSONObject();
        b.put("DISPOSEEARMARK", array);
        JSONObject all = new JSONObject();
        all.put("Body", b);
        all.put("Header", header);
        return all.toJSONString();
    }

    public String getDepartment(String ouid) {
        JSONObject header = getHeader("Department");
        JSONObject b = new JSONObject();
        b.put("id", "");
        b.put("departmentname", "");
        b.put("departmentouid", ouid);
        b.put("provinceonly", 0);
        b.put("pageindex", "");
        b.put("pagesize", "");
        JSONObject all = new JSONObject();
        all.put("Body", b);
        all.put("Header", header);
        return all.toJSONString();
    }

    /**
     * Creates a town organisation unit named ouName under regionid.
     */
    public String getAddTownOU(int regionid, String ouName) {
        JSONObject header = getHeader("addTownOU");
        JSONObject b = new JSONObject();
        b.put("regionid", regionid);
        b.put("ouname", ouName);
        JSONObject all = new JSONObject();
        all.put("Body", b);
        all.put("Header", header);
        return all.toJSONString();
    }

    public String getUnexecutedTaskList(String ZoningCode, String action, String ApplyId) {
        JSONObject header = getHeader("UnexecutedTaskList");
        JSONObject b = new JSONObject();
        b.put("ZoningCode", ZoningCode);
        b.put("action", action);
        b.put("ApplyId", ApplyId);
        JSONObject all = new JSONObject();
        all.put("Body", b);
        all.put("Header", header);
        return all.toJSONString();
    }
}
