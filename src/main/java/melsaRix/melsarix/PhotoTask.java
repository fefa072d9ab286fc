/*
 * Loads images into ImageViews whose tags carry a file URL, downloading one image at a time
 * through a static queue. BindPhoto reads the URL from the tag and binds from the soft-reference
 * cache or the local data path when it can. Otherwise it has createTask queue a download, unless
 * scrolling has set mBusy. mKeys and mTasks are parallel lists with shared indices, holding each
 * queued view tag and its task, and mRuningKey marks the tag being downloaded. Each onPostExecute
 * removes its own entry and then either starts the queue head or, after a timeout, clears
 * everything.
 */
package melsaRix.melsarix;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

public class PhotoTask extends AsyncTask<String, Integer, Uri>
{

	/**
	 * Set true while a list flings (see checkIsBusyWhenScroll); BindPhoto then binds only from
	 * cache or file and starts no download.
	 */
	public static boolean mBusy = false;
	/**
	 * Keyed by local file name. Soft references let the garbage collector reclaim bitmaps under
	 * memory pressure.
	 */
	public static HashMap<String, SoftReference<Bitmap>> imageCache = null;
	private static ArrayList<PhotoTask> mTasks;
	private static ArrayList<String> mKeys;
	private static String mRuningKey = "";

	// 超时
	private boolean isTimeOut;
	private boolean isOK;
	private HttpURLConnection conn;
	private Context context;
	private int imageSizeType;
	private String fileName;
	private String fileUrl;
	private String ivTag;
	private PhotoTaskListener photoTaskListener;
	private ImageView imageView;
	private ProgressBar progressBar;
	private ImageView imageViewSmall;

	@Override
	protected Uri doInBackground(String... params)
	{
		if (Tools.isNullOrEmpty(fileUrl)
				|| Tools.isNullOrEmpty(fileName))
		{
			isOK = false;
			return null;
		}

		if (!WS.getNetWorkState(context))
		{
			this.isOK = false;
			return null;
		}

		isTimeOut = false;
		File file = new File(Tools.getDataPath(context), fileName);
		
		try
		{
			// 小图文件名
			String actUrl = fileUrl;
			// Size type 0 requests the small-image name from the server but still saves under
			// fileName.
			if (imageSizeType == 0)
				actUrl = ImageTools.getSmallName(fileUrl);

			URL url = new URL(TConfig.File_URL(context) + actUrl);
			Log.d("zzx", TConfig.File_URL(context) + actUrl);
			conn = (HttpURLConnection) url.openConnection();
			// 设置连接超时为5秒
			conn.setConnectTimeout(5000);
			// 20秒 读取超时
			conn.setReadTimeout(20000);
			// 设置请求类型为Get类型
			conn.setRequestMethod("GET");
			// 启用输入流
			conn.setDoInput(true);
			// 判断请求Url是否成功
			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK)
			{
				// Reached only for HTTP 200; other statuses fall through to return null with isOK
				// still false.
				InputStream is = conn.getInputStream();
				FileOutputStream fos = new FileOutputStream(file);
				byte[] buffer = new byte[1024];
				int len;
				// 将内容写到文件中
				while ((len = is.read(buffer)) != -1)
				{
					fos.write(buffer, 0, len);
				}
				
				is.close();
				fos.close();
				this.isOK = true;
				return Uri.fromFile(file);
			}
		}
		catch (SocketTimeoutException e)
		{
			// A timeout is recorded so onPostExecute cancels the whole queue instead of starting
			// the next task. The partly written file is deleted.
			isTimeOut = true;
			FileHelper.deleteFile(file);
		}
		catch (Exception e)
		{
			this.isOK = false;
			FileHelper.deleteFile(file);
		}
		finally
		{
			conn.disconnect();
		}

		return null;
	}

	@Override
	protected void onPostExecute(Uri result)
	{
		super.onPostExecute(result);
		if (isOK)
		{
			Bitmap bmp = ImageTools.ImageFromDataPathByFileUrl(context, fileUrl, 0, 0, imageSizeType);

			if (bmp != null)
			{
				addImageCache(fileName, bmp);

				if (progressBar != null)
					progressBar.setVisibility(View.GONE);

				if (imageViewSmall != null)
					imageViewSmall.setVisibility(View.GONE);

				try
				{
					// List rows recycle ImageViews, so the bitmap is set only if the view's tag
					// still equals the tag captured when the task was created. A null tag throws,
					// and that is ignored.
					if (imageView.getTag().toString().equalsIgnoreCase(ivTag))
						imageView.setImageBitmap(bmp);
				}
				catch (Exception e)
				{
					// ImageView已经不存在
				}
			}
		}

		int index = mKeys.indexOf(ivTag);
		if (index >= 0 && mKeys.size() > index)
			mKeys.remove(index);

		if (index >= 0 && mTasks.size() > index)
			mTasks.remove(index);

		if (isTimeOut)
		{
			// 超时，取消所有任务
			CancelAllTask();
			mRuningKey = null;
		}
		else
		{
			// 执行下一个任务
			mRuningKey = null;
			if (mKeys.size() > 0 && mTasks.size() > 0)
			{
				// The queue head becomes the running task; e.g. with tags A and B queued and A
				// finished, A was removed above and B starts here.
				mRuningKey = mKeys.get(0);
				// 运行中
				if (mTasks.get(0).getStatus() != AsyncTask.Status.RUNNING)
					mTasks.get(0).execute();
			}
		}

		// 图片获取完成
		if (photoTaskListener != null)
		{
			// Called on success and failure alike, timeouts included, but never for cancelled
			// tasks, because AsyncTask skips onPostExecute after cancel.
			photoTaskListener.onPhotoTaskFinished(isOK, imageView, ivTag);
		}
	}

	public static boolean BindPhoto(Context context,
			int imageSizeType,
			ImageView iv)
	{
		return BindPhoto(context, imageSizeType, iv, null,
				null);
	}

	public static boolean BindPhoto(Context context,
			int imageSizeType,
			ImageView iv,
			ProgressBar progressBar,
			ImageView imageViewSmall)
	{
		return BindPhoto(context, imageSizeType, iv, progressBar,
				imageViewSmall, null);
	}

	/**
	 * Returns true only when a download was requested through createTask. It returns false when
	 * the tag holds no photo URL, the derived name is empty, the image came from cache or file, or
	 * mBusy is set. createTask may still add nothing for a tag already queued or a full queue.
	 */
	public static boolean BindPhoto(Context context,
			int imageSizeType,
			ImageView iv,
			ProgressBar progressBar,
			ImageView imageViewSmall,
			PhotoTaskListener photoTaskListener)
	{
		if (imageViewSmall != null)
			imageViewSmall.setVisibility(View.GONE);

		if (progressBar != null)
			progressBar.setVisibility(View.GONE);

		String fileUrl = PhotoTask.getImageviewTagFileUrl(iv);
		// The URL is the tag's first |-separated field, trimmed; e.g. the tag " |3|0|list" yields
		// an empty URL, and the image is cleared.
		if (!isPhoto(fileUrl))
		{
			// 非图片文件
			iv.setImageBitmap(null);
		}
		else
		{
			// 缩略图
			String fileName = ImageTools.GetFileNameFromFileUrl(fileUrl,
					imageSizeType);

			String fnSmall = "";
			if (Tools.isNullOrEmpty(fileName))
			{
				iv.setImageBitmap(null);
			}
			else
			{
				if (!bindImageFromCache(context, iv, fileName))
				{
					// 没绑定上:从Cache绑定小图
					if (imageSizeType == 1
							&& imageViewSmall != null)
					{
						// 缩略图
						fnSmall = ImageTools.getSmallName(fileName);
						// For the full-size type, the cached small image is shown in
						// imageViewSmall while the full one downloads.
						if (bindImageFromCache(context, imageViewSmall,
								fnSmall))
							imageViewSmall.setVisibility(View.VISIBLE);
					}

					iv.setImageBitmap(null);
					// 网络不繁忙，可以下载
					if (!mBusy)
					{
						createTask(context, imageSizeType, iv, fileName,
								fileUrl, progressBar, imageViewSmall, photoTaskListener);

						return true;
					}
				}
			}
		}

		return false;
	}

	public static boolean isPhoto(String fileName)
	{
		if (Tools.isNullOrEmpty(fileName))
			return false;
		
		// The suffix test is case-sensitive, so "a.JPG" is not treated as a photo.
		if (fileName.endsWith(".jpg")
				|| fileName.endsWith(".jpeg")
				|| fileName.endsWith(".png"))
			return true;
		else
			return false;
	}

	public static boolean isSmall(String fileName)
	{
		if (Tools.isNullOrEmpty(fileName))
			return false;

		if (fileName.endsWith("small.jpg")
				|| fileName.endsWith("small.jpeg")
				|| fileName.endsWith("small.png"))
			return true;
		else
			return false;
	}

	// 添加到图片缓存
	private static void addImageCache(String fileName, Bitmap bitmap)
	{
		if (imageCache == null)
			imageCache = new HashMap<String, SoftReference<Bitmap>>();

		imageCache.put(fileName, new SoftReference<Bitmap>(bitmap));
	}

	// 改变ImageView
	public static boolean bindImageFromCache(Context context,
			ImageView imageView,
			String fileName)
	{
		boolean result = false;
		if (imageCache != null
				&& imageCache.containsKey(fileName))
		{
			SoftReference<Bitmap> softDrawable = imageCache.get(fileName);
			// get returns null once the collector has cleared the bitmap; the stale entry is then
			// dropped and the file is tried.
			Bitmap bmp = softDrawable.get();
			if (bmp != null)
			{
				imageView.setImageBitmap(bmp);
				result = true;
				return result;
			}
			else
			{
				// 已经被释放
				imageCache.remove(fileName);
			}
		}
		// 从文件读取
		Bitmap bitmap = ImageTools.ImageFromDataPathByFileName(context,
				fileName,
				0, 0);
		if (bitmap != null)
		{
			// 添加到缓存
			addImageCache(fileName, bitmap);
			// 设置图像
			imageView.setImageBitmap(bitmap);
			result = true;
		}
		return result;
	}

	// 创建任务
	private static void createTask(Context context,
			int imageSizeType,
			ImageView imageView,
			String fileName,
			String fileUrl,
			ProgressBar progressBar,
			ImageView imageViewSmall,
			PhotoTaskListener photoTaskListener)
	{
		if (mKeys == null)
			mKeys = new ArrayList<String>();
		if (mTasks == null)
			mTasks = new ArrayList<PhotoTask>();

		// Duplicates are detected by the full tag, which includes position, index and parent name,
		// so one URL shown in two rows queues two downloads.
		if (mKeys.contains(imageView.getTag().toString()))
		{
			// 已经存在
			if (progressBar != null)
				progressBar.setVisibility(View.VISIBLE);
			if (imageViewSmall != null)
				imageViewSmall.setVisibility(View.VISIBLE);
		}
		else
		{
			// 最多执行30个任务
			if (mTasks.size() < 30)
			{
				PhotoTask task = new PhotoTask();
				task.context = context;
				task.imageSizeType = imageSizeType;
				task.fileUrl = fileUrl;
				task.fileName = fileName;
				task.imageView = imageView;
				task.ivTag = imageView.getTag().toString();
				task.progressBar = progressBar;
				task.imageViewSmall = imageViewSmall;
				task.photoTaskListener = photoTaskListener;

				mKeys.add(task.ivTag);
				mTasks.add(task);

				if (progressBar != null)
				{
					// 显示进度条
					progressBar.setVisibility(View.VISIBLE);
				}

				// A new task starts at once only when nothing is running. Otherwise it waits until
				// an onPostExecute reaches it at the queue head.
				if (Tools.isNullOrEmpty(mRuningKey))
				{
					mRuningKey = task.ivTag;
					task.execute();
					return;
				}
			}

			// 执行下一个任务
			if (Tools.isNullOrEmpty(mRuningKey)
					&& mTasks.size() > 0)
			{
				// Reached for duplicates, a full queue, or a task that must wait. It starts the
				// head only when nothing is running, e.g. after CancelTask removed the running
				// entry.
				mRuningKey = mKeys.get(0);
				// 运行中
				if (mTasks.get(0).getStatus() != AsyncTask.Status.RUNNING)
					mTasks.get(0).execute();
			}
		}
	}

	// 取消所有任务
	public static void CancelAllTask()
	{
		if (mTasks != null)
		{
			for (PhotoTask t : mTasks)
			{
				// cancel(false) lets a running download finish, but AsyncTask then skips
				// onPostExecute, so the lists and mRuningKey are reset here instead.
				t.cancel(false);
			}
			mTasks.clear();

			if (mKeys != null)
				mKeys.clear();

			mRuningKey = null;
		}
	}

	// 取消任务
	public static void CancelTask(String ivTag)
	{
		if (mTasks != null)
		{
			if (mKeys.contains(ivTag))
			{
				try
				{
					int index = mKeys.indexOf(ivTag);
					mTasks.get(index).cancel(false);
					mKeys.remove(index);
					mTasks.remove(index);

					// Cancelling the running task leaves nothing running. CancelTask starts no
					// other task, so the queue resumes on the next createTask call.
					if (mRuningKey != null
							&& mRuningKey.equalsIgnoreCase(ivTag))
						mRuningKey = null;
				}
				catch (Exception ex)
				{
				}
			}
		}
	}

	/**
	 * 设置图片ImageView的Tag
	 * 
	 * @param iv - 要设置Tag的View
	 * @param photoPath - 图片路径
	 * @param fileName - 图片名
	 */
	public static void setImageViewTag(View iv,
			String photoPath,
			String fileName,
			int position,
			int index,
			String parentViewName)
	{
		// The tag layout is url|position|index|parentViewName; e.g. path "photos", name "a.jpg",
		// position 3, index 0, parent "list" gives "photos/a.jpg|3|0|list". A trailing slash on
		// the path is not doubled.
		if (Tools.isNullOrEmpty(fileName))
		{
			// 无图片，路径部分为空
			iv.setTag(" |"
					+ position + "|" + index
					+ "|"
					+ parentViewName);
		}
		else
		{
			if (photoPath.endsWith("/"))
			{
				iv.setTag(photoPath + fileName
						+ "|"
						+ position + "|" + index
						+ "|"
						+ parentViewName);
			}
			else
			{
				iv.setTag(photoPath + "/" + fileName
						+ "|"
						+ position + "|" + index
						+ "|"
						+ parentViewName);
			}
		}
	}

	public static String getImageviewTagFileUrl(View v)
	{
		// Every tag reader assumes the setImageViewTag layout; a view with no tag, or with too few
		// fields, makes it throw.
		return v.getTag().toString().split("\\|")[0].trim();
	}

	public static String getImageviewTagFileName(View v)
	{
		String photoPath = getImageviewTagFileUrl(v);

		if (Tools.isNullOrEmpty(photoPath))
		{
			return "";
		}
		else
		{
			return ImageTools.GetFileNameFromFileUrl(photoPath,
					1).trim();
		}
	}

	public static int getImageviewTagPosition(View v)
	{
		return Integer.valueOf(v.getTag().toString().split("\\|")[1]);
	}

	public static int getImageviewTagIndex(View v)
	{
		return Integer.valueOf(v.getTag().toString().split("\\|")[2]);
	}

	public static void checkIsBusyWhenScroll(AbsListView view,
			int scrollState,
			BaseAdapter madapter)
	{
		switch (scrollState)
		{
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			// Going idle clears the flags and refreshes the adapter so visible rows rebind and
			// start their downloads. If both flags were set, the adapter is notified twice.
			if (PhotoTask.mBusy)
			{
				PhotoTask.mBusy = false;
				madapter.notifyDataSetChanged();
			}
			if (FileTask.mBusy)
			{
				FileTask.mBusy = false;
				madapter.notifyDataSetChanged();
			}

			break;
		case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			PhotoTask.mBusy = false;
			FileTask.mBusy = false;
			break;
		case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
			PhotoTask.mBusy = true;
			FileTask.mBusy = true;
			break;
		}
	}

	public static interface PhotoTaskListener
	{
		/**
		 * 图片获取完成
		 * 
		 * @param isSuccess
		 * @param imageView
		 * @param tag
		 */
		public void onPhotoTaskFinished(boolean isSuccess,
				ImageView imageView,
				String tag);
	}
}
