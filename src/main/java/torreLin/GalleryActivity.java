package torreLin;

import android.app.Activity;

/**
 * Preview of the selected photos.
 */
public class GalleryActivity extends Activity {
	public static void Show(Activity activity, boolean isFromSelected) {
	}

	public static void Show(Activity activity, boolean isFromSelected, int index) {
	}
}
