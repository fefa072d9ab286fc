/*
 * Message model together with its JSON parsing, time display and three web-service calls. Select,
 * SelectOne and SelectUnReadCount each send the login token through WS.run to
 * normal/NormalMsgService.asmx and pass the reply to the delegate. Each K constant is that path
 * followed by a method name, which is what MsgActivity compares service_method against. Reply data
 * is turned into models by genListByWSResult for lists and by genByJosn for a single message.
 */
package brideLio;

import android.app.Activity;
import android.util.Log;

import melsaRix.melsarix.Tools;
import melsaRix.melsarix.WS;

import talriNia.NormalUser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息
 */
public class NormalMsg implements Serializable {
	private static final long serialVersionUID = 1L;

	/** 系统消息 1 */
	public static final int Enum_System = 1;
	/** 用户认证消息 2 */
	public static final int Enum_UserAuthentication = 2;
	/** 商铺认证消息 3 */
	public static final int Enum_ShopAuthentication = 3;
	/** 信息认证消息 4 */
	public static final int Enum_InfoAuthentication = 4;
	/** 信息留言消息 5 */
	public static final int Enum_InfoMember = 5;
	/** 信息洽谈消息 6 */
	public static final int Enum_InfoTalk = 6;

	public static final String KSelect = "normal/NormalMsgService.asmxSelect";

	public static final String KSelectOne = "normal/NormalMsgService.asmxSelectOne";

	public static final String KSelectUnReadCount = "normal/NormalMsgService.asmxSelectUnReadCount";

	public int ID;
	public int MsgType;
	public int LinkID;
	public String Title;
	public String Content;
	public String AttachPath;
	public String Photo;
	public String MsgDate;
	public boolean LoginedUserReaded;

	/**
	 * Returns null for null or empty text, or when the text is not a JSON object. Missing keys
	 * fall back to the opt defaults of 0, "" and false.
	 */
	public static NormalMsg genByJosn(String jsonStr) {
		NormalMsg model = null;
		if (Tools.isNullOrEmpty(jsonStr))
			return model;
		JSONObject js;
		try {
			js = new JSONObject(jsonStr);
			model = new NormalMsg();
			model.ID = js.optInt("ID");
			model.MsgType = js.optInt("MsgType");
			model.LinkID = js.optInt("LinkID");
			model.Title = js.optString("Title");
			model.Content = js.optString("Content");
			model.AttachPath = js.optString("AttachPath");
			model.Photo = js.optString("Photo");
			model.MsgDate = js.optString("MsgDate");
			model.LoginedUserReaded = js.optBoolean("LoginedUserReaded");
		} catch (JSONException e) {
			Log.d("", e.getMessage());
		}

		return model;
	}

	/**
	 * 获取对象集合通过接口返回的结果
	 */
	public static final ArrayList<NormalMsg> genListByWSResult(String jsonStr) {

		ArrayList<NormalMsg> list = new ArrayList<NormalMsg>();
		JSONArray arrJson;
		try {
			// If the text is not a JSON array, the result is an empty list; an exception part way
			// keeps the elements already added.
			arrJson = new JSONArray(jsonStr);

			for (int i = 0; i < arrJson.length(); i++) {
				// Each element is taken as text and parsed by genByJosn, and elements that give
				// null are dropped.
				NormalMsg model = genByJosn(arrJson.getString(i));
				if (model != null)
					list.add(model);
			}

		} catch (JSONException e) {
			Log.d("", e.getMessage());
		}
		return list;
	}

	/**
	 * 消息时间显示格式
	 */
	public static String formatMsgTime(String sendTime) {
		// Null or empty input gives "", so rows without a time show only the spaces and the
		// content.
		if (Tools.isNullOrEmpty(sendTime))
			return "";
		Calendar sendDate = Calendar.getInstance();// 发件时间默认当天
		Calendar toDay = Calendar.getInstance();
		// A 10-character value is read as a date alone, so its time is 00:00. Slashes become
		// dashes before parsing.
		if (sendTime.length() == 10)
			sendDate.setTime(Tools.ConverStrToDate(sendTime.replaceAll("/", "-"),
					"yyyy-MM-dd"));
		else
			sendDate.setTime(Tools.ConverStrToDate(sendTime.replaceAll("/", "-"),
					"yyyy-MM-dd HH:mm:ss"));
		int hour = sendDate.get(Calendar.HOUR_OF_DAY);
		int minute = sendDate.get(Calendar.MINUTE);
		// Both fields are padded to two digits, e.g. hour 9 and minute 5 give "09:05"; the hour
		// stays on the 24-hour clock.
		String hourAndMinute = (hour >= 10 ? String.valueOf(hour) : "0" + hour)
				+ ":"
				+ (minute >= 10 ? String.valueOf(minute) : "0" + minute);
		if (sendDate.get(Calendar.YEAR) == toDay.get(Calendar.YEAR)) {
			if (sendDate.get(Calendar.DAY_OF_YEAR) == toDay
					.get(Calendar.DAY_OF_YEAR)) {
				// A message from today at 14:30 gives "下午14:30", and one before noon gets the "早上"
				// prefix.
				return (sendDate.get(Calendar.HOUR_OF_DAY) >= 12 ? "下午" : "早上")
						+ hourAndMinute;
			} else if ((sendDate.get(Calendar.DAY_OF_YEAR) + 1) == toDay
					.get(Calendar.DAY_OF_YEAR)) {
				// This branch needs the day before today in the same year, so the last day of the
				// previous year takes the month-day form.
				return "昨天"
						+ (sendDate.get(Calendar.HOUR_OF_DAY) >= 12 ? "下午"
								: "早上") + hourAndMinute;
			} else {
				// Calendar months start at 0, hence the +1; e.g. a time of 09:05 on the fifth of
				// March gives "3月5日早上09:05".
				return (sendDate.get(Calendar.MONTH) + 1) + "月"
						+ sendDate.get(Calendar.DAY_OF_MONTH) + "日"
						+ (sendDate.get(Calendar.HOUR_OF_DAY) >= 12 ? "下午"
								: "早上") + hourAndMinute;
			}
		} else {
			return (sendDate.get(Calendar.MONTH) + 1) + "月"
					+ sendDate.get(Calendar.DAY_OF_MONTH) + "日"
					+ (sendDate.get(Calendar.HOUR_OF_DAY) >= 12 ? "下午" : "早上")
					+ hourAndMinute;
		}
	}

	public static final void SelectUnReadCount(Activity activity,
			WS.WSDelegate delegate) {
		// Every call sends the token from NormalUser.getLoginToken, so the server answers for the
		// logged-in user.
		HashMap<String, Object> dicParams = new HashMap<String, Object>();
		dicParams.put("token",
				NormalUser.getLoginToken(activity));
		WS.run(activity, "normal/NormalMsgService.asmx", "SelectUnReadCount",
				dicParams, delegate);
	}

	public static final void Select(Activity activity, WS.WSDelegate delegate,
			int maxRowCount) {
		HashMap<String, Object> dicParams = new HashMap<String, Object>();
		dicParams.put("token",
				NormalUser.getLoginToken(activity));
		// The paging offset, which MsgActivity keeps and advances by one page after each reply.
		dicParams.put("maxRowCount", maxRowCount);
		WS.run(activity, "normal/NormalMsgService.asmx", "Select", dicParams,
				delegate);
	}

	public static final void SelectOne(Activity activity,
			WS.WSDelegate delegate, int id) {
		HashMap<String, Object> dicParams = new HashMap<String, Object>();
		dicParams.put("token",
				NormalUser.getLoginToken(activity));
		// The id of the tapped row; the reply is matched back to the row by ID in MsgActivity.
		dicParams.put("id", id);
		WS.run(activity, "normal/NormalMsgService.asmx", "SelectOne",
				dicParams, delegate);
	}
}
