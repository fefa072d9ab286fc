package torreLin;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * The device's images (MediaStore) grouped by folder. They are read once for a context, again
 * when asked to refresh, so the items stay the ones a selection holds.
 */
public class AlbumHelper {
	private static AlbumHelper instance;
	private Context context;
	private List<ImageBucket> bucketList;

	public static AlbumHelper getHelper() {
		if (instance == null)
			instance = new AlbumHelper();
		return instance;
	}

	public void init(Context context) {
		if (this.context != context) {
			this.context = context;
			bucketList = null;
		}
	}

	/**
	 * Folders in the order their first image comes; a null cursor gives none.
	 */
	public List<ImageBucket> getImagesBucketList(boolean refresh) {
		if (bucketList != null && !refresh)
			return bucketList;
		LinkedHashMap<String, ImageBucket> buckets = new LinkedHashMap<String, ImageBucket>();
		Cursor cur = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME }, null, null, null);
		if (cur != null) {
			while (cur.moveToNext()) {
				ImageBucket bucket = buckets.get(cur.getString(1));
				if (bucket == null) {
					bucket = new ImageBucket();
					bucket.bucketName = cur.getString(1);
					bucket.imageList = new ArrayList<ImageItem>();
					buckets.put(bucket.bucketName, bucket);
				}
				ImageItem item = new ImageItem();
				item.setImagePath(cur.getString(0));
				bucket.imageList.add(item);
				bucket.count++;
			}
			cur.close();
		}
		bucketList = new ArrayList<ImageBucket>(buckets.values());
		return bucketList;
	}
}
