/*
 * Holds one info record from the NormalInfoService web service and issues that service's calls.
 * genListByWSResult splits a JSON array into elements and hands each element to genByJosn, which
 * fills the public fields with org.json opt getters, so missing keys fall back to 0, false or an
 * empty string. getAuthenticationStateName then turns the parsed AuthenticationState into display
 * text. Each static request method puts the login token from NormalUser and the call's arguments
 * into a map, passes ids through Tools.encrypt and user text through Tools.ConverStr, and hands
 * the map, service path and method name to WS.run with the caller's delegate.
 */
package sybeRia;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.pelbenia.R;

import velmeVio.NormalAttach;

import melsaRix.melsarix.Tools;
import melsaRix.melsarix.WS;

import talriNia.NormalUser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NormalInfo implements Serializable {
    
    /**
     * Pinned so Java serialization uses this stream identifier instead of one computed from the
     * class structure.
     */
    private static final long serialVersionUID = 1L;

    /** 通过Json构造
     * @param jsonStr
     * @return
     */
    public static NormalInfo genByJosn(String jsonStr) {
        // Null or empty input returns null without parsing. Every opt getter below returns a
        // default instead of throwing, so only the JSONObject constructor can throw. A string such
        // as "[1]" therefore fails before model is assigned, and the method logs and returns null.
        if (Tools.isNullOrEmpty(jsonStr)) {
            return null;
        } else {
            NormalInfo model = null;
            try {
                JSONObject js = new JSONObject(jsonStr);
                model = new NormalInfo();
                // Missing keys read as defaults: optInt gives 0, optBoolean false and optString an
                // empty string, so input holding only an ID still yields a complete object.
                model.ID = js.optInt("ID");
                model.InfoTypeID = js.optInt("InfoTypeID");
                model.Title = js.optString("Title");
                model.ETitle = js.optString("ETitle");
                model.Content = js.optString("Content");
                model.EContent = js.optString("EContent");
                model.WebContent = js.optString("WebContent");
                model.Address = js.optString("Address");
                // Lat and Lng take an explicit default of 0 when absent. Distance below uses the
                // one-argument optDouble instead and becomes NaN when its key is missing.
                model.Lat = js.optDouble("Lat", 0);
                model.Lng = js.optDouble("Lng", 0);
                model.ActiveDate = js.optString("ActiveDate");
                model.MemberNeedCheck = js.optBoolean("MemberNeedCheck");
                model.MemberMaxCount = js.optInt("MemberMaxCount");
                model.State = js.optInt("State");
                model.IsEssence = js.optBoolean("IsEssence");
                model.OtherType = js.optInt("OtherType");
                model.CreateUserID = js.optInt("CreateUserID");
                model.CreateDate = js.optString("CreateDate");
                model.LastUpdateUserID = js.optInt("LastUpdateUserID");
                model.LastUpdateDate = js.optString("LastUpdateDate");
                model.AttachPath = js.optString("AttachPath");
                model.FirstPhoto = js.optString("FirstPhoto");
                model.CreateUserName = js.optString("CreateUserName");
                model.CreateUserPhoto = js.optString("CreateUserPhoto");
                model.LastUpdateUserName = js.optString("LastUpdateUserName");
                model.FollowCount = js.optInt("FollowCount");
                model.TalkCount = js.optInt("TalkCount");
                model.CommendCount = js.optInt("CommendCount");
                model.MemberCount = js.optInt("MemberCount");
                model.MemberCheckedCount = js.optInt("MemberCheckedCount");
                model.MemberNoCheckCount = js.optInt("MemberNoCheckCount");
                model.MemberGirlCount = js.optInt("MemberGirlCount");
                model.MemberBoyCount = js.optInt("MemberBoyCount");
                model.LoginUserIsMember = js.optBoolean("LoginUserIsMember");
                model.LoginUserCommend = js.optBoolean("LoginUserCommend");
                model.LoginUserFollowed = js.optBoolean("LoginUserFollowed");
                // Without a default this is NaN, not 0, when the server omits Distance, so any
                // comparison against it is false.
                model.Distance = js.optDouble("Distance");
                model.AuthenticationState = js.optInt("AuthenticationState");
                // optString renders an embedded JSON array as its text, which the attachment
                // parser reads again; a missing key passes an empty string instead.
                model.listAttach = NormalAttach.genListByWSResult(js.optString("listAttach"));
            } catch (JSONException e) {
                 Log.d("", e.getMessage());
            }
            return model;
        }
    }
    
    /** 通过Josn集合构造
     * @param jsonStr
     * @return
     */
    public static final ArrayList<NormalInfo> genListByWSResult(String jsonStr) {
        // The list is created before parsing so that both the normal path and the catch return a
        // non-null list.
        ArrayList<NormalInfo> list = new ArrayList<NormalInfo>();
        try {
            // Input that is not a JSON array throws here, and the catch returns the still-empty
            // list.
            JSONArray arrJson = new JSONArray(jsonStr);
            for(int i=0;i<arrJson.length();i++){
                // Each element's text goes to genByJosn. Elements it cannot parse come back null
                // and are skipped instead of ending the loop.
                NormalInfo model = NormalInfo.genByJosn(arrJson.getString(i));
                if(model!=null){
                    list.add(model);
                }
            }
            return list;
        } catch (JSONException e) {
            // Any records added before an exception remain in the list that is returned.
            Log.d("", e.getMessage());
            return list;
        }
    }
    
    /**
     * 认证状态名称
     * @return
     */
    public String getAuthenticationStateName(Context c) {
        String name = "";
        // Codes 0, 1 and 2 each select their own string resource. Every other value, including
        // negatives, uses the _null resource, so the initial empty string is never returned.
        switch (this.AuthenticationState) {
        case 0:
            name = c.getString(R.string.dll_info_AuthenticationState_in);
            break;
        case 1:
            name = c.getString(R.string.dll_info_AuthenticationState_yes);
            break;
        case 2:
            name = c.getString(R.string.dll_info_AuthenticationState_no);
            break;
        default:
            name =  c.getString(R.string.dll_info_AuthenticationState_null);
        }
        return name;
    }
    
    /**
     * Filter values are comma-separated code lists with a comma at each end: ",-1,0," lists states
     * -1 and 0, and ",0," lists only 0. They fit the String state argument of the two select
     * calls.
     */
    public static final String Filter_State_ALL = ",-1,0,";
    public static final String Filter_State_Normal = ",0,";
    
    /**
     * Lists every OtherType code from 0 to 19, twenty in all, in the same comma-wrapped form for
     * the otherType argument.
     */
    public static final String Filter_OtherType_ALL = ",0,1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,17,18,19,";
    
    /**
     * Lists both IsEssence codes, 0 and 1, for the isEssence argument.
     */
    public static final String Filter_IsEssence_ALL = ",0,1,";
    
    // [API]
    public static final String KAddOrUpdate = "normal/NormalInfoService.asmx" + "AddOrUpdate";
    /**
     * Each K constant joins a service path to a method name. The matching request method passes
     * that same path and name to WS.run as two separate arguments.
     */
    public static final String KSelectOne = "normal/NormalInfoService.asmx" + "SelectOne";
    public static final String KSelectSortByIDdesc = "normal/NormalInfoService.asmx" + "SelectSortByIDdesc";
    public static final String KSelectSortByDistance = "normal/NormalInfoService.asmx" + "SelectSortByDistance";
    public static final String KSetState = "normal/NormalInfoService.asmx" + "SetState";
    // [ENDAPI]
    
    /**
     * [API]
     * 
     * @param activity
     * @param callBack
     * @param loginedUserLat
     * @param loginedUserLng
     * @param infoTypeID
     * @param title
     * @param eTitle
     * @param content
     * @param eContent
     * @param webContent
     * @param address
     * @param lat
     * @param lng
     * @param activeDate
     * @param memberNeedCheck
     * @param memberMaxCount
     * @param otherType
     */
    public static final void AddOrUpdate(Activity activity, WS.WSDelegate callBack, double loginedUserLat, double loginedUserLng, int id, int infoTypeID, String title, String eTitle, String content, String eContent, String webContent, String address, double lat, double lng, String activeDate, boolean memberNeedCheck, int memberMaxCount, int otherType) {
        // 定义本地参数
        java.util.HashMap<String, Object> dicParams = new HashMap<String, Object>();
        // The token is read from the Activity each time a request is built, not cached in this
        // class.
        dicParams.put("token", NormalUser.getLoginToken(activity));
        dicParams.put("loginedUserLat", loginedUserLat);
        dicParams.put("loginedUserLng", loginedUserLng);
        // The record id is sent as the encrypted form of its decimal text; for example, id 42
        // becomes Tools.encrypt("42"). infoTypeID, the coordinates and the counts go in as boxed
        // numbers.
        dicParams.put("id", Tools.encrypt(String.valueOf(id)));
        dicParams.put("infoTypeID", infoTypeID);
        // The user-entered text fields go through Tools.ConverStr before sending. activeDate
        // further down is put into the map unchanged.
        dicParams.put("title", Tools.ConverStr(title));
        dicParams.put("eTitle", Tools.ConverStr(eTitle));
        dicParams.put("content", Tools.ConverStr(content));
        dicParams.put("eContent", Tools.ConverStr(eContent));
        dicParams.put("webContent", Tools.ConverStr(webContent));
        dicParams.put("address", Tools.ConverStr(address));
        dicParams.put("lat", lat);
        dicParams.put("lng", lng);
        dicParams.put("activeDate", activeDate);
        // The flag is sent as the string "true" or "false" rather than as a Boolean object.
        dicParams.put("memberNeedCheck", String.valueOf(memberNeedCheck));
        dicParams.put("memberMaxCount", memberMaxCount);
        dicParams.put("otherType", otherType);
        // The method returns nothing, so the caller sees the service's answer only through
        // callBack.
        WS.run(activity, "normal/NormalInfoService.asmx", "AddOrUpdate", dicParams, callBack);
    }
    
    /**
     * [API]
     * 
     * @param activity
     * @param callBack
     * @param loginedUserLat
     * @param loginedUserLng
     * @param id
     */
    public static final void SelectOne(Activity activity, WS.WSDelegate callBack, double loginedUserLat, double loginedUserLng, int id) {
        // 定义本地参数
        java.util.HashMap<String, Object> dicParams = new HashMap<String, Object>();
        dicParams.put("token", NormalUser.getLoginToken(activity));
        dicParams.put("loginedUserLat", loginedUserLat);
        dicParams.put("loginedUserLng", loginedUserLng);
        // SelectOne sends only the token, the caller's coordinates and the encrypted id.
        dicParams.put("id", Tools.encrypt(String.valueOf(id)));
        WS.run(activity, "normal/NormalInfoService.asmx", "SelectOne", dicParams, callBack);
    }
    
    /**
     * [API]
     * 
     * @param activity
     * @param callBack
     * @param loginedUserLat
     * @param loginedUserLng
     * @param searchText
     * @param infoTypeID
     * @param state
     * @param authenticationState
     * @param isEssence
     * @param otherType
     * @param createUserID
     * @param minID
     */
    public static final void SelectSortByIDdesc(Activity activity, WS.WSDelegate callBack, boolean isLoadAttachs, double loginedUserLat, double loginedUserLng, String searchText, int infoTypeID, String state, String authenticationState, String isEssence, String otherType, int createUserID, int minID) {
        // 定义本地参数
        java.util.HashMap<String, Object> dicParams = new HashMap<String, Object>();
        dicParams.put("token", NormalUser.getLoginToken(activity));
        // isLoadAttachs becomes "true" or "false" text. The filter strings state,
        // authenticationState, isEssence and otherType pass unchanged, so the Filter_ constants
        // fit directly, for example state = Filter_State_Normal.
        dicParams.put("isLoadAttachs", String.valueOf(isLoadAttachs));
        dicParams.put("loginedUserLat", loginedUserLat);
        dicParams.put("loginedUserLng", loginedUserLng);
        // searchText is sent as given, without the ConverStr step that AddOrUpdate applies to its
        // text fields.
        dicParams.put("searchText", searchText);
        dicParams.put("infoTypeID", infoTypeID);
        dicParams.put("state", state);
        dicParams.put("authenticationState", authenticationState);
        dicParams.put("isEssence", isEssence);
        dicParams.put("otherType", otherType);
        // Only createUserID is encrypted here; minID stays a plain int.
        dicParams.put("createUserID", Tools.encrypt(String.valueOf(createUserID)));
        dicParams.put("minID", minID);
        WS.run(activity, "normal/NormalInfoService.asmx", "SelectSortByIDdesc", dicParams, callBack);
    }
    
    /**
     * [API]
     * 
     * @param activity
     * @param callBack
     * @param loginedUserLat
     * @param loginedUserLng
     * @param searchText
     * @param infoTypeID
     * @param state
     * @param authenticationState
     * @param isEssence
     * @param otherType
     * @param createUserID
     * @param maxDistance
     * @param maxRowCount
     */
    public static final void SelectSortByDistance(Activity activity, WS.WSDelegate callBack, boolean isLoadAttachs, double loginedUserLat, double loginedUserLng, String searchText, int infoTypeID, String state, String authenticationState, String isEssence, String otherType, int createUserID, double maxDistance, int maxRowCount) {
        // 定义本地参数
        java.util.HashMap<String, Object> dicParams = new HashMap<String, Object>();
        dicParams.put("token", NormalUser.getLoginToken(activity));
        // The parameters match SelectSortByIDdesc, except that minID is replaced by maxDistance
        // and maxRowCount.
        dicParams.put("isLoadAttachs", String.valueOf(isLoadAttachs));
        dicParams.put("loginedUserLat", loginedUserLat);
        dicParams.put("loginedUserLng", loginedUserLng);
        dicParams.put("searchText", searchText);
        dicParams.put("infoTypeID", infoTypeID);
        dicParams.put("state", state);
        dicParams.put("authenticationState", authenticationState);
        dicParams.put("isEssence", isEssence);
        dicParams.put("otherType", otherType);
        dicParams.put("createUserID", Tools.encrypt(String.valueOf(createUserID)));
        dicParams.put("maxDistance", maxDistance);
        dicParams.put("maxRowCount", maxRowCount);
        WS.run(activity, "normal/NormalInfoService.asmx", "SelectSortByDistance", dicParams, callBack);
    }
    
    /**
     * [API]
     * 
     * @param activity
     * @param callBack
     * @param infoID
     * @param state
     */
    public static final void SetState(Activity activity, WS.WSDelegate callBack, int infoID, int state) {
        // 定义本地参数
        java.util.HashMap<String, Object> dicParams = new HashMap<String, Object>();
        dicParams.put("token", NormalUser.getLoginToken(activity));
        // The record id goes encrypted under the key infoID, and the new state goes as a plain
        // int.
        dicParams.put("infoID", Tools.encrypt(String.valueOf(infoID)));
        dicParams.put("state", state);
        WS.run(activity, "normal/NormalInfoService.asmx", "SetState", dicParams, callBack);
    }
    // [ENDAPI]
    
    
    
    
    // [PROPERTY]
    public int ID; // ID
    public int InfoTypeID; // InfoTypeID
    public String Title; // Title
    public String ETitle; // 英文标题
    public String Content; // Content
    public String EContent; // EContent
    public String WebContent; // WebContent
    public String Address; // Address
    public double Lat; // Lat
    public double Lng; // Lng
    public String ActiveDate; // ActiveDate
    public boolean MemberNeedCheck; // MemberNeedCheck
    public int MemberMaxCount; // MemberMaxCount
    /**
     * The Filter_State_ALL and Filter_State_Normal constants list values of this code.
     */
    public int State; // State
    public boolean IsEssence; // IsEssence
    /**
     * A missing value reads as 0, which is also the first code in Filter_OtherType_ALL.
     */
    public int OtherType; // OtherType
    public int CreateUserID; // CreateUserID
    public String CreateDate; // CreateDate
    public int LastUpdateUserID; // LastUpdateUserID
    public String LastUpdateDate; // LastUpdateDate
    public String AttachPath; // AttachPath
    public String FirstPhoto; // FirstPhoto
    public String CreateUserName; // CreateUserName
    public String CreateUserPhoto; // CreateUserPhoto
    public String LastUpdateUserName; // LastUpdateUserName
    public int FollowCount; // FollowCount
    public int TalkCount; // TalkCount
    public int CommendCount; // CommendCount
    public int MemberCount; // MemberCount
    public int MemberCheckedCount; // MemberCheckedCount
    public int MemberNoCheckCount; // MemberNoCheckCount
    public int MemberGirlCount; // MemberGirlCount
    public int MemberBoyCount; // MemberBoyCount
    public boolean LoginUserIsMember; // LoginUserIsMember
    public boolean LoginUserCommend; // LoginUserCommend
    public boolean LoginUserFollowed; // LoginUserFollowed
    public double Distance; // （查询）距离
    /**
     * getAuthenticationStateName reads this field. A missing key gives 0, which shows the same
     * text as code 0.
     */
    public int AuthenticationState; //（查询）认证状态
    
    // 多表查询
    public ArrayList<NormalAttach> listAttach; // Attach集合，见Attach结构
    // [ENDPROPERTY]
}
