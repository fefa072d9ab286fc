package torreLin;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The device's images grouped by folder.
 */
public class AlbumHelper {
	private static AlbumHelper instance;

	public static AlbumHelper getHelper() {
		if (instance == null)
			instance = new AlbumHelper();
		return instance;
	}

	public void init(Context context) {
	}

	public List<ImageBucket> getImagesBucketList(boolean refresh) {
		return new ArrayList<ImageBucket>();
	}
}
