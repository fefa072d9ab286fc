package nordaTix;

import android.app.Application;

import com.baidu.mapapi.SDKInitializer;

import dradeLin.EmojiEditText;

import melsaRix.melsarix.UncaughtHandler;

public class CrashApplication extends Application {
	@Override
	public void onCreate() {
		super.onCreate();
		SDKInitializer.initialize(this);

		UncaughtHandler.getInstance().Init(this);

		EmojiEditText.initEmojiMap();
	}

}
