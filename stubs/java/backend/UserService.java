// Part of the stand-in for the app's web service (see Backend.java): runs on this machine only.
package backend;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * normal/NormalUserService.asmx: accounts, logins and profiles.
 */
class UserService extends Service {
    static final String NO_SHOP = "店铺不存在 / No such shop";
    static final String NO_ACCOUNT = "账号不存在 / No such account";
    static final String MISSING = "请填写账号和姓名 / Account and name are required";
    static final String EXISTS = "该账号已注册 / This account is already registered";
    static final String BAD_CODE = "验证码错误 / Wrong verification code";
    static final String BAD_PWD = "密码长度为6-20位 / The password must be 6 to 20 characters";
    static final String WRONG_LOGIN = "账号或密码错误 / Wrong account or password";

    @Override
    String call(String method, Req req) throws Exception {
        Store s = req.store;
        switch (method) {
            // accounts: registration, login, password reset, logout
            case "CheckAccountExist": {
                int shopId = req.decId("shopID");
                if (shopId > 0 && s.byId(s.shops, shopId) == null) {
                    return fail(NO_SHOP);
                }
                return ok(accounts(s, shopId, req.bool("isMobileAccount"), req.dec("account")).size());
            }
            case "Regist": {
                // shopID 0 opens a new shop named shopName; above 0 joins that shop
                int shopId = req.decId("shopID");
                boolean mobile = req.bool("isMobileAccount");
                String account = req.dec("account").trim(), pwd = req.dec("pwd"), name = req.text("userName").trim();
                String shopName = req.text("shopName").trim();
                if (shopId == 0 ? shopName.isEmpty() : s.byId(s.shops, shopId) == null) {
                    return fail(NO_SHOP);
                }
                if (account.isEmpty() || name.isEmpty()) {
                    return fail(MISSING);
                }
                if (shopId > 0 && !accounts(s, shopId, mobile, account).isEmpty()) {
                    return fail(EXISTS);
                }
                if (pwd.length() < 6 || pwd.length() > 20) {
                    return fail(BAD_PWD);
                }
                if (mobile && !takeCode(req, account, 0)) {
                    return fail(BAD_CODE);
                }
                if (shopId == 0) {
                    shopId = s.nextId(s.shops);
                    s.shops.add(Store.shop(shopId, shopName, 0, 0));
                }
                int id = s.nextId(s.users);
                JSONObject u = s.user(id, shopId, mobile ? account : "", name, -1, false).put("Email", mobile ? "" : account);
                s.users.add(u);
                s.passwords.put(id, pwd);
                s.pushChannels.put(id, req.str("bPushChannelID"));
                return ok(u.getString("AttachPath"), s.newToken(id));
            }
            case "Login": {
                int shopId = req.decId("shopID");
                if (shopId > 0 && s.byId(s.shops, shopId) == null) {
                    return fail(NO_SHOP);
                }
                JSONObject u = account(req, shopId);
                if (u == null || u.optInt("State") != 0 || !req.dec("pwd").equals(s.passwords.get(u.getInt("ID")))) {
                    return fail(WRONG_LOGIN);
                }
                s.pushChannels.put(u.getInt("ID"), req.str("bPushChannelID"));
                return ok(u.getString("AttachPath"), s.newToken(u.getInt("ID")));
            }
            case "ForgetPwd": {
                // the code sent to the account's mobile (email accounts have no mail stand-in)
                JSONObject u = account(req, req.decId("shopID"));
                String pwd = req.dec("newpwd");
                if (u == null) {
                    return fail(NO_ACCOUNT);
                }
                if (pwd.length() < 6 || pwd.length() > 20) {
                    return fail(BAD_PWD);
                }
                if (!takeCode(req, u.getString("Mobile"), 1)) {
                    return fail(BAD_CODE);
                }
                s.passwords.put(u.getInt("ID"), pwd);
                s.pushChannels.put(u.getInt("ID"), req.str("bPushChannelID"));
                return ok(u.getString("AttachPath"), s.newToken(u.getInt("ID")));
            }
            case "LoginOut":
                if (req.user() == null) {
                    return needLogin();
                }
                s.pushChannels.remove(req.userId());
                s.sessions.remove(req.userId());
                return ok("");
            case "UpdatePwd": {
                JSONObject u = req.user();
                if (u == null) {
                    return needLogin();
                }
                String pwd = req.dec("newPwd");
                if (!req.dec("oldPwd").equals(s.passwords.get(u.getInt("ID")))) {
                    return fail(WRONG_LOGIN);
                }
                if (pwd.length() < 6 || pwd.length() > 20) {
                    return fail(BAD_PWD);
                }
                s.passwords.put(u.getInt("ID"), pwd);
                return ok("");
            }
            // profiles: the Me page, the user editor and another user's profile
            case "SelectSelf": {
                JSONObject u = req.user();
                return u == null ? needLogin() : ok(view(req.store, u, 0, 0));
            }
            case "SelectOther": {
                JSONObject u = req.store.byId(req.store.users, req.decId("userID"));
                if (u == null || u.getInt("State") == -1) {
                    return fail(req.lang() == 2 ? "No such user" : "用户不存在");
                }
                return ok(view(req.store, u, req.dbl("loginedUserLat"), req.dbl("loginedUserLng")));
            }
            case "Update": {
                JSONObject me = req.user();
                if (me == null) {
                    return needLogin();
                }
                JSONObject u = req.store.byId(req.store.users, req.decId("userID"));
                if (u == null || !(u == me || isAdminOf(me, u))) {
                    return fail(req.lang() == 2 ? "Not allowed" : "没有权限");
                }
                if (req.text("name").trim().isEmpty()) {
                    return fail(req.lang() == 2 ? "Enter the name" : "请输入姓名");
                }
                // the account (mobile) stays; a saved change is to be authenticated again
                u.put("Email", req.str("email")).put("Name", req.text("name").trim()).put("ActName", req.text("actName"))
                        .put("Birthday", req.str("birthday")).put("Sex", req.integer("sex")).put("QQ", req.str("qq"))
                        .put("Weixin", req.text("weixin")).put("SinaWeibo", req.text("sinaWeibo"))
                        .put("AuthenticationState", 0).put("LastUpdateUserID", me.getInt("ID"))
                        .put("LastUpdateUserName", me.getString("Name")).put("LastUpdateDate", Store.now());
                for (int i = 0; i < 10; i++) {
                    u.put("ExtraField" + i, req.text("extraField" + i));
                }
                return ok("");
            }
            case "UpdateSelfLatLng": {
                JSONObject me = req.user();
                if (me == null) {
                    return needLogin();
                }
                me.put("Lat", req.dbl("lat")).put("Lng", req.dbl("lng")).put("LastUpdateLatLngDate", Store.now());
                return ok("");
            }
            case "SetState": {
                // -1 deleted, 0 normal, 1 locked: only an admin of the user's shop, never on oneself
                JSONObject me = req.user();
                if (me == null) {
                    return needLogin();
                }
                JSONObject u = req.store.byId(req.store.users, req.decId("userID"));
                int state = req.integer("state");
                if (u == null || u == me || !isAdminOf(me, u) || state < -1 || state > 1) {
                    return fail(req.lang() == 2 ? "Not allowed" : "没有权限");
                }
                u.put("State", state);
                if (state != 0) {
                    req.store.sessions.remove(u.getInt("ID"));
                }
                return ok("");
            }
            default:
                return unknown(method);
        }
    }

    /** The users with this mobile (or email) in the shop; in every shop when shopId is none. */
    static List<JSONObject> accounts(Store s, int shopId, boolean mobile, String account) {
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (JSONObject u : s.users) {
            if ((shopId <= 0 || u.optInt("ShopID") == shopId) && account.trim().equalsIgnoreCase(u.optString(mobile ? "Mobile" : "Email"))
                    && u.optInt("State") >= 0) {
                list.add(u);
            }
        }
        return list;
    }

    private static JSONObject account(Req req, int shopId) {
        List<JSONObject> l = accounts(req.store, shopId, req.bool("isMobileAccount"), req.dec("account"));
        return l.isEmpty() ? null : l.get(0);
    }

    /** Whether smsCode is the code the gateway sent to the mobile for this type; a right code is used up. */
    private static boolean takeCode(Req req, String mobile, int type) {
        String code = req.store.smsCodes.get(mobile + "|" + type);
        return code != null && code.equals(req.str("smsCode").trim()) && req.store.smsCodes.remove(mobile + "|" + type) != null;
    }

    private static boolean isAdminOf(JSONObject me, JSONObject u) {
        return me.optBoolean("IsAdmin") && me.optInt("ShopID") == u.optInt("ShopID");
    }

    /**
     * The user as NormalUser.genByJosn reads it: the stored row with its shop's current name and
     * photo, the follow/join/publish counts and the distance from lat/lng (0 when either side has
     * no position).
     */
    static JSONObject view(Store store, JSONObject u, double lat, double lng) throws Exception {
        JSONObject v = new JSONObject(u.toString());
        JSONObject shop = store.byId(store.shops, u.optInt("ShopID"));
        if (shop != null) {
            v.put("ShopName", shop.getString("Name")).put("ShopAttachPath", shop.getString("AttachPath"))
                    .put("ShopPhoto", shop.getString("ShopPhoto"));
        }
        int published = 0, followed = 0, joined = 0, id = u.getInt("ID");
        for (JSONObject i : store.infos) {
            if (i.optInt("State") == 0) {
                published += i.optInt("CreateUserID") == id ? 1 : 0;
                followed += InfoTypeService.mine(store.follows, i, id);
                joined += InfoTypeService.mine(store.members, i, id);
            }
        }
        return v.put("UserFollowCount", followed).put("UserJoinCount", joined).put("UserPublishCount", published).put("Distance", distance(lat, lng, u.optDouble("Lat"), u.optDouble("Lng")));
    }

    /** Metres between two points (haversine); 0 when either has no position. */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        if (!(lat1 > 0 && lng1 > 0 && lat2 > 0 && lng2 > 0)) {
            return 0;
        }
        return Math.round(InfoService.distance(lat1, lng1, lat2, lng2));
    }
}
