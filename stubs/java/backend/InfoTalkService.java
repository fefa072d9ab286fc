// Part of the stand-in for the app's web service (see Backend.java): runs on this machine only.
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * normal/NormalInfoTalkService.asmx: talks on an info (Type 0) and commends (Type 1, one a user),
 * newest first, 20 a page, each with its replies and commends.
 */
class InfoTalkService extends Service {
    @Override
    String call(String method, Req req) throws Exception {
        Store s = req.store;
        switch (method) {
            case "Select": {
                List<JSONObject> rows = new ArrayList<JSONObject>();
                for (int i = s.talks.size() - 1; i >= 0; i--) {
                    JSONObject t = s.talks.get(i);
                    if (t.getInt("InfoID") == req.decId("infoID") && t.getInt("ReplyTalkID") == req.decId("replyTalkID")
                            && (req.integer("type") < 0 || t.getInt("Type") == req.integer("type"))) {
                        rows.add(show(s, t, req.bool("isLoadReply")));
                    }
                }
                return ok(array(InfoService.page(rows, req.integer("minID"), 0)));
            }
            case "Add": {
                JSONObject user = req.user();
                if (user == null) {
                    return needLogin();
                }
                JSONObject info = s.byId(s.infos, req.decId("infoID"));
                int type = req.integer("type");
                String content = req.text("content").trim();
                if (info == null || info.getInt("State") < 0) {
                    return fail(req.lang() == 2 ? "The info no longer exists" : "该信息已不存在");
                }
                if (type == 0 && content.isEmpty()) {
                    return fail(req.lang() == 2 ? "Please enter the talk" : "评论内容不能为空");
                }
                for (JSONObject t : s.talks) {
                    if (type == 1 && t.getInt("Type") == 1 && t.getInt("InfoID") == info.getInt("ID") && t.getInt("UserID") == user.getInt("ID")) {
                        return fail(req.lang() == 2 ? "You have commended it already" : "您已推荐过了");
                    }
                }
                JSONObject t = new JSONObject().put("ID", s.nextId(s.talks)).put("ReplyTalkID", req.decId("replyTalkID"))
                        .put("InfoID", info.getInt("ID")).put("Type", type).put("UserID", user.getInt("ID")).put("Content", content)
                        .put("TalkDate", Store.now()).put("IsReadForInfoCreater", false).put("FirstPhoto", "");
                s.talks.add(t);
                return ok(show(s, t, true));
            }
            case "Del": {
                JSONObject user = req.user();
                if (user == null) {
                    return needLogin();
                }
                JSONObject t = s.byId(s.talks, req.decId("id"));
                JSONObject info = t == null ? null : s.byId(s.infos, t.getInt("InfoID"));
                if (t == null || (t.getInt("UserID") != user.getInt("ID") && info.getInt("CreateUserID") != user.getInt("ID")
                        && !user.getBoolean("IsAdmin"))) {
                    return fail(req.lang() == 2 ? "You may not delete this talk" : "无权删除该评论");
                }
                s.talks.remove(t);
                return ok("");
            }
            default:
                return unknown(method);
        }
    }

    private static JSONObject show(Store s, JSONObject talk, boolean replies) throws Exception {
        JSONObject o = InfoService.withUser(s, talk);
        JSONArray reply = new JSONArray(), commend = new JSONArray();
        for (JSONObject t : s.talks) {
            if (replies && t.getInt("ReplyTalkID") == talk.getInt("ID")) {
                (t.getInt("Type") == 1 ? commend : reply).put(InfoService.withUser(s, t));
            }
        }
        return o.put("listAttach", talk.has("listAttach") ? talk.getJSONArray("listAttach") : new JSONArray())
                .put("listReply", reply).put("listCommend", commend);
    }
}
