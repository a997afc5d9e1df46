// Stand-in for the remote tracing service (全局追溯接口) the app calls, served by StubServer.
package bar.barcode.server;

import static bar.barcode.server.ServerState.all;

import bar.barcode.server.ServerState.Apply;
import bar.barcode.server.ServerState.Box;
import bar.barcode.server.ServerState.Org;
import bar.barcode.server.ServerState.Pack;
import bar.barcode.server.ServerState.Region;
import bar.barcode.server.ServerState.TagRecord;
import bar.barcode.server.ServerState.User;
import bar.barcode.server.ServerState.Vaccine;
import bar.barcode.server.ServerState.WriteOff;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.zip.GZIPOutputStream;

/**
 * The tracing service (全局追溯接口) of the stand-in: form fields Content and DigitalSign in, a reply
 * of 32 signature characters and the JSON envelope {"Header":{"Compress","Response":{"RspCode",
 * "RspDesc"}},"Body":...} out. Each ServiceCode reads and changes ServerState.
 */
class TracingService {

    private static final String OK = "0000";

    private final ServerState state;

    TracingService(ServerState state) {
        this.state = state;
    }

    /** One service's answer: its code, description, body and whether the body goes out compressed. */
    private static class Reply {
        String code = OK;
        String desc;
        JSONObject body = new JSONObject(true);
        boolean compress;

        Reply(String desc) {
            this.desc = desc;
        }

        Reply with(String key, Object value) {
            body.put(key, value);
            return this;
        }
    }

    private static class Refusal extends RuntimeException {
        final String code;

        Refusal(String code, String desc) {
            super(desc);
            this.code = code;
        }
    }

    /** Refuses the request with code and desc unless ok. */
    private static void require(boolean ok, String code, String desc) {
        if (!ok) {
            throw new Refusal(code, desc);
        }
    }

    /** The whole reply text; withPrefix false for the /api/zs test path, which the client reads without skipping. */
    String answer(Map<String, String> form, boolean withPrefix) {
        String content = form.get("Content");
        String sign = form.get("DigitalSign");
        JSONObject header = new JSONObject();
        Reply reply;
        try {
            require(content != null && !content.isEmpty(), "9002", "请求内容为空");
            require(md5(content + "APPSALT").equals(sign), "9001", "签名错误");
            JSONObject request = json(content);
            require(request != null, "9002", "请求内容不是有效的JSON");
            header = request.getJSONObject("Header") == null ? header : request.getJSONObject("Header");
            JSONObject body = request.getJSONObject("Body") == null ? new JSONObject() : request.getJSONObject("Body");
            String service = header.getString("ServiceCode");
            state.calls.add("T:" + service);
            reply = serve(service == null ? "" : service, header, body);
        } catch (Refusal r) {
            reply = new Reply(r.getMessage()).with("ResultList", new JSONArray());
            reply.code = r.code;
        }
        JSONObject response = new JSONObject(true);
        response.put("RspCode", reply.code);
        response.put("RspDesc", reply.desc);
        response.put("RspType", OK.equals(reply.code) ? "0" : "1");
        JSONObject replyHeader = new JSONObject(true);
        replyHeader.put("Compress", reply.compress ? 1 : 0);
        replyHeader.put("Response", response);
        replyHeader.put("RspTime", ServerState.now());
        replyHeader.put("TransactionID", header.getString("TransactionID"));
        JSONObject all = new JSONObject(true);
        all.put("Header", replyHeader);
        all.put("Body", reply.compress ? gzipBase64(reply.body.toJSONString()) : reply.body);
        String json = all.toJSONString();
        return withPrefix ? md5(json + "APPSALT") + json : json;
    }

    private Reply serve(String service, JSONObject header, JSONObject body) {
        switch (service) {
            case "Login":
                return login(body);
            case "Region":
                return region(body);
            case "ACCountsOU":
                return accountsOu(body);
            case "ACCountsUser":
                return accountsUser(body);
            case "ApplyRecord":
                return applyRecord(body);
            case "EarMarkBoxInfo":
                return boxInfo(body);
            case "EarMarkPackageInfo":
                return packageInfo(body);
            case "FirstProvideRecord":
                return firstProvide(header, body);
            case "SECProvideRecord":
                return secondProvide(header, body);
            case "UnexecutedTaskList":
                return unexecutedTasks(body);
            case "Recieverecord":
                return receive(header, body);
            case "Statistical":
                return statistical(body);
            case "DailyPreventionEarmarkDetail":
                return prevention(body);
            case "DisposeEarMark":
                return dispose(body);
            case "Bacterin":
                return bacterin(body);
            case "EarMarkInfo":
                return earMarkInfo(body);
            case "Wear":
                return records(state.wears, s(body, "wearearmarkcode"));
            case "Prevention":
                return records(state.immunisations, s(body, "preearmarkcode"));
            case "ProvideCount":
                return provideCount(body);
            case "PackageEarMarkScope":
                return packageScope(body);
            case "addTownOU":
                return addTownOu(body);
            default:
                throw new Refusal("9003", "不支持的服务: " + service);
        }
    }

    // ---- accounts and regions ----

    private Reply login(JSONObject body) {
        String usercode = s(body, "usercode");
        String password = s(body, "password");
        require(!usercode.isEmpty() && !password.isEmpty(), "1001", "用户名和密码不能为空");
        User user = state.user(usercode);
        require(user != null, "1002", "用户不存在");
        require(user.password.equals(password), "1003", "密码错误");
        Org org = state.org(user.orgId);
        Region region = state.regionById(org.regionid);
        JSONObject row = new JSONObject(true);
        row.put("name", org.ouname);
        row.put("organizationid", org.id);
        row.put("regioncode", Long.parseLong(region.regioncode));
        row.put("regiontype", region.regiontype);
        row.put("userid", user.id);
        row.put("rownum_", 1);
        JSONArray roles = new JSONArray();
        for (Map.Entry<Integer, String> role : user.roles.entrySet()) {
            JSONObject r = new JSONObject(true);
            r.put("roleid", role.getKey());
            r.put("rolename", role.getValue());
            roles.add(r);
        }
        return new Reply("登录成功").with("TotalRecords", 1).with("ResultList", array(row)).with("RoleInfoList", roles);
    }

    private Reply region(JSONObject body) {
        String code = s(body, "regioncode");
        int parentid = i(body, "parentid");
        int id = i(body, "id");
        List<Region> found = all(state.regions, r -> (parentid == 0 || r.parentid == parentid) && (id == 0 || r.id == id)
                && (code.isEmpty() || r.regioncode.equals(code)));
        // A code no region has exactly: the regions it is a prefix of, else the longest region code it starts with.
        if (found.isEmpty() && !code.isEmpty() && parentid == 0) {
            Region longest = null;
            for (Region r : state.regions) {
                if (r.regioncode.startsWith(code)) {
                    found.add(r);
                } else if (code.startsWith(r.regioncode)
                        && (longest == null || r.regioncode.length() > longest.regioncode.length())) {
                    longest = r;
                }
            }
            if (found.isEmpty() && longest != null) {
                found.add(longest);
            }
        }
        return page(found, this::regionJson, body);
    }

    private JSONObject regionJson(Region r) {
        JSONObject row = new JSONObject(true);
        row.put("id", r.id);
        row.put("parentid", r.parentid);
        row.put("fullname", r.fullname);
        row.put("shortname", r.shortname);
        row.put("regioncode", Long.parseLong(r.regioncode));
        row.put("regiontype", r.regiontype);
        row.put("bigregion", 0);
        row.put("buildercode", 0);
        row.put("createtime", "");
        row.put("exregionguid", 0);
        row.put("isdelete", 0);
        row.put("isnonstandard", 0);
        row.put("isprovincemanagecounty", 0);
        row.put("regiondetailtype", 0);
        row.put("regionsourcetype", 0);
        return row;
    }

    private Reply accountsOu(JSONObject body) {
        int regionid = i(body, "accsouregionid");
        Reply reply = page(all(state.orgs, o -> regionid == 0 || o.regionid == regionid), this::orgJson, body);
        // Read only through BarcodeApi.parseResultList, which unpacks a compressed Body.
        reply.compress = true;
        return reply;
    }

    private JSONObject orgJson(Org o) {
        JSONObject row = new JSONObject(true);
        row.put("id", o.id);
        row.put("ouname", o.ouname);
        row.put("shortname", o.ouname);
        row.put("regionid", o.regionid);
        row.put("outype", o.outype);
        row.put("oucode", String.valueOf(o.id));
        row.put("buildercode", 0);
        row.put("createuser", 0);
        row.put("isdelete", 0);
        row.put("sortvalue", o.id);
        row.put("remark", "");
        return row;
    }

    private Reply accountsUser(JSONObject body) {
        int ouid = i(body, "accuserouid");
        return page(all(state.users, u -> ouid == 0 || u.orgId == ouid), u -> {
            JSONObject row = new JSONObject(true);
            row.put("id", u.id);
            row.put("name", u.name);
            row.put("ouid", u.orgId);
            row.put("loginid", u.usercode);
            row.put("mobile", u.mobile);
            row.put("regioncode", Long.parseLong(state.regionById(state.org(u.orgId).regionid).regioncode));
            row.put("dutyid", 0);
            row.put("isdelete", 0);
            return row;
        }, body);
    }

    private Reply addTownOu(JSONObject body) {
        String name = s(body, "ouname");
        require(!name.isEmpty() && state.regionById(i(body, "regionid")) != null, "2001", "机构名称或区划不正确");
        Org org = new Org();
        org.id = state.orgs.stream().mapToInt(o -> o.id + 1).reduce(0, Math::max);
        org.regionid = i(body, "regionid");
        org.ouname = name;
        state.orgs.add(org);
        return new Reply("添加成功").with("ResultList", array(orgJson(org)));
    }

    // ---- tasks, boxes, packages ----

    private Reply applyRecord(JSONObject body) {
        String code = s(body, "regioncode");
        int status = i(body, "currentstatus");
        String start = s(body, "epistartfprovidedate");
        String end = s(body, "epiendfprovidedate");
        return page(all(state.applies, a -> (code.isEmpty() || a.regioncode.equals(code))
                && (status == 0 || applyStatus(a) == status) && inRange(a.approvedate, start, end)), this::applyJson, body);
    }

    /** 1 shipped (some box awaits signing), 2 received, 3 all granted out. */
    private int applyStatus(Apply a) {
        return boxesOf(a).stream().mapToInt(b -> b.status).reduce(3, Math::min);
    }

    private JSONObject applyJson(Apply a) {
        int boxes = boxesOf(a).size();
        int tags = 0;
        long begin = Long.MAX_VALUE;
        long end = 0;
        for (Pack p : all(state.packs, x -> x.applyid == a.applyid)) {
            tags += p.count;
            begin = Math.min(begin, p.begincode);
            end = Math.max(end, p.endcode());
        }
        JSONObject row = new JSONObject(true);
        row.put("applyid", a.applyid);
        row.put("requestnoteid", a.requestnoteid);
        row.put("animaltype", a.animaltype);
        row.put("applyearmarkamount", tags);
        row.put("producedearmarkcount", tags);
        row.put("shipearmarkamount", tags);
        row.put("boxamount", boxes);
        row.put("shipboxamount", boxes);
        row.put("approvedate", a.approvedate);
        row.put("consignmentdate", a.consignmentdate);
        row.put("begincode", begin == Long.MAX_VALUE ? 0 : begin);
        row.put("endcode", end);
        row.put("currentstatus", applyStatus(a));
        row.put("isarrived", 1);
        row.put("isdelete", 0);
        return row;
    }

    private Reply boxInfo(JSONObject body) {
        int applyid = i(body, "ebiapplyid");
        int status = i(body, "ebicurrentstatus");
        int boxid = i(body, "ebiboxid");
        String boxcode = s(body, "ebiboxcode");
        return page(all(state.boxes, b -> (applyid == 0 || b.applyid == applyid) && (status == 0 || b.status == status)
                && (boxid == 0 || b.boxid == boxid) && (boxcode.isEmpty() || b.boxcode.equals(boxcode))), this::boxJson, body);
    }

    private JSONObject boxJson(Box b) {
        Apply a = state.apply(b.applyid);
        List<Pack> packs = state.packagesOf(b.boxid);
        JSONObject row = new JSONObject(true);
        row.put("boxid", b.boxid);
        row.put("boxcode", b.boxcode);
        row.put("applyid", b.applyid);
        row.put("requestnoteid", a.requestnoteid);
        row.put("animaltype", a.animaltype);
        row.put("currentstatus", b.status);
        row.put("earmarkamount", tags(b));
        row.put("packageamount", packs.size());
        row.put("begincode", packs.isEmpty() ? 0 : packs.get(0).begincode);
        row.put("endcode", packs.isEmpty() ? 0 : packs.get(packs.size() - 1).endcode());
        row.put("boxingtime", b.boxingtime);
        row.put("shiptime", a.consignmentdate);
        row.put("shipinformation", "");
        row.put("recievedate", b.recievedate);
        row.put("recieverid", b.recieverid);
        row.put("fproviderid", b.fproviderid);
        row.put("fprovidedate", b.fprovidedate);
        row.put("draworg", b.draworg);
        row.put("producerid", 1);
        row.put("requestorganizationid", a.orgId);
        row.put("regioncode", Integer.parseInt(a.regioncode));
        row.put("hasdownload", 1);
        return row;
    }

    private Reply packageInfo(JSONObject body) {
        String number = s(body, "epipackagenumber");
        int applyid = i(body, "epiapplyid");
        int boxid = i(body, "epiboxid");
        int status = i(body, "epistatus");
        int draworg = i(body, "draworg");
        int operator = i(body, "epioperator");
        String start = s(body, "epistartfprovidedate");
        String end = s(body, "epiendfprovidedate");
        return page(all(state.packs, p -> (number.isEmpty() || p.packagenumber.equals(number))
                && (applyid == 0 || p.applyid == applyid) && (boxid == 0 || p.boxid == boxid)
                && (status == 0 || p.status == status) && (draworg == 0 || p.draworg == draworg || p.sdraworg == draworg)
                && (operator == 0 || p.drawerid == operator || p.sdrawerid == operator)
                && inRange(p.fprovidedate, start, end)), this::packageJson, body);
    }

    private JSONObject packageJson(Pack p) {
        JSONObject row = new JSONObject(true);
        row.put("packageid", p.packageid);
        row.put("packagenumber", p.packagenumber);
        row.put("boxid", p.boxid);
        row.put("applyid", p.applyid);
        row.put("animaltype", p.animaltype);
        row.put("currentstatus", p.status);
        row.put("begincode", p.begincode);
        row.put("endcode", p.endcode());
        row.put("producedearmarkcount", p.count);
        row.put("producedate", p.producedate);
        row.put("producer", 1);
        row.put("producelineid", 1);
        row.put("recievedate", p.recievedate);
        row.put("recieverid", p.recieverid);
        row.put("fproviderid", p.fproviderid);
        row.put("fprovidedate", p.fprovidedate);
        row.put("draworg", p.draworg);
        row.put("drawerid", p.drawerid);
        row.put("sproviderid", p.sproviderid);
        row.put("sprovidedate", p.sprovidedate);
        row.put("sdraworg", p.sdraworg);
        row.put("sdrawerid", p.sdrawerid);
        row.put("sremark", 0);
        row.put("hasdownload", 1);
        return row;
    }

    private Reply packageScope(JSONObject body) {
        Pack found = state.packageById(i(body, "pespackageid"));
        return page(found == null ? Collections.<Pack>emptyList() : Collections.singletonList(found), p -> {
            JSONObject row = new JSONObject(true);
            row.put("packageid", p.packageid);
            row.put("begincode", p.begincode);
            row.put("endcode", p.endcode());
            row.put("codes", p.count);
            return row;
        }, body);
    }

    private Reply provideCount(JSONObject body) {
        String code = s(body, "regioncode");
        int animaltype = i(body, "animaltype");
        int total = 0;
        int notSigned = 0;
        int received = 0;
        int issued = 0;
        for (Pack p : state.packs) {
            Apply a = state.apply(p.applyid);
            if (a.regioncode.equals(code) && (animaltype == 0 || p.animaltype == animaltype)) {
                total += p.count;
                notSigned += p.status <= 2 ? p.count : 0;
                received += p.status >= 3 ? p.count : 0;
                issued += p.status >= 4 ? p.count : 0;
            }
        }
        JSONObject row = new JSONObject(true);
        row.put("EarTagsTotal", total);
        row.put("notSigned", notSigned);
        row.put("received", received);
        row.put("oneIssue", issued);
        row.put("animaltype", animaltype);
        return new Reply("查询成功").with("ResultList", array(row));
    }

    private Reply firstProvide(JSONObject header, JSONObject body) {
        JSONArray items = items(body, "FIRSTPROVIDERECORD");
        require(!items.isEmpty(), "3001", "没有要发放的箱或包");
        for (int k = 0; k < items.size(); k++) {
            JSONObject item = items.getJSONObject(k);
            require(state.org(i(item, "fprdraworg")) != null, "3002", "请选择领用机构");
            String id = s(item, "fproid");
            if (i(item, "fprobjtype") == 1) {
                Box b = state.box(id);
                require(b != null, "3003", "箱号" + id + "不存在");
                require(b.status == 2, "3004", "箱号" + id + "不是待发放状态");
            } else {
                Pack p = state.packageById(i(item, "fproid"));
                require(p != null, "3003", "包" + id + "不存在");
                require(p.status == 3, "3004", "包号" + p.packagenumber + "不是待发放状态");
            }
        }
        User actor = actor(header);
        String now = ServerState.now();
        for (int k = 0; k < items.size(); k++) {
            JSONObject item = items.getJSONObject(k);
            int draworg = i(item, "fprdraworg");
            int drawer = i(item, "fprdrawer");
            List<Pack> granted;
            Box box;
            if (i(item, "fprobjtype") == 1) {
                box = state.box(s(item, "fproid"));
                granted = all(state.packagesOf(box.boxid), p -> p.status == 3);
                box.draworg = draworg;
                box.drawerid = drawer;
            } else {
                Pack p = state.packageById(i(item, "fproid"));
                granted = Collections.singletonList(p);
                box = state.boxById(p.boxid);
            }
            for (Pack p : granted) {
                p.status = 4;
                p.draworg = draworg;
                p.drawerid = drawer;
                p.fproviderid = actor != null ? actor.orgId : box.fproviderid;
                p.fprovidedate = now;
            }
            if (state.packagesOf(box.boxid).stream().noneMatch(p -> p.status == 3)) {
                box.status = 3;
                box.fprovidedate = now;
            }
        }
        return new Reply("发放成功");
    }

    private Reply secondProvide(JSONObject header, JSONObject body) {
        JSONArray items = items(body, "SECPROVIDERECORD");
        require(!items.isEmpty(), "3001", "没有要发放的包");
        User actor = actor(header);
        for (int k = 0; k < items.size(); k++) {
            JSONObject item = items.getJSONObject(k);
            Pack p = state.packageById(i(item, "sproid"));
            require(p != null, "3003", "包" + s(item, "sproid") + "不存在");
            require(p.status == 4, "3004", "包号" + p.packagenumber + "不是待二次发放状态");
            require(actor == null || p.draworg == actor.orgId, "3005", "包号" + p.packagenumber + "不属于本机构");
            require(state.userById(i(item, "sprdrawer")) != null, "3006", "请选择领用人");
        }
        String now = ServerState.now();
        for (int k = 0; k < items.size(); k++) {
            JSONObject item = items.getJSONObject(k);
            Pack p = state.packageById(i(item, "sproid"));
            User drawer = state.userById(i(item, "sprdrawer"));
            p.status = 5;
            p.sdrawerid = drawer.id;
            p.sdraworg = i(item, "sprdraworg") != 0 ? i(item, "sprdraworg") : drawer.orgId;
            p.sproviderid = i(item, "sprproviderid") != 0 ? i(item, "sprproviderid") : p.draworg;
            p.sprovidedate = now;
        }
        return new Reply("发放成功");
    }

    private Reply unexecutedTasks(JSONObject body) {
        String action = s(body, "action");
        JSONArray rows = new JSONArray();
        if ("getList".equals(action)) {
            String code = s(body, "ZoningCode");
            for (Apply a : state.applies) {
                int tags = all(boxesOf(a), b -> b.status == 1).stream().mapToInt(this::tags).sum();
                if (tags > 0 && (code.isEmpty() || a.regioncode.equals(code))) {
                    JSONObject row = new JSONObject(true);
                    row.put("AnimalType", a.animaltype);
                    row.put("applicationTime", display(a.requestdate));
                    row.put("earTagsTotal", String.valueOf(tags));
                    row.put("taskNumber", String.valueOf(a.applyid));
                    rows.add(row);
                }
            }
            return new Reply("查询成功").with("mUnexecutedTaskList", rows);
        }
        require("getInfo".equals(action), "2002", "未知的操作: " + action);
        int applyid = i(body, "ApplyId");
        for (Box b : all(state.boxes, x -> x.applyid == applyid && x.status == 1)) {
            JSONObject row = new JSONObject(true);
            row.put("ApplyId", String.valueOf(b.applyid));
            row.put("BoxCode", b.boxcode);
            row.put("EarMarkAmount", String.valueOf(tags(b)));
            rows.add(row);
        }
        return new Reply("查询成功").with("mTasksheetinformationList", rows);
    }

    private Reply receive(JSONObject header, JSONObject body) {
        JSONArray items = items(body, "RECIEVERECORD");
        require(!items.isEmpty(), "3001", "没有要签收的箱");
        for (int k = 0; k < items.size(); k++) {
            String code = s(items.getJSONObject(k), "rroid");
            Box b = state.box(code);
            require(b != null && b.status == 1, "3007", "箱号" + code + (b == null ? "不存在" : "已签收"));
        }
        User actor = actor(header);
        String now = ServerState.now();
        for (int k = 0; k < items.size(); k++) {
            Box b = state.box(s(items.getJSONObject(k), "rroid"));
            int org = actor != null ? actor.orgId : state.apply(b.applyid).orgId;
            b.status = 2;
            b.recievedate = now;
            b.recieverid = org;
            b.fproviderid = org;
            for (Pack p : state.packagesOf(b.boxid)) {
                if (p.status == 2) {
                    p.status = 3;
                }
                p.recievedate = now;
                p.recieverid = org;
            }
        }
        return new Reply("签收成功");
    }

    // ---- counts ----

    private Reply statistical(JSONObject body) {
        Region region = state.region(s(body, "ZoningCode"));
        require(region != null, "2003", "区划不存在");
        String start = s(body, "startTime");
        String end = s(body, "endTime");
        JSONArray affiliates = new JSONArray();
        JSONArray ous = new JSONArray();
        for (Org o : state.orgs) {
            if (o.regionid == region.id) {
                affiliates.add(counts(o, start, end, false));
            } else if (state.within(o.regionid, region.id)) {
                ous.add(counts(o, start, end, true));
            }
        }
        JSONObject list = new JSONObject(true);
        list.put("fullname", region.fullname);
        list.put("affiliates", affiliates);
        list.put("ous", ous);
        return new Reply("查询成功").with("StatisticsList", list);
    }

    private JSONObject counts(Org o, String start, String end, boolean lower) {
        int sum = 0;
        int noProvide = 0;
        int second = 0;
        for (Box b : state.boxes) {
            if (b.recieverid == o.id && inRange(b.recievedate, start, end)) {
                sum += tags(b);
            }
        }
        for (Pack p : state.packs) {
            if (p.draworg == o.id) {
                sum += inRange(p.fprovidedate, start, end) ? p.count : 0;
                noProvide += p.status == 4 ? p.count : 0;
                second += p.status == 5 && inRange(p.sprovidedate, start, end) ? p.count : 0;
            }
        }
        Predicate<TagRecord> here = t -> t.organization == o.id && inRange(t.time, start, end);
        int wear = all(state.wears, here).size();
        long immunised = state.immunisations.stream().filter(here).map(t -> t.earmarkcode + "@" + t.time).distinct().count();
        JSONObject row = new JSONObject(true);
        row.put("ouname", o.ouname);
        row.put("earMarkSum", sum);
        row.put("wearCount", wear);
        row.put("immunityCount", (int) immunised);
        if (lower) {
            row.put("noProvide", noProvide);
            row.put("secondProvide", second);
        }
        return row;
    }

    // ---- tags ----

    private Reply prevention(JSONObject body) {
        JSONArray details = items(body, "DAILYPREVENTIONEARMARKDETAIL");
        require(!details.isEmpty(), "4001", "没有要上传的记录");
        List<String> errors = new ArrayList<>();
        Set<String> wornHere = new LinkedHashSet<>();
        for (int k = 0; k < details.size(); k++) {
            JSONObject d = details.getJSONObject(k);
            int type = i(d, "processtype");
            require(type == 3 || type == 7, "4002", "未知的操作类型: " + type);
            JSONArray codes = items(d, "EARMARKCODES");
            require(!codes.isEmpty(), "4003", "请添加耳标号");
            for (int c = 0; c < codes.size(); c++) {
                JSONObject e = codes.getJSONObject(c);
                String tag = s(e, "earmarkcode");
                String error = tagError(tag, i(d, "organization"), i(d, "operator"));
                if (error == null && type == 3 && (state.wearOf(tag) != null || !wornHere.add(tag))) {
                    error = "耳标" + tag + "已佩戴";
                }
                if (error == null && type == 7 && state.vaccine(i(e, "bacterinid")) == null) {
                    error = "耳标" + tag + "未选择有效的疫苗";
                }
                if (error != null && !errors.contains(error)) {
                    errors.add(error);
                }
            }
        }
        require(errors.isEmpty(), "4004", String.join("；", errors));
        String now = ServerState.now();
        for (int k = 0; k < details.size(); k++) {
            JSONObject d = details.getJSONObject(k);
            JSONArray codes = items(d, "EARMARKCODES");
            Set<String> done = new LinkedHashSet<>();
            for (int c = 0; c < codes.size(); c++) {
                JSONObject e = codes.getJSONObject(c);
                TagRecord t = new TagRecord();
                t.earmarkcode = s(e, "earmarkcode");
                t.processtype = i(d, "processtype");
                t.animalkind = Integer.parseInt(t.earmarkcode.substring(0, 1));
                t.operator = i(d, "operator");
                t.organization = i(d, "organization");
                t.days = i(e, "days");
                t.owner = s(d, "animalownername");
                t.mobile = s(d, "mobile");
                t.homeplacedesc = s(d, "homeplacedesc");
                t.time = s(d, "operatedatetime").isEmpty() ? now : s(d, "operatedatetime").replaceAll("\\D", "");
                if (t.processtype == 3) {
                    if (done.add(t.earmarkcode)) {
                        state.wears.add(t);
                    }
                } else {
                    t.bacterinid = i(e, "bacterinid");
                    state.immunisations.add(t);
                }
            }
        }
        return new Reply("上传成功");
    }

    /** Why a tag may not be worn or immunised by this organisation / operator, or null. */
    private String tagError(String tag, int organization, int operator) {
        if (!tag.matches("\\d{15}")) {
            return "耳标号" + tag + "格式不正确";
        }
        if (state.writeOffOf(tag) != null) {
            return "耳标" + tag + "已注销";
        }
        Pack p = state.packageOfTag(tag);
        if (p == null || p.status < 4 || !(p.draworg == organization || p.sdraworg == organization
                || (operator != 0 && p.sdrawerid == operator))) {
            return "耳标" + tag + "未发放到本机构";
        }
        return null;
    }

    private Reply dispose(JSONObject body) {
        JSONArray items = items(body, "DISPOSEEARMARK");
        List<String> errors = new ArrayList<>();
        int tags = 0;
        for (int k = 0; k < items.size(); k++) {
            JSONArray codes = items(items.getJSONObject(k), "EARMARKCODES");
            for (int c = 0; c < codes.size(); c++) {
                String tag = s(codes.getJSONObject(c), "earmarkcode");
                tags++;
                if (state.wearOf(tag) == null) {
                    errors.add("耳标" + tag + "未佩戴，不能注销");
                } else if (state.writeOffOf(tag) != null) {
                    errors.add("耳标" + tag + "已注销");
                }
            }
        }
        require(tags != 0, "5001", "请添加要注销的耳标");
        require(errors.isEmpty(), "5002", String.join("；", errors));
        String now = ServerState.now();
        for (int k = 0; k < items.size(); k++) {
            JSONObject d = items.getJSONObject(k);
            JSONArray codes = items(d, "EARMARKCODES");
            for (int c = 0; c < codes.size(); c++) {
                WriteOff w = new WriteOff();
                w.earmarkcode = s(codes.getJSONObject(c), "earmarkcode");
                w.reason = s(d, "reason");
                w.owner = s(d, "animalownername");
                w.mobile = s(d, "mobile");
                w.operator = i(d, "operator");
                w.animalkind = i(d, "animalkind");
                w.time = now;
                if (state.writeOffOf(w.earmarkcode) == null) {
                    state.writeOffs.add(w);
                }
            }
        }
        return new Reply("注销成功");
    }

    private Reply bacterin(JSONObject body) {
        int type = i(body, "bacanimaltype");
        return page(all(state.vaccines, v -> type == 0 || v.animaltype == type), TracingService::vaccineJson, body);
    }

    /** A vaccine as both the tracing service and the Livestock service list it. */
    static JSONObject vaccineJson(Vaccine v) {
        JSONObject row = new JSONObject(true);
        row.put("bacterinid", v.bacterinid);
        row.put("bacterinname", v.bacterinname);
        row.put("animaltype", v.animaltype);
        row.put("producer", v.producer);
        row.put("validperiod", v.validperiod);
        row.put("uniquecode", String.valueOf(v.bacterinid));
        row.put("parentid", 0);
        row.put("isenable", 1);
        row.put("isdelete", 0);
        return row;
    }

    private Reply earMarkInfo(JSONObject body) {
        String code = s(body, "earmarkcode");
        require(!code.isEmpty(), "6001", "耳标号不能为空");
        Pack p = state.packageOfTag(code);
        String tag = p == null ? null : code;
        Box box = null;
        if (p == null) {
            p = state.packageByNumber(code);
        }
        if (p == null && state.box(code) != null) {
            box = state.box(code);
            List<Pack> packs = state.packagesOf(box.boxid);
            p = packs.isEmpty() ? null : packs.get(0);
        }
        require(p != null, "6002", "未查询到" + code + "的信息");
        if (box == null) {
            box = state.boxById(p.boxid);
        }
        Apply a = state.apply(p.applyid);
        JSONObject row = new JSONObject(true);
        row.put("requestnoteid", a.requestnoteid);
        row.put("applyid", a.applyid);
        row.put("boxcode", box.boxcode);
        row.put("packagenumber", tag == null && state.box(code) != null ? "" : p.packagenumber);
        row.put("requestdate", a.requestdate);
        row.put("approvedate", a.approvedate);
        row.put("consignmentdate", a.consignmentdate);
        row.put("recievedate", box.recievedate);
        row.put("requestorganization", state.orgName(a.orgId));
        Region region = state.region(a.regioncode);
        row.put("applyregionname", region == null ? a.regioncode : region.fullname);
        row.put("producer", a.producer);
        row.put("status", statusText(tag, p));
        row.put("fprovidedate", p.fprovidedate);
        row.put("firstprovideorganization", state.orgName(p.draworg));
        row.put("sprovidedate", p.sprovidedate);
        row.put("secondprovider", state.userName(p.sdrawerid));
        return new Reply("查询成功").with("earmarkInfoList", array(row));
    }

    private String statusText(String tag, Pack p) {
        if (tag != null && state.writeOffOf(tag) != null) {
            return "已注销";
        }
        if (tag != null && !state.immunisationsOf(tag).isEmpty()) {
            return state.wearOf(tag) != null ? "已佩戴、已免疫" : "已免疫";
        }
        if (tag != null && state.wearOf(tag) != null) {
            return "已佩戴";
        }
        switch (p.status) {
            case 5:
                return "已二次发放";
            case 4:
                return "已一次发放";
            case 3:
                return "已签收";
            case 2:
                return "已发货";
            default:
                return "已生产";
        }
    }

    /** Wear (WearBean) or Prevention (PreventionBean / ImmuneBean) records of a tag, in Body.ResultList. */
    private Reply records(List<TagRecord> records, String tag) {
        require(!tag.isEmpty(), "6001", "耳标号不能为空");
        // Every record, unpaged.
        return page(all(records, t -> t.earmarkcode.equals(tag)), this::recordJson, new JSONObject());
    }

    private JSONObject recordJson(TagRecord t) {
        JSONObject row = new JSONObject(true);
        row.put("earmarkcode", Long.parseLong(t.earmarkcode));
        row.put("name", state.userName(t.operator));
        row.put("ouname", state.orgName(t.organization));
        row.put("operatedatetime", t.time);
        if (t.processtype == 3) {
            row.put("animalkind", t.animalkind);
            row.put("animalownername", t.owner);
            row.put("homeplacedesc", t.homeplacedesc);
        } else {
            Vaccine v = state.vaccine(t.bacterinid);
            row.put("bacterinname", v == null ? "" : v.bacterinname);
            row.put("days", t.days);
        }
        return row;
    }

    // ---- helpers ----

    /** The acting user: Header.userId, which BarcodeApi adds from the USER_ID preference. */
    private User actor(JSONObject header) {
        return state.userById(i(header, "userId"));
    }

    /** The boxes of an apply task. */
    private List<Box> boxesOf(Apply a) {
        return all(state.boxes, b -> b.applyid == a.applyid);
    }

    /** How many tags a box holds. */
    private int tags(Box b) {
        return state.packagesOf(b.boxid).stream().mapToInt(p -> p.count).sum();
    }

    /**
     * The records as rows, a page of them (pageindex from 1, pagesize 20; without a page size, all)
     * numbered in rownum_, in Body.ResultList, with their count in Body.TotalRecords.
     */
    private static <T> Reply page(List<T> records, Function<T, JSONObject> toRow, JSONObject body) {
        int size = i(body, "pagesize");
        int from = size > 0 ? Math.min(records.size(), (Math.max(1, i(body, "pageindex")) - 1) * size) : 0;
        int to = size > 0 ? Math.min(records.size(), from + size) : records.size();
        JSONArray page = new JSONArray();
        for (T record : records.subList(from, to)) {
            JSONObject row = toRow.apply(record);
            row.put("rownum_", page.size() + 1);
            page.add(row);
        }
        return new Reply("查询成功").with("TotalRecords", records.size()).with("ResultList", page);
    }

    private static JSONArray array(JSONObject row) {
        JSONArray array = new JSONArray();
        array.add(row);
        return array;
    }

    /** The records under key: an array, or one object (getSECProvideRecord sends one). */
    private static JSONArray items(JSONObject o, String key) {
        Object value = o.get(key);
        if (value instanceof JSONArray) {
            return (JSONArray) value;
        }
        JSONArray array = new JSONArray();
        if (value instanceof JSONObject) {
            array.add(value);
        }
        return array;
    }

    static String s(JSONObject o, String key) {
        Object value = o == null ? null : o.get(key);
        return value == null ? "" : value.toString().trim();
    }

    static int i(JSONObject o, String key) {
        return number(s(o, key));
    }

    /** A number as text (a decimal part dropped); 0 for empty or other text. */
    static int number(String text) {
        try {
            return text.trim().isEmpty() ? 0 : (int) Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The JSON object text holds, or null when it holds none. */
    static JSONObject json(String text) {
        try {
            return JSON.parseObject(text);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Whether a yyyyMMddHHmmss time lies in [start, end]; bounds are any date text, a bare day covering the whole day. */
    static boolean inRange(String time, String start, String end) {
        String from = start.replaceAll("\\D", "");
        String to = end.replaceAll("\\D", "");
        if (from.length() < 8 && to.length() < 8) {
            return true;
        }
        String t = time == null ? "" : time.replaceAll("\\D", "");
        if (t.isEmpty()) {
            return false;
        }
        if (from.length() >= 8 && t.compareTo((from + "000000").substring(0, 14)) < 0) {
            return false;
        }
        return to.length() < 8 || t.compareTo((to + "235959").substring(0, 14)) <= 0;
    }

    /** yyyyMMddHHmmss as "yyyy-MM-dd HH:mm:ss". */
    private static String display(String time) {
        if (time == null || time.length() < 14) {
            return time == null ? "" : time;
        }
        return time.substring(0, 4) + "-" + time.substring(4, 6) + "-" + time.substring(6, 8) + " "
                + time.substring(8, 10) + ":" + time.substring(10, 12) + ":" + time.substring(12, 14);
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static String gzipBase64(String text) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (GZIPOutputStream gzip = new GZIPOutputStream(bytes)) {
                gzip.write(text.getBytes(StandardCharsets.UTF_8));
            }
            return Base64.getEncoder().encodeToString(bytes.toByteArray());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
