package backend;

import org.json.JSONObject;

/**
 * normal/NormalUserService.asmx: accounts, logins and profiles.
 */
class UserService extends Service {
    @Override
    String call(String method, Req req) throws Exception {
        switch (method) {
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
        int published = 0;
        for (JSONObject i : store.infos) {
            if (i.optInt("CreateUserID") == u.getInt("ID") && i.optInt("State") == 0) {
                published++;
            }
        }
        return v.put("UserPublishCount", published).put("Distance", distance(lat, lng, u.optDouble("Lat"), u.optDouble("Lng")));
    }

    /** Metres between two points (haversine); 0 when either has no position. */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        if (!(lat1 > 0 && lng1 > 0 && lat2 > 0 && lng2 > 0)) {
            return 0;
        }
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return Math.round(6371000 * 2 * Math.asin(Math.sqrt(a)));
    }
}
