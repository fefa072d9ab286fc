/*
 * Holds a user record parsed from web-service JSON, wraps the user and SMS web-service requests,
 * and keeps the logged-in session in static fields and small files. genByJosn and
 * genListByWSResult turn response text into NormalUser objects, and the name getters turn numeric
 * codes into localized strings. Each request method packs its arguments into a parameter map and
 * hands it, with a service path, a method name and the caller's delegate, to WS.run. Methods after
 * the login marker add a token from getLoginToken, and getLoginUserID, getLoginShopID,
 * checkLogined and saveLoginedShopID all read their values back out of that same token.
 */
package talriNia;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.pelbenia.R;

import ixneTia.LoginActivity;

import melsaRix.melsarix.FileHelper;
import melsaRix.melsarix.LanguageHelper;
import melsaRix.melsarix.Tools;
import melsaRix.melsarix.WS;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NormalUser implements Serializable {
	private static final long serialVersionUID = 1L;

	// 用户登录后的验证token
	private static String LoginToken = null;
	/**
	 * These static caches belong to the class, not to an instance, so Java serialization of a
	 * NormalUser does not carry them. A null value means the file has not been read yet in this
	 * process.
	 */
	private static String LoginAttachPath = null;

	/**
	 * Each constant joins a service path and a method name with no separator. These are the same
	 * two parts that the request methods below pass separately to WS.run.
	 */
	public static final String KCheckAccountExist = "normal/NormalUserService.asmxCheckAccountExist";
	public static final String KRegist = "normal/NormalUserService.asmxRegist";
	public static final String KLogin = "normal/NormalUserService.asmxLogin";
	public static final String KForgetPwd = "normal/NormalUserService.asmxForgetPwd";
	public static final String KLoginOut = "normal/NormalUserService.asmxLoginOut";
	public static final String KUpdatePwd = "normal/NormalUserService.asmxUpdatePwd";
	public static final String KSelectSelf = "normal/NormalUserService.asmxSelectSelf";
	public static final String KSelectOther = "normal/NormalUserService.asmxSelectOther";
	public static final String KUpdate = "normal/NormalUserService.asmxUpdate";
	public static final String KUpdateSelfLatLng = "normal/NormalUserService.asmxUpdateSelfLatLng";
	public static final String KSetState = "normal/NormalUserService.asmxSetState";
	public static final String KGetSmsCode = "normal/NormalSMSService.asmxGetSmsCode";

	// 用户ID
	public int ID;
	// 网点ID
	public int ShopID;
	// 手机号
	public String Mobile;
	// 邮箱
	public String Email;
	// 姓名
	public String Name;
	// 头像
	public String AttachPath;
	// 昵称
	public String ActName;
	// 出生日期
	public String Birthday;
	// 0:男
	// 1:女
	public int Sex;
	// QQ号
	public String QQ;
	// 微信号
	public String Weixin;
	// 新浪微博号
	public String SinaWeibo;
	public String OpenID;
	// 上一次更新的纬度
	public double Lat;
	// 上一次更新的经度
	public double Lng;
	// 上一次更新地理坐标的时间
	public String LastUpdateLatLngDate;
	// true
	// 该用户是该商户的超级管理员
	// false 该用户不是该商户的超级管理员
	public boolean IsAdmin;
	// 0:正常
	// 1:锁定 不能登录 更新个人信息 不能挂起货品
	public int State;
	// 注册日期
	public String RegistDate;
	// 上一次更新的操作人ID
	public int LastUpdateUserID;
	// 上一次更新信息的时间
	public String LastUpdateDate;
	/////////////////////////////////////////////////
	// 预留字段
	public String ExtraField0;
	// 预留字段
	public String ExtraField1;
	// 预留字段
	public String ExtraField2;
	// 预留字段
	public String ExtraField3;
	// 预留字段
	public String ExtraField4;
	// 预留字段
	public String ExtraField5;
	// 预留字段
	public String ExtraField6;
	// 预留字段
	public String ExtraField7;
	// 预留字段
	public String ExtraField8;
	// 预留字段
	public String ExtraField9;
	/////////// 以下字段为扩展字段////////////////////////////////////////////
	// 商户名称
	public String ShopName;
	// 商户文件路径
	public String ShopAttachPath;
	// 商户头像或图片(相对)
	public String ShopPhoto;
	// 用户头像或图片(相对)
	public String UserPhoto;
	// 微信用户头像(绝对路径)
	public String WeixinPhoto;
	// 上一次更新的操作人名字
	public String LastUpdateUserName;
	// true
	// 登录用户是该用户的朋友
	// false 登录用户不该用户的朋友
	public boolean LoginedUserIsFriend;
	// 登录用户与该用户的好友状态 0:发起方向
	// 1:发起方向
	// 2:互为好友
	public int LoginedUserFriendState;
	// 登录用户与该用户的距离
	public double Distance;
	// 身份验证状态 0:识别中
	// 1:识别通过
	// 2:识别未通过
	public int AuthenticationState;
	//关注人数
	public int UserFollowCount;
	//参与大单人数
	public int UserJoinCount;
	//发布大单人数
	public int UserPublishCount;

	/**
	 * Returns null for null or empty text, and also when the text is not a valid JSON object,
	 * because model is only created after parsing succeeds. The opt getters never throw, so once
	 * parsing works every field is set. A missing key gives 0 for ints, false for booleans, "" for
	 * strings and NaN for doubles.
	 */
	public static NormalUser genByJosn(String jsonStr) {
		NormalUser model = null;
		if (Tools.isNullOrEmpty(jsonStr)) {
			return model;
		}
		try {
			JSONObject js = new JSONObject(jsonStr);
			model = new NormalUser();

			model.ID = js.optInt("ID");
			model.ShopID = js.optInt("ShopID");
			model.Mobile = js.optString("Mobile");
			model.Email = js.optString("Email");
			model.Name = js.optString("Name");
			model.AttachPath = js.optString("AttachPath");
			model.ActName = js.optString("ActName");
			model.Birthday = js.optString("Birthday");
			// A missing Sex key yields 0, so getSexName shows dll_sex_boy rather than nil, which
			// needs -1.
			model.Sex = js.optInt("Sex");
			model.QQ = js.optString("QQ");
			model.Weixin = js.optString("Weixin");
			model.SinaWeibo = js.optString("SinaWeibo");
			model.OpenID = js.optString("OpenID");
			// A missing Lat or Lng key yields NaN here, not 0. This matters for getDistanceName.
			model.Lat = js.optDouble("Lat");
			model.Lng = js.optDouble("Lng");
			model.LastUpdateLatLngDate = js.optString("LastUpdateLatLngDate");
			model.IsAdmin = js.optBoolean("IsAdmin");
			model.State = js.optInt("State");
			model.RegistDate = js.optString("RegistDate");
			model.LastUpdateUserID = js.optInt("LastUpdateUserID");
			model.LastUpdateDate = js.optString("LastUpdateDate");
			//////////////////////////////////////////////////////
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
			////////// 扩展字段 //////////////////////////////////////////
			model.ShopName = js.optString("ShopName");
			model.ShopAttachPath = js.optString("ShopAttachPath");
			model.ShopPhoto = js.optString("ShopPhoto");
			model.UserPhoto = js.optString("UserPhoto");
			model.WeixinPhoto = js.optString("WeixinPhoto");
			model.LastUpdateUserName = js
					.optString("LastUpdateUserName");
			model.LoginedUserIsFriend = js
					.optBoolean("LoginedUserIsFriend");
			model.LoginedUserFriendState = js
					.optInt("LoginedUserFriendState");
			model.Distance = js.optDouble("Distance");
			model.AuthenticationState = js
					.optInt("AuthenticationState");
			model.UserFollowCount=js.optInt("UserFollowCount");
			model.UserJoinCount=js.optInt("UserJoinCount");
			model.UserPublishCount=js.optInt("UserPublishCount");
		} catch (JSONException e) {
			Log.d("", e.getMessage());
		}
		return model;
	}

	/**
	 * Each element is read back as text with getString, which gives an object element as its JSON
	 * text, and is then parsed by genByJosn. Elements that give null are skipped. If the array
	 * text itself does not parse, the empty list is returned, so the result is never null.
	 */
	public static final ArrayList<NormalUser> genListByWSResult(String jsonStr) {
		ArrayList<NormalUser> list = new ArrayList<NormalUser>();
		try {
			JSONArray arrJson = new JSONArray(jsonStr);
			for (int i = 0; i < arrJson.length(); i++) {
				NormalUser model = genByJosn(arrJson.getString(i));
				if (model != null) {
					list.add(model);
				}
			}
		} catch (JSONException e) {
			Log.d("", e.getMessage());
		}
		return list;
	}

	// 获取性别
	public String getSexName(Context context) {
		// Only -1 maps to nil and only 0 to dll_sex_boy. Any other value, for example 1 or 5, maps
		// to dll_sex_girl.
		return (Sex == -1 ? context.getString(R.string.nil)
				: (Sex == 0 ? context.getString(R.string.dll_sex_boy) : context
						.getString(R.string.dll_sex_girl)));
	}

	// 获取用户认证状态
	public String getAuthenticationStateName(Context context) {
		String result = "";
		// Any code outside 0 to 2, including -1 or a missing key read as 0, falls to a case below.
		// A missing key reads as 0 and shows the "in progress" string, not the _null string.
		switch (AuthenticationState) {
		case 0:
			result = context.getString(R.string.dll_user_AuthenticationState_in);
			break;
		case 1:
			result = context.getString(R.string.dll_user_AuthenticationState_yes);
			break;
		case 2:
			result = context.getString(R.string.dll_user_AuthenticationState_no);
			break;
		default:
			result = context
					.getString(R.string.dll_user_AuthenticationState_null);
			break;
		}
		return result;
	}

	public String getDistanceName(Context context) {
		// Returns "" when either stored coordinate is zero or negative; otherwise Distance is
		// formatted by Tools.getShowDistance. A NaN coordinate from a missing key fails both
		// comparisons, so it does not produce "".
		return (Lat <= 0 || Lng <= 0) ? "" : Tools.getShowDistance(context,
				Distance);
	}

	//////////////////////////////////////////////////
	////////// 以下是需要调用后台的方法 /////////////////////////
	//////////////////////////////////////////////////

	// 获取短信验证码
	public static final void GetSmsCode(Activity activity,
			WS.WSDelegate delegate, String mobile, int type) {
		// The mobile number goes through Tools.encrypt, while type is sent as a plain int.
		HashMap<String, Object> dicParams = new HashMap<String, Object>();
		dicParams.put("mobile", Tools.encrypt(mobile));
		dicParams.put("type", type);
		WS.run(activity, "normal/NormalSMSService.asmx", "GetSmsCode", dicParams, delegate);
	}

	// 检测账号是否已经存在
	public static final void CheckAccountExist(Activity activity,
			WS.WSDelegate delegate, int shopID, boolean isMobileAccount,
			String account) {
		HashMap<String, Object> dicParams = new HashMap<String, Object>();
		// Integer IDs are turned into text before Tools.encrypt, the same pattern used for every
		// ID in this class. The boolean flag is sent as is.
		dicParams.put("shopID", Tools.encrypt(String.valueOf(shopID)));
		dicParams.put("isMobileAccount", isMobileAccount);
		dicParams.put("account", Tools.encrypt(account));
		WS.run(activity, "normal/NormalUserService.asmx", "CheckAccountExist", dicParams, delegate);
	}

	// 注册
	public static final void Regist(Activity activity, WS.WSDelegate delegate,
			int shopID, boolean isMobileAccount, String smsCode,
			String account, String shopName, String userName, String pwd,
			String bPushUserID, String bPushChannelID, int deviceType) {
		HashMap<String, Object> dicParams = new HashMap<String, Object>();
		dicParams.put("shopID", Tools.encrypt(String.valueOf(shopID)));
		dicParams.put("isMobileAccount", isMobileAccount);
		// The SMS code is sent as typed, without encryption. Display names go through
		// Tools.ConverStr rather than Tools.encrypt, and the push IDs and deviceType are passed
		// unchanged.
		dicParams.put("smsCode", smsCode);
		dicParams.put("account", Tools.encrypt(account));
		dicParams.put("shopName", Tools.ConverStr(shopName));
		dicParams.put("userName", Tools.ConverStr(userName));
		dicParams.put("pwd", Tools.encrypt(pwd));
		dicParams.put("bPushUserID", bPushUserID);
		dicParams.put("bPushChannelID", bPushChannelID);
		dicParams.put("deviceType", deviceType);
		WS.run(activity, "normal/NormalUserService.asmx", "Regist", dicParams, delegate);
	}

	// 登录
	public static final void Login(Activity activity, WS.WSDelegate delegate,
			int shopID, boolean isMobileAccount, String account, String pwd,
			String bPushUserID, String bPushChannelID, int deviceType) {
		// Login sends no token, since it runs before one exists. Account and password are
		// encrypted like in Regist.
		HashMap<String, Object> dicParams = new HashMap<String, Object>();
		dicParams.put("shopID", Tools.encrypt(String.valueOf(shopID)));
		dicParams.put("isMobileAccount", isMobileAccount);
		dicParams.put("pwd", Tools.encrypt(pwd));
		dicParams.put("account", Tools.encrypt(account));
		dicParams.put("bPushUserID", bPushUserID);
		dicParams.put("bPushChannelID", bPushChannelID);
		dicParams.put("deviceType", deviceType);
		WS.run(activity, "normal/NormalUserService.asmx", "Login", dicParams, delegate);
	}

	// 忘记密码(找回)
	public static final void ForgetPwd(Activity activity,
			WS.WSDelegate delegate, int shopID, boolean isMobileAccount,
			String smsCode, String account, String newpwd, String bPushUserID,
			String bPushChannelID, int deviceType) {
		// The new password uses the key "newpwd" here but "newPwd" in UpdatePwd. Keys are sent
		// exactly as written, so each must match its own server method.
		HashMap<String, Object> dicParams = new HashMap<String, Object>();
		dicParams.put("shopID", Tools.encrypt(String.valueOf(shopID)));
		dicParams.put("isMobileAccount", isMobileAccount);
		dicParams.put("smsCode", smsCode);
		dicParams.put("account", Tools.encrypt(account));
		dicParams.put("newpwd", Tools.encrypt(newpwd));
		dicParams.put("bPushUserID", bPushUserID);
		dicParams.put("bPushChannelID", bPushChannelID);
		dicParams.put("deviceType", deviceType);
		WS.run(activity, "normal/NormalUserService.asmx", "ForgetPwd", dicParams, delegate);
	}

	/////////////// 以下方法需要登录才可以调用//////////////////////////////////

	// 退出
	public static final void LoginOut(Activity activity,
			WS.WSDelegate delegate) {
		HashMap<String, Object> dicParams = new HashMap<String, Object>();
		// getLoginToken appends the current language. If nobody has logged in, it sends the
		// anonymous token. This call only sends the request; the local token is changed only
		// through setLoginToken.
		dicParams.put("token", getLoginToken(activity));
		WS.run(activity, "normal/NormalUserService.asmx", "LoginOut", dicParams, delegate);
	}

	// 修改密码
	public static final void UpdatePwd(Activity activity,
			WS.WSDelegate delegate, String oldPwd, String newPwd) {
		HashMap<String, Object> dicParams = new HashMap<String, Object>();
		dicParams.put("token", getLoginToken(activity));
		dicParams.put("oldPwd", Tools.encrypt(oldPwd));
		dicParams.put("newPwd", Tools.encrypt(newPwd));
		WS.run(activity, "normal/NormalUserService.asmx", "UpdatePwd", dicParams, delegate);
	}

	// 登录用户获取自己的信息
	public static final void SelectSelf(Activity activity,
			WS.WSDelegate delegate) {
		HashMap<String, Object> dicParams = new HashMap<String, Object>();
		dicParams.put("token", getLoginToken(activity));
		WS.run(activity, "normal/NormalUserService.asmx", "SelectSelf", dicParams, delegate);
	}

	// 获取某一用户的信息
	public static final void SelectOther(Activity activity,
			WS.WSDelegate delegate, double loginedUserLat,
			double loginedUserLng, int userID) {
		// The caller's coordinates go as plain doubles, while the target userID is encrypted text.
		HashMap<String, Object> dicParams = new HashMap<String, Object>();
		dicParams.put("token", getLoginToken(activity));
		dicParams.put("loginedUserLat", loginedUserLat);
		dicParams.put("loginedUserLng", loginedUserLng);
		dicParams.put("userID", Tools.encrypt(String.valueOf(userID)));
		WS.run(activity, "normal/NormalUserService.asmx", "SelectOther", dicParams, delegate);
	}

	// 更新用户信息
	public static final void Update(Activity activity,
			WS.WSDelegate delegate, int userID, String mobile, String email,
			String name, String actName, String birthday, int sex, String qq,
			String weixin, String sinaWeibo, String extraField0,
			String extraField1, String extraField2, String extraField3,
			String extraField4, String extraField5, String extraField6,
			String extraField7, String extraField8, String extraField9) {
		HashMap<String, Object> dicParams = new HashMap<String, Object>();
		dicParams.put("token", getLoginToken(activity));
		// Only userID is encrypted. Mobile, email, birthday, qq and sex are sent raw, while names,
		// the social accounts and all ten extra fields go through Tools.ConverStr.
		dicParams.put("userID", Tools.encrypt(String.valueOf(userID)));
		dicParams.put("mobile", mobile);
		dicParams.put("email", email);
		dicParams.put("name", Tools.ConverStr(name));
		dicParams.put("actName", Tools.ConverStr(actName));
		dicParams.put("birthday", birthday);
		dicParams.put("sex", sex);
		dicParams.put("qq", qq);
		dicParams.put("weixin", Tools.ConverStr(weixin));
		dicParams.put("sinaWeibo", Tools.ConverStr(sinaWeibo));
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
		WS.run(activity, "normal/NormalUserService.asmx", "Update", dicParams, delegate);
	}

	// 更新用户的地理位置信息坐标
	public static final void UpdateSelfLatLng(Activity activity,
			WS.WSDelegate delegate, double lat, double lng) {
		HashMap<String, Object> dicParams = new HashMap<String, Object>();
		dicParams.put("token", getLoginToken(activity));
		// The coordinates are sent as plain doubles, with no range check on this side.
		dicParams.put("lat", lat);
		dicParams.put("lng", lng);
		WS.run(activity, "normal/NormalUserService.asmx", "UpdateSelfLatLng", dicParams, delegate);
	}

	// 设置用户状态(锁定或解锁)
	public static final void SetState(Activity activity,
			WS.WSDelegate delegate, int userID, int state) {
		// The state code is sent as a plain int and the target userID as encrypted text.
		HashMap<String, Object> dicParams = new HashMap<String, Object>();
		dicParams.put("token", getLoginToken(activity));
		dicParams.put("userID", Tools.encrypt(String.valueOf(userID)));
		dicParams.put("state", state);
		WS.run(activity, "normal/NormalUserService.asmx", "SetState", dicParams, delegate);
	}

	//////////////////////////////////////////////////
	// methods
	//////////////////////////////////////////////////

	/**
	 * 设置登录用户的token
	 */
	public static final void setLoginToken(Context context, String token) {
		// Null is stored as "" in both the cache and logintoken.txt. Because getLoginToken then
		// swaps an empty value for the anonymous token, setLoginToken(null) leaves the app reading
		// user ID 0 afterwards.
		LoginToken = (token == null ? "" : token);
		FileHelper.writeFileData(context, "logintoken.txt", LoginToken);
	}

	/**
	 * 获取登录用户的token
	 */
	public static final String getLoginToken(Context context) {
		// The file is read only while the cache is null, that is, once per process. Later calls
		// use the cached value even if logintoken.txt changes.
		if (LoginToken == null) {
			LoginToken = FileHelper.readFileData(context, "logintoken.txt");
		}

		// With no token, the anonymous token "||" (encrypted, as a stored token is) is kept and
		// written to the file, so a later start reads it back as not logged in.
		if (Tools.isNullOrEmpty(LoginToken)) {
			LoginToken = Tools.encrypt("||");
			FileHelper.writeFileData(context, "logintoken.txt", LoginToken);
		}
		// The stored value is decrypted, "|" and the language (1 or 2) are appended, and the result
		// is encrypted again; LoginToken keeps the stored value. Anonymous, it decrypts to "|||1",
		// which splits into ["", "", "", "1"], so the user ID and the shop ID both parse as 0.
		return Tools.encrypt(Tools.desEncrypt(LoginToken) + "|"
				+ LanguageHelper.GetLanguage(context));
	}

	public static final void setLoginAttachPath(Context context, String photoPath) {
		// The cache turns null into "", so getLoginAttachPath never returns null once this has
		// run.
		LoginAttachPath = (photoPath == null ? "" : photoPath);
		FileHelper.writeFileData(context, "LoginAttachPath.txt", photoPath);
	}

	public static final String getLoginAttachPath(Context context) {
		// The file is loaded lazily and only once. After that, the cached path is returned without
		// reading LoginAttachPath.txt again.
		if (LoginAttachPath == null) {
			LoginAttachPath = FileHelper.readFileData(context,
					"LoginAttachPath.txt");
		}
		return LoginAttachPath;
	}

	/**
	 * 检测用户是否已经登录
	 */
	public static final boolean checkLogined(Activity activity) {
		boolean result = true;
		// A user ID of 0, which is what the anonymous token and any unparsable token give, opens
		// LoginActivity and returns false. Callers are expected to stop their action on false.
		if (getLoginUserID(activity) <= 0) {
			LoginActivity.Show(activity);
			result = false;
		}
		return result;
	}

	public static final int getLoginUserID(Context context) {
		int result = 0;
		String token = getLoginToken(context);
		if (!Tools.isNullOrEmpty(token)) {
			// The token here already carries the language suffix, so the decrypted text is the
			// stored fields plus "|" and the language. fields[0] is read as the user ID. Split
			// drops only trailing empty strings, so leading empty fields keep their positions.
			String[] fields = Tools.desEncrypt(token).split("\\|");
			try {
				result = Integer.valueOf(fields[0]);
			} catch (Exception e) {
				result = 0;
			}
		}
		return result;
	}

	public static final int getLoginShopID(Context context) {
		int result = 0;
		String token = getLoginToken(context);
		if (!Tools.isNullOrEmpty(token)) {
			// Index 2 is read as the shop ID. Decrypted text with fewer than three fields throws
			// ArrayIndexOutOfBoundsException, which the catch below also turns into 0.
			String[] fields = Tools.desEncrypt(token).split("\\|");
			try {
				// For "|||1", fields[2] is "", so the shop ID falls back to 0.
				result = Integer.valueOf(fields[2]);
			} catch (Exception e) {
				result = 0;
			}
		}
		return result;
	}

	public static final ArrayList<String> getLoginedShopIDList(Context context) {
		ArrayList<String> list = new ArrayList<String>();
		// The file holds shop IDs as text joined by "|", most recent first, because
		// saveLoginedShopID puts each saved ID at the front. "0" and "-1" are dropped. Other
		// entries, including empty ones from "||", are kept as plain strings.
		String str = FileHelper.readFileData(context, "loginedShopIDList.txt");
		if (!Tools.isNullOrEmpty(str)) {
			String[] array = str.split("\\|");
			for (int i = 0; i < array.length; i++) {
				if (array[i].equalsIgnoreCase("0")
						|| array[i].equalsIgnoreCase("-1")) {
					continue;
				}
				list.add(array[i]);
			}
		}
		return list;
	}

	public static final void saveLoginedShopID(Context context) {
		String id = String.valueOf(NormalUser.getLoginShopID(context));
		// 0 is what getLoginShopID returns for the anonymous or an unparsable token. Skipping it
		// keeps non-shop values out of the file.
		if (id.equalsIgnoreCase("0") || id.equalsIgnoreCase("-1")) {
			return;
		}
		ArrayList<String> list = getLoginedShopIDList(context);
		// remove(Object) deletes the first equal string, and add(0, id) puts it at the front. For
		// example, file "5|3" with current shop 3 gives [5, 3], then [5], then [3, 5], so "3|5" is
		// written.
		list.remove(id);
		list.add(0, id);

		String str = "";
		for (int i = 0; i < list.size(); i++) {
			str = str + "|" + list.get(i);
		}
		// Every entry was written with a leading "|", so substring(1) removes the first one. The
		// list always has at least the id just added, so the string is never empty here.
		str = str.substring(1);
		FileHelper.writeFileData(context, "loginedShopIDList.txt", str);
	}
}
