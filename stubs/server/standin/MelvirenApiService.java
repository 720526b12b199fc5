package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyPairGenerator;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the Melviren SDK's auth and billing API (the "POA" server): a sign-in and billing
 * service that cannot be had. It reads the raw JSON body that the SDK posts, keeps members,
 * nicknames, session tickets and orders in memory, and answers the keys and return codes that the
 * SDK handles. Items come from stubs/data/melviren/items.json; the games it knows from the
 * sdkconfig.json files of stubs/data/sdk_config. Notices, updates, game notices and bans are what
 * the operator (a test's own call) sets through the static methods. ConfirmOrder takes only a receipt
 * that a billing stand-in completed (PaidReceipts).
 */
public final class MelvirenApiService implements StandInServer.Service {
    static final class Member {
        long no;
        String memberId, nickName, profileImgUrl = "", autoLoginTicket, statusMessage = "", ban;
        boolean unregistered, nickChanged;
        String lastLogin = "";
    }

    static final class Order {
        String orderId, marketItemId, price;
        long memberNo;
        boolean confirmed;
    }

    private static final Map<String, Member> byMemberId = new HashMap<String, Member>();
    private static final Map<Long, Member> byNo = new HashMap<Long, Member>();
    private static final Map<String, Long> tickets = new HashMap<String, Long>();
    private static final Map<String, Order> orders = new HashMap<String, Order>();
    private static final List<JsonObject> notices = new ArrayList<JsonObject>();
    private static JsonObject update, gameNotice;
    private static long nextNo = 1000001;
    private static int nextSeq = 1;
    private static final String BILLING_KEY = billingKey();

    public String[] hosts() {
        return new String[] {"poafapi.sdkhost.example", "qa-poafapi.sdkhost.example"};
    }

    /** Operator: a notice that CheckNotice lists (code 1 before, 2 event, 3 after). */
    public static synchronized void addNotice(int code, String title, String message, String url) {
        JsonObject n = new JsonObject();
        n.addProperty("NoticeCode", code);
        n.addProperty("NoticeTitle", title);
        n.addProperty("NoticeMessage", message);
        n.addProperty("NoticeUrl", url);
        notices.add(n);
    }

    /** Operator: the newest game version; an older GameVersion gets this UpdateCode (1 optional, 2 required, 3 reinstall). */
    public static synchronized void setUpdate(String version, int code, String url) {
        update = new JsonObject();
        update.addProperty("UpdateVersion", version);
        update.addProperty("UpdateCode", code);
        update.addProperty("UpdateUrl", url);
        update.addProperty("NoticeUrl", url);
    }

    /** Operator: a game notice that the next HeartBeat hands on. */
    public static synchronized void setGameNotice(String message) {
        gameNotice = new JsonObject();
        gameNotice.addProperty("NoticeCode", 1);
        gameNotice.addProperty("NoticeSeqNo", nextSeq++);
        gameNotice.addProperty("NoticeMessage", message);
        gameNotice.addProperty("NoticeCount", 1);
        gameNotice.addProperty("NoticeTerm", 0);
    }

    /** Operator: bans a member (by its Kakao user id); its next Login answers 10122. */
    public static synchronized void ban(String memberId, String reason, String duration) {
        Member m = byMemberId.get(memberId.toLowerCase());
        if (m != null) m.ban = "Banned member|" + reason + "|" + duration;
    }

    /** Operator: clears notices, update and game notice. */
    public static synchronized void clearNotices() {
        notices.clear();
        update = null;
        gameNotice = null;
    }

    /** Operator: whether IssueOrder made this order and ConfirmOrder confirmed it. */
    public static synchronized boolean isConfirmed(String orderId) {
        Order o = orders.get(orderId);
        return o != null && o.confirmed;
    }

    public void handle(StandInServer.Request r) throws IOException {
        JsonObject in;
        try {
            in = JsonParser.parseString(r.text()).getAsJsonObject();
        } catch (RuntimeException e) {
            r.reply(200, "application/json", reply(11001, "Bad request body").toString());
            return;
        }
        JsonObject out;
        synchronized (MelvirenApiService.class) {
            out = answer(r.path, in);
        }
        r.reply(out == null ? 404 : 200, "application/json", out == null ? "404" : out.toString());
    }

    private JsonObject answer(String path, JsonObject in) {
        Long ticketNo = tickets.get(str(in, "SessionTicket"));
        Member me = ticketNo == null ? null : byNo.get(ticketNo);
        switch (path) {
        case "/Initialize": {
            if (!knownGame(str(in, "MarketGameID"))) return reply(11001, "Unknown MarketGameID " + str(in, "MarketGameID"));
            long no = num(in, "MemberNo");
            Member m = byNo.get(no);
            if (no > -1 && (m == null || m.unregistered || !m.autoLoginTicket.equals(str(in, "AutoLoginTicket")))) return reply(10100, "Unknown member");
            JsonObject o = ok();
            o.addProperty("SessionTicket", ticket(no > -1 ? no : -1));
            o.addProperty("InAppBillingKey", BILLING_KEY);
            if (m != null) o.add("MyInfo", myInfo(m));
            if (!notices.isEmpty()) o.add("NoticeMessage", notices.get(0));
            JsonObject u = updateFor(str(in, "GameVersion"), str(in, "MarketGameID"));
            if (u != null) o.add("UpdateMessage", u);
            return o;
        }
        case "/Auth/CheckNotice": {
            JsonObject o = ok();
            JsonArray list = new JsonArray();
            for (JsonObject n : notices) list.add(n);
            o.add("NoticeMessageList", list);
            JsonObject u = updateFor(str(in, "GameVersion"), str(in, "MarketGameID"));
            if (u != null) o.add("UpdateMessage", u);
            return o;
        }
        case "/Auth/GetSessionTicket": {
            JsonObject o = ok();
            o.addProperty("SessionTicket", ticket(-1));
            return o;
        }
        case "/Auth/Login": {
            Member m;
            if (num(in, "LoginType") == 4) {
                m = byMemberId.get(str(in, "MemberID").toLowerCase());
                if (m == null) return reply(10102, "Unknown MemberID");
            } else {
                m = byNo.get(num(in, "MemberNo"));
                if (m == null || !m.autoLoginTicket.equals(str(in, "AutoLoginTicket"))) return reply(10100, "Unknown MemberNo");
            }
            if (m.unregistered) return reply(10127, "Unregistered member");
            if (m.ban != null) return reply(10122, m.ban);
            return signedIn(m);
        }
        case "/Auth/Join": {
            String id = str(in, "MemberID").toLowerCase(), nick = str(in, "NickName");
            Member old = byMemberId.get(id);
            if (old != null && old.unregistered) return reply(10127, "Unregistered member");
            if (old != null) return reply(10124, "MemberID exists");
            int bad = badNick(nick, null);
            if (bad != 0) return reply(bad, nick);
            Member m = new Member();
            m.no = nextNo++;
            m.memberId = id;
            m.nickName = nick;
            byMemberId.put(id, m);
            byNo.put(m.no, m);
            return signedIn(m);
        }
        case "/Auth/Logout": {
            if (me == null) return reply(11110, "Invalid SessionTicket");
            tickets.remove(str(in, "SessionTicket"));
            JsonObject o = ok();
            o.addProperty("SessionTicket", ticket(-1));
            return o;
        }
        case "/Auth/Unregister": {
            if (me == null || me.no != num(in, "MemberNo")) return reply(11120, "SessionTicket of another member");
            me.unregistered = true;
            tickets.remove(str(in, "SessionTicket"));
            JsonObject o = ok();
            o.addProperty("SessionTicket", ticket(-1));
            return o;
        }
        case "/Auth/HeartBeat": {
            if (ticketNo == null) return reply(11110, "Invalid SessionTicket");
            tickets.remove(str(in, "SessionTicket"));
            JsonObject o = ok();
            o.addProperty("SessionTicket", ticket(ticketNo));
            if (gameNotice != null) o.add("GameNoticeMessage", gameNotice);
            return o;
        }
        case "/Auth/GetSecureSessionTicket": {
            if (me == null || me.no != num(in, "MemberNo")) return reply(11120, "SessionTicket of another member");
            JsonObject o = ok();
            o.addProperty("SecureSessionTicket", "SST-" + UUID.randomUUID());
            return o;
        }
        case "/Auth/GetUserDetailInfo": {
            if (me == null) return reply(11110, "Invalid SessionTicket");
            JsonObject d = new JsonObject();
            d.addProperty("NickName", me.nickName);
            d.addProperty("ProfileImgUrl", me.profileImgUrl);
            d.addProperty("Email", "");
            d.addProperty("StatusMessage", me.statusMessage);
            JsonObject acc = new JsonObject();
            acc.addProperty("AccountID", me.memberId);
            acc.addProperty("AccountTicket", "");
            acc.addProperty("AccountType", "4");
            JsonArray accs = new JsonArray();
            accs.add(acc);
            d.add("AccountInfo", accs);
            JsonObject game = new JsonObject();
            game.addProperty("GameName", str(in, "MarketGameID"));
            game.addProperty("GameIconUrl", "");
            game.addProperty("LastLoginDate", me.lastLogin);
            JsonArray games = new JsonArray();
            games.add(game);
            JsonObject o = ok();
            o.add("MyDetailInfo", d);
            o.add("MyGameList", games);
            return o;
        }
        case "/Auth/SetUserInfo": {
            if (me == null || me.no != num(in, "MemberNo")) return reply(11120, "SessionTicket of another member");
            String msg = str(in, "UserInfoMessage");
            if (num(in, "UserInfoCode") == 1) {
                if (me.nickChanged) return reply(10128, "Nickname already changed");
                int bad = badNick(msg, me);
                if (bad != 0) return reply(bad, msg);
                me.nickName = msg;
                me.nickChanged = true;
            } else if (num(in, "UserInfoCode") == 3) {
                me.statusMessage = msg;
            } else {
                return reply(11001, "Unknown UserInfoCode");
            }
            return ok();
        }
        case "/Auth/GetUserInfoByMemberID": {
            if (me == null) return reply(11110, "Invalid SessionTicket");
            JsonArray list = new JsonArray();
            if (in.has("MemberIDList")) {
                for (JsonElement e : in.getAsJsonArray("MemberIDList")) {
                    Member m = byMemberId.get(e.getAsString().toLowerCase());
                    if (m != null && !m.unregistered) {
                        JsonObject f = new JsonObject();
                        f.addProperty("MemberNo", m.no);
                        f.addProperty("NickName", m.nickName);
                        f.addProperty("MemberID", m.memberId);
                        f.addProperty("ProfileImgUrl", m.profileImgUrl);
                        list.add(f);
                    }
                }
            }
            JsonObject o = ok();
            o.add("UserInfoExList", list);
            return o;
        }
        case "/Billing/ItemInfo": {
            if (me == null) return reply(11110, "Invalid SessionTicket");
            JsonObject c = in.has("Context") ? in.getAsJsonObject("Context") : new JsonObject();
            JsonObject item = item("ItemID", str(c, "ItemID"));
            if (item == null) return reply(31111, "Unknown ItemID " + str(c, "ItemID"));
            JsonObject o = ok();
            o.add("Context", item);
            return o;
        }
        case "/Billing/IssueOrder": {
            if (me == null || me.no != num(in, "MemberNo")) return reply(11120, "SessionTicket of another member");
            JsonObject c = in.has("Context") ? in.getAsJsonObject("Context") : new JsonObject();
            JsonObject item = item("MarketItemID", str(c, "MarketItemID"));
            if (item == null) return reply(31111, "Unknown MarketItemID");
            if (!item.get("Price").getAsString().equals(str(c, "Price"))) return reply(31112, "Price differs");
            Order order = new Order();
            order.orderId = "MO" + (orders.size() + 1) + "-" + UUID.randomUUID().toString().substring(0, 8);
            order.marketItemId = str(c, "MarketItemID");
            order.price = str(c, "Price");
            order.memberNo = me.no;
            orders.put(order.orderId, order);
            JsonObject ctx = new JsonObject();
            ctx.addProperty("OrderID", order.orderId);
            JsonObject o = ok();
            o.add("Context", ctx);
            return o;
        }
        case "/Billing/ConfirmOrder": {
            if (me == null || me.no != num(in, "MemberNo")) return reply(11120, "SessionTicket of another member");
            JsonObject c = in.has("Context") ? in.getAsJsonObject("Context") : new JsonObject();
            Order order = orders.get(str(c, "OrderID"));
            if (order == null || order.memberNo != me.no) return reply(31110, "Unknown OrderID");
            if (order.confirmed) return reply(31110, "Order already confirmed");
            if (!PaidReceipts.use(str(c, "MarketOrderID"), str(c, "MarketTokenID"))) return reply(31002, "Purchase not completed");
            order.confirmed = true;
            return ok();
        }
        default:
            return null;
        }
    }

    /** Sets the profile photo of a member: called by the member API's photo upload. */
    static synchronized String setPhoto(long memberNo, String url) {
        Member m = byNo.get(memberNo);
        if (m == null) return null;
        m.profileImgUrl = url;
        return url;
    }

    private static JsonObject signedIn(Member m) {
        m.autoLoginTicket = "ALT-" + UUID.randomUUID();
        m.lastLogin = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
        JsonObject o = ok();
        o.addProperty("SessionTicket", ticket(m.no));
        o.add("MyInfo", myInfo(m));
        return o;
    }

    /** 10106 taken, 10123 restricted (a word from stubs/data/melviren/restricted_nicknames.txt), else 0. */
    private static int badNick(String nick, Member self) {
        for (Member m : byMemberId.values()) {
            if (m != self && !m.unregistered && m.nickName.equalsIgnoreCase(nick)) return 10106;
        }
        for (String w : lines("melviren/restricted_nicknames.txt")) {
            if (!w.isEmpty() && nick.toLowerCase().contains(w.toLowerCase())) return 10123;
        }
        return 0;
    }

    /** The update for an older game version, naming the package that the game's config file stands under. */
    private static JsonObject updateFor(String gameVersion, String marketGameId) {
        if (update == null || compare(gameVersion, update.get("UpdateVersion").getAsString()) >= 0) return null;
        JsonObject u = update.deepCopy();
        u.addProperty("PackageName", SdkConfigService.packageOf(marketGameId));
        return u;
    }

    private static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? Integer.parseInt(x[i]) : 0, i < y.length ? Integer.parseInt(y[i]) : 0);
            if (d != 0) return d;
        }
        return 0;
    }

    private static JsonObject myInfo(Member m) {
        JsonObject i = new JsonObject();
        i.addProperty("MemberNo", m.no);
        i.addProperty("NickName", m.nickName);
        i.addProperty("ProfileImgUrl", m.profileImgUrl);
        i.addProperty("AutoLoginTicket", m.autoLoginTicket);
        return i;
    }

    private static String ticket(long memberNo) {
        String t = "ST-" + UUID.randomUUID();
        tickets.put(t, memberNo);
        return t;
    }

    private static JsonObject item(String key, String value) {
        try {
            for (JsonElement e : JsonParser.parseString(new String(Files.readAllBytes(Paths.get(SdkConfigService.DIR, "melviren/items.json")), "UTF-8")).getAsJsonArray()) {
                if (e.getAsJsonObject().get(key).getAsString().equals(value)) return e.getAsJsonObject();
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return null;
    }

    private static boolean knownGame(String marketGameId) {
        return SdkConfigService.marketGameIds().contains(marketGameId);
    }

    private static List<String> lines(String file) {
        try {
            return Files.readAllLines(Paths.get(SdkConfigService.DIR, file));
        } catch (IOException e) {
            return new ArrayList<String>();
        }
    }

    private static JsonObject ok() {
        return reply(0, "Success");
    }

    private static JsonObject reply(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("ReturnCode", code);
        o.addProperty("ReturnMessage", message);
        return o;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static long num(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsLong() : -1;
    }

    private static String billingKey() {
        try {
            KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
            g.initialize(1024);
            return Base64.getEncoder().encodeToString(g.generateKeyPair().getPublic().getEncoded());
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
