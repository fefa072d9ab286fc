package melsaRix.melsarix;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.util.Base64;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.pelbenia.R;

import java.io.File;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Shared helpers: tips, the progress dialog, text checks, dates, the data folder and the cipher
 * that tokens and IDs travel in.
 */
public class Tools {

	public static boolean isSDCard;

	private static ProgressDialog wsRuning;

	private static long lastBackPressed;

	// DES key and IV shared with the web service
	private static final byte[] KEY = "LxS@2015".getBytes();

	public static boolean isNullOrEmpty(String str) {
		return str == null || str.length() == 0;
	}

	/**
	 * Text that is not a whole number gives 0.
	 */
	public static int getInt(String str) {
		try {
			return Integer.parseInt(str.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	public static void ShowTip(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	public static void ShowTip(Context context, int resID) {
		Toast.makeText(context, resID, Toast.LENGTH_SHORT).show();
	}

	public static void ShowTip(Context context, int resID, int duration) {
		Toast.makeText(context, resID, duration).show();
	}

	public static void ShowDialog(Activity activity, String title, String msg, DialogInterface.OnClickListener onOK) {
		new AlertDialog.Builder(activity).setTitle(title).setMessage(msg).setCancelable(false)
				.setPositiveButton(R.string.dll_ok, onOK).create().show();
	}

	/**
	 * Shows the waiting dialog; onCancel, if given, runs when the user cancels it.
	 */
	public static void showWSRuning(Activity activity, DialogInterface.OnCancelListener onCancel) {
		showWSRuning(activity, R.string.dll_waiting_ws_runing, onCancel);
	}

	/**
	 * Show and hide are synchronized: worker threads (the version check, clearing the cache) hide it too.
	 */
	public static synchronized void showWSRuning(Activity activity, int msgResID, DialogInterface.OnCancelListener onCancel) {
		hideWSRuning();
		wsRuning = new ProgressDialog(activity);
		wsRuning.setMessage(activity.getString(msgResID));
		wsRuning.setCancelable(onCancel != null);
		wsRuning.setOnCancelListener(onCancel);
		wsRuning.show();
	}

	public static synchronized void setWSRuningText(String text) {
		if (wsRuning != null)
			wsRuning.setMessage(text);
	}

	public static synchronized void hideWSRuning() {
		if (wsRuning != null) {
			wsRuning.dismiss();
			wsRuning = null;
		}
	}

	/**
	 * True on the second back press within two seconds; the first one shows the tip.
	 */
	public static boolean CanOnBackPressed(Activity activity, String tip) {
		long now = System.currentTimeMillis();
		if (now - lastBackPressed < 2000) {
			lastBackPressed = 0;
			return true;
		}
		lastBackPressed = now;
		ShowTip(activity, tip);
		return false;
	}

	public static void HideSoftInput(Context context, EditText et) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(et.getWindowToken(), 0);
	}

	public static void ShowSoftInput(Activity activity, EditText et) {
		et.requestFocus();
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT);
	}

	public static void setTextViewLeftImage(Context context, TextView tv, int resID) {
		Drawable d = context.getResources().getDrawable(resID);
		d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		tv.setCompoundDrawables(d, null, null, null);
	}

	/**
	 * A null object shows the "no data" tip.
	 */
	public static boolean objectIsNull(Context context, Object obj) {
		if (obj == null) {
			ShowTip(context, R.string.dll_objct_null);
			return true;
		}
		return false;
	}

	public static boolean RegMobile(String str) {
		return str != null && str.matches("1\\d{10}");
	}

	public static boolean RegEmail(String str) {
		return str != null && str.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
	}

	public static boolean RegUrl(String str) {
		return str != null && str.matches("(?i)(https?|ftp)://[^\\s/$.?#][^\\s]*");
	}

	public static boolean RegUserName(String str) {
		return str != null && str.matches("[A-Za-z][A-Za-z0-9_]{3,19}");
	}

	/**
	 * Free text is URL-encoded so that it can stand inside the SOAP body as it is.
	 */
	public static String ConverStr(String str) {
		if (str == null)
			return "";
		try {
			return URLEncoder.encode(str, "UTF-8");
		} catch (Exception e) {
			return str;
		}
	}

	public static String ConverDataToStr(Date date, String format) {
		return new SimpleDateFormat(format).format(date);
	}

	/**
	 * Text that does not fit the format gives null.
	 */
	public static Date ConverStrToDate(String str, String format) {
		try {
			return new SimpleDateFormat(format).parse(str);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Distance in metres as the lists show it.
	 */
	public static String getShowDistance(Context context, double distance) {
		if (distance <= 10)
			return context.getString(R.string.dll_distance_10Meters);
		if (distance <= 15)
			return context.getString(R.string.dll_distance_15Meters);
		if (distance <= 20)
			return context.getString(R.string.dll_distance_20Meters);
		if (distance <= 25)
			return context.getString(R.string.dll_distance_25Meters);
		if (distance <= 30)
			return context.getString(R.string.dll_distance_30Meters);
		if (distance < 1000)
			return context.getString(R.string.dll_distance_Meters, (int) distance);
		return context.getString(R.string.dll_distance_KM, distance / 1000);
	}

	/**
	 * The cache folder: on the SD card when there is one, else in the app's files.
	 */
	public static String getDataPath(Context context) {
		isSDCard = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
		File root = isSDCard ? Environment.getExternalStorageDirectory() : context.getFilesDir();
		File dir = new File(root.getPath() + TConfig.TmpPath_Name(context));
		if (!dir.exists())
			dir.mkdirs();
		return dir.getPath();
	}

	public static String encrypt(String str) {
		try {
			return Base64.encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(str.getBytes("UTF-8")), Base64.NO_WRAP);
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * Text that is no cipher (such as a plain "|||") is given back as it is.
	 */
	public static String desEncrypt(String str) {
		try {
			byte[] data = Base64.decode(str, Base64.NO_WRAP);
			// the decoder skips characters that are no Base64, so "|||" decodes to nothing
			return data.length == 0 ? str : new String(cipher(Cipher.DECRYPT_MODE).doFinal(data), "UTF-8");
		} catch (Exception e) {
			return str;
		}
	}

	private static Cipher cipher(int mode) throws Exception {
		Cipher c = Cipher.getInstance("DES/CBC/PKCS5Padding");
		c.init(mode, new SecretKeySpec(KEY, "DES"), new IvParameterSpec(KEY));
		return c;
	}
}
