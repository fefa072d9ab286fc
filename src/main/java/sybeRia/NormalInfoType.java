/*
 * Model of an info type as delivered by the web service, with JSON parsing, a static in-memory
 * list ALL and lookups over it. Select asks the server for the types, and genListByWSResult turns
 * the returned JSON array into objects. Each object is built by genByJosn, which also parses the
 * nested listOtherType array through NormalOtherType. getInfoTypeByID and getMenuPageVisibleList
 * read ALL, and getOtherTypeName resolves a sub-type label in the current language. Instances are
 * handed to OtherTypeActivity as a launch parameter.
 */
package sybeRia;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import melsaRix.melsarix.LanguageHelper;
import melsaRix.melsarix.Tools;
import melsaRix.melsarix.WS;

import talriNia.NormalUser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NormalInfoType implements Serializable {
	private static final long serialVersionUID = 1L;
	//信息类型
	public static ArrayList<NormalInfoType> ALL=new ArrayList<NormalInfoType>();
	public int ID; //信息类型ID 【主键】
	public int SortNum; //序号
	public String Name; //信息类型名称
	public String EName; //信息类型名称 英文名
	public String Desc; //简介
	public String EDesc; //简介 英文名
	public String Photo; //图片
	public boolean IsTalkable; //是否有评论
	public boolean IsMemberable;//是否有成员功能
	public boolean IsMemberMaxCount;//成员人数限制 是 为1 否 为0
	public boolean IsMemberNeedCheck;//成员只能审核 是 为1 否 为0
	public boolean IsLatLng;//是否需要经纬度信息，通常用于限制附近功能 是 为1 否 为0
	public boolean IsEnglishable;//是否有英文编辑界面，是 为1 否 为0
	public boolean IsWithContent;//是否有图文内容编辑界面 是 为1 否 为0
	public boolean IsWebContent;//  是否有图文编辑界面 是 为1 否 为0 
	public boolean IsActiveDate;// 是否有活动日期 是 为1 否 为0    
	public boolean IsUserCanEdit;// 是否允许用户 自主发布 修改 自己信息 
	public int EditTypeAfterJioned;//	加入审核通过后，可编辑类型
	public boolean MenuPageVisible;//是否是选项卡页面的可显示项
	public int InfoCount;//信息数量
	public int InfoAuthenticationCount;//已认证的信息数量
	public int InfoEssenceCount;//精华信息数量
	public String AttachPath;	//头像
	public int UserFollowCount;//关注该类型信息的用户数
	public int UserJoinCount;	//加入该类型信息的用户数
	public int UserPublishCount;//发布信息中该类型的用户数
	public ArrayList<NormalOtherType> listOtherType;//其它类型
	
	//根据传入的ID参数返回infoType实体（数据来自本地存储）
	//如果不存在，就返回空
	public static NormalInfoType getInfoTypeByID(int infoTypeID){
		// Linear scan of ALL: if IDs repeat, the first entry with a matching ID wins, and null is
		// returned when nothing matches or ALL is null.
		if(NormalInfoType.ALL!=null){
			for(NormalInfoType infoType:NormalInfoType.ALL){
				if(infoType.ID==infoTypeID){
					return infoType;
				}
			}
		}
		return null;
	}
	
	//返回是选项栏页面的可视列表
	public static ArrayList<NormalInfoType> getMenuPageVisibleList(){
		// Builds a new list on each call, keeping the order of ALL; changing the returned list
		// does not change ALL.
		ArrayList<NormalInfoType> list=new ArrayList<NormalInfoType>();
		for(int i=0;i<NormalInfoType.ALL.size();i++){
			if(NormalInfoType.ALL.get(i).MenuPageVisible){
				list.add(NormalInfoType.ALL.get(i));
			}
		}
		return list;
	}
	/**
	 * 根据信息的类型ID和其它类型获取其它类型的名称
	 * @param infoTypeID
	 * @param otherType
	 * @return
	 */
	public static String getOtherTypeName(Context context,int infoTypeID, int otherType){
		// An unknown infoTypeID yields an empty string rather than null, so callers can show the
		// result directly.
		NormalInfoType infoType=NormalInfoType.getInfoTypeByID(infoTypeID);
		if(infoType == null){
			return "";
		}
		return infoType.getOtherTypeName(context, otherType);
	}
	/**
	 * Returns the label of the first listOtherType entry whose Type equals otherType, or an empty
	 * string when the list is null, empty or has no match.
	 */
	public String getOtherTypeName(Context context, int otherType){
		if(listOtherType == null || listOtherType.size() <= 0){
			return "";
		}
		for (NormalOtherType other : listOtherType) {
			if(other.Type == otherType){
				//语言 2 为英文
				if(LanguageHelper.GetLanguage(context) == 2){
					// In English mode an empty EName falls back to Name; other languages use Name.
					return Tools.isNullOrEmpty(other.EName) ? other.Name : other.EName;
				}
				return other.Name;
			}
		}
		return "";
	}
	/**
	 * 将WebService返回后的单个json字符串转换为normalInfoType对象
	 * 
	 * @param jsonString
	 * @return
	 */
	public static NormalInfoType genByJosn(String jsonString) {
		NormalInfoType model = null;
		// Null or empty input returns null.
		if (Tools.isNullOrEmpty(jsonString)) {
			return model;
		}
		try {
			// Only this constructor can throw here, since the opt calls return defaults (0, false
			// or an empty string) for missing keys; malformed JSON therefore leaves model null,
			// and null is returned.
			JSONObject js = new JSONObject(jsonString);
			model = new NormalInfoType();
			model.ID=js.optInt("ID");
			   model.SortNum=js.optInt("SortNum");
			   model.Name=js.optString("Name");
			   model.EName=js.optString("EName");
			   model.Desc=js.optString("Desc");
			   model.EDesc=js.optString("EDesc");
			   model.Photo=js.optString("Photo");
			   model.IsTalkable=js.optBoolean("IsTalkable");
			   model.IsMemberable=js.optBoolean("IsMemberable");
			   model.IsMemberMaxCount=js.optBoolean("IsMemberMaxCount");
			   model.IsMemberNeedCheck=js.optBoolean("IsMemberNeedCheck");
			   model.IsLatLng=js.optBoolean("IsLatLng");
			   model.IsEnglishable=js.optBoolean("IsEnglishable");
			   model.IsWithContent=js.optBoolean("IsWithContent");
			   model.IsWebContent=js.optBoolean("IsWebContent");
			   model.IsActiveDate=js.optBoolean("IsActiveDate");
			   model.IsUserCanEdit=js.optBoolean("IsUserCanEdit");
			   model.EditTypeAfterJioned=js.optInt("EditTypeAfterJioned");
			   model.MenuPageVisible=js.optBoolean("MenuPageVisible");
			   model.InfoCount=js.optInt("InfoCount");
			   model.InfoAuthenticationCount=js.optInt("InfoAuthenticationCount");
			   model.InfoEssenceCount=js.optInt("InfoEssenceCount");
			   model.AttachPath=js.optString("AttachPath");
			   model.UserFollowCount=js.optInt("UserFollowCount");
			   model.UserJoinCount=js.optInt("UserJoinCount");
			   model.UserPublishCount=js.optInt("UserPublishCount");
			   
			   // optString gives an empty string when the key is absent;
			   // NormalOtherType.genListByWSResult fails to parse that and returns an empty list,
			   // so listOtherType is not null after parsing.
			   model.listOtherType=NormalOtherType.genListByWSResult(js.optString("listOtherType"));
		} catch (JSONException e) {
			Log.d("", e.getMessage());
		}
		return model;
	}

	/**
	 * 将WebService返回后的一组json字符串转换为NormalInfoType对象列表
	 * 
	 * @param jsonList
	 * @return
	 */
	public static final ArrayList<NormalInfoType> genListByWSResult(String jsonList) {
		ArrayList<NormalInfoType> list = new ArrayList<NormalInfoType>();
		try {
			// Each element is read as a string and parsed on its own; elements that parse to null
			// are skipped, and a parse error part way through returns the items collected so far.
			JSONArray arrJson = new JSONArray(jsonList);
			for (int i = 0; i < arrJson.length(); i++) {
				NormalInfoType model = genByJosn(arrJson.getString(i));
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
	 * Service path plus method name, the same form as the service_method string that
	 * FindPwd2Activity compares in its callback.
	 */
	public static final String KSelect = "normal/NormalInfoTypeService.asmxSelect";

	
	// web queryselect method
	public static final void Select(Activity activity, WS.WSDelegate d) {
		// Only the stored login token is sent; the reply goes to d.
		HashMap<String, Object> dicParams = new HashMap<String, Object>();
		dicParams.put("token", NormalUser.getLoginToken(activity));
		WS.run(activity, "normal/NormalInfoTypeService.asmx", "Select", dicParams, d);
	}
}
