// Part of the stand-in for the app's web service (see Backend.java): runs on this machine only.
package backend;

import org.json.JSONObject;

/**
 * normal/NormalFeedbackService.asmx: users' feedback, kept in Store.feedbacks.
 */
class FeedbackService extends Service {
    @Override
    String call(String method, Req req) throws Exception {
        if (method.equals("Add")) {
            String content = req.text("content").trim();
            if (content.isEmpty()) {
                return fail(req.lang() == 2 ? "Enter your feedback" : "请输入反馈内容");
            }
            JSONObject me = req.user();
            req.store.feedbacks.add(new JSONObject().put("ID", req.store.nextId(req.store.feedbacks)).put("Contents", content)
                    .put("CreateUserID", me == null ? 0 : me.getInt("ID")).put("CreateDate", Store.now())
                    .put("CreateUserName", me == null ? "" : me.getString("Name")));
            return ok("");
        }
        return unknown(method);
    }
}
