// Part of the stand-in for the app's web service (see Backend.java): runs on this machine only.
package backend;

import org.json.JSONObject;

/**
 * normal/NormalShopService.asmx: the shops users belong to.
 */
class ShopService extends Service {
    @Override
    String call(String method, Req req) throws Exception {
        if (method.equals("SelectSelf")) {
            JSONObject me = req.user();
            return me == null ? needLogin() : ok(view(req.store, req.store.byId(req.store.shops, me.getInt("ShopID")), 0, 0));
        }
        if (method.equals("SelectOther")) {
            JSONObject shop = req.store.byId(req.store.shops, req.decId("shopID"));
            if (shop == null) {
                return fail(req.lang() == 2 ? "No such shop" : "店铺不存在");
            }
            return ok(view(req.store, shop, req.dbl("loginedUserLat"), req.dbl("loginedUserLng")));
        }
        if (method.equals("Update")) {
            // only an admin of the shop; a saved change is to be authenticated again
            JSONObject me = req.user();
            if (me == null) {
                return needLogin();
            }
            JSONObject shop = req.store.byId(req.store.shops, req.decId("shopID"));
            if (shop == null || !me.optBoolean("IsAdmin") || me.getInt("ShopID") != shop.getInt("ID")) {
                return fail(req.lang() == 2 ? "Not allowed" : "没有权限");
            }
            if (req.text("name").trim().isEmpty()) {
                return fail(req.lang() == 2 ? "Enter the shop name" : "请输入店铺名称");
            }
            shop.put("Name", req.text("name").trim()).put("Address", req.text("address")).put("Lat", req.dbl("lat"))
                    .put("Lng", req.dbl("lng")).put("Linkman", req.text("linkman")).put("Tel", req.str("tel"))
                    .put("Fax", req.str("fax")).put("Web", req.text("web")).put("Weixin", req.text("weixin"))
                    .put("Remark", req.text("remark")).put("FansNeedCheck", req.bool("fansNeedCheck"))
                    .put("AuthenticationState", 0).put("LastUpdateUserID", me.getInt("ID"))
                    .put("LastUpdateUserName", me.getString("Name")).put("LastUpdateDate", Store.now());
            for (int i = 0; i < 10; i++) {
                shop.put("ExtraField" + i, req.text("extraField" + i));
            }
            return ok("");
        }
        return unknown(method);
    }

    /** The shop as NormalShop.genByJosn reads it: its fans (the users of the shop) and the distance from lat/lng. */
    private static JSONObject view(Store store, JSONObject shop, double lat, double lng) throws Exception {
        int fans = 0;
        for (JSONObject u : store.users) {
            fans += u.optInt("ShopID") == shop.getInt("ID") && u.optInt("State") != -1 ? 1 : 0;
        }
        return new JSONObject(shop.toString()).put("FansCount", fans)
                .put("Distance", UserService.distance(lat, lng, shop.optDouble("Lat"), shop.optDouble("Lng")));
    }
}
