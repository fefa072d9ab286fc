/*
 * Reads app-wide settings from the meta-data entries of this app's manifest, and offers two
 * confirmation dialogs: one wipes the data folder and one logs the user out. Each settings getter
 * keeps its value in a private static String after the first non-empty lookup, so later calls skip
 * the PackageManager. These cached values are shared by the whole process, and nothing here clears
 * them. String getters fall back to an empty string when the package lookup throws, and flag
 * getters fall back to true.
 */
package melsaRix.melsarix;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Looper;

import com.pelbenia.R;

import talriNia.NormalUser;

import java.io.File;

public class TConfig {

	public static double GoldRadio = 0.618;

	// 列表每页行数
	public static final int RowCount_PerPage = 20;

	public static final int Content_CutLen = 60;


	private static String _Push_key;
	/**
	 * Reads the "api_key" entry, which, unlike the other keys, has no "dll." prefix. If the key is
	 * absent, Bundle.getString yields null, so null is returned, nothing is cached, and the next
	 * call repeats the lookup.
	 */
	public static String Push_key(Context c){
		if (!Tools.isNullOrEmpty(_Push_key))
			return _Push_key;
		try {
			ApplicationInfo appInfo = c.getPackageManager()
					.getApplicationInfo(c.getPackageName(),
							PackageManager.GET_META_DATA);
			_Push_key = appInfo.metaData.getString("api_key");
			return _Push_key;
		} catch (NameNotFoundException e) {}
		return "";
	}

	private static String _IsSetLanguage;
	/**
	 * The flag is cached as the decimal text of the meta-data int, such as "1" or "0".
	 * Bundle.getInt gives 0 for a missing key, so an absent flag is cached as "0" and reads as
	 * false. The true fallback applies only when the package lookup throws.
	 */
	public static boolean IsSetLanguage(Context c) {
		if (!Tools.isNullOrEmpty(_IsSetLanguage))
			return Tools.getInt(_IsSetLanguage) == 1;
		try {
			ApplicationInfo appInfo = c.getPackageManager()
					.getApplicationInfo(c.getPackageName(),
							PackageManager.GET_META_DATA);

			_IsSetLanguage = "" + appInfo.metaData.getInt("dll.IsSetLanguage");

			return Tools.getInt(_IsSetLanguage) == 1;
		} catch (NameNotFoundException e) {}
		return true;
	}

	private static String _IsMobileAccount;
	/**
	 * Same caching and fallbacks as IsSetLanguage, for the "dll.IsMobileAccount" key.
	 */
	public static boolean IsMobileAccount(Context c) {
		if (!Tools.isNullOrEmpty(_IsMobileAccount))
			return Tools.getInt(_IsMobileAccount) == 1;
		try {
			ApplicationInfo appInfo = c.getPackageManager()
					.getApplicationInfo(c.getPackageName(),
							PackageManager.GET_META_DATA);

			_IsMobileAccount = ""
					+ appInfo.metaData.getInt("dll.IsMobileAccount");

			return Tools.getInt(_IsMobileAccount) == 1;
		} catch (NameNotFoundException e) {}
		return true;
	}

	private static String _IsShop;
	/**
	 * Same caching and fallbacks as IsSetLanguage, for the "dll.IsShop" key.
	 */
	public static boolean IsShop(Context c) {
		if (!Tools.isNullOrEmpty(_IsShop))
			return Tools.getInt(_IsShop) == 1;
		try {
			ApplicationInfo appInfo = c.getPackageManager()
					.getApplicationInfo(c.getPackageName(),
							PackageManager.GET_META_DATA);

			_IsShop = "" + appInfo.metaData.getInt("dll.IsShop");

			return Tools.getInt(_IsShop) == 1;
		} catch (NameNotFoundException e) {}
		return true;
	}

	private static String _WS_URL;
	/**
	 * Same pattern as Push_key: a missing key returns null, and an empty or null value is looked
	 * up again on every call.
	 */
	public static String WS_URL(Context c) {
		if (!Tools.isNullOrEmpty(_WS_URL))
			return _WS_URL;
		try {
			ApplicationInfo appInfo = c.getPackageManager()
					.getApplicationInfo(c.getPackageName(),
							PackageManager.GET_META_DATA);
			_WS_URL = appInfo.metaData.getString("dll.WS_URL");
			return _WS_URL;

		} catch (NameNotFoundException e) {}
		return "";
	}

	private static String _File_URL;
	public static String File_URL(Context c) {
		if (!Tools.isNullOrEmpty(_File_URL))
			return _File_URL;
		try {
			ApplicationInfo appInfo = c.getPackageManager()
					.getApplicationInfo(c.getPackageName(),
							PackageManager.GET_META_DATA);

			_File_URL = appInfo.metaData.getString("dll.File_URL");

			return _File_URL;
		} catch (NameNotFoundException e) {}
		return "";
	}

	private static String _AppDownloadingUrl;
	public static String AppDownloadingUrl(Context c) {
		if (!Tools.isNullOrEmpty(_AppDownloadingUrl))
			return _AppDownloadingUrl;
		try {
			ApplicationInfo appInfo = c.getPackageManager()
					.getApplicationInfo(c.getPackageName(),
							PackageManager.GET_META_DATA);

			_AppDownloadingUrl = appInfo.metaData
					.getString("dll.AppDownloadingUrl");

			return _AppDownloadingUrl;
		} catch (NameNotFoundException e) {}
		return "";
	}

	private static String _ShareDefaultPhoto;

	/**
	 * 分享默认图片
	 */
	public static String ShareDefaultPhoto(Context c) {
		if (!Tools.isNullOrEmpty(_ShareDefaultPhoto))
			return _ShareDefaultPhoto;
		try {
			ApplicationInfo appInfo = c.getPackageManager()
					.getApplicationInfo(c.getPackageName(),
							PackageManager.GET_META_DATA);

			_ShareDefaultPhoto = appInfo.metaData
					.getString("dll.ShareDefaultPhoto");

			return _ShareDefaultPhoto;
		} catch (NameNotFoundException e) {}
		return "";
	}

	private static String _ShareAppUrl;

	/**
	 * 分享App地址
	 */
	public static String ShareAppUrl(Context c) {
		if (!Tools.isNullOrEmpty(_ShareAppUrl))
			return _ShareAppUrl;
		try {
			ApplicationInfo appInfo = c.getPackageManager()
					.getApplicationInfo(c.getPackageName(),
							PackageManager.GET_META_DATA);

			_ShareAppUrl = appInfo.metaData.getString("dll.ShareAppUrl");

			return _ShareAppUrl;
		} catch (NameNotFoundException e) {}
		return "";
	}

	private static String _ShareInfoUrl;

	/**
	 * 分享内容地址
	 */
	public static String ShareInfoUrl(Context c) {
		if (!Tools.isNullOrEmpty(_ShareInfoUrl))
			return _ShareInfoUrl;
		try {
			ApplicationInfo appInfo = c.getPackageManager()
					.getApplicationInfo(c.getPackageName(),
							PackageManager.GET_META_DATA);

			_ShareInfoUrl = appInfo.metaData.getString("dll.ShareInfoUrl");

			return _ShareInfoUrl;
		} catch (NameNotFoundException e) {}
		return "";
	}

	private static String _UpdateVersionXMLPath;

	/**
	 * UpdateVersionService.isUpdate opens this value as a URL. An empty or absent value makes that
	 * URL fail, and isUpdate treats the failure as no update available.
	 */
	public static String UpdateVersionXMLPath(Context c) {
		if (!Tools.isNullOrEmpty(_UpdateVersionXMLPath))
			return _UpdateVersionXMLPath;
		try {
			ApplicationInfo appInfo = c.getPackageManager()
					.getApplicationInfo(c.getPackageName(),
							PackageManager.GET_META_DATA);

			_UpdateVersionXMLPath = appInfo.metaData
					.getString("dll.UpdateVersionXMLPath");

			return _UpdateVersionXMLPath;
		} catch (NameNotFoundException e) {}
		return "";
	}

	private static String _TmpPath_Name;

	/**
	 * Derived from the package name alone, with dots replaced by underscores: package a.b.c gives
	 * "/.a_b_c_Tmp/". Unlike the meta-data getters, it needs no PackageManager lookup.
	 */
	public static String TmpPath_Name(Context c) {
		if (Tools.isNullOrEmpty(_TmpPath_Name)) {
			String packageName = c.getApplicationContext().getPackageName();
			_TmpPath_Name = "/." + packageName.replace(".", "_") + "_Tmp/";
		}
		return _TmpPath_Name;
	}

	/**
	 * Asks for confirmation, then deletes the folder from Tools.getDataPath on a new thread so the
	 * file walk stays off the UI thread. The busy indicator shown by Tools.showWSRuning is hidden
	 * on both the success and the failure path.
	 */
	public static void ClearCache(final Activity activity) {
		boolean isExistTmpFile = false;

		String message = isExistTmpFile ? activity.getString(R.string.dll_clean_cache_will_lose_tmp) : activity.getString(R.string.dll_clean_cache);

		Dialog dialog = new AlertDialog.Builder(activity)
				.setTitle(R.string.dll_dialog_alert)
				.setMessage(message)
				.setPositiveButton(R.string.dll_ok,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								Tools.showWSRuning(activity, null);

								Thread thread = new Thread(new Runnable() {
									@Override
									public void run() {
										try {
											File file = new File(
													Tools.getDataPath(activity));
											// 删除用户目录下的文件
											FileHelper.deleteFileFolder(file);
											Tools.hideWSRuning();
											// Looper.prepare gives this worker thread a message
											// queue before Tools.ShowTip runs, as Android needs
											// for handlers and toasts created off the main thread.
											// Looper.loop then blocks, keeping the thread alive to
											// serve that queue.
											Looper.prepare();
											Tools.ShowTip(activity,
													R.string.dll_deleteCacheSuccessful);
											Looper.loop();
										} catch (Exception ex) {
											Tools.hideWSRuning();
											// Same Looper setup as the success path; any exception
											// from the delete shows the failure tip instead.
											Looper.prepare();
											Tools.ShowTip(activity,
													R.string.dll_deleteCacheFailure);
											Looper.loop();
										}
									}
								});

								thread.start();
							}
						})
				.setNeutralButton(R.string.dll_cancel,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {

							}
						}).create();

		dialog.show();
	}

	/**
	 * On confirmation, logs out through NormalUser, resets the stored login token to an empty
	 * string, and only then sends broadcast code 1903. Cancel just closes the dialog.
	 */
	public static void DoLoginOut(final Activity activity) {
		Dialog dialog = new AlertDialog.Builder(activity)
				.setTitle(R.string.dll_dialog_alert)
				.setMessage(R.string.dll_login_out)
				.setPositiveButton(R.string.dll_ok,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								NormalUser.LoginOut(activity, null);
								NormalUser.setLoginToken(activity, "");
								Broadcast.send(activity, 1903);
							}

						})
				.setNeutralButton(R.string.dll_cancel,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
							}
						}).create();

		dialog.show();
	}
}
