/*
 * Checks a version XML on a server for a newer build of this app and, if the user agrees,
 * downloads the APK to external storage and opens the system installer. CheckVersion runs the flow
 * on a worker thread with its own Looper. There, checkUpdate calls isUpdate to parse the XML into
 * hashMap, then the prompt dialog leads to showDownloadDialog and downloadApkThread. The download
 * thread reports through handler messages; DOWN_FINISH triggers installAPK, which installs only an
 * archive with this app's package name and signing certificates. hashMap, fileSavePath, progress,
 * progressBar and cancelUpdate are shared across these steps and threads.
 */
package melsaRix.melsarix;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.pelbenia.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

public class UpdateVersionService {

	private static final int DOWN = 1;// 下载
	private static final int DOWN_FINISH = 0;// 下载完成
	private static final int DOWN_FAILURE = 2;// 下载失败
	private HashMap<String, String> hashMap;
	private Context context;
	private String fileSavePath;// 文件下载位置
	private int progress;// 进度
	private ProgressBar progressBar;
	private Dialog downLoadDialog;
	private boolean cancelUpdate = false;
	/**
	 * When true, checkUpdate also shows a toast if no update is offered. CheckVersion sets it
	 * before calling checkUpdate.
	 */
	public boolean showTip = false;

	/**
	 * The no-argument Handler binds to the Looper of the thread that constructs this object, and
	 * constructing it on a thread without one throws. CheckVersion prepares a Looper first, so
	 * these messages run on that worker thread. Each code travels boxed in obj rather than what,
	 * so obj must hold an Integer.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch ((Integer) msg.obj) {
			case DOWN_FAILURE:
				Toast.makeText(
						context,
						context.getResources().getString(
								R.string.dll_downloadFailure),
						Toast.LENGTH_LONG).show();
				break;
			case DOWN_FINISH:
				Toast.makeText(
						context,
						context.getResources().getString(
								R.string.dll_downloadFileFinish),
						Toast.LENGTH_SHORT).show();
				installAPK();
				break;
			case DOWN:
				// progress is written by the download thread just before each DOWN message, so the
				// bar shows the latest percentage.
				progressBar.setProgress(progress);
				break;

			}
		}

	};

	public UpdateVersionService(Context context) {
		super();
		this.context = context;
	}

	/**
	 * 检测版本
	 */
	public void checkUpdate() {

		// isUpdate makes a blocking HTTP request, which is why CheckVersion calls this from a
		// worker thread.
		if (isUpdate()) {
			Tools.hideWSRuning();
			// 显示提示版本信息的对话框
			showUpdateVersionDialog();
		} else {
			Tools.hideWSRuning();
			if (showTip) {
				Toast.makeText(
						context,
						context.getResources().getString(
								hashMap == null ? R.string.dll_app_error : R.string.dll_isTheNewVersion), Toast.LENGTH_SHORT)
						.show();
			}
		}

	}

	/**
	 * 弹出询问是否更新的对话框
	 */
	private void showUpdateVersionDialog() {
		AlertDialog.Builder builder = new Builder(context);
		builder.setTitle(context.getResources().getString(
				R.string.dll_appUpdate)); // 标题
		builder.setMessage(context.getResources().getString(
				R.string.dll_appUpdate_download));

		// 更新
		builder.setPositiveButton(
				context.getResources().getString(R.string.dll_appUpdate_Yes),
				new OnClickListener() {

					// 更新的按钮
					@Override
					public void onClick(DialogInterface dialog, int which) {
						PhotoTask.CancelAllTask();
						dialog.dismiss();
						// 显示正在下载的对话框
						showDownloadDialog();
					}
				});
		// 稍后更新
		builder.setNegativeButton(
				context.getResources().getString(R.string.dll_appUpdate_Later),
				new OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}

				});
		Dialog noticeDialog = builder.create();
		// Not cancelable, so the dialog closes only through its two buttons; the same holds for
		// the download dialog.
		noticeDialog.setCancelable(false);
		noticeDialog.show();
	}

	/**
	 * 显示正在下载的对话框
	 */
	protected void showDownloadDialog() {

		AlertDialog.Builder builder = new Builder(context);
		builder.setTitle(context.getResources().getString(
				R.string.dll_appUpdate_loading));
		// 把下面进度条对给inflate出来
		final LayoutInflater inflater = LayoutInflater.from(context);

		// 用inflate把进度条的对话框的界面给填充进去
		View v = inflater.inflate(R.layout.dll_downloaddialog, null);
		// Assigned before downloadApk starts the thread, so the handler's DOWN case has a bar to
		// update.
		progressBar = (ProgressBar) v.findViewById(R.id.updateProgress);
		// 进度条成为下载对话框的视图
		builder.setView(v);

		// 设置取消下载按钮
		builder.setNegativeButton(
				context.getResources().getString(R.string.dll_cancel),
				new OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// downloadApkThread checks cancelUpdate after each written chunk. Setting
						// it ends the loop, leaves the partial file on disk and sends no finish
						// message, so installAPK does not run.
						dialog.dismiss();
						// 设置取消状态
						cancelUpdate = true;
					}
				});
		// 生成dialog对象并进行显示
		downLoadDialog = builder.create();
		downLoadDialog.setCancelable(false);
		downLoadDialog.show();
		// 下载文件
		downloadApk();
	}

	/**
	 * 下载apk文件
	 */
	private void downloadApk() {
		new downloadApkThread().start();
	}

	/**
	 * 开启一个线程来下载软件，边读边写
	 */
	public class downloadApkThread extends Thread {
		@Override
		public void run() {
			super.run();
			// Downloads only when external storage is mounted; otherwise the thread ends without
			// sending any message.
			try {

				// 判断SD是否存在并且可读写
				if (Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {
					// 获取手机中储存的根目录路径
					String sdpath = Environment.getExternalStorageDirectory()
							+ "/";
					// The APK is saved as <external storage>/download/<FileName>.apk, with LoadURL
					// and FileName taken from the parsed XML. installAPK rebuilds the same path
					// from fileSavePath and hashMap.
					fileSavePath = sdpath + "download";
					URL url = new URL(hashMap.get("LoadURL"));
					HttpURLConnection conn = (HttpURLConnection) url
							.openConnection();
					// A read that stalls past 5000 ms throws a SocketTimeoutException, an
					// IOException that is reported as DOWN_FAILURE.
					conn.setReadTimeout(1000 * 5);
					conn.setRequestMethod("GET");
					// 字符集
					conn.setRequestProperty("Charset", "UTF-8");
					// 获取文件长度
					int length = conn.getContentLength();
					InputStream is = conn.getInputStream();

					File file = new File(fileSavePath);
					if (!file.exists()) {
						file.mkdir();
					}

					File apkFile = new File(fileSavePath, hashMap
							.get("FileName") + ".apk");
					FileOutputStream fos = new FileOutputStream(apkFile);
					int count = 0;
					byte[] buf = new byte[1024];
					while (true) {
						int numread = is.read(buf);
						count += numread;
						// Percentage of the Content-Length received so far: 512000 of 1024000
						// bytes gives 50. A DOWN message follows every read, including the last
						// one.
						progress = (int) (((float) count / length) * 100);
						Message message = new Message();
						message.obj = DOWN;
						handler.sendMessage(message);
						// read returns -1 at end of stream, which sends DOWN_FINISH and leaves the
						// loop before anything more is written.
						if (numread <= 0) {
							// 下载完成
							downLoadDialog.dismiss();

							Message message1 = new Message();
							message1.obj = DOWN_FINISH;
							handler.sendMessage(message1);
							break;
						}
						fos.write(buf, 0, numread);
						if (cancelUpdate) {
							break;
						}
					}
					fos.close();
					is.close();
				}
			} catch (MalformedURLException e) {
				// Both catch blocks send DOWN_FAILURE, so the handler shows the failure toast.
				Message msg = new Message();
				msg.obj = DOWN_FAILURE;
				handler.sendMessage(msg);
				Log.d("", e.getMessage());
			} catch (IOException e) {
				Message msg = new Message();
				msg.obj = DOWN_FAILURE;
				handler.sendMessage(msg);
				Log.d("", e.getMessage());
			}
		}
	}

	/**
	 * 是否更新，从服务器获取并解析版本信息xml
	 */
	private boolean isUpdate() {
		// Returns true only when the server VersionCode is greater than the installed one:
		// installed 12 and server 13 gives true, while equal codes give false. Any exception while
		// fetching or parsing is swallowed, leaving hashMap null and the result false.
		int versionCode = getVersionCode(context);

		InputStream inputStream;
		try {

			URL url = new URL(TConfig.UpdateVersionXMLPath(context));
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setReadTimeout(1000 * 5);
			conn.setRequestMethod("GET");
			inputStream = conn.getInputStream();

			ParseXmlService service = new ParseXmlService();
			hashMap = service.parseXml(inputStream);

		} catch (Exception e) {

		}
		if (null != hashMap) {
			int serverCode = Integer.valueOf(hashMap.get("VersionCode"));
			// 版本判断
			if (serverCode > versionCode) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 获取当前客户端版本信息
	 */

	private int getVersionCode(Context context) {
		// Stays 0 if the package lookup fails, so any positive server VersionCode then counts as
		// newer.
		int versionCode = 0;
		try {
			// 获取软件版本号，对应AndroidManifest.xml下android:versionCode
			versionCode = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionCode;
		} catch (NameNotFoundException e) {
		}
		return versionCode;
	}

	/**
	 * 获取当前客户端版本信息
	 */

	public static String getVersionName(Context context) {
		String versionName = "";
		try {
			// 获取软件版本名，对应AndroidManifest.xml下android:versionName
			versionName = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionName;
		} catch (NameNotFoundException e) {
		}
		return versionName;
	}

	/**
	 * 安装apk
	 */
	private void installAPK() {
		// Before the installer opens, the file must exist and pass isSignedAsThisApp. An APK that
		// fails the signature check is deleted instead.
		File apkfile = new File(fileSavePath, hashMap.get("FileName") + ".apk");
		if (!apkfile.exists()) {
			return;
		}
		if (!isSignedAsThisApp(apkfile)) {
			apkfile.delete();
			return;
		}
		// 通过Intent安装APK文件
		Intent i = new Intent(Intent.ACTION_VIEW);
		System.out.println("filepath=" + apkfile.toString() + "  "
				+ apkfile.getPath());
		// The stored context need not be an Activity, and starting an activity from a non-Activity
		// context requires this flag.
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.setDataAndType(Uri.parse("file://" + apkfile.toString()),
				"application/vnd.android.package-archive");
		context.startActivity(i);
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	private boolean isSignedAsThisApp(File apkfile) {
		PackageManager pm = context.getPackageManager();
		PackageInfo archive = pm.getPackageArchiveInfo(apkfile.getPath(),
				PackageManager.GET_SIGNATURES);
		// Rejects an archive that cannot be parsed, carries no signatures, or declares a different
		// package name.
		if (archive == null || archive.signatures == null
				|| archive.signatures.length == 0
				|| !context.getPackageName().equals(archive.packageName)) {
			return false;
		}
		try {
			PackageInfo installed = pm.getPackageInfo(context.getPackageName(),
					PackageManager.GET_SIGNATURES);
			if (installed.signatures == null) {
				return false;
			}
			// Signatures are compared as sets, so order and duplicates do not matter: {A, B}
			// matches {B, A}, but {A} does not match {A, B}.
			return new HashSet<Signature>(Arrays.asList(installed.signatures))
					.equals(new HashSet<Signature>(Arrays.asList(archive.signatures)));
		} catch (NameNotFoundException e) {
			return false;
		}
	}

	public static void CheckVersion(final Activity activity,
			final boolean showTip) {
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				// Looper.prepare must come before the service is constructed, because its Handler
				// field binds to this thread's Looper. Looper.loop then blocks to dispatch handler
				// messages and dialog callbacks on this thread.
				Looper.prepare();
				UpdateVersionService service = new UpdateVersionService(activity);
				service.showTip = showTip;
				service.checkUpdate();
				Looper.loop();
			}
		});
		thread.start();
	}
}
