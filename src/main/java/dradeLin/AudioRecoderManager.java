package dradeLin;

import android.app.Activity;

import java.io.IOException;

/**
 * Records a voice message into the data folder.
 */
public class AudioRecoderManager {
	public AudioRecoderManager(Activity activity) throws IOException {
	}

	public void start() throws IOException {
	}

	public String stop() throws IOException {
		return null;
	}

	public int getAmplitude() {
		return 0;
	}

	public void destroy() {
	}
}
