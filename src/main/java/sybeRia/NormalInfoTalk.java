/*
 * Holds one talk item on an info record, with its attachments, replies and commend items, and
 * issues the NormalInfoTalkService calls. genListByWSResult parses a JSON array and passes each
 * element to genByJosn. For a top-level item, genByJosn also fills listAttach and calls
 * genListByWSResult again for listReply and listCommend with isForReply set to true. That flag
 * stops the recursion after one level, so nested items keep all three lists null. Add, Del and
 * Select put the login token and encrypted ids into a map and pass it to WS.run with the caller's
 * delegate.
 */
package sybeRia;

import android.app.Activity;
import android.util.Log;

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

public class NormalInfoTalk implements Serializable{
    
    private static final long serialVersionUID = 1L;
    
    /** 通过Json构造
     * @param jsonStr
     * @return
     */
    public static NormalInfoTalk genByJosn(String jsonStr,boolean isForReply) {
        // Null or empty text gives null. Text that is not a JSON object throws in the constructor
        // before model is set, so null is returned in that case too.
        if (Tools.isNullOrEmpty(jsonStr)) {
            return null;
        } else {
            NormalInfoTalk model = null;
            try {
                JSONObject js = new JSONObject(jsonStr);
                model = new NormalInfoTalk();
                model.ID = js.optInt("ID");
                model.ReplyTalkID = js.optInt("ReplyTalkID");
                model.InfoID = js.optInt("InfoID");
                model.Type = js.optInt("Type");
                model.UserID = js.optInt("UserID");
                model.Content = js.optString("Content");
                model.TalkDate = js.optString("TalkDate");
                model.IsReadForInfoCreater = js.optBoolean("IsReadForInfoCreater");
                model.AttachPath = js.optString("AttachPath");
                model.FirstPhoto = js.optString("FirstPhoto");
                model.UserName = js.optString("UserName");
                model.UserSex = js.optInt("UserSex");
                model.UserPhoto = js.optString("UserPhoto");
                // Only top-level items load nested lists. With isForReply true, the three list
                // fields stay null rather than empty.
                if(!isForReply){
                    model.listAttach = NormalAttach.genListByWSResult(js.optString("listAttach"));
                    // A missing listReply key gives an empty string, which makes new JSONArray
                    // throw inside genListByWSResult, so the field becomes an empty list rather
                    // than null.
                    model.listReply = NormalInfoTalk.genListByWSResult(js.optString("listReply"),true);
                    model.listCommend = NormalInfoTalk.genListByWSResult(js.optString("listCommend"),true);
                }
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
    public static final ArrayList<NormalInfoTalk> genListByWSResult(String jsonStr,boolean isForReply) {
        // isForReply is passed to every element, so one call parses a whole level the same way.
        ArrayList<NormalInfoTalk> list = new ArrayList<NormalInfoTalk>();
        try {
            JSONArray arrJson = new JSONArray(jsonStr);
            for(int i=0;i<arrJson.length();i++){
                NormalInfoTalk model = NormalInfoTalk.genByJosn(arrJson.getString(i),isForReply);
                if(model!=null){
                    list.add(model);
                }
            }
            return list;
        } catch (JSONException e) {
            // Any elements parsed before an exception are still returned.
            Log.d("", e.getMessage());
            return list;
        }
    }
    
    /**
     * These are the values -1, 0 and 1 for the type argument of Add and Select, and for the parsed
     * Type field.
     */
    public static final int Enum_TypeALL = -1;
    public static final int Enum_TypeNormal = 0;
    public static final int Enum_TypeCommend = 1;
    
    
    
    // [API]
    public static final String KAdd = "normal/NormalInfoTalkService.asmx" + "Add";
    /**
     * Each K constant joins the service path directly to a method name.
     */
    public static final String KDel = "normal/NormalInfoTalkService.asmx" + "Del";
    public static final String KSelect = "normal/NormalInfoTalkService.asmx" + "Select";
    // [ENDAPI]
    
    /**
     * [API]
     * 
     * @param activity
     * @param callBack
     * @param infoID
     * @param replyTalkID
     * @param type
     * @param content
     */
    public static final void Add(Activity activity, WS.WSDelegate callBack, int infoID, int replyTalkID, int type, String content) {
        // 定义本地参数
        java.util.HashMap<String, Object> dicParams = new HashMap<String, Object>();
        dicParams.put("token", NormalUser.getLoginToken(activity));
        dicParams.put("infoID", Tools.encrypt(String.valueOf(infoID)));
        // Both ids are encrypted as decimal text; for example, replyTalkID 0 is sent as
        // Tools.encrypt("0"). type stays a plain int, and content passes through Tools.ConverStr.
        dicParams.put("replyTalkID", Tools.encrypt(String.valueOf(replyTalkID)));
        dicParams.put("type", type);
        dicParams.put("content", Tools.ConverStr(content));
        WS.run(activity, "normal/NormalInfoTalkService.asmx", "Add", dicParams, callBack);
    }
    
    /**
     * [API]
     * 
     * @param activity
     * @param callBack
     * @param id
     */
    public static final void Del(Activity activity, WS.WSDelegate callBack, int id) {
        // 定义本地参数
        java.util.HashMap<String, Object> dicParams = new HashMap<String, Object>();
        dicParams.put("token", NormalUser.getLoginToken(activity));
        // Del sends only the token and the encrypted talk id.
        dicParams.put("id", Tools.encrypt(String.valueOf(id)));
        WS.run(activity, "normal/NormalInfoTalkService.asmx", "Del", dicParams, callBack);
    }
    
    /**
     * [API]
     * 
     * @param activity
     * @param callBack
     * @param isLoadReply
     * @param infoID
     * @param replyTalkID
     * @param type
     * @param minID
     */
    public static final void Select(Activity activity, WS.WSDelegate callBack, boolean isLoadAttachs, boolean isLoadReply, int infoID, int replyTalkID, int type, int minID) {
        // 定义本地参数
        java.util.HashMap<String, Object> dicParams = new HashMap<String, Object>();
        dicParams.put("token", NormalUser.getLoginToken(activity));
        // Both flags are sent as "true" or "false" strings. infoID and replyTalkID are encrypted,
        // while type and minID go as plain ints.
        dicParams.put("isLoadAttachs", String.valueOf(isLoadAttachs));
        dicParams.put("isLoadReply", String.valueOf(isLoadReply));
        dicParams.put("infoID", Tools.encrypt(String.valueOf(infoID)));
        dicParams.put("replyTalkID", Tools.encrypt(String.valueOf(replyTalkID)));
        dicParams.put("type", type);
        dicParams.put("minID", minID);
        WS.run(activity, "normal/NormalInfoTalkService.asmx", "Select", dicParams, callBack);
    }
    // [ENDAPI]
    
    
    
    
    // [PROPERTY]
    public int ID; // ID
    public int ReplyTalkID; // ReplyTalkID
    public int InfoID; // InfoID
    public int Type; // Type
    public int UserID; // UserID
    public String Content; // Content
    public String TalkDate; // TalkDate
    public boolean IsReadForInfoCreater; // IsReadForInfoCreater
    public String AttachPath; // AttachPath
    public String FirstPhoto; // FirstPhoto
    public String UserName; // UserName
    public int UserSex; // UserSex
    public String UserPhoto; // UserPhoto
    
    // 多表查询
    public ArrayList<NormalAttach> listAttach; // Attach集合，见Attach结构
    /**
     * Like listAttach, these two lists are filled only for top-level items and remain null for
     * items parsed with isForReply true.
     */
    public ArrayList<NormalInfoTalk> listReply;//回复集合
    public ArrayList<NormalInfoTalk> listCommend;//点赞集合
    // [ENDPROPERTY]
}
