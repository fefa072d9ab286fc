package com.ixlaza.lxs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import backend.Backend;
import cn.sharesdk.framework.ShareSDK;
import dllPush.BPushMsg;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import melsaRix.melsarix.FileTask;
import melsaRix.melsarix.LanguageHelper;
import melsaRix.melsarix.PhotoTask;
import melsaRix.melsarix.TConfig;
import melsaRix.melsarix.Tools;
import nordaTix.MainActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import sybeRia.NormalInfoType;
import talriNia.NormalUser;
import torreLin.Bimp;

/**
 * Runs the app in Robolectric against the web service replacement (stubs/java/backend), which is
 * started once and reset to its seed before each test, as are the app's static caches.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected Application app;
    protected Backend backend;

    @Before
    public void startBackend() throws Exception {
        app = RuntimeEnvironment.getApplication();
        backend = Backend.start(TConfig.WS_URL(app), TConfig.File_URL(app));
        backend.reset();
        setStatic(NormalUser.class, "LoginToken", null);
        setStatic(NormalUser.class, "LoginAttachPath", null);
        setStatic(LanguageHelper.class, "LangguageCode", 0);
        setStatic(Tools.class, "lastBackPressed", 0L);
        NormalInfoType.ALL = new ArrayList<NormalInfoType>();
        MainActivity.msgCount = 0;
        BPushMsg.UserID = "";
        BPushMsg.Channel_id = "";
        PhotoTask.CancelAllTask();
        PhotoTask.imageCache = null;
        PhotoTask.mBusy = false;
        FileTask.mBusy = false;
        Tools.hideWSRuning();
        Bimp.Clear();
        setStatic(LocalBroadcastManager.class, "mInstance", null);
        Field shareStarted = ShareSDK.class.getDeclaredField("started");
        shareStarted.setAccessible(true);
        ((java.util.Set<?>) shareStarted.get(null)).clear();
    }

    /** Lets the test's own web service calls and timers finish, so none lands in the next test. */
    @After
    public void drain() throws Exception {
        settle();
    }

    protected static void setStatic(Class<?> c, String name, Object value) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }

    /** Runs the main looper (and its clock) and lets background work go on until cond holds. */
    protected static void waitFor(Callable<Boolean> cond) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!cond.call()) {
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
    }

    /** Lets pending work finish: the main looper, then whatever the web service answers. */
    protected static void settle() throws Exception {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /** The activity the app started last, created and resumed as the system would. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T startedActivity(Class<T> cls) throws Exception {
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(cls.getName(), next[0].getComponent().getClassName());
        return Robolectric.buildActivity(cls, next[0]).setup().get();
    }

    /** Starts the launcher activity of the manifest with window focus, as a tap on its icon does. */
    protected ActivityController<Activity> launch() throws Exception {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull(intent);
        Class<Activity> cls = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<Activity> c = Robolectric.buildActivity(cls, intent).setup();
        c.windowFocusChanged(true);
        return c;
    }

    /** First start: choose the language (BUTTON_POSITIVE 中文, BUTTON_NEUTRAL English) and reach the tabs. */
    protected MainActivity startApp(int languageButton) throws Exception {
        launch();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull("language dialog", dialog);
        dialog.getButton(languageButton).performClick();
        MainActivity main = startedActivity(MainActivity.class);
        waitFor(() -> NormalInfoType.ALL.size() > 0);
        return main;
    }

    /** Logs the user in as the login screen would leave it: token and attach path stored. */
    protected void loginAs(int userId) throws Exception {
        NormalUser.setLoginToken(app, backend.store.newToken(userId));
        NormalUser.setLoginAttachPath(app, backend.store.byId(backend.store.users, userId).getString("AttachPath"));
    }

    protected static String latestToast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
