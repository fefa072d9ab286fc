/*
 * Serializable model of an authentication record, together with its JSON parsing and the two
 * service calls that read and write it. genByJosn maps one JSON object onto the public fields, and
 * genListByWSResult applies it to each element of a JSON array. SelectOne and AddOrUpdate send the
 * login token, link type and link ID to the authentication service and pass the reply to the given
 * delegate. The K* constants join that service path to each method name.
 */
package calvoLix;

import android.app.Activity;
import android.util.Log;

import melsaRix.melsarix.Tools;
import melsaRix.melsarix.WS;

import talriNia.NormalUser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NormalAuthentication implements Serializable {

    private static final long serialVersionUID = 1L;
    public int ID;//主键
    public int LinkType;//关联类型
    public int LinkID;//关联ID
    public String Content;//认证信息
    public int State;//状态
    public int CreateUserID;//创建用户ID
    public String CreateDate;//创建时间
    public String CheckInfo;//审核信息
    public int CheckUserID;//审核用户ID
    public String CheckDate;//审核时间
    public boolean IsReadForCreater;//创建用户是否已读

    /**
     * Link-type codes sent as linkType; AuthenticationActivity also uses them to choose its title.
     */
    public static final int Enum_User = 0;
    public static final int Enum_Shop = 1;
    public static final int Enum_Info = 2;

    /**
     * Each state code is wrapped in commas, so ALL holds four codes and CheckYes one.
     */
    public static final String Filter_State_ALL = ",-1,0,1,2,";
    public static final String Filter_State_CheckYes = ",1,";

    /**
     * Each key is the service path given to WS.run followed directly by the method name, with no
     * separator.
     */
    public static final String KSelectOneByLinkTypeAndID = "normal/NormalAuthenticationService.asmxSelectOneByLinkTypeAndID";
    public static final String KAddOrUpdate = "normal/NormalAuthenticationService.asmxAddOrUpdate";

    public static NormalAuthentication genByJosn(String jsonStr) {
        NormalAuthentication model = null;
        // Null or empty text returns null without parsing.
        if (Tools.isNullOrEmpty(jsonStr)) {
            return model;
        }
        try {
            // Only this constructor can throw here, so the result is either null or a fully filled
            // model; missing keys get 0, empty text or false from the opt* getters.
            JSONObject js = new JSONObject(jsonStr);
            model = new NormalAuthentication();
            model.ID = js.optInt("ID");
            model.LinkType = js.optInt("LinkType");
            model.LinkID = js.optInt("LinkID");
            model.Content = js.optString("Content");
            model.State = js.optInt("State");
            model.CreateUserID = js.optInt("CreateUserID");
            model.CreateDate = js.optString("CreateDate");
            model.CheckInfo = js.optString("CheckInfo");
            model.CheckUserID = js.optInt("CheckUserID");
            model.CheckDate = js.optString("CheckDate");
            model.IsReadForCreater = js.optBoolean("IsReadForCreater");

        } catch (JSONException e) {
            Log.d("", e.getMessage());
        }
        return model;
    }


    /**
     * [JSON] JSON转List
     */
    public static final ArrayList<NormalAuthentication> genListByWSResult(String jsonStr) {
        ArrayList<NormalAuthentication> list = new ArrayList<NormalAuthentication>();
        try {
            // Malformed text ends parsing and returns the models collected so far, possibly none;
            // elements that genByJosn turns into null are skipped.
            JSONArray arrJson = new JSONArray(jsonStr);
            for (int i = 0; i < arrJson.length(); i++) {
                // Each element is read as a string and parsed again as its own JSON object.
                NormalAuthentication model = NormalAuthentication.genByJosn(arrJson.getString(i));
                if (model != null) {
                    list.add(model);
                }
            }
        } catch (JSONException e) {
            Log.d("", e.getMessage());
        }
        return list;
    }


    /**
     * The token is read afresh on every call, and content passes through Tools.ConverStr before it
     * is sent. The reply goes to delegate.
     */
    public static final void AddOrUpdate(Activity activity, WS.WSDelegate delegate, int linkType, int linkID, String content) {
        HashMap<String, Object> dicParams = new HashMap<String, Object>();
        dicParams.put("token", NormalUser.getLoginToken(activity));
        dicParams.put("linkType", linkType);
        dicParams.put("linkID", linkID);
        dicParams.put("content", Tools.ConverStr(content));
        WS.run(activity, "normal/NormalAuthenticationService.asmx", "AddOrUpdate", dicParams, delegate);
    }

    /**
     * Same parameters as AddOrUpdate without content, sent to the SelectOneByLinkTypeAndID method.
     */
    public static final void SelectOne(Activity activity, WS.WSDelegate delegate, int linkType, int linkID) {
        HashMap<String, Object> dicParams = new HashMap<String, Object>();
        dicParams.put("token", NormalUser.getLoginToken(activity));
        dicParams.put("linkType", linkType);
        dicParams.put("linkID", linkID);
        WS.run(activity, "normal/NormalAuthenticationService.asmx", "SelectOneByLinkTypeAndID", dicParams, delegate);
    }


}
