/*
 * Holds one attachment record and builds records from JSON strings. Select, Del and Upload send
 * calls to normal/NormalAttachService.asmx through WS.run. Each call first puts NormalUser's login
 * token into its parameter map and leaves the reply to the given WSDelegate. genListByWSResult
 * turns a JSON array reply into a list.
 */
package velmeVio;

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

public class NormalAttach implements Serializable {
	private static final long serialVersionUID = 1L;
	public static final int Enum_UserFace = 1;
	public static final int Enum_ShopFace = 2;
	public static final int Enum_UserWeixin = 3;
	public static final int Enum_InfoPhoto = 4;
	public static final int Enum_InfoMemberJoin = 5;
	public static final int Enum_InfoTalkPhoto = 6;
	public static final int Enum_ShopWeixin = 7;
	public static final int Enum_InfoFile = 8;
	public static final int Enum_Authentication = 9;//认证图
	public static final int Msg = 10;//活动评论照片
	public int ID;
	public int LinkType;
	public int LinkID;
	public String Name;
	public String ShowName;

	public static final String KSelect = "normal/NormalAttachService.asmxSelect";
	public static final String KUpload = "normal/NormalAttachService.asmxUpload";
	public static final String KDel = "normal/NormalAttachService.asmxDel";

	/**
	 * Null or empty input gives null. Malformed JSON also gives null, because model is created
	 * only after parsing succeeds. Missing keys become 0 or an empty string through optInt and
	 * optString.
	 */
	public static NormalAttach genByJosn(String jsonString) {
		NormalAttach model = null;
		if (Tools.isNullOrEmpty(jsonString)) {
			return model;
		} else {
			try {
				JSONObject js = new JSONObject(jsonString);
				model = new NormalAttach();
				model.ID = js.optInt("ID");
				model.LinkType = js.optInt("LinkType");
				model.LinkID = js.optInt("LinkID");
				model.Name = js.optString("Name");
				model.ShowName = js.optString("ShowName");
			} catch (JSONException e) {
				Log.d("", e.getMessage());
			}
			return model;
		}
	}

	/**
	 * Never returns null: a malformed array gives an empty list, and elements that parse to null
	 * are skipped. Each element is reread as text, so [{"ID":3,"Name":"a.jpg"}] yields one record
	 * with ID 3, LinkID 0 and an empty ShowName.
	 */
	public final static ArrayList<NormalAttach> genListByWSResult(String jsonString) {
		ArrayList<NormalAttach> list = new ArrayList<NormalAttach>();
		try {
			JSONArray arrJson = new JSONArray(jsonString);
			for (int i = 0; i < arrJson.length(); i++) {
				NormalAttach model = NormalAttach.genByJosn(arrJson.getString(i));
				if (model != null) {
					list.add(model);
				}
			}
		} catch (JSONException e) {
			Log.d("", e.getMessage());
		}
		return list;
	}
	
	public static final void Select(
			final Activity activity, WS.WSDelegate delegate,int linkType, String linkID) {
		
		HashMap<String, Object> dicParams = new HashMap<String, Object>();
		dicParams.put("token", NormalUser.getLoginToken(activity));
		dicParams.put("linkType", linkType);
		// Here linkID travels as plain text, while Del and Upload pass oldName, and Upload also
		// passes linkID, through Tools.encrypt.
		dicParams.put("linkID", linkID);
		WS.run(activity, "normal/NormalAttachService.asmx", "Select", dicParams,delegate);
	}
	
	public static final void Del(
			final Activity activity, WS.WSDelegate delegate,String attachPath, String oldName) {
		
		HashMap<String, Object> dicParams = new HashMap<String, Object>();
		dicParams.put("token", NormalUser.getLoginToken(activity));
		dicParams.put("attachPath", attachPath);
		// Only the file name is encrypted; attachPath is sent as given.
		dicParams.put("oldName", Tools.encrypt(oldName));
		WS.run(activity, "normal/NormalAttachService.asmx", "Del", dicParams,delegate);
	}
	
	public static final void Upload(
			final Activity activity, WS.WSDelegate delegate,int linkType, int linkID, String showName,
			String attachPath, String oldName, String fileSuffix, int totalCount,
			int index,String imageBase64Str) {
		
		HashMap<String, Object> dicParams = new HashMap<String, Object>();
		dicParams.put("token", NormalUser.getLoginToken(activity));
		dicParams.put("linkType", linkType);
		// The int linkID is turned into a string before Tools.encrypt.
		dicParams.put("linkID", Tools.encrypt(String.valueOf(linkID)));
		dicParams.put("showName", showName);
		dicParams.put("attachPath", attachPath);
		dicParams.put("oldName", Tools.encrypt(oldName));
		dicParams.put("fileSuffix", fileSuffix);
		dicParams.put("totalCount", totalCount);
		dicParams.put("index", index);
		dicParams.put("imageBase64Str", imageBase64Str);
		WS.run(activity, "normal/NormalAttachService.asmx", "Upload", dicParams,delegate);
	}

}
