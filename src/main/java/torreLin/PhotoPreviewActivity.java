package torreLin;

import android.app.Activity;

import velmeVio.NormalAttach;

import java.util.ArrayList;

/**
 * Full-screen pager over server photos.
 */
public class PhotoPreviewActivity extends Activity {
	public static void Show(Activity activity, String attachPath, ArrayList<NormalAttach> listAttach, int index) {
	}
}
