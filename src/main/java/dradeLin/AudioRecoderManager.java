package dradeLin;

import android.app.Activity;
import android.media.MediaRecorder;

import melsaRix.melsarix.FileHelper;

import java.io.IOException;

/**
 * Records a voice message (AMR) into a new file of the data folder.
 */
public class AudioRecoderManager {
	private Activity activity;
	private MediaRecorder recorder;
	private String filePath;

	public AudioRecoderManager(Activity activity) throws IOException {
		this.activity = activity;
	}

	public void start() throws IOException {
		filePath = FileHelper.genNewFileName(activity, "amr");
		recorder = new MediaRecorder();
		recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
		recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
		recorder.setOutputFile(filePath);
		recorder.prepare();
		recorder.start();
	}

	/**
	 * Ends the recording: the full path of the recorded file.
	 */
	public String stop() throws IOException {
		if (recorder == null)
			return null;
		recorder.stop();
		destroy();
		return filePath;
	}

	/**
	 * The highest amplitude since the last call; 0 when not recording.
	 */
	public int getAmplitude() {
		MediaRecorder r = recorder;
		try {
			return r == null ? 0 : r.getMaxAmplitude();
		} catch (IllegalStateException e) {
			return 0;
		}
	}

	public void destroy() {
		if (recorder != null) {
			recorder.release();
			recorder = null;
		}
	}
}
