// Part of the stand-in for the app's web service (see Backend.java): runs on this machine only.
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * normal/NormalInfoService.asmx: infos of the info types, listed newest first or nearest first
 * (20 a page), with the counts and the caller's flags computed for each answer.
 */
class InfoService extends Service {
    static final int PAGE = 20;

    @Override
    String call(String method, Req req) throws Exception {
        switch (method) {
            case "SelectSortByIDdesc":
                return ok(array(page(select(req), req.integer("minID"), 0)));
            case "SelectSortByDistance":
                List<JSONObject> rows = select(req);
                double max = req.dbl("maxDistance");
                List<JSONObject> near = new ArrayList<JSONObject>();
                for (JSONObject o : rows) {
                    if (max <= 0 || o.getDouble("Distance") <= max) {
                        near.add(o);
                    }
                }
                Collections.sort(near, (a, b) -> Double.compare(a.optDouble("Distance"), b.optDouble("Distance")));
                return ok(array(page(near, 0, req.integer("maxRowCount"))));
            case "SelectOne": {
                JSONObject info = req.store.byId(req.store.infos, req.decId("id"));
                if (info == null || info.getInt("State") < 0) {
                    return fail(req.lang() == 2 ? "The info no longer exists" : "该信息已不存在");
                }
                return ok(show(req, info, req.dbl("loginedUserLat"), req.dbl("loginedUserLng"), true));
            }
            case "AddOrUpdate":
                return addOrUpdate(req);
            case "SetState": {
                JSONObject user = req.user();
                if (user == null) {
                    return needLogin();
                }
                JSONObject info = req.store.byId(req.store.infos, req.decId("infoID"));
                if (info == null || !mayEdit(user, info)) {
                    return fail(req.lang() == 2 ? "You may not change this info" : "无权修改该信息");
                }
                info.put("State", req.integer("state"));
                return ok("");
            }
            default:
                return unknown(method);
        }
    }

    private String addOrUpdate(Req req) throws Exception {
        JSONObject user = req.user();
        if (user == null) {
            return needLogin();
        }
        JSONObject type = req.store.byId(req.store.infoTypes, req.integer("infoTypeID"));
        int id = req.decId("id");
        JSONObject info = id > 0 ? req.store.byId(req.store.infos, id) : null;
        if (type == null || (id > 0 && (info == null || info.getInt("State") < 0 || !mayEdit(user, info)))
                || (!type.getBoolean("IsUserCanEdit") && !user.getBoolean("IsAdmin"))) {
            return fail(req.lang() == 2 ? "You may not change this info" : "无权修改该信息");
        }
        if (req.text("title").trim().isEmpty()) {
            return fail(req.lang() == 2 ? "Please enter the title" : "请输入标题");
        }
        if (info == null) {
            info = new JSONObject().put("ID", req.store.nextId(req.store.infos)).put("State", 0).put("AuthenticationState", -1)
                    .put("IsEssence", false).put("CreateUserID", user.getInt("ID")).put("CreateUserName", user.getString("Name"))
                    .put("CreateUserPhoto", user.getString("UserPhoto")).put("CreateDate", Store.now())
                    .put("AttachPath", user.getString("AttachPath")).put("FirstPhoto", "");
            req.store.infos.add(info);
        } else if (info.getInt("AuthenticationState") == 1) {
            // a changed info needs authenticating again
            info.put("AuthenticationState", -1);
        }
        info.put("InfoTypeID", type.getInt("ID")).put("Title", req.text("title")).put("ETitle", req.text("eTitle"))
                .put("Content", req.text("content")).put("EContent", req.text("eContent")).put("WebContent", req.text("webContent"))
                .put("Address", req.text("address")).put("Lat", req.dbl("lat")).put("Lng", req.dbl("lng"))
                .put("ActiveDate", req.str("activeDate")).put("MemberNeedCheck", req.bool("memberNeedCheck"))
                .put("MemberMaxCount", req.integer("memberMaxCount")).put("OtherType", req.integer("otherType"))
                .put("LastUpdateUserID", user.getInt("ID")).put("LastUpdateUserName", user.getString("Name"))
                .put("LastUpdateDate", Store.now());
        return ok(show(req, info, req.dbl("loginedUserLat"), req.dbl("loginedUserLng"), true));
    }

    private static boolean mayEdit(JSONObject user, JSONObject info) throws Exception {
        return user.getInt("ID") == info.getInt("CreateUserID") || user.getBoolean("IsAdmin");
    }

    /** The infos of the type that pass the search text and the filters, ID descending, as shown. */
    private static List<JSONObject> select(Req req) throws Exception {
        String search = req.str("searchText").trim().toLowerCase();
        int creator = req.decId("createUserID");
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (JSONObject i : req.store.infos) {
            String text = (i.getString("Title") + "\n" + i.getString("ETitle") + "\n" + i.getString("Content") + "\n"
                    + i.getString("EContent") + "\n" + i.getString("Address")).toLowerCase();
            if (i.getInt("InfoTypeID") == req.integer("infoTypeID") && in(req, "state", i.getInt("State"))
                    && in(req, "authenticationState", i.getInt("AuthenticationState"))
                    && in(req, "isEssence", i.getBoolean("IsEssence") ? 1 : 0) && in(req, "otherType", i.getInt("OtherType"))
                    && (creator == 0 || creator == i.getInt("CreateUserID")) && text.contains(search)) {
                rows.add(show(req, i, req.dbl("loginedUserLat"), req.dbl("loginedUserLng"), req.bool("isLoadAttachs")));
            }
        }
        Collections.sort(rows, (a, b) -> b.optInt("ID") - a.optInt("ID"));
        return rows;
    }

    /** A filter parameter is a comma-wrapped set such as ",0,1,". */
    static boolean in(Req req, String filter, int value) {
        return req.str(filter).contains("," + value + ",");
    }

    /** One page of 20: rows with an ID below minID (when above 0), from the offset on. */
    static List<JSONObject> page(List<JSONObject> rows, int minID, int offset) {
        List<JSONObject> page = new ArrayList<JSONObject>();
        for (JSONObject o : rows) {
            if ((minID <= 0 || o.optInt("ID") < minID) && offset-- <= 0 && page.size() < PAGE) {
                page.add(o);
            }
        }
        return page;
    }

    /**
     * The info as the app reads it: its counts, the caller's flags, its distance in metres and (when asked) its listAttach.
     * A call with no position (0,0) is measured from the logged-in caller's last known one, which a call with one keeps.
     */
    static JSONObject show(Req req, JSONObject info, double lat, double lng, boolean attachs) throws Exception {
        Store s = req.store;
        JSONObject me = req.user();
        if (me != null && lat == 0 && lng == 0) {
            lat = me.getDouble("Lat");
            lng = me.getDouble("Lng");
        } else if (me != null) {
            me.put("Lat", lat).put("Lng", lng);
        }
        int id = info.getInt("ID");
        int uid = me == null ? 0 : me.getInt("ID");
        int talks = 0, commends = 0, members = 0, checked = 0, pending = 0, girls = 0, boys = 0, follows = 0;
        boolean commended = false, member = false, followed = false;
        for (JSONObject t : s.talks) {
            if (t.getInt("InfoID") == id) {
                talks++;
                if (t.getInt("Type") == 1) {
                    commends++;
                    commended |= t.getInt("UserID") == uid;
                }
            }
        }
        for (JSONObject m : s.members) {
            if (m.getInt("InfoID") == id && m.getInt("JoinState") >= 0) {
                members++;
                checked += m.getInt("JoinState") == 1 ? 1 : 0;
                pending += m.getInt("JoinState") == 0 ? 1 : 0;
                int sex = s.byId(s.users, m.getInt("UserID")).getInt("Sex");
                girls += sex == 1 ? 1 : 0;
                boys += sex == 0 ? 1 : 0;
                member |= m.getInt("UserID") == uid;
            }
        }
        for (JSONObject f : s.follows) {
            if (f.getInt("InfoID") == id) {
                follows++;
                followed |= f.getInt("UserID") == uid;
            }
        }
        JSONObject o = new JSONObject(info.toString()).put("TalkCount", talks).put("CommendCount", commends)
                .put("MemberCount", members).put("MemberCheckedCount", checked).put("MemberNoCheckCount", pending)
                .put("MemberGirlCount", girls).put("MemberBoyCount", boys).put("FollowCount", follows)
                .put("LoginUserCommend", commended).put("LoginUserIsMember", member).put("LoginUserFollowed", followed)
                .put("Distance", distance(lat, lng, info.getDouble("Lat"), info.getDouble("Lng")));
        if (attachs) {
            o.put("listAttach", info.has("listAttach") ? info.getJSONArray("listAttach") : new JSONArray());
        } else {
            o.remove("listAttach");
        }
        return o;
    }

    /** Great-circle distance in metres. */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double a = Math.pow(Math.sin((p2 - p1) / 2), 2)
                + Math.cos(p1) * Math.cos(p2) * Math.pow(Math.sin(Math.toRadians(lng2 - lng1) / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }

    /** A user's name, sex, face and attach path on a talk or member row. */
    static JSONObject withUser(Store s, JSONObject row) throws Exception {
        JSONObject u = s.byId(s.users, row.getInt("UserID"));
        return new JSONObject(row.toString()).put("UserName", u.getString("Name")).put("UserSex", u.getInt("Sex"))
                .put("UserPhoto", u.getString("UserPhoto")).put("AttachPath", u.getString("AttachPath"));
    }
}
