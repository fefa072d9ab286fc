package backend;

import org.json.JSONObject;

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
        return unknown(method);
    }
}
