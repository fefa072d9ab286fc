package dradeLin;

import android.app.Activity;
import android.media.MediaPlayer;
import android.view.View;

import dradeLin.ChatAdapter.Cell_Chat;

import melsaRix.melsarix.FileTask;
import melsaRix.melsarix.Tools;

import java.io.File;

/**
 * Plays voice messages from the data folder, one at a time, telling the listener about the
 * bubble (convert view) it plays.
 */
public class AudioPlayManager implements MediaPlayer.OnCompletionListener {
	private static AudioPlayManager instance;
	private Activity activity;
	private VoiceBubbleListener listener;
	private MediaPlayer player;
	private View convertView;
	private String fileName;

	public static AudioPlayManager getInstance(Activity activity, VoiceBubbleListener listener) {
		if (instance == null)
			instance = new AudioPlayManager();
		instance.activity = activity;
		instance.listener = listener;
		return instance;
	}

	public void setConvertView(View view) {
		convertView = view;
	}

	/**
	 * The voice file's name in the data folder.
	 */
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	/**
	 * Stops the voice when it plays, else plays it; a file not downloaded yet is fetched first
	 * (the bubble's chat names its folder).
	 */
	public void startStopPlay() {
		if (player != null) {
			stopPlay();
			return;
		}
		File file = new File(Tools.getDataPath(activity), fileName);
		if (!file.exists()) {
			Cell_Chat cell = (Cell_Chat) convertView.getTag();
			listener.playDownload(convertView);
			FileTask.downFile(activity, cell.chat.FromPath, fileName, cell.progressBar);
			return;
		}
		try {
			player = new MediaPlayer();
			player.setOnCompletionListener(this);
			player.setDataSource(file.getPath());
			player.prepare();
			player.start();
			listener.playStart(convertView);
		} catch (Exception e) {
			release();
			listener.playFail(convertView);
		}
	}

	public void stopPlay() {
		if (player != null) {
			player.stop();
			release();
			listener.playStoped(convertView);
		}
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		release();
		listener.playCompletion(convertView);
	}

	private void release() {
		if (player != null) {
			player.release();
			player = null;
		}
	}
}
