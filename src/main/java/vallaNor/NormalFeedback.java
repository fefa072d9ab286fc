/*
 * Holds a feedback record, builds records from JSON replies, and posts new feedback. genByJosn
 * parses one object and returns null for empty or malformed input. genListByWSResult parses each
 * array element through it and skips those that fail. Add sends the login token and the text to
 * the feedback service and reports back through the caller's delegate.
 */
package vallaNor;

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

public class NormalFeedback implements Serializable 
{
	/**
	 * Service path and method joined, the same form that reply handlers compare against; Add
	 * passes the two parts separately.
	 */
	public static final String KAdd="normal/NormalFeedbackService.asmxAdd";
	
	private static final long serialVersionUID = 1L;
	public int ID;
	public String Contents;
	public int CreateUserID;
	public String CreateDate;
	public String CreateUserName;
	
	public static NormalFeedback genByJosn(String jsonStr)
    {
		NormalFeedback model = null;
        JSONObject js;
        // Null or empty input returns null before any parsing.
        if (Tools.isNullOrEmpty(jsonStr))
        {
        	return null;
        }
        else
        {
        	try 
	        {
	            js = new JSONObject(jsonStr);
	            model = new NormalFeedback();
	            // optInt and optString give 0 and an empty string for missing keys, so partial
	            // objects still produce a model.
	            model.ID = js.optInt("ID");
	            model.Contents = js.optString("Contents");
	            model.CreateUserID = js.optInt("CreateUserID");
	            model.CreateDate=js.optString("CreateDate");
	            model.CreateUserName=js.optString("CreateUserName");
	            return model;
	        }
	        catch (JSONException e)
	        {
	        	// Malformed JSON is logged and yields null instead of throwing.
	        	Log.d("",e.getMessage());
	            return null; 
	        }
        }
    }
    
    public static final ArrayList<NormalFeedback> genListByWSResult(String jsonStr)
    {
    	ArrayList<NormalFeedback> list = new ArrayList<NormalFeedback>();
    	JSONArray arrJson;
        try
        {
            // If the text is not a JSON array, the catch returns whatever was added so far, an
            // empty list in this case.
            arrJson = new JSONArray(jsonStr);
            for (int i = 0; i < arrJson.length(); i++)
            {
            	// Each element is read back as a string and reparsed; elements that give null are
            	// dropped.
            	NormalFeedback model = genByJosn(arrJson.getString(i));
                if (model != null)
                {
                    list.add(model);
                }
            }
            return list;
        }
        catch (JSONException e)
        {
        	Log.d("",e.getMessage());
            return list;
        }
    }
    
    public static final void Add(Activity activity,WS.WSDelegate delegate,String content)
	{
    	HashMap<String, Object> dicParams = new HashMap<String, Object>();
    	// The login token goes in the request next to the text run through Tools.ConverStr.
    	dicParams.put("token", NormalUser.getLoginToken(activity));
    	dicParams.put("content", Tools.ConverStr(content));
    	WS.run(activity, "normal/NormalFeedbackService.asmx", "Add", dicParams, delegate);
	}
}
