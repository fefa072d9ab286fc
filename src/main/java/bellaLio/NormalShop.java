/*
 * Holds one shop record, fills it from the JSON returned by the shop web service, and makes the
 * three calls to that service. genListByWSResult parses a JSON array and hands each element's text
 * to genByJosn, which copies each instance field from the key of the same name, so a renamed field
 * must change in both the reply and here. SelectSelf, SelectOther and Update each build a
 * parameter map that starts with the login token from NormalUser, then pass it with the service
 * path and method name to WS.run, whose delegate receives the reply. getAuthenticationStateName
 * and getDistanceName turn parsed fields into display text.
 */
package bellaLio;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.pelbenia.R;

import melsaRix.melsarix.Tools;
import melsaRix.melsarix.WS;

import talriNia.NormalUser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NormalShop implements Serializable {
	// WebService路径参数
	public final static String KSelectSelf = "normal/NormalShopService.asmxSelectSelf";
	public final static String KSelectOther = "normal/NormalShopService.asmxSelectOther";
	public final static String KUpdate = "normal/NormalShopService.asmxUpdate";
	private static final long serialVersionUID = 1L;
	/**
	 * ID
	 */
	public int ID;
	/**
	 * 地址
	 */
	public String Address;
	/**
	 * 店名
	 */
	public String Name;
	/**
	 * 纬度
	 */
	public double Lat;
	/**
	 * 经度
	 */
	public double Lng;
	/**
	 * 联系人
	 */
	public String Linkman;
	/**
	 * 电话
	 */
	public String Tel;
	/**
	 * 传真
	 */
	public String Fax;
	/**
	 * 网址
	 */
	public String Web;
	/**
	 * 微信号
	 */
	public String Weixin;
	/**
	 * 备注
	 */
	public String Remark;
	/**
	 * 粉丝是否需要确认关注才有效
	 */
	public boolean FansNeedCheck;
	/**
	 * 附件路径
	 */
	public String AttachPath;
	/**
	 * 状态
	 */
	public int State;
	/**
	 * 登记时间
	 */
	public String RegistDate;
	/**
	 * 修改人ID
	 */
	public int LastUpdateUserID;
	/**
	 * 修改时间
	 */
	public String LastUpdateDate;
	/**
	 * 扩展字段0
	 */
	public String ExtraField0;
	/**
	 * 扩展字段1
	 */
	public String ExtraField1;
	/**
	 * 扩展字段2
	 */
	public String ExtraField2;
	/**
	 * 扩展字段3
	 */
	public String ExtraField3;
	/**
	 * 扩展字段4
	 */
	public String ExtraField4;
	/**
	 * 扩展字段5
	 */
	public String ExtraField5;
	/**
	 * 扩展字段6
	 */
	public String ExtraField6;
	/**
	 * 扩展字段7
	 */
	public String ExtraField7;
	/**
	 * 扩展字段8
	 */
	public String ExtraField8;
	/**
	 * 扩展字段9
	 */
	public String ExtraField9;

	/**
	 * 修改人姓名
	 */
	public String LastUpdateUserName;
	/**
	 * 店铺照片
	 */
	public String ShopPhoto;
	/**
	 * 店铺微信照片
	 */
	public String ShopWeixinPhoto;

	/**
	 * 粉丝数量
	 */
	public int FansCount;
	/**
	 * 已确认的粉丝数量
	 */
	public int FansCheckedCount;
	/**
	 * 未确认的粉丝数量
	 */
	public int FansNoCheckCount;

	/**
	 * 当前登录用户是否是粉丝
	 */
	public boolean LoginedUserIsFans;
	/**
	 * 当前登录用户是粉丝的话，是否已确认
	 */
	public boolean LoginedUserFansIsChecked;
	/**
	 * 当前登录用户与此店的距离
	 */
	public double Distance;

	/**
	 * 认证状态 - 0待审核，1已认证，2不通过
	 */
	public int AuthenticationState;

	/**
	 * 根据json字符串生成对象
	 * 
	 * @param json
	 * @return 解析失败或字符串为空时返回null
	 */
	public static NormalShop genByJosn(String json) {
		// Stays null unless the text is non-empty and parses as a JSON object, so callers must
		// check the result for null.
		NormalShop model = null;
		if (!Tools.isNullOrEmpty(json)) {
			try {
				// Only this constructor can throw here. The opt getters after it do not throw, and
				// a missing key yields 0, false, an empty string or, for the doubles, NaN.
				JSONObject js = new JSONObject(json);
				model = new NormalShop();
				model.ID = js.optInt("ID");
				model.Address = js.optString("Address");
				model.Name = js.optString("Name");
				model.Lat = js.optDouble("Lat");
				model.Lng = js.optDouble("Lng");
				model.Linkman = js.optString("Linkman");
				model.Tel = js.optString("Tel");
				model.Fax = js.optString("Fax");
				model.Web = js.optString("Web");
				model.Weixin = js.optString("Weixin");
				model.Remark = js.optString("Remark");
				model.FansNeedCheck = js.optBoolean("FansNeedCheck");
				model.AttachPath = js.optString("AttachPath");
				model.State = js.optInt("State");
				model.RegistDate = js.optString("RegistDate");
				model.LastUpdateUserID = js.optInt("LastUpdateUserID");
				model.LastUpdateDate = js.optString("LastUpdateDate");
				model.ExtraField0 = js.optString("ExtraField0");
				model.ExtraField1 = js.optString("ExtraField1");
				model.ExtraField2 = js.optString("ExtraField2");
				model.ExtraField3 = js.optString("ExtraField3");
				model.ExtraField4 = js.optString("ExtraField4");
				model.ExtraField5 = js.optString("ExtraField5");
				model.ExtraField6 = js.optString("ExtraField6");
				model.ExtraField7 = js.optString("ExtraField7");
				model.ExtraField8 = js.optString("ExtraField8");
				model.ExtraField9 = js.optString("ExtraField9");
				model.LastUpdateUserName = js.optString("LastUpdateUserName");
				model.ShopPhoto = js.optString("ShopPhoto");
				model.ShopWeixinPhoto = js.optString("ShopWeixinPhoto");
				model.FansCount = js.optInt("FansCount");
				model.FansCheckedCount = js.optInt("FansCheckedCount");
				model.FansNoCheckCount = js.optInt("FansNoCheckCount");
				model.LoginedUserIsFans = js.optBoolean("LoginedUserIsFans");
				model.LoginedUserFansIsChecked = js
						.optBoolean("LoginedUserFansIsChecked");
				model.Distance = js.optDouble("Distance");
				// A reply without this key gets 0, which getAuthenticationStateName shows as the
				// pending name rather than the fallback name.
				model.AuthenticationState = js.optInt("AuthenticationState");
			} catch (JSONException e) {
				// On a parse failure model is still null, because it is assigned only after the
				// JSONObject has been built.
				Log.d("", e.getMessage());
			}
		}
		return model;
	}
	//认证状态 - 名称
	public String getAuthenticationStateName(Context c){
		String str = "";
		// Maps 0, 1 and 2 to the pending, certified and rejected strings named in the field
		// comment. Any other value, such as 3 or -1, falls through to the null-state string. The
		// Context is used only to read string resources.
		switch(AuthenticationState){
		case 0:
			str = c.getString(R.string.dll_shop_AuthenticationState_in);
			break;
		case 1:
			str = c.getString(R.string.dll_shop_AuthenticationState_yes);
			break;
		case 2:
			str = c.getString(R.string.dll_shop_AuthenticationState_no);
			break;
		default:
			str = c.getString(R.string.dll_shop_AuthenticationState_null);
			break;
		}
		return str;
	}
	//显示距离名称
	public String getDistanceName(Context c){
		// A latitude or longitude of zero or below gives empty text. The Distance value from the
		// reply is formatted by Tools.getShowDistance only when both coordinates are positive.
		if (Lat <= 0 || Lng <= 0) {
			return "";
		} else {
			return Tools.getShowDistance(c, Distance);
		}
	}
	// 生成集合
	public final static ArrayList<NormalShop> genListByWSResult(
			String wsResultStr) {
		// The result is never null; it is empty when the text does not parse as a JSON array.
		ArrayList<NormalShop> list = new ArrayList<NormalShop>();

		try {
			JSONArray arrJson = new JSONArray(wsResultStr);
			for (int i = 0; i < arrJson.length(); i++) {
				// On Android, getString turns an object element back into its JSON text, which
				// genByJosn then parses again. Elements that come back null are skipped, so the
				// list can be shorter than the array.
				NormalShop model = NormalShop.genByJosn(arrJson.getString(i));
				if (model != null) {
					list.add(model);
				}
			}
		} catch (JSONException e) {
			// If an element fails partway through, the shops added before it stay in the returned
			// list.
			Log.d("", e.getMessage());
		}
		return list;
	}

	/**
	 * WebService方法 - 查看自己的店铺
	 * 
	 * @param activity
	 *            Activity
	 * @param delegate
	 *            WebService委托
	 */
	public final static void SelectSelf(Activity activity, WS.WSDelegate delegate) {
		HashMap<String, Object> dicParams = new HashMap<String, Object>();
		// The token is the only parameter here, unlike SelectOther and Update, which also send a
		// shop ID.
		dicParams.put("token", NormalUser.getLoginToken(activity));
		WS.run(activity, "normal/NormalShopService.asmx", "SelectSelf", dicParams, delegate);
	}

	/**
	 * WebService方法 - 查看其他店铺
	 * 
	 * @param activity
	 *            Activity
	 * @param delegate
	 *            WebService委托
	 * @param loginedUserLat
	 *            当前登录用户的纬度
	 * @param loginedUserLng
	 *            当前登录用户的经度
	 * @param shopID
	 *            店铺ID
	 */
	public final static void SelectOther(Activity activity, WS.WSDelegate delegate,
			double loginedUserLat, double loginedUserLng, int shopID) {
		HashMap<String, Object> dicParams = new HashMap<String, Object>();
		dicParams.put("token", NormalUser.getLoginToken(activity));
		// The coordinates go into the map as Double values. The shop ID is turned into a string
		// and passed through Tools.encrypt, and Update sends its shopID the same way.
		dicParams.put("loginedUserLat", loginedUserLat);
		dicParams.put("loginedUserLng", loginedUserLng);
		dicParams.put("shopID", Tools.encrypt(String.valueOf(shopID)));
		WS.run(activity, "normal/NormalShopService.asmx", "SelectOther", dicParams, delegate);
	}

	/**
	 * 修改
	 * 
	 * @param activity
	 * @param delegate
	 * @param shopID
	 * @param name
	 * @param address
	 * @param lat
	 * @param lng
	 * @param linkman
	 * @param tel
	 * @param fax
	 * @param web
	 * @param weixin
	 * @param remark
	 * @param fansNeedCheck
	 * @param extraField0
	 * @param extraField1
	 * @param extraField2
	 * @param extraField3
	 * @param extraField4
	 * @param extraField5
	 * @param extraField6
	 * @param extraField7
	 * @param extraField8
	 * @param extraField9
	 */
	public final static void Update(Activity activity, WS.WSDelegate delegate, int shopID,
			String name, String address, double lat, double lng,
			String linkman, String tel, String fax, String web, String weixin,
			String remark, boolean fansNeedCheck, String extraField0,
			String extraField1, String extraField2, String extraField3,
			String extraField4, String extraField5, String extraField6,
			String extraField7, String extraField8, String extraField9) {
		HashMap<String, Object> dicParams = new HashMap<String, Object>();
		// Each key is the parameter name sent with the Update call, so renaming a key here changes
		// what the service receives.
		dicParams.put("token", NormalUser.getLoginToken(activity));
		dicParams.put("shopID", Tools.encrypt(String.valueOf(shopID)));
		// Most free-text values pass through Tools.ConverStr before sending, while tel and fax are
		// sent as given.
		dicParams.put("name", Tools.ConverStr(name));
		dicParams.put("address", Tools.ConverStr(address));
		dicParams.put("lat", lat);
		dicParams.put("lng", lng);
		dicParams.put("linkman", Tools.ConverStr(linkman));
		dicParams.put("tel", tel);
		dicParams.put("fax", fax);
		dicParams.put("web", Tools.ConverStr(web));
		dicParams.put("weixin", Tools.ConverStr(weixin));
		dicParams.put("remark", Tools.ConverStr(remark));
		// The flag is sent as the text true or false, not as a Boolean object.
		dicParams.put("fansNeedCheck", String.valueOf(fansNeedCheck));
		dicParams.put("extraField0", Tools.ConverStr(extraField0));
		dicParams.put("extraField1", Tools.ConverStr(extraField1));
		dicParams.put("extraField2", Tools.ConverStr(extraField2));
		dicParams.put("extraField3", Tools.ConverStr(extraField3));
		dicParams.put("extraField4", Tools.ConverStr(extraField4));
		dicParams.put("extraField5", Tools.ConverStr(extraField5));
		dicParams.put("extraField6", Tools.ConverStr(extraField6));
		dicParams.put("extraField7", Tools.ConverStr(extraField7));
		dicParams.put("extraField8", Tools.ConverStr(extraField8));
		dicParams.put("extraField9", Tools.ConverStr(extraField9));

		WS.run(activity, "normal/NormalShopService.asmx", "Update", dicParams, delegate);
	}

}
