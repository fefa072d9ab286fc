// Part of the stand-in for the app's web service (see Backend.java): runs on this machine only.
package backend;

import org.json.JSONObject;

/**
 * normal/NormalInfoTypeService.asmx: the info types with their counts, the caller's among them.
 */
class InfoTypeService extends Service {
    @Override
    String call(String method, Req req) throws Exception {
        if (method.equals("Select")) {
            org.json.JSONArray a = new org.json.JSONArray();
            int uid = req.userId();
            for (JSONObject t : req.store.infoTypes) {
                int count = 0, auth = 0, essence = 0, follow = 0, join = 0, publish = 0;
                for (JSONObject i : req.store.infos) {
                    if (i.getInt("InfoTypeID") == t.getInt("ID") && i.getInt("State") == 0) {
                        count++;
                        auth += i.getInt("AuthenticationState") == 1 ? 1 : 0;
                        essence += i.getBoolean("IsEssence") ? 1 : 0;
                        publish += i.getInt("CreateUserID") == uid ? 1 : 0;
                        follow += mine(req.store.follows, i, uid);
                        join += mine(req.store.members, i, uid);
                    }
                }
                a.put(new JSONObject(t.toString()).put("InfoCount", count).put("InfoAuthenticationCount", auth).put("InfoEssenceCount", essence)
                        .put("UserFollowCount", follow).put("UserJoinCount", join).put("UserPublishCount", publish));
            }
            return ok(a);
        }
        return unknown(method);
    }

    /** 1 when the user has a row for the info among the rows (a follow, a membership not rejected). */
    static int mine(java.util.List<JSONObject> rows, JSONObject info, int uid) throws Exception {
        for (JSONObject r : rows) {
            if (r.getInt("InfoID") == info.getInt("ID") && r.getInt("UserID") == uid && r.optInt("JoinState") >= 0) {
                return 1;
            }
        }
        return 0;
    }
}
