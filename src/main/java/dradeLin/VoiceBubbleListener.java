package dradeLin;

import android.view.View;

/**
 * Implement this for your Listview item for start/stop voice bubble
 */
public interface VoiceBubbleListener {

	/**
	 * Before Start the voice
	 */
	public void playStart(View v);

	/**
	 * Finish to play the voice
	 */
	public void playCompletion(View v);

	/**
	 * Stop the play action
	 */
	public void playStoped(View v);

	/**
	 * While download the voice, call this to show progress bar
	 */
	public void playDownload(View v);

	/**
	 * Playing the voice failed
	 */
	public void playFail(View v);
}
