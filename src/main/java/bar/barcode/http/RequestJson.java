/*
 * Builds the JSON request strings the app sends to its server, with one public method per service
 * call. Each method takes a header from getHeader, fills a Body object with query or record
 * fields, and returns both wrapped as {"Body":…,"Header":…} serialized by fastjson. The single
 * enum constant DataSource is the shared instance, so its three header fields are computed once at
 * class initialization and reused by every request. Short overloads call fuller ones, passing 0 or
 * "" for open filters. Many builders send "" in place of an int filter whose value is 0.
 */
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
 * Enum with one constant, used as a singleton; the overloads below call through DataSource rather
 * than through this.
 */
public enum RequestJson {
    DataSource;

    private String ProvinceCode="100000";
    /**
     * Evaluated once when DataSource is created, so every header, and the updatetime in
     * getDisposeEarMark, carries the same time for the life of the process rather than the moment
     * each request is built.
     */
    private String ReqTime = DateFormatUtil.withFormat(EnumChioce.DETAI).getCurrentDate();
    /**
     * Concatenates "100000", the current date in the EIGHT format and "0000000001". Like ReqTime
     * it is fixed at initialization, so every request shares one TransactionID.
     */
    private String ID="100000"+DateFormatUtil.withFormat(EnumChioce.EIGHT).getCurrentDate()+"0000000001";

    /**
     * Header shared by every request: Compress 0, the given ServiceCode, and the fixed
     * ProvinceCode, TransactionID and ReqTime. Each call returns a new JSONObject, so no two
     * requests share a header object.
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
     * Credentials go into the body exactly as passed, under usercode and password.
     */
    public String getLoginJson(String acount, String pwd) {
        JSONObject header = getHeader("Login");
        JSONObject body = new JSONObject();
        body.put("usercode", acount);
        body.put("password", pwd);
        JSONObject all = new JSONObject();
        all.put("Body", body);
        all.put("Header", header);
        return all.toJSONString();
    }

    /**
     * Only rnid carries a value. Every other filter, including paging, is sent as "", and
     * provinceonly is sent as 0.
     */
    public String getRequestJson(int requestNoteId, String registDate, String appDate) {
        JSONObject header = getHeader("RequestNote");
        JSONObject body = new JSONObject();
        body.put("rnid", requestNoteId);
        body.put("rnapplyregionname", "");
        body.put("rnrequestorganizationid", "");
        body.put("rncreaterequestdate", "");
        body.put("rnendrequestdate", "");
        body.put("rncurrentstatus", "");
        body.put("rnanimaltype", "");
        body.put("provinceonly", 0);
        body.put("pageindex", "");
        body.put("pagesize", "");
        JSONObject all = new JSONObject();
        all.put("Body", body);
        all.put("Header", header);
        return all.toJSONString();
    }

    public String getRegion(int parentId,String zoningCode) {
        JSONObject header = getHeader("Region");
        JSONObject body = new JSONObject();
        body.put("id", "");
        // A parentId of 0 means no parent filter and goes out as "" rather than 0. For example,
        // getRegion("x") sends parentid "", while getRegion(5, "x") sends 5.
        if (parentId == 0) {
            body.put("parentid", "");
        } else {
            body.put("parentid", parentId);
        }
        body.put("regionname", "");
        body.put("regioncode", zoningCode);
        body.put("startcreatetime", "");
        body.put("endcreatetime", "");
        body.put("provinceonly", 0);
        body.put("pageindex", "");
        body.put("pagesize", "");
        JSONObject all = new JSONObject();
        all.put("Body", body);
        all.put("Header", header);
        return all.toJSONString();
    }

    /**
     * Region lookup by code alone; passes parentId 0, so parentid is sent as "".
     */
    public String getRegion(String zoiningCode){
        return getRegion(0,zoiningCode);
    }

    public String getApplyRecordJson(long regionCode, int currentstatus, int pageIndex,
                                     String startDate, String endDate) {
        JSONObject header = getHeader("ApplyRecord");
        JSONObject body = new JSONObject();
        body.put("arrequestnoteid", "");
        // Status 0 means any status and is sent as ""; other values are sent as numbers.
        if (currentstatus == 0) {
            body.put("currentstatus", "");
        } else {
            body.put("currentstatus", currentstatus);
        }
        body.put("provinceonly", 0);
        body.put("pageindex", pageIndex);
        // Results are requested in pages of 20, with pageIndex chosen by the caller.
        body.put("pagesize", 20);
        body.put("regioncode", regionCode);
        // A day string is widened to a full-day range: a start d becomes "d 00:00:00" and an end d
        // becomes "d 23:59:59". Null or empty input gives "", because TextUtils.isEmpty accepts
        // null.
        body.put("epistartfprovidedate", TextUtils.isEmpty(startDate) ? "" : startDate + " 00:00:00");
        body.put("epiendfprovidedate", TextUtils.isEmpty(endDate) ? "" : endDate + " 23:59:59");
        JSONObject all = new JSONObject();
        all.put("Body", body);
        all.put("Header", header);
        return all.toJSONString();
    }

    /**
     * Unfiltered first page: status 0 (sent as ""), pageIndex 0 and no date bounds.
     */
    public String getApplyRecordJson(long regionCode){
        return DataSource.getApplyRecordJson(regionCode,0,0,"","");
    }

    /**
     * Builds one record per ProvideInfo, all sharing objType, draworg, drawer and remark. An empty
     * list yields an empty FIRSTPROVIDERECORD array.
     */
    public String getFirstProvideRecord(int objType, List<ProvideInfo> dataSource,
                                        int draworg, int drawer, String remark) {
        JSONObject header = getHeader("FirstProvideRecord");
        JSONArray array = new JSONArray();
        for (ProvideInfo provideInfo : dataSource) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("fprobjtype", objType);
            // When objType is 1, fproid comes from getFproid and the provider id is sent under the
            // key fprrecieverid. Any other value takes fproid from getPackageid and sends the id
            // under fprproviderid, so each record carries only one of the two keys.
            if (objType == 1) {
                jsonObject.put("fproid", provideInfo.getFproid());
                jsonObject.put("fprrecieverid", provideInfo.getFprproviderid());
            } else {
                jsonObject.put("fproid", provideInfo.getPackageid());
                jsonObject.put("fprproviderid", provideInfo.getFprproviderid());
            }
            jsonObject.put("applyid", provideInfo.getApplyid());
            jsonObject.put("fprdraworg", draworg);
            jsonObject.put("fprdrawer", drawer);
            jsonObject.put("fprremark", remark);
            array.add(jsonObject);
        }
        JSONObject body = new JSONObject();
        body.put("FIRSTPROVIDERECORD", array);
        JSONObject all = new JSONObject();
        all.put("Body", body);
        all.put("Header", header);
        return all.toJSONString();
    }

    /**
     * roleId, longitude and latitude are written as JSON numbers, and checkpointAgency as an int.
     */
    public String getEarMarkInfoJson(String earMarkCode, double roleId,
                                     double longitude, double latitude, int checkpointAgency) {
        JSONObject header = getHeader("EarMarkInfo");
        JSONObject body = new JSONObject();
        body.put("earmarkcode", earMarkCode);
        body.put("roleid", roleId);
        body.put("longitude", longitude);
        body.put("latitude", latitude);
        body.put("checkpointAgency", checkpointAgency);
        JSONObject all = new JSONObject();
        all.put("Body", body);
        all.put("Header", header);
        return all.toJSONString();
    }

    /**
     * Looks up by earmark code only; paging and the time range are left as "".
     */
    public String getPreventionJson(String preearmarkcode) {
        JSONObject header = getHeader("Prevention");
        JSONObject body = new JSONObject();
        body.put("pagesize", "");
        body.put("pageindex", "");
        body.put("preearmarkcode", preearmarkcode);
        body.put("startoperatedatetime", "");
        body.put("endoperatedatetime", "");
        JSONObject all = new JSONObject();
        all.put("Body", body);
        all.put("Header", header);
        return all.toJSONString();
    }

    /**
     * Same shape as getPreventionJson, keyed by wearearmarkcode.
     */
    public String getWearJson(String wearearmarkcode) {
        JSONObject header = getHeader("Wear");
        JSONObject body = new JSONObject();
        body.put("pagesize", "");
        body.put("pageindex", "");
        body.put("wearearmarkcode", wearearmarkcode);
        body.put("startoperatedatetime", "");
        body.put("endoperatedatetime", "");
        JSONObject all = new JSONObject();
        all.put("Body", body);
        all.put("Header", header);
        return all.toJSONString();
    }

    /**
     * An applyid of 0 is sent as "", but currentstatus is sent as given, even when it is 0. Pages
     * hold 20 rows.
     */
    public String getEarMarkBoxInfo(int applyid, int currentstatus,
                                    int pageIndex, String boxCode) {
        JSONObject header = getHeader("EarMarkBoxInfo");
        JSONObject body = new JSONObject();
        body.put("ebiboxid", "");
        body.put("ebiboxcode", boxCode);
        body.put("ebiproducerid", "");
        body.put("ebistartboxingtime", "");
        body.put("ebiendboxingtime", "");
        body.put("ebistartrecievedate", "");
        body.put("ebiendrecievedate", "");
        if (applyid == 0) {
            body.put("ebiapplyid", "");
        } else {
            body.put("ebiapplyid", applyid);
        }
        body.put("ebicurrentstatus", currentstatus);
        body.put("provinceonly", 0);
        body.put("pageindex", pageIndex);
        body.put("pagesize", 20);
        JSONObject all = new JSONObject();
        all.put("Body", body);
        all.put("Header", header);
        return all.toJSONString();
    }

    /**
     * Chains through the three-argument overload, giving applyid 0 (sent as ""), pageIndex 0 and
     * boxCode "".
     */
    public String getEarMarkBoxInfo(int currentstatus){
        return DataSource.getEarMarkBoxInfo(0,currentstatus,0);
    }

    public String getEarMarkBoxInfo(int applyid, int currentstatus, int pageIndex) {
        return DataSource.getEarMarkBoxInfo(applyid, currentstatus, pageIndex,"");
    }

    public String getProvideCount(String recieveZoningCode, int animaltype, int currentstauts) {
        JSONObject header = getHeader("ProvideCount");
        JSONObject body = new JSONObject();
        // Long.parseLong makes regioncode a number. Null, empty or non-digit input throws
        // NumberFormatException before any JSON is returned.
        body.put("regioncode", Long.parseLong(recieveZoningCode));
        body.put("animaltype", animaltype);
        body.put("currentstatus", currentstauts);
        JSONObject all = new JSONObject();
        all.put("Body", body);
        all.put("Header", header);
        return all.toJSONString();
    }

    /**
     * Passes currentstatus 0. This builder has no 0-to-"" mapping, so 0 is sent as a number.
     */
    public String getProvideCount(String recieveZoningCode, int animalType){
        return DataSource.getProvideCount(recieveZoningCode,animalType,0);
    }

    /**
     * Builds one record per ProvideInfo. sprobjtype is fixed at 1 and sproid comes from
     * getPackageid; an empty list gives an empty array.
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
            // String concatenation turns a null remark into the text "null" instead of omitting
            // it.
            jsonObject.put("sprremark", "" + remark);
            jsonObject.put("spranimaltype", provideInfo.getAnimalType());
            jsonObject.put("applyid", provideInfo.getApplyid());
            array.add(jsonObject);
        }
        JSONObject body = new JSONObject();
        body.put("SECPROVIDERECORD", array);
        JSONObject all = new JSONObject();
        all.put("Body", body);
        all.put("Header", header);
        return all.toJSONString();
    }

    /**
     * Template with every field blank. Unlike getSecondProvideRecord, the body holds one object
     * under SECPROVIDERECORD rather than an array.
     */
    public String getSECProvideRecord() {
        JSONObject header = getHeader("SECProvideRecord");
        JSONObject record = new JSONObject();
        record.put("sprobjtype", "");
        record.put("sproid", "");
        record.put("sprdraworg", "");
        record.put("sprdrawer", "");
        record.put("sprproviderid", "");
        record.put("spranimaltype", "");
        record.put("sprremark", "");
        JSONObject body = new JSONObject();
        body.put("SECPROVIDERECORD", record);
        JSONObject all = new JSONObject();
        all.put("Body", body);
        all.put("Header", header);
        return all.toJSONString();
    }

    /**
     * Builds one receive record per SingedInfo, with rrobjtype fixed at 2, the box code as rroid
     * and both receiver fields blank.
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
        JSONObject body = new JSONObject();
        body.put("RECIEVERECORD", array);
        JSONObject all = new JSONObject();
        all.put("Body", body);
        all.put("Header", header);
        return all.toJSONString();
    }

    /**
     * Passes the zoning code and both times through unchanged, with no date widening.
     */
    public String getStatistical(String zoningCode, String startTime, String endTime) {
        JSONObject header = getHeader("Statistical");
        JSONObject body = new JSONObject();
        body.put("ZoningCode", zoningCode);
        body.put("startTime", startTime);
        body.put("endTime", endTime);
        JSONObject all = new JSONObject();
        all.put("Body", body);
        all.put("Header", header);
        return all.toJSONString();
    }

    /**
     * epioperator, epistatus and draworg each map 0 to "". The date bounds are widened to whole
     * days as in getApplyRecordJson, and paging is left blank.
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
        body.put("epistartfprovidedate", TextUtils.isEmpty(startTime) ? "" : startTime + " 00:00:00");
        body.put("epiendfprovidedate", TextUtils.isEmpty(endTime) ? "" : endTime + " 23:59:59");
        JSONObject all = new JSONObject();
        all.put("Body", body);
        all.put("Header", header);
        return all.toJSONString();
    }

    /**
     * Same query with no package number filter (epipackagenumber "").
     */
    public String getEarMarkPackageInfo(int epioperator, int draworg,
                                        int epistatus, String startTime, String endTime) {
        return DataSource.getEarMarkPackageInfo("", epioperator, draworg, epistatus,
                startTime, endTime);
    }


    /**
     * epiboxid maps 0 to "", while epistatus is always sent as a number. epiapplyid is sent as the
     * given string, and pages hold 20 rows.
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
     * Box-scoped page lookup with blank apply id and package number.
     */
    public String getEarMarkPackageInfoJson(int epiboxid, int epistatus, int pageIndex) {
        return getEarMarkPackageInfoJson(epiboxid, "", epistatus, pageIndex, "");
    }

    /**
     * Builds a body whose array always holds exactly one record, with one EARMARKCODES entry per
     * earmark code, or per code and vaccine pair when bacterin ids are given.
     */
    public String getDailyPreventionEarmarkDetailJson(List<String> earameakCodeSource, int prevventType,
                                                      String days, int operator, int draworg, String operatorname,
                                                      String homeplacedesc, List<Integer> bacterinid, String mobile) {
        JSONObject header = getHeader("DailyPreventionEarmarkDetail");
        JSONObject record = new JSONObject();
        // The current time is read at build time here, unlike ReqTime in the header.
        record.put("operatedatetime", DateFormatUtil.withFormat(EnumChioce.DETAI).getCurrentDate());
        record.put("operator", operator);
        record.put("processtype", prevventType);
        // animalcount and processanimalcount both equal the number of codes passed.
        record.put("animalcount", earameakCodeSource.size());
        // get(0) runs here, so an empty list throws IndexOutOfBoundsException before the size
        // check below is reached. A first code shorter than 7 characters throws at substring(1,
        // 7).
        record.put("animalkind", Integer.valueOf(earameakCodeSource.get(0).substring(0, 1)));//预防对象的饲养类型
        record.put("organization", draworg);
        // For a first code beginning "1234567", animalkind is 1, and homeplace and regioncode are
        // both 234567. Integer.valueOf throws NumberFormatException if those characters are not
        // digits.
        record.put("homeplace", Integer.valueOf(earameakCodeSource.get(0).substring(1, 7)));//预防对象的所属防疫单位，取第一个编码
        record.put("animalownername", operatorname);
        record.put("homeplacedesc", homeplacedesc);
        record.put("processanimalcount", earameakCodeSource.size());
        record.put("regioncode", Integer.valueOf(earameakCodeSource.get(0).substring(1, 7)));//取第一个耳标编码的第2-7位
        record.put("mobile", mobile);
        JSONArray ecodes = new JSONArray();
        JSONArray datas = new JSONArray();
        if (earameakCodeSource.size() > 0) {
            // Forms the cross product, outer loop over codes: with 2 codes and 3 bacterin ids,
            // ecodes gets 6 entries ordered code1/b1, code1/b2, code1/b3, code2/b1, and so on.
            if (bacterinid != null && bacterinid.size() > 0) {
                for (int i = 0; i < earameakCodeSource.size(); i++) {
                    for (int j = 0; j < bacterinid.size(); j++) {
                        JSONObject entry = new JSONObject();
                        // days is parsed once per entry, so a non-numeric days string throws
                        // NumberFormatException.
                        entry.put("days", Integer.valueOf(days));
                        entry.put("earmarkcode", earameakCodeSource.get(i));
                        entry.put("bacterinid", bacterinid.get(j));
                        ecodes.add(entry);
                    }
                }
            } else {
                // With no bacterin ids, each code gets a single entry with bacterinid 0.
                for (int i = 0; i < earameakCodeSource.size(); i++) {
                    JSONObject entry = new JSONObject();
                    entry.put("days", Integer.valueOf(days));
                    entry.put("earmarkcode", earameakCodeSource.get(i));
                    entry.put("bacterinid", 0);
                    ecodes.add(entry);
                }
            }
        }
        record.put("EARMARKCODES", ecodes);
        datas.add(record);
        JSONObject body = new JSONObject();
        body.put("DAILYPREVENTIONEARMARKDETAIL", datas);
        JSONObject all = new JSONObject();
        all.put("Body", body);
        all.put("Header", header);
        return all.toJSONString();
    }

    /**
     * Breed lookup filtered only by regionid, with every other field blank.
     */
    public String getBreedJson(int regioncode) {
        JSONObject header = getHeader("Breed");
        JSONObject body = new JSONObject();
        body.put("pagesize", "");
        body.put("pageindex", "");
        body.put("breedid", "");
        body.put("regionid", regioncode);
        body.put("breedouname", "");
        body.put("startcreatedate", "");
        body.put("endcreatedate", "");
        JSONObject all = new JSONObject();
        all.put("Body", body);
        all.put("Header", header);
        return all.toJSONString();
    }

    /**
     * Organization lookup by region id, with provinceonly 0 and other filters blank.
     */
    public String getACCountsOU(int regionid) {
        JSONObject header = getHeader("ACCountsOU");
        JSONObject body = new JSONObject();
        body.put("id", "");
        body.put("accsououname", "");
        body.put("accsoucreatedate", "");
        body.put("accsouendcreatedate", "");
        body.put("accsouregionid", regionid);
        body.put("accsououtype", "");
        body.put("provinceonly", 0);
        body.put("pageindex", "");
        body.put("pagesize", "");
        JSONObject all = new JSONObject();
        all.put("Body", body);
        all.put("Header", header);
        return all.toJSONString();
    }

    /**
     * User lookup filtered only by the organization id string.
     */
    public String getACCountsUser(String ouid) {
        JSONObject header = getHeader("ACCountsUser");
        JSONObject body = new JSONObject();
        body.put("accuserloginid", "");
        body.put("accusername", "");
        body.put("accusercreatedate", "");
        body.put("accuserendcreatedate", "");
        body.put("accusermobile", "");
        body.put("accuseridno", "");
        body.put("accuserouid", ouid);
        body.put("accuserdutyid", "");
        body.put("provinceonly", 0);
        body.put("pageindex", "");
        body.put("pagesize", "");
        JSONObject all = new JSONObject();
        all.put("Body", body);
        all.put("Header", header);
        return all.toJSONString();
    }

    public String getBacterinJson(int bacanimaltype) {
        JSONObject header = getHeader("Bacterin");
        JSONObject body = new JSONObject();
        body.put("bacterinid", "");
        body.put("parentid", "");
        body.put("bacbacterinname", "");
        body.put("bacproducer", "");
        body.put("bacanimaltype", bacanimaltype);
        // Here provinceonly is sent as "", not 0 as in the other builders.
        body.put("provinceonly", "");
        body.put("pageindex", "");
        body.put("pagesize", "");
        JSONObject all = new JSONObject();
        all.put("Body", body);
        all.put("Header", header);
        return all.toJSONString();

    }

    /**
     * Body carries only the package number.
     */
    public String getEarMarkNumber(String packagenumber) {
        JSONObject header = getHeader("EarMarkNumber");
        JSONObject body = new JSONObject();
        body.put("packagenumber", packagenumber);
        JSONObject all = new JSONObject();
        all.put("Body", body);
        all.put("Header", header);
        return all.toJSONString();
    }

    /**
     * Scope lookup by package id, with paging blank.
     */
    public String getPackageEarMarkScopeJson(int packageid) {
        JSONObject header = getHeader("PackageEarMarkScope");
        JSONObject body = new JSONObject();
        body.put("pespackageid", packageid);
        body.put("provinceonly", 0);
        body.put("pageindex", "");
        body.put("pagesize", "");
        JSONObject all = new JSONObject();
        all.put("Body", body);
        all.put("Header", header);
        return all.toJSONString();
    }

    /**
     * Sends every code in one record under EARMARKCODES, so an empty list yields a record with an
     * empty array. animaltype must parse as an int or Integer.valueOf throws.
     */
    public String getDisposeEarMark(String note, String animaltype, List<String> earparmarkSources, String person,String mobile) {
        JSONObject header = getHeader("DisposeEarMark");
        JSONArray jsonArray = new JSONArray();
        for (String parmark : earparmarkSources) {
            JSONObject codeEntry = new JSONObject();
            codeEntry.put("earmarkcode", parmark);
            jsonArray.add(codeEntry);
        }
        JSONArray array = new JSONArray();
        JSONObject json = new JSONObject();
        json.put("reason", note);
        json.put("mobile", mobile);
        // The operator is the signed-in user (AppConfig.userId), not a parameter.
        json.put("operator", AppConfig.userId);
        json.put("animalownername", person);
        // updatetime reuses ReqTime, which was fixed at initialization, rather than the current
        // time.
        json.put("updatetime", ReqTime);
        json.put("animalkind", Integer.valueOf(animaltype));
        json.put("EARMARKCODES", jsonArray);
        array.add(json);
        JSONObject body = new JSONObject();
        body.put("DISPOSEEARMARK", array);
        JSONObject all = new JSONObject();
        all.put("Body", body);
        all.put("Header", header);
        return all.toJSONString();
    }

    /**
     * Department lookup filtered only by the organization id.
     */
    public String getDepartment(String ouid) {
        JSONObject header = getHeader("Department");
        JSONObject body = new JSONObject();
        body.put("id", "");
        body.put("departmentname", "");
        body.put("departmentouid", ouid);
        body.put("provinceonly", 0);
        body.put("pageindex", "");
        body.put("pagesize", "");
        JSONObject all = new JSONObject();
        all.put("Body", body);
        all.put("Header", header);
        return all.toJSONString();
    }

    /**
     * Body holds only the region id and the new organization name.
     */
    public String getAddTownOU(int regionid, String ouName) {
        JSONObject header = getHeader("addTownOU");
        JSONObject body = new JSONObject();
        body.put("regionid", regionid);
        body.put("ouname", ouName);
        JSONObject all = new JSONObject();
        all.put("Body", body);
        all.put("Header", header);
        return all.toJSONString();
    }

    /**
     * All three values are passed through as strings, with keys cased as given.
     */
    public String getUnexecutedTaskList(String ZoningCode, String action, String ApplyId) {
        JSONObject header = getHeader("UnexecutedTaskList");
        JSONObject body = new JSONObject();
        body.put("ZoningCode", ZoningCode);
        body.put("action", action);
        body.put("ApplyId", ApplyId);
        JSONObject all = new JSONObject();
        all.put("Body", body);
        all.put("Header", header);
        return all.toJSONString();
    }
}
