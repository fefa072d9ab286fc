package melsaRix.melsarix;

import android.app.Activity;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashSet;

/**
 * Downloads a server file (voice messages) into the data folder once; a list fling sets mBusy and
 * new downloads wait until the next bind.
 */
public class FileTask extends AsyncTask<Void, Void, Boolean> {
	public static boolean mBusy = false;

	private static HashSet<String> running = new HashSet<String>();

	private Activity activity;
	private String fileUrl;
	private File file;
	private ProgressBar progressBar;

	public static void downFile(Activity activity, String path, String fileName, ProgressBar progressBar) {
		File file = new File(Tools.getDataPath(activity), fileName);
		String fileUrl = path.endsWith("/") ? path + fileName : path + "/" + fileName;
		if (file.exists() || mBusy || running.contains(fileUrl))
			return;
		running.add(fileUrl);
		FileTask task = new FileTask();
		task.activity = activity;
		task.fileUrl = fileUrl;
		task.file = file;
		task.progressBar = progressBar;
		if (progressBar != null)
			progressBar.setVisibility(View.VISIBLE);
		task.execute();
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		HttpURLConnection conn = null;
		File tmp = new File(file.getPath() + ".tmp");
		try {
			conn = (HttpURLConnection) new URL(TConfig.File_URL(activity) + fileUrl).openConnection();
			conn.setConnectTimeout(5000);
			conn.setReadTimeout(20000);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK)
				return false;
			InputStream is = conn.getInputStream();
			FileOutputStream fos = new FileOutputStream(tmp);
			byte[] buffer = new byte[8192];
			int len;
			while ((len = is.read(buffer)) != -1)
				fos.write(buffer, 0, len);
			is.close();
			fos.close();
			return tmp.renameTo(file);
		} catch (Exception e) {
			tmp.delete();
			return false;
		} finally {
			if (conn != null)
				conn.disconnect();
		}
	}

	@Override
	protected void onPostExecute(Boolean ok) {
		running.remove(fileUrl);
		if (progressBar != null)
			progressBar.setVisibility(View.GONE);
	}
}
