// Stand-in for the remote servers the app calls (see StubServer): the state they hold.
package bar.barcode.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * What the stand-in servers hold in memory: seeded from seed.json, changed by the requests the app
 * sends, read by tests. Every record is a small class with public fields; the query methods below
 * find records by the keys the app and the tests use. Times are kept as "yyyyMMddHHmmss" text, the
 * form the app shows through DateFormatUtil.formatDisplayTime.
 */
public class ServerState {

    public static class Region {
        public int id;
        public int parentid;
        public int regiontype;
        public String regioncode;
        public String fullname;
        public String shortname;
    }

    public static class Org {
        public int id;
        public int regionid;
        public int outype;
        public String ouname;
    }

    public static class User {
        public int id;
        public int orgId;
        public String usercode;
        public String password;
        public String name;
        public String mobile;
        /** role id → role name, in seed order. */
        public Map<Integer, String> roles = new LinkedHashMap<>();
    }

    /** An apply task (申请任务) of a region, with its boxes. */
    public static class Apply {
        public int applyid;
        public int requestnoteid;
        public int animaltype;
        public int orgId;
        public String regioncode;
        public String producer;
        public String requestdate;
        public String approvedate;
        public String consignmentdate;
    }

    /** Box status: 1 shipped (awaiting signing), 2 received (offered for the first grant), 3 granted out. */
    public static class Box {
        public int boxid;
        public int applyid;
        public int status;
        public String boxcode;
        public String boxingtime = "";
        public String recievedate = "";
        public int recieverid;
        public int fproviderid;
        public String fprovidedate = "";
        public int draworg;
        public int drawerid;
    }

    /**
     * Package status: 2 in a shipped box, 3 received (offered for the first grant), 4 drawn by an
     * organisation (draworg) awaiting the second grant, 5 granted to a person (sdrawerid, sdraworg).
     */
    public static class Pack {
        public int packageid;
        public int boxid;
        public int applyid;
        public int animaltype;
        public int status;
        public String packagenumber;
        public long begincode;
        public int count;
        public String producedate = "";
        public String recievedate = "";
        public int recieverid;
        public int fproviderid;
        public String fprovidedate = "";
        public int draworg;
        public int drawerid;
        public int sproviderid;
        public String sprovidedate = "";
        public int sdraworg;
        public int sdrawerid;

        public long endcode() {
            return begincode + count - 1;
        }

        public boolean holds(String tag) {
            if (tag == null || tag.length() != Long.toString(begincode).length()) {
                return false;
            }
            try {
                long code = Long.parseLong(tag);
                return code >= begincode && code <= endcode();
            } catch (NumberFormatException e) {
                return false;
            }
        }
    }

    public static class Vaccine {
        public int bacterinid;
        public int animaltype;
        public String bacterinname;
        public String producer;
        public String validperiod;
    }

    /** A tag worn (processtype 3) or immunised (processtype 7; bacterinid set). */
    public static class TagRecord {
        public String earmarkcode;
        public int processtype;
        public int animalkind;
        public int operator;
        public int organization;
        public int days;
        public int bacterinid;
        public String owner;
        public String mobile;
        public String homeplacedesc;
        public String time;
    }

    public static class WriteOff {
        public String earmarkcode;
        public String reason;
        public String owner;
        public String mobile;
        public int operator;
        public int animalkind;
        public String time;
    }

    public static class Livestock {
        public String earId;
        public String eventDate;
        public int flag;
        public int breeds;
        public double monthAge;
    }

    public static class FarmUser {
        public int id;
        public int districtsId;
        public int lati;
        public int lng;
        public int pigNum;
        public int cowNum;
        public int sheepNum;
        public int userType;
        public String code;
        public String name;
        public String password;
        public String idCard;
        public String mobile;
        public String address;
        public String districtsCode;
        public String farmName;
        public List<Livestock> livestock = new ArrayList<>();
    }

    public static class ChatMessage {
        public String visitorText;
        public String replyType;
        public JSONObject replyContent;
        public String time;
    }

    public final List<Region> regions = new ArrayList<>();
    public final List<Org> orgs = new ArrayList<>();
    public final List<User> users = new ArrayList<>();
    public final List<Apply> applies = new ArrayList<>();
    public final List<Box> boxes = new ArrayList<>();
    public final List<Pack> packs = new ArrayList<>();
    public final List<Vaccine> vaccines = new ArrayList<>();
    public final List<TagRecord> wears = new ArrayList<>();
    public final List<TagRecord> immunisations = new ArrayList<>();
    public final List<WriteOff> writeOffs = new ArrayList<>();
    public final List<FarmUser> farmUsers = new ArrayList<>();
    public final List<ChatMessage> chats = new ArrayList<>();
    /** Bodies received by the REST services, by service name (SaveYZFUserInfo, AddZfDaiBiao, AddDaiBiao, EditUserInfo). */
    public final Map<String, List<JSONObject>> uploads = new HashMap<>();
    /** Every request in arrival order: "T:ServiceCode" for the tracing service, else the path. */
    public final List<String> calls = new ArrayList<>();
    public final Map<String, String> smsCodes = new HashMap<>();
    public final Map<String, String> smsSessions = new HashMap<>();
    public JSONObject weather = new JSONObject();
    public JSONObject bot = new JSONObject();
    public String appName = "Decode";
    public String latestVersion = "1.7.1";
    public String updateMessage = "";
    public int apkDownloads;

    /** Reads seed.json: stubs/server/seed.json under the working directory, else the file the system property barcode.seed names. */
    public static ServerState load(File seed) {
        File file = seed;
        if (file == null) {
            file = new File("stubs/server/seed.json");
            if (!file.isFile() && System.getProperty("barcode.seed") != null) {
                file = new File(System.getProperty("barcode.seed"));
            }
        }
        try {
            ServerState state = new ServerState();
            state.read(JSON.parseObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)));
            return state;
        } catch (IOException e) {
            throw new IllegalStateException("seed not readable: " + file.getAbsolutePath(), e);
        }
    }

    private void read(JSONObject seed) {
        JSONObject app = seed.getJSONObject("app");
        appName = app.getString("appName");
        latestVersion = app.getString("appVersion");
        updateMessage = app.getString("rtnMessage");
        regions.addAll(records(seed, "regions", Region.class));
        orgs.addAll(records(seed, "organisations", Org.class));
        for (JSONObject o : list(seed, "users")) {
            User u = new User();
            u.id = o.getIntValue("id");
            u.orgId = o.getIntValue("organisation");
            u.usercode = o.getString("usercode");
            u.password = o.getString("password");
            u.name = o.getString("name");
            u.mobile = o.getString("mobile");
            for (JSONObject role : list(o, "roles")) {
                u.roles.put(role.getIntValue("roleid"), role.getString("rolename"));
            }
            users.add(u);
        }
        for (JSONObject o : list(seed, "applies")) {
            readApply(o);
        }
        vaccines.addAll(records(seed, "vaccines", Vaccine.class));
        for (JSONObject o : list(seed, "tagRecords")) {
            TagRecord t = new TagRecord();
            t.earmarkcode = o.getString("earmarkcode");
            t.processtype = o.getIntValue("processtype");
            t.animalkind = Integer.parseInt(t.earmarkcode.substring(0, 1));
            t.operator = o.getIntValue("operator");
            t.organization = o.getIntValue("organization");
            t.days = o.getIntValue("days");
            t.bacterinid = o.getIntValue("bacterinid");
            t.owner = o.getString("owner");
            t.mobile = o.getString("mobile");
            t.homeplacedesc = o.getString("homeplacedesc");
            t.time = date(o.getString("time"));
            (t.processtype == 3 ? wears : immunisations).add(t);
        }
        for (JSONObject o : list(seed, "farmUsers")) {
            FarmUser f = new FarmUser();
            f.id = o.getIntValue("ID");
            f.districtsId = o.getIntValue("DistrictsID");
            f.lati = o.getIntValue("Lati");
            f.lng = o.getIntValue("Long");
            f.pigNum = o.getIntValue("PigNum");
            f.cowNum = o.getIntValue("CowNum");
            f.sheepNum = o.getIntValue("SheepNum");
            f.userType = o.getIntValue("UserType");
            f.code = o.getString("Code");
            f.name = o.getString("Name");
            f.password = o.getString("Password");
            f.idCard = o.getString("IdCard");
            f.mobile = o.getString("Mobile");
            f.address = o.getString("Address");
            f.districtsCode = o.getString("DistrictsCode");
            f.farmName = o.getString("FarmName");
            for (JSONObject l : list(o, "Livestock")) {
                Livestock item = new Livestock();
                item.earId = l.getString("EarID");
                item.eventDate = date(l.getString("EventDate"));
                item.flag = l.getIntValue("Flag");
                item.breeds = l.getIntValue("Breeds");
                item.monthAge = l.getDoubleValue("MonthAge");
                f.livestock.add(item);
            }
            farmUsers.add(f);
        }
        if (seed.getJSONObject("weather") != null) {
            weather = seed.getJSONObject("weather");
        }
        if (seed.getJSONObject("bot") != null) {
            bot = seed.getJSONObject("bot");
        }
    }

    private void readApply(JSONObject o) {
        Apply a = new Apply();
        a.applyid = o.getIntValue("applyid");
        a.requestnoteid = o.getIntValue("requestnoteid");
        a.animaltype = o.getIntValue("animaltype");
        a.orgId = o.getIntValue("organisation");
        a.regioncode = o.getString("regioncode");
        a.producer = o.getString("producer");
        a.requestdate = date(o.getString("requestdate"));
        a.approvedate = date(o.getString("approvedate"));
        a.consignmentdate = date(o.getString("consignmentdate"));
        applies.add(a);
        for (JSONObject ob : list(o, "boxes")) {
            Box b = new Box();
            b.boxid = 301 + boxes.size();
            b.applyid = a.applyid;
            b.boxcode = ob.getString("boxcode");
            b.status = ob.getIntValue("status");
            b.boxingtime = a.consignmentdate;
            b.recievedate = date(ob.getString("recievedate"));
            if (b.status >= 2) {
                b.recieverid = a.orgId;
                b.fproviderid = a.orgId;
            }
            b.draworg = ob.getIntValue("draworg");
            b.fprovidedate = date(ob.getString("fprovidedate"));
            boxes.add(b);
            for (JSONObject op : list(ob, "packages")) {
                Pack p = new Pack();
                p.packageid = 5001 + packs.size();
                p.boxid = b.boxid;
                p.applyid = a.applyid;
                p.animaltype = a.animaltype;
                p.packagenumber = op.getString("packagenumber");
                p.begincode = Long.parseLong(op.getString("begincode"));
                p.count = op.getIntValue("count");
                p.status = op.containsKey("status") ? op.getIntValue("status") : (b.status == 1 ? 2 : 3);
                p.producedate = a.consignmentdate;
                p.recievedate = b.recievedate;
                p.recieverid = b.recieverid;
                p.draworg = op.getIntValue("draworg");
                p.drawerid = op.getIntValue("drawerid");
                p.fproviderid = p.draworg != 0 ? b.fproviderid : 0;
                p.fprovidedate = date(op.getString("fprovidedate"));
                p.sdraworg = op.getIntValue("sdraworg");
                p.sdrawerid = op.getIntValue("sdrawerid");
                p.sproviderid = p.sdrawerid != 0 ? p.draworg : 0;
                p.sprovidedate = date(op.getString("sprovidedate"));
                packs.add(p);
            }
        }
    }

    private static List<JSONObject> list(JSONObject o, String key) {
        return records(o, key, JSONObject.class);
    }

    /** The records under key (none when it is missing), each field read from the key of its name. */
    private static <T> List<T> records(JSONObject o, String key, Class<T> type) {
        JSONArray array = o.getJSONArray(key);
        return array == null ? new ArrayList<>() : array.toJavaList(type);
    }

    /** "today" or "today-N" (N days ago, 09:00) becomes yyyyMMddHHmmss; other text keeps its digits. */
    static String date(String seedDate) {
        if (seedDate == null || seedDate.isEmpty()) {
            return "";
        }
        if (seedDate.startsWith("today")) {
            int days = seedDate.length() > 6 ? Integer.parseInt(seedDate.substring(6)) : 0;
            LocalDateTime t = LocalDateTime.now().minusDays(days).withHour(9).withMinute(0).withSecond(0);
            return t.format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss"));
        }
        return seedDate.replaceAll("\\D", "");
    }

    static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss"));
    }

    // ---- queries ----

    /** The first record of list that passes test, or null. */
    static <T> T first(List<T> list, Predicate<? super T> test) {
        return list.stream().filter(test).findFirst().orElse(null);
    }

    /** Every record of list that passes test, in order. */
    static <T> List<T> all(List<T> list, Predicate<? super T> test) {
        return list.stream().filter(test).collect(Collectors.toCollection(ArrayList::new));
    }

    public Region region(String regioncode) {
        return first(regions, r -> r.regioncode.equals(regioncode));
    }

    public Region regionById(int id) {
        return first(regions, r -> r.id == id);
    }

    /** Whether region id lies under (or is) the region ancestorId. */
    public boolean within(int id, int ancestorId) {
        for (Region r = regionById(id); r != null; r = regionById(r.parentid)) {
            if (r.id == ancestorId) {
                return true;
            }
            if (r.parentid == r.id) {
                break;
            }
        }
        return false;
    }

    public Org org(int id) {
        return first(orgs, o -> o.id == id);
    }

    public String orgName(int id) {
        Org o = org(id);
        return o == null ? "" : o.ouname;
    }

    public User user(String usercode) {
        return first(users, u -> u.usercode.equals(usercode));
    }

    public User userById(int id) {
        return first(users, u -> u.id == id);
    }

    public String userName(int id) {
        User u = userById(id);
        return u == null ? "" : u.name;
    }

    public Apply apply(int applyid) {
        return first(applies, a -> a.applyid == applyid);
    }

    public Box box(String boxcode) {
        return first(boxes, b -> b.boxcode.equals(boxcode));
    }

    public Box boxById(int boxid) {
        return first(boxes, b -> b.boxid == boxid);
    }

    public List<Pack> packagesOf(int boxid) {
        return all(packs, p -> p.boxid == boxid);
    }

    public Pack packageByNumber(String packagenumber) {
        return first(packs, p -> p.packagenumber.equals(packagenumber));
    }

    public Pack packageById(int packageid) {
        return first(packs, p -> p.packageid == packageid);
    }

    public Pack packageOfTag(String tag) {
        return first(packs, p -> p.holds(tag));
    }

    public Vaccine vaccine(int bacterinid) {
        return first(vaccines, v -> v.bacterinid == bacterinid);
    }

    public TagRecord wearOf(String tag) {
        return first(wears, t -> t.earmarkcode.equals(tag));
    }

    public List<TagRecord> immunisationsOf(String tag) {
        return all(immunisations, t -> t.earmarkcode.equals(tag));
    }

    public WriteOff writeOffOf(String tag) {
        return first(writeOffs, w -> w.earmarkcode.equals(tag));
    }

    public FarmUser farmUser(int id) {
        return first(farmUsers, f -> f.id == id);
    }

    public FarmUser farmUserByCode(String code) {
        return first(farmUsers, f -> f.code.equals(code));
    }

    public List<JSONObject> uploads(String service) {
        List<JSONObject> list = uploads.get(service);
        return list == null ? new ArrayList<>() : list;
    }

    void upload(String service, JSONObject body) {
        uploads.computeIfAbsent(service, k -> new ArrayList<>()).add(body);
    }
}
