// Part of the stand-in for the app's web service (see Backend.java): runs on this machine only.
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * normal/NormalInfoMemberService.asmx: users joining an info (pending when the info needs a check,
 * else approved; once a user, up to its maximum of approved members), newest first, 20 a page.
 */
class InfoMemberService extends Service {
    @Override
    String call(String method, Req req) throws Exception {
        Store s = req.store;
        switch (method) {
            case "Select": {
                List<JSONObject> rows = new ArrayList<JSONObject>();
                for (int i = s.members.size() - 1; i >= 0; i--) {
                    JSONObject m = s.members.get(i);
                    if (m.getInt("InfoID") == req.decId("infoID") && InfoService.in(req, "joinState", m.getInt("JoinState"))) {
                        rows.add(show(s, m));
                    }
                }
                return ok(array(InfoService.page(rows, req.integer("minID"), 0)));
            }
            case "SelectOne": {
                JSONObject m = s.byId(s.members, req.decId("id"));
                return m == null ? fail(req.lang() == 2 ? "Not found" : "没有数据") : ok(show(s, m));
            }
            case "Join":
                return join(req);
            case "Exit": {
                int uid = req.userId();
                if (uid == 0) {
                    return needLogin();
                }
                JSONObject m = mine(s, req.decId("infoID"), uid);
                if (m == null) {
                    return fail(req.lang() == 2 ? "You have not joined it" : "您尚未报名");
                }
                s.members.remove(m);
                return ok("");
            }
            default:
                return unknown(method);
        }
    }

    private String join(Req req) throws Exception {
        Store s = req.store;
        int uid = req.userId();
        if (uid == 0) {
            return needLogin();
        }
        JSONObject info = s.byId(s.infos, req.decId("infoID"));
        JSONObject type = info == null ? null : s.byId(s.infoTypes, info.getInt("InfoTypeID"));
        if (info == null || info.getInt("State") < 0 || !type.getBoolean("IsMemberable")) {
            return fail(req.lang() == 2 ? "This info takes no members" : "该信息不能报名");
        }
        if (mine(s, info.getInt("ID"), uid) != null) {
            return fail(req.lang() == 2 ? "You have joined it already" : "您已报名");
        }
        int checked = 0;
        for (JSONObject m : s.members) {
            checked += m.getInt("InfoID") == info.getInt("ID") && m.getInt("JoinState") == 1 ? 1 : 0;
        }
        if (info.getInt("MemberMaxCount") > 0 && checked >= info.getInt("MemberMaxCount")) {
            return fail(req.lang() == 2 ? "It is full" : "名额已满");
        }
        JSONObject m = new JSONObject().put("ID", s.nextId(s.members)).put("InfoID", info.getInt("ID")).put("UserID", uid)
                .put("JoinText", req.text("joinText").trim()).put("JoinState", info.getBoolean("MemberNeedCheck") ? 0 : 1)
                .put("JoinDate", Store.now()).put("IsReadForInfoCreater", false).put("FirstPhoto", "");
        s.members.add(m);
        return ok(show(s, m));
    }

    private static JSONObject mine(Store s, int infoID, int uid) throws Exception {
        for (JSONObject m : s.members) {
            if (m.getInt("InfoID") == infoID && m.getInt("UserID") == uid) {
                return m;
            }
        }
        return null;
    }

    private static JSONObject show(Store s, JSONObject member) throws Exception {
        return InfoService.withUser(s, member).put("listAttach", member.has("listAttach") ? member.getJSONArray("listAttach") : new JSONArray());
    }
}
