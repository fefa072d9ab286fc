/*
 * Model of a sub-type that belongs to an info type, parsed from web-service JSON; NormalInfoType
 * fills its listOtherType through genListByWSResult, which calls genByJosn for each array element.
 */
package sybeRia;

import android.util.Log;

import melsaRix.melsarix.Tools;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NormalOtherType implements Serializable {
	private static final long serialVersionUID = 1L;
	
	public int ID;//   int   标识
    public int InfoTypeID;//  信息中的各类信息
    public int Type;//  分类中的各分类
    public String Name;// 分类名称
    public String EName;//  分类英文名称
    

	/**
	 * 将WebService返回后的单个json字符串转换为NormalOtherType对象
	 * 
	 * @param jsonString
	 * @return
	 */
	public static NormalOtherType genByJosn(String jsonString) {
		// Null or empty input, or JSON that the JSONObject constructor rejects, gives null;
		// missing keys become 0 or an empty string.
		NormalOtherType model = null;
		if (Tools.isNullOrEmpty(jsonString)) {
			return model;
		}
		try {
			JSONObject js = new JSONObject(jsonString);
			model = new NormalOtherType();
			model.ID = js.optInt("ID");
			   model.InfoTypeID = js.optInt("InfoTypeID");
			   model.Type = js.optInt("Type");
			   model.Name = js.optString("Name");
			   model.EName = js.optString("EName");
		} catch (JSONException e) {
			Log.d("", e.getMessage());
		}
		return model;
	}

	/**
	 * 将WebService返回后的一组json字符串转换为NormalOtherType对象列表
	 * 
	 * @param jsonList
	 * @return
	 */
	public static final ArrayList<NormalOtherType> genListByWSResult(String jsonList) {
		ArrayList<NormalOtherType> list = new ArrayList<NormalOtherType>();
		// Bad or empty input such as "" produces an empty list instead of an exception, and
		// elements that parse to null are dropped.
		try {
			JSONArray arrJson = new JSONArray(jsonList);
			for (int i = 0; i < arrJson.length(); i++) {
				NormalOtherType model = genByJosn(arrJson.getString(i));
				if (model != null) {
					list.add(model);
				}
			}
		} catch (JSONException e) {
			Log.d("", e.getMessage());
		}
		return list;
	}
}
