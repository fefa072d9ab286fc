// Part of the stand-in for the app's web service (see Backend.java): runs on this machine only.
package backend;

import org.json.JSONObject;

import java.util.List;

/**
 * normal/NormalAuthenticationService.asmx: authentication requests for a user (link type 0), a
 * shop (1) or an info (2); sending one puts that record in review (AuthenticationState 0).
 */
class AuthenticationService extends Service {
    @Override
    String call(String method, Req req) throws Exception {
        JSONObject me = req.user();
        if (!method.equals("SelectOneByLinkTypeAndID") && !method.equals("AddOrUpdate")) {
            return unknown(method);
        }
        if (me == null) {
            return needLogin();
        }
        int linkType = req.integer("linkType"), linkID = req.integer("linkID");
        JSONObject target = target(req.store, me, linkType, linkID);
        if (target == null) {
            return fail(req.lang() == 2 ? "Not allowed" : "没有权限");
        }
        JSONObject a = null;
        for (JSONObject o : req.store.authentications) {
            if (o.getInt("LinkType") == linkType && o.getInt("LinkID") == linkID) {
                a = o;
            }
        }
        if (method.equals("SelectOneByLinkTypeAndID")) {
            return ok(a == null ? "" : a);
        }
        String content = req.text("content").trim();
        if (content.isEmpty()) {
            return fail(req.lang() == 2 ? "Enter the authentication details" : "请输入认证信息");
        }
        if (a == null) {
            a = new JSONObject().put("ID", req.store.nextId(req.store.authentications)).put("LinkType", linkType).put("LinkID", linkID);
            req.store.authentications.add(a);
        }
        a.put("Content", content).put("State", 0).put("CreateUserID", me.getInt("ID")).put("CreateDate", Store.now())
                .put("CheckInfo", "").put("CheckUserID", 0).put("CheckDate", "").put("IsReadForCreater", false);
        target.put("AuthenticationState", 0);
        return ok("");
    }

    /** The record asked about, when the caller may ask: oneself (or a user of the admin's shop), one's shop, one's info. */
    private static JSONObject target(Store store, JSONObject me, int linkType, int linkID) throws Exception {
        List<JSONObject> table = linkType == 0 ? store.users : linkType == 1 ? store.shops : linkType == 2 ? store.infos : null;
        JSONObject t = table == null ? null : store.byId(table, linkID);
        if (t == null) {
            return null;
        }
        boolean mine = linkType == 0 ? t == me || (me.optBoolean("IsAdmin") && me.optInt("ShopID") == t.optInt("ShopID"))
                : linkType == 1 ? me.optInt("ShopID") == linkID : t.optInt("CreateUserID") == me.getInt("ID");
        return mine ? t : null;
    }
}
