/*
 * Chat message model plus static helpers that build requests for the chat web service. genByJosn
 * turns one JSON object into a Chat, and genListByWSResult applies it to each element of a JSON
 * array reply. Each request method concatenates its arguments into XML-style element text and
 * passes it to WS.run with one of the KChat_* service names; the reply comes back through the
 * given WSDelegate. Image messages are sent in chunks: uploadFileListString holds the Base64
 * pieces, and each Chat_InsertWithFile call sends one of them.
 */
package dradeLin;

import android.app.Activity;
import android.util.Log;

import melsaRix.melsarix.Tools;
import melsaRix.melsarix.WS;
import melsaRix.melsarix.WS.WSDelegate;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Chat {

	
	//完整列
	public  int ID;
	/**
	 * Sender and receiver user IDs. The From* and To* extension fields hold display data for these
	 * two users.
	 */
	public  int FromID;
	public  int ToID;
	public  String Contents;
	/**
	 * Holds one of the EnumType_Chat_* values.
	 */
	public  int Type;
	public  String SendTime;
	public  boolean IsRead;
	
	//扩展列
	public  String ToPath;
	public  String ToFace;
	public  String ToName;
	
	//扩展列
	public  String FromPath;
	public  String FromFace;
	public  String FromName;
	
	
	
	/**
	 * Voice length in seconds, used for voice messages.
	 */
	public  int Seconds;
	
	public  boolean ImageVertical;
	/**
	 * The file to upload, as a list of Base64 chunks.
	 */
	public  ArrayList<String> uploadFileListString;
	/**
	 * The index of the chunk to send next.
	 */
	public  int uploadFileIndex;

	
	//====================
	//====================ChatWS Handler Begin====================
	//====================
	/*
	 从JSON字符串里生成Chat类
	 */
	public static Chat genByJosn (String json) {
		// Null or empty input gives null rather than a blank Chat.
		if (Tools.isNullOrEmpty(json))
			return null;
		Chat chat = null;
		JSONObject js;
		try {
			js = new JSONObject(json);
			// Only the JSONObject constructor can throw, and the Chat is created after it
			// succeeds, so a parse failure returns null. The opt* getters fall back to 0, false or
			// empty text for missing keys instead of throwing.
			chat = new Chat();
			chat.ID = js.optInt("ID");
			chat.FromID = js.optInt("FromID");
			chat.ToID = js.optInt("ToID");
			chat.Contents = js.optString("Contents");
			chat.Type = js.optInt("Type");
			chat.SendTime = js.optString("SendTime");
			chat.IsRead = js.optBoolean("IsRead");			
			chat.FromPath = js.optString("FromPath");
			chat.FromFace = js.optString("FromFace");
			chat.FromName = js.optString("FromName");
			chat.ToPath = js.optString("ToPath");
			chat.ToFace = js.optString("ToFace");
			chat.ToName = js.optString("ToName");
			chat.Seconds = js.optInt("Seconds");
			chat.ImageVertical = js.optBoolean("ImageVertical");
		} catch (JSONException e) {
			Log.d("", e.getMessage());
		}
		return chat;
	
	}
	//从WS返回的json列表里生成Chat ArrayList		
	public final static ArrayList<Chat> genListByWSResult(String result) {
		// The list is created before parsing, so a failure part-way returns the chats already
		// collected, and a failure at the start returns an empty list, never null.
		ArrayList<Chat>  list = new ArrayList<Chat>();
		JSONArray jArray = null;
		   try {
			   jArray = new JSONArray(result);
			   Chat chat;
			    for(int i = 0;i < jArray.length();i++){ 
			    	// Each element is read back as text and parsed again by genByJosn; entries
			    	// that give null are skipped.
			    	chat = genByJosn(jArray.getString(i));
			    	if (chat != null)
			    		list.add(chat);
			    }
		} catch (JSONException e) {
			Log.d("", e.getMessage());
		}
		return list;
	}
	
	//-------------------------------------------------------------------------
	//调用WS时的服务名
	//-------------------------------------------------------------------------
	public final static String KChat_Query = "Chat_Query";
	/**
	 * Service names passed to WS.run, one for each request method below.
	 */
	public final static String KChat_Insert = "Chat_Insert";
	public final static String KChat_Del = "Chat_Del";
	public final static String KChat_SetReaded = "Chat_SetReaded";
	public final static String KChat_InsertWithFile = "Chat_InsertWithFile";
	public final static String KChat_SelectOne = "Chat_SelectOne";


	 /**
	  * Values for Type. For example, a voice message has Type 2 and uses Seconds.
	  */
	 public static final int EnumType_Chat_Normal = 0;
	 public static final int EnumType_Chat_Image = 1;
	 public static final int EnumType_Chat_Voice = 2;
	 public static final int EnumType_Chat_Map = 3; 
	 
	//-------------------------------------------------------------------------
	//调用移动服务端WS的方法
	//-------------------------------------------------------------------------

	
	//-------------------------------------------------------------------------
	//调用移动服务端WS的方法（1）:查询聊天记录
	//-------------------------------------------------------------------------
	/*
	 * 查询与 fromID 的聊天记录
	 * 参数 ：
	 * 		minID：查询的起始消息ID
	 */
	public final static void Chat_Query(Activity context, WSDelegate delegate, String token, int fromID ,int minID)
	{
		// minID is the message ID the query starts from; fromID is the other user in the
		// conversation.
		String parms = "<token>" + token + "</token>" +
				"<fromID>" + fromID + "</fromID>" +
				"<minID>" + minID + "</minID>";
				
		WS.run(context, "", KChat_Query, parms, delegate);
	}
	
	
	//-------------------------------------------------------------------------
	//调用移动服务端WS的方法（2）:发送消息给固定的用户
	//-------------------------------------------------------------------------
	/*
	 * 插入一条聊天记录
	 * 参数：
	 * 	token:当前登陆用的token
	 * 	localID:本地记录的ID
	 * 	toID:接收者的ID
	 * 	str：聊天的内容
	 * 	seconds:聊天的语音时的时长
	 * 	type:聊天的类型
	 */
	public final static void Chat_Insert(Activity context, WSDelegate delegate, 
			String token, int localID, int toID, String str, int seconds, int type)
	{
		// Of the arguments, only contents goes through Tools.ConverStr; the rest are numbers or
		// the token. localID is the ID of the local record.
		String parms = "<token>" + token + "</token>" +
				"<localID>" + localID + "</localID>" +
				"<toID>" + toID + "</toID>" +
				"<contents>" + Tools.ConverStr(str) + "</contents>" +
				"<seconds>" + seconds + "</seconds>" +
				"<type>" + type + "</type>";
				
		WS.run(context, "", KChat_Insert, parms, delegate);
	}
	
	//-------------------------------------------------------------------------
	//调用移动服务端WS的方法（3）:通过 id的列表 删除聊天记录的方法
	//-------------------------------------------------------------------------
	/*
	 * 根据聊天记录的id删除聊天记录
	 * 参数：
	 * token:当前登陆用的token
	 * listChatID:删除的记录的id的列表
	 */
	public static void Chat_Del(Activity context, WSDelegate delegate, String token, List<Integer> listChatID) {
		// Each ID becomes its own int element. For example, IDs 5 and 9 give
		// "<int>5</int><int>9</int>", and an empty list sends an empty listChatID element. A null
		// list throws NullPointerException in the loop.
		String ids = "";
		for (Integer id : listChatID) {
			ids += "<int>" + id + "</int>";
		}
		
		String parms = 
			"<token>" + token + "</token>" +
			"<listChatID>" + ids + "</listChatID>"
			;
			
		WS.run(context, "", KChat_Del, parms, delegate);
	}
	
	
	//-------------------------------------------------------------------------
	//调用移动服务端WS的方法（4）:通过 ID 设置聊天消息已读标记
	//-------------------------------------------------------------------------
	
	/*
	 * 
	 * id ：要设置已读的聊天记录的id
	 * token:当前登陆用的token
	 */
	public final static void Chat_SetReaded(Activity context, WSDelegate delegate, String token, int id)
	{
		// Marks the single message with this id as read.
		String parms = "<token>" + token + "</token>" +
				"<id>" + id + "</id>";
				
		WS.run(context, "", KChat_SetReaded, parms, delegate);
	}
	
	/////////////////////////////////////////////////////////////////////////////////////////////////////
	/////////////////////////////////////////////////////////////////////////////////////////////////////
	/////////////////////////////////////////////////////////////////////////////////////////////////////
	//Chat methods for sending images through the WS.
	/////////////////////////////////////////////////////////////////////////////////////////////////////
	/////////////////////////////////////////////////////////////////////////////////////////////////////
	/////////////////////////////////////////////////////////////////////////////////////////////////////
	
	/*
	 * 插入发送图片消息的聊天记录
	 */
	public final static void Chat_InsertWithFile(Activity context, WSDelegate delegate, 
			String token, int localID, int toID, int seconds, int type, int totalCount,
			int index, String imageBase64Str)
	{
		// Sends one chunk of the file per call. totalCount and index tell the service the chunk's
		// place in the file, matching uploadFileListString and uploadFileIndex. imageBase64Str is
		// inserted unchanged.
		String parms = "<token>" + token + "</token>" +
				"<localID>" + localID + "</localID>" +
				"<toID>" + toID + "</toID>" +
				"<seconds>" + seconds + "</seconds>" +
				"<type>" + type + "</type>" +
				"<totalCount>" + totalCount + "</totalCount>" +
				"<index>" + index + "</index>" +
				"<imageBase64Str>" + imageBase64Str + "</imageBase64Str>";
				
		// The method keeps no state of its own; it sends only the chunk it is given and does not
		// advance uploadFileIndex.
		WS.run(context, "", KChat_InsertWithFile, parms, delegate);
	}
	
	//获取一条聊天记录
	public final static void Chat_SelectOne(Activity context, WSDelegate delegate, String token, int chatID)
	{
		// Requests one message by its chat ID; the reply arrives through the delegate and can be
		// parsed with genByJosn.
		String parms = "<token>" + token + "</token>" +
				"<chatID>" + chatID + "</chatID>";
				
		WS.run(context, "", KChat_SelectOne, parms, delegate);
	}
	
	public final static void DoClickChatFace(Activity activity, Chat item) {
	}
}
