package torreLin;

import android.app.Activity;

/**
 * The album folders.
 */
public class ImageFileActivity extends Activity {
	public static void Show(Activity activity) {
	}
}
