// Part of the stand-in for the app's web service (see Backend.java): runs on this machine only.
package backend;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * normal/NormalMsgService.asmx: system messages to users (UserID 0: to everyone).
 */
class MsgService extends Service {
    @Override
    String call(String method, Req req) throws Exception {
        if (method.equals("SelectUnReadCount")) {
            int uid = req.userId();
            int count = 0;
            if (uid > 0) {
                for (JSONObject m : req.store.msgs) {
                    int to = m.optInt("UserID");
                    if ((to == 0 || to == uid) && !req.store.msgReads.contains(m.getInt("ID") + "|" + uid)) {
                        count++;
                    }
                }
            }
            return ok(count);
        }
        int uid = req.userId();
        if (uid == 0) {
            return needLogin();
        }
        if (method.equals("Select")) {
            // the user's messages, newest first, 20 after the maxRowCount already loaded
            List<JSONObject> rows = new ArrayList<JSONObject>();
            for (int i = req.store.msgs.size() - 1; i >= 0; i--) {
                JSONObject m = req.store.msgs.get(i);
                if (m.optInt("UserID") == 0 || m.optInt("UserID") == uid) {
                    rows.add(withReaded(req, m));
                }
            }
            int from = Math.min(Math.max(req.integer("maxRowCount"), 0), rows.size());
            return ok(array(rows.subList(from, Math.min(from + 20, rows.size()))));
        }
        if (method.equals("SelectOne")) {
            JSONObject m = req.store.byId(req.store.msgs, req.integer("id"));
            if (m == null || !(m.optInt("UserID") == 0 || m.optInt("UserID") == uid)) {
                return fail(req.lang() == 2 ? "No such message" : "消息不存在");
            }
            req.store.msgReads.add(m.getInt("ID") + "|" + uid);
            return ok(withReaded(req, m));
        }
        return unknown(method);
    }

    /** The message as the user sees it: with LoginedUserReaded. */
    private static JSONObject withReaded(Req req, JSONObject m) throws Exception {
        return new JSONObject(m.toString()).put("LoginedUserReaded", req.store.msgReads.contains(m.getInt("ID") + "|" + req.userId()));
    }
}
