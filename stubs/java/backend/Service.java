// Part of the stand-in for the app's web service (see Backend.java): runs on this machine only.
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

/**
 * One web service (an .asmx path) of the Backend; call answers one method.
 */
abstract class Service {
    Backend backend;

    /** The reply JSON text for method, or a failure for a method the service does not have. */
    abstract String call(String method, Req req) throws Exception;

    static String ok(Object data) {
        return reply(1, "", data);
    }

    static String ok(String msg, Object data) {
        return reply(1, msg, data);
    }

    static String fail(String msg) {
        return reply(0, msg, "");
    }

    /** The answer to a call that needs a login when the token names no logged-in user. */
    static String needLogin() {
        return reply(0, "[-999]login expired", "");
    }

    static String unknown(String method) {
        return fail("unknown method " + method);
    }

    /** Rows as a JSON array text. */
    static JSONArray array(List<JSONObject> rows) {
        JSONArray a = new JSONArray();
        for (JSONObject o : rows) {
            a.put(o);
        }
        return a;
    }

    private static String reply(int flag, String msg, Object data) {
        try {
            return new JSONObject().put("flag", flag).put("msg", msg).put("data", String.valueOf(data)).toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
