// Part of the stand-in for the app's web service (see Backend.java): runs on this machine only.
package backend;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The Backend's data, in memory: rows as the JSON objects the app's parsers read, with a small
 * seed (info types, two shops, three users, a few infos).
 */
public class Store {
    public final List<JSONObject> infoTypes = new ArrayList<JSONObject>();
    public final List<JSONObject> shops = new ArrayList<JSONObject>();
    public final List<JSONObject> users = new ArrayList<JSONObject>();
    public final List<JSONObject> infos = new ArrayList<JSONObject>();
    public final List<JSONObject> msgs = new ArrayList<JSONObject>();
    /** Passwords by user ID. */
    public final Map<Integer, String> passwords = new HashMap<Integer, String>();
    /** The session key of each logged-in user's token, by user ID. */
    public final Map<Integer, String> sessions = new HashMap<Integer, String>();
    /** "msgID|userID" of each message a user has read. */
    public final Set<String> msgReads = new HashSet<String>();
    /** The codes the SMS gateway sent and no call has used yet, by "mobile|type" (type 0 registration, 1 password reset). */
    public final Map<String, String> smsCodes = new HashMap<String, String>();
    /** Talks on infos (Type 1: a commend), as NormalInfoTalk reads them less the poster's fields. */
    public final List<JSONObject> talks = new ArrayList<JSONObject>();
    /** Members of infos (JoinState -1 rejected, 0 pending, 1 approved), less the user's fields. */
    public final List<JSONObject> members = new ArrayList<JSONObject>();
    /** Users following infos: {ID, InfoID, UserID}. */
    public final List<JSONObject> follows = new ArrayList<JSONObject>();
    /** Authentication requests (NormalAuthentication rows) and feedback (NormalFeedback rows). */
    public final List<JSONObject> authentications = new ArrayList<JSONObject>();
    public final List<JSONObject> feedbacks = new ArrayList<JSONObject>();
    /** Attachments {ID, LinkType, LinkID, Name, ShowName, AttachPath}: files attachPath/Name in Backend.files(). */
    public final List<JSONObject> attachs = new ArrayList<JSONObject>();
    /** The Base64 chunks of each upload under way, by "userID|linkType|linkID|attachPath". */
    public final Map<String, List<String>> uploads = new HashMap<String, List<String>>();
    /** Chats between two users (Type 0 text, 1 picture, 2 voice, 3 location), as dradeLin.Chat reads them. */
    public final List<JSONObject> chats = new ArrayList<JSONObject>();
    /** "chatID|userID" of each chat a user has deleted from their history. */
    public final Set<String> chatDels = new HashSet<String>();
    /** The chunks of each chat file still being uploaded, by "userID|localID". */
    public final Map<String, String[]> chatUploads = new HashMap<String, String[]>();
    /** The push channel of each user's device, by user ID: the bPushChannelID their login sent. */
    public final Map<Integer, String> pushChannels = new HashMap<Integer, String>();

    synchronized void seed() {
        for (List<JSONObject> l : allTables()) {
            l.clear();
        }
        passwords.clear();
        sessions.clear();
        msgReads.clear();
        try {
            String[][] types = {
                    // ID, Name, EName, menu, talk, member, latlng, activeDate, userCanEdit
                    {"1", "资讯", "News", "1", "1", "0", "0", "0", "1"},
                    {"2", "公告", "Notices", "1", "1", "0", "0", "0", "0"},
                    {"3", "求职", "Jobs", "1", "1", "0", "0", "0", "1"},
                    {"4", "二手", "Second-hand", "1", "1", "0", "0", "0", "1"},
                    {"5", "租房", "Rentals", "1", "1", "0", "1", "0", "1"},
                    {"6", "交友", "Friends", "1", "1", "1", "0", "0", "1"},
                    {"7", "问答", "Q&A", "1", "1", "0", "0", "0", "1"},
                    {"8", "活动", "Campaigns", "0", "1", "1", "0", "1", "1"},
                    {"9", "附近服务", "Nearby services", "0", "1", "0", "1", "0", "1"}};
            for (String[] t : types) {
                infoTypes.add(new JSONObject().put("ID", toInt(t[0])).put("SortNum", toInt(t[0])).put("Name", t[1]).put("EName", t[2])
                        .put("Desc", t[1]).put("EDesc", t[2]).put("Photo", "").put("AttachPath", "")
                        .put("MenuPageVisible", t[3].equals("1")).put("IsTalkable", t[4].equals("1"))
                        .put("IsMemberable", t[5].equals("1")).put("IsMemberMaxCount", t[5].equals("1"))
                        .put("IsMemberNeedCheck", false).put("IsLatLng", t[6].equals("1"))
                        .put("IsEnglishable", true).put("IsWithContent", true).put("IsWebContent", false)
                        .put("IsActiveDate", t[7].equals("1")).put("IsUserCanEdit", t[8].equals("1"))
                        .put("EditTypeAfterJioned", 0).put("listOtherType", new org.json.JSONArray()));
            }
            shops.add(shop(1001, "乐享总店", 39.9087, 116.3975));
            shops.add(shop(1002, "乐享分店", 39.9150, 116.4040));
            users.add(user(1, 1001, "13800000001", "张三", 0, true));
            users.add(user(2, 1001, "13800000002", "李四", 1, false));
            users.add(user(3, 1002, "13800000003", "王五", 0, false));
            for (JSONObject u : users) {
                passwords.put(u.getInt("ID"), "123456");
            }
            info(1, 1, "社区新闻", "Community news", 0, 0, "");
            info(2, 1, "本周天气", "Weather this week", 0, 0, "");
            info(3, 8, "周末徒步", "Weekend hike", 0, 0, "2027-01-09");
            info(4, 8, "读书会", "Book club", 0, 0, "2027-01-16");
            info(5, 9, "洗衣店", "Laundry", 39.9100, 116.3990, "");
            info(6, 9, "修车行", "Garage", 39.9300, 116.4200, "");
            info(7, 9, "便利店", "Corner shop", 39.9090, 116.3980, "");
            authentications.clear();
            feedbacks.clear();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        smsCodes.clear();
        attachs.clear();
        uploads.clear();
        chatDels.clear();
        chatUploads.clear();
        pushChannels.clear();
    }

    private List<List<JSONObject>> allTables() {
        List<List<JSONObject>> l = new ArrayList<List<JSONObject>>();
        l.add(infoTypes);
        l.add(shops);
        l.add(users);
        l.add(infos);
        l.add(msgs);
        l.add(talks);
        l.add(members);
        l.add(follows);
        l.add(chats);
        return l;
    }

    static JSONObject shop(int id, String name, double lat, double lng) throws Exception {
        return new JSONObject().put("ID", id).put("Name", name).put("Address", name).put("Lat", lat).put("Lng", lng)
                .put("AttachPath", "s/" + id).put("ShopPhoto", "").put("State", 0).put("RegistDate", now())
                .put("FansNeedCheck", false).put("AuthenticationState", -1);
    }

    JSONObject user(int id, int shopId, String mobile, String name, int sex, boolean admin) throws Exception {
        JSONObject shop = byId(shops, shopId);
        return new JSONObject().put("ID", id).put("ShopID", shopId).put("Mobile", mobile).put("Email", "")
                .put("Name", name).put("ActName", name).put("Sex", sex).put("AttachPath", "u/" + id).put("UserPhoto", "")
                .put("IsAdmin", admin).put("State", 0).put("RegistDate", now()).put("AuthenticationState", -1)
                .put("Lat", shop.getDouble("Lat")).put("Lng", shop.getDouble("Lng"))
                .put("ShopName", shop.getString("Name")).put("ShopAttachPath", shop.getString("AttachPath")).put("ShopPhoto", "");
    }

    private void info(int id, int typeId, String title, String eTitle, double lat, double lng, String activeDate) throws Exception {
        JSONObject creator = byId(users, 1);
        infos.add(new JSONObject().put("ID", id).put("InfoTypeID", typeId).put("Title", title).put("ETitle", eTitle)
                .put("Content", title).put("EContent", eTitle).put("WebContent", "").put("Address", lat > 0 ? title : "")
                .put("Lat", lat).put("Lng", lng).put("ActiveDate", activeDate).put("MemberNeedCheck", false).put("MemberMaxCount", 0)
                .put("State", 0).put("OtherType", 0).put("AuthenticationState", -1).put("IsEssence", false)
                .put("CreateUserID", 1).put("CreateUserName", creator.getString("Name")).put("CreateUserPhoto", "")
                .put("LastUpdateUserID", 1).put("LastUpdateUserName", creator.getString("Name"))
                .put("CreateDate", now()).put("LastUpdateDate", now())
                .put("AttachPath", creator.getString("AttachPath")).put("FirstPhoto", ""));
    }

    /** Opens a session for the user: the token (user ID, session key, shop ID) that Login answers. */
    public synchronized String newToken(int userId) {
        JSONObject u = byId(users, userId);
        String key = Long.toHexString(new java.util.Random().nextLong());
        sessions.put(userId, key);
        return Req.encrypt(userId + "|" + key + "|" + u.optInt("ShopID"));
    }

    /** The row with this ID, or null. */
    public JSONObject byId(List<JSONObject> rows, int id) {
        for (JSONObject o : rows) {
            if (o.optInt("ID") == id) {
                return o;
            }
        }
        return null;
    }

    /** A new ID for a row of this table. */
    public int nextId(List<JSONObject> rows) {
        int max = 0;
        for (JSONObject o : rows) {
            max = Math.max(max, o.optInt("ID"));
        }
        return max + 1;
    }

    static int toInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
