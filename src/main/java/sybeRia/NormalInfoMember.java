/*
 * Holds one membership record linking a user to an info record, and issues the
 * NormalInfoMemberService calls. genListByWSResult parses a JSON array and passes each element's
 * text to genByJosn, which fills the public fields using opt getters with 0, false or empty-string
 * defaults. getJoinStateName and getJoinStateColor turn JoinState into display text and a resolved
 * color value. Join, Select, SelectOne and Exit each build a parameter map that starts with the
 * login token, encrypt numeric ids with Tools.encrypt, and hand the map to WS.run with the
 * caller's delegate. The Filter_JoinState strings are values for Select's joinState argument.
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

public class NormalInfoMember implements Serializable{
    
    /**
     * A fixed stream identifier for Java serialization of these records.
     */
    private static final long serialVersionUID = 1L;
    
    /** 通过Json构造
     * @param jsonStr
     * @return
     */
    public static NormalInfoMember genByJosn(String jsonStr) {
        // Null or empty text yields null. Text that is not a JSON object makes the constructor
        // throw before model is set, so the method logs and also returns null.
        if (Tools.isNullOrEmpty(jsonStr)) {
            return null;
        } else {
            NormalInfoMember model = null;
            try {
                JSONObject js = new JSONObject(jsonStr);
                model = new NormalInfoMember();
                model.ID = js.optInt("ID");
                model.InfoID = js.optInt("InfoID");
                model.UserID = js.optInt("UserID");
                model.JoinText = js.optString("JoinText");
                model.JoinState = js.optInt("JoinState");
                model.JoinDate = js.optString("JoinDate");
                model.IsReadForInfoCreater = js.optBoolean("IsReadForInfoCreater");
                model.AttachPath = js.optString("AttachPath");
                model.FirstPhoto = js.optString("FirstPhoto");
                model.UserName = js.optString("UserName");
                model.UserSex = js.optInt("UserSex");
                model.UserPhoto = js.optString("UserPhoto");
                // optString renders an embedded array as JSON text for the attachment parser, or
                // gives an empty string when the key is absent.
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
    public static final ArrayList<NormalInfoMember> genListByWSResult(String jsonStr) {
        // The result is never null: input that is not an array ends in the catch with an empty
        // list, and elements that genByJosn rejects are skipped.
        ArrayList<NormalInfoMember> list = new ArrayList<NormalInfoMember>();
        try {
            JSONArray arrJson = new JSONArray(jsonStr);
            for(int i=0;i<arrJson.length();i++){
                NormalInfoMember model = NormalInfoMember.genByJosn(arrJson.getString(i));
                if(model!=null){
                    list.add(model);
                }
            }
            return list;
        } catch (JSONException e) {
            Log.d("", e.getMessage());
            return list;
        }
    }
    
    /**
     * 状态名称
     * @return
     */
    public String getJoinStateName(Context c) {
        String name = "";
        // Codes -1, 0 and 1 each select a string resource explicitly; any other code goes to the
        // default branch.
        switch (this.JoinState) {
        case -1:
            name = c.getString(R.string.dll_info_member_CheckNo);
            break;
        case 0:
            name = c.getString(R.string.dll_info_member_Checking);
            break;
        case 1:
            name = c.getString(R.string.dll_info_member_CheckYes);
            break;
        default:
            name = c.getString(R.string.dll_info_member_CheckYes);
            break;
        }
        return name;
    }
    
    /**
     * 状态颜色
     * @param c
     * @return
     */
    public int getJoinStateColor(Context c) {
        int color = 0;
        // -1 maps to red and 1 to orange. Both 0 and any unlisted code map to darkgray, so
        // JoinState 5, for example, is colored like code 0.
        switch (this.JoinState) {
            case -1:
                color = c.getResources().getColor(R.color.red);
                break;
            case 0:
                color = c.getResources().getColor(R.color.darkgray);
                break;
            case 1:
                color = c.getResources().getColor(R.color.orange);
                break;
            default:
                color = c.getResources().getColor(R.color.darkgray);
                break;
        }
        return color;
    }
    
    /**
     * These are comma-wrapped lists of JoinState codes: ",-1,0,1," selects all three codes, and
     * the others select one code each.
     */
    public static final String Filter_JoinState_ALL = ",-1,0,1,";
    public static final String Filter_JoinState_CheckYES = ",1,";
    public static final String Filter_JoinState_CheckNO = ",-1,";
    public static final String Filter_JoinState_Checking = ",0,";
    
    
    
    // [API]
    public static final String KJoin = "normal/NormalInfoMemberService.asmx" + "Join";
    /**
     * Each K constant is a service path joined directly to a method name.
     */
    public static final String KSelect = "normal/NormalInfoMemberService.asmx" + "Select";
    public static final String KSelectOne = "normal/NormalInfoMemberService.asmx" + "SelectOne";
    public static final String KExit = "normal/NormalInfoMemeberService.asmx" + "Exit";
    // [ENDAPI]
    
    /**
     * [API]
     * 
     * @param activity
     * @param callBack
     * @param infoID
     * @param joinText
     */
    public static final void Join(Activity activity, WS.WSDelegate callBack, int infoID, String joinText) {
        // 定义本地参数
        java.util.HashMap<String, Object> dicParams = new HashMap<String, Object>();
        dicParams.put("token", NormalUser.getLoginToken(activity));
        // infoID is encrypted as its decimal text, and joinText passes through Tools.ConverStr
        // before WS.run sends the Join call.
        dicParams.put("infoID", Tools.encrypt(String.valueOf(infoID)));
        dicParams.put("joinText", Tools.ConverStr(joinText));
        
        
        WS.run(activity, "normal/NormalInfoMemberService.asmx", "Join", dicParams, callBack);
    }
    
    /**
     * [API]
     * 
     * @param activity
     * @param callBack
     * @param infoID
     * @param joinState
     * @param minID
     */
    public static final void Select(Activity activity, WS.WSDelegate callBack, int infoID, String joinState, int minID) {
        // 定义本地参数
        java.util.HashMap<String, Object> dicParams = new HashMap<String, Object>();
        dicParams.put("token", NormalUser.getLoginToken(activity));
        dicParams.put("infoID", Tools.encrypt(String.valueOf(infoID)));
        // joinState is a filter string such as Filter_JoinState_Checking and is passed unchanged;
        // minID stays a plain int.
        dicParams.put("joinState", joinState);
        dicParams.put("minID", minID);
        WS.run(activity, "normal/NormalInfoMemberService.asmx", "Select", dicParams, callBack);
    }
    
    /**
     * [API]
     * 
     * @param activity
     * @param callBack
     * @param id
     */
    public static final void SelectOne(Activity activity, WS.WSDelegate callBack, int id) {
        // 定义本地参数
        java.util.HashMap<String, Object> dicParams = new HashMap<String, Object>();
        dicParams.put("token", NormalUser.getLoginToken(activity));
        // SelectOne looks up a membership by its own id, which is encrypted like the other ids.
        dicParams.put("id", Tools.encrypt(String.valueOf(id)));
        WS.run(activity, "normal/NormalInfoMemberService.asmx", "SelectOne", dicParams, callBack);
    }
    
    /**
     * [API]
     * 
     * @param activity
     * @param callBack
     * @param infoID
     */
    public static final void Exit(Activity activity, WS.WSDelegate callBack, int infoID) {
        // 定义本地参数
        java.util.HashMap<String, Object> dicParams = new HashMap<String, Object>();
        dicParams.put("token", NormalUser.getLoginToken(activity));
        // Exit identifies the membership only by the token and the encrypted info id.
        dicParams.put("infoID", Tools.encrypt(String.valueOf(infoID)));
        WS.run(activity, "normal/NormalInfoMemberService.asmx", "Exit", dicParams, callBack);
    }
    // [ENDAPI]
    
    
    
    
    // [PROPERTY]
    public int ID; // ID
    /**
     * InfoID and UserID are parsed as plain ints, while the request methods send such ids
     * encrypted.
     */
    public int InfoID; // InfoID
    public int UserID; // UserID
    public String JoinText; // JoinText
    public int JoinState; // -1-拒绝加入 0-审核中 1-加入审核通过
    public String JoinDate; // JoinDate
    public boolean IsReadForInfoCreater; // IsReadForInfoCreater
    public String AttachPath; // AttachPath
    public String FirstPhoto; // FirstPhoto
    public String UserName; // UserName
    public int UserSex; // UserSex
    public String UserPhoto; // UserPhoto
    
    // 多表查询
    public ArrayList<NormalAttach> listAttach; // Attach集合，见Attach结构
    // [ENDPROPERTY]
}
