/*
 * Global selection limit, plus a list that AlbumActivity adds itself to on creation.
 */
package torreLin;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class PublicWay {

	public static int num = 12;
	public static List<Activity> activityList = new ArrayList<Activity>();
}
