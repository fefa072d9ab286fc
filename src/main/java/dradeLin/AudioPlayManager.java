package dradeLin;

import android.app.Activity;
import android.view.View;

/**
 * Plays voice messages from the data folder.
 */
public class AudioPlayManager {
	private static AudioPlayManager instance;

	public static AudioPlayManager getInstance(Activity activity, VoiceBubbleListener listener) {
		if (instance == null)
			instance = new AudioPlayManager();
		return instance;
	}

	public void setConvertView(View view) {
	}

	public void setURL(String url) {
	}

	public void startStopPlay() {
	}

	public void stopPlay() {
	}
}
