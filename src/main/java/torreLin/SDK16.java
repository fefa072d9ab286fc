package torreLin;

import android.annotation.TargetApi;
import android.view.View;

/// Fonctions dépendantes de l'Api 16, regroupées dans cette classe.
@TargetApi(16)
public class SDK16 
{	
	/**
	 * Calls an API 16 method, so use it only when running on API 16 or later.
	 */
	public static void postOnAnimation(View view, Runnable r) 
	{ 
		view.postOnAnimation(r);
	}
}
