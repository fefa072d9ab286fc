package melsaRix.melsarix;

import android.content.Context;

/**
 * Resources looked up by name.
 */
public class Res {
	public static int getDrawableId(Context context, String name) {
		return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
	}
}
