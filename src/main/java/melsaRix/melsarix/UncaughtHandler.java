package melsaRix.melsarix;

import android.content.Context;
import android.util.Log;

/**
 * Logs an uncaught exception, then hands it on to the handler that was there before.
 */
public class UncaughtHandler implements Thread.UncaughtExceptionHandler {
	private static UncaughtHandler instance;
	private Thread.UncaughtExceptionHandler previous;

	public static UncaughtHandler getInstance() {
		if (instance == null)
			instance = new UncaughtHandler();
		return instance;
	}

	public void Init(Context context) {
		if (Thread.getDefaultUncaughtExceptionHandler() != this) {
			previous = Thread.getDefaultUncaughtExceptionHandler();
			Thread.setDefaultUncaughtExceptionHandler(this);
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		Log.e("UncaughtHandler", thread.getName(), ex);
		if (previous != null)
			previous.uncaughtException(thread, ex);
	}
}
