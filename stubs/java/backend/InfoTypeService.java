package backend;

import org.json.JSONObject;

/**
 * normal/NormalInfoTypeService.asmx: the info types with their counts.
 */
class InfoTypeService extends Service {
    @Override
    String call(String method, Req req) throws Exception {
        if (method.equals("Select")) {
            org.json.JSONArray a = new org.json.JSONArray();
            for (JSONObject t : req.store.infoTypes) {
                int count = 0, auth = 0, essence = 0;
                for (JSONObject i : req.store.infos) {
                    if (i.getInt("InfoTypeID") == t.getInt("ID") && i.getInt("State") == 0) {
                        count++;
                        auth += i.getInt("AuthenticationState") == 1 ? 1 : 0;
                        essence += i.getBoolean("IsEssence") ? 1 : 0;
                    }
                }
                a.put(new JSONObject(t.toString()).put("InfoCount", count).put("InfoAuthenticationCount", auth).put("InfoEssenceCount", essence));
            }
            return ok(a);
        }
        return unknown(method);
    }
}
