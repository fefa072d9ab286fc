package dllPush;

/**
 * The push channel this device is bound to; empty until the push service binds.
 */
public class BPushMsg {
	public static String UserID = "";
	public static String Channel_id = "";
}
