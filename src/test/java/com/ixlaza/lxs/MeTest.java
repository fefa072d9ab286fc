/*
 * Checks MeActivity as opened by openMe for a given user: the labels it fills from the backend,
 * how it follows broadcasts from other screens, what its system rows do (language, version check,
 * cache, feedback) and logout. The main field and alert() come from MeTestBase. Dialogs are
 * answered by clicking their buttons, and waitFor or settle lets backend answers land before
 * asserting. Several tests also check MainActivity's tab or restart, since the Me page acts on it.
 */
package com.ixlaza.lxs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.ixlaza.lxs.main.MeActivity;

import ixneTia.LoginActivity;
import java.io.File;
import melsaRix.melsarix.Broadcast;
import melsaRix.melsarix.LanguageHelper;
import melsaRix.melsarix.Tools;
import nordaTix.MainActivity;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import sybeRia.NormalInfo;
import talriNia.NormalUser;
import vallaNor.FeedbackActivity;

/** The Me page: reached from Home's title bar, what it shows and what its system rows do. */
public class MeTest extends MeTestBase {

    @Test
    public void meShowsTheLoggedInUser() throws Exception {
        // User 1 follows info 3 and has joined info 4 with JoinState 1, giving the first two info
        // rows 1 each; the third row's 7 comes from the backend's other data.
        backend.store.follows.add(new JSONObject().put("ID", 1).put("InfoID", 3).put("UserID", 1));
        backend.store.members.add(new JSONObject().put("ID", 1).put("InfoID", 4).put("UserID", 1).put("JoinState", 1));
        MeActivity me = openMe(1);
        assertEquals("张三", text(me, R.id.lbl_name_withShop));
        assertEquals("13800000001", text(me, R.id.lbl_acount_withShop));
        assertEquals("1001", text(me, R.id.lbl_shopID));
        assertEquals("乐享总店", text(me, R.id.lbl_shopName));
        assertEquals("未认证", text(me, R.id.lbl_AuthenticationState_withShop));
        assertEquals("1|1|7", text(me, R.id.info_row0_lblRight) + "|" + text(me, R.id.info_row1_lblRight) + "|" + text(me, R.id.info_row2_lblRight));
        assertEquals("1.0", text(me, R.id.system_row1_lblRight));
        // For this user system_row4 is shown while cell_me_self stays GONE.
        assertEquals(View.VISIBLE, me.findViewById(R.id.system_row4).getVisibility());
        assertEquals(View.GONE, me.findViewById(R.id.cell_me_self).getVisibility());
    }

    @Test
    public void homeButtonAsksForALoginFirst() throws Exception {
        MainActivity main = startApp(DialogInterface.BUTTON_POSITIVE);
        // Home's title-bar right button, tapped with nobody logged in, opens LoginActivity.
        main.getSupportFragmentManager().findFragmentById(R.id.contents).getView().findViewById(R.id.ll_bar_right_button).performClick();
        startedActivity(LoginActivity.class);
    }

    @Test
    public void broadcastsOfOtherScreensUpdateTheRow() throws Exception {
        MeActivity me = openMe(2);
        NormalInfo info = NormalInfo.genByJosn(backend.store.byId(backend.store.infos, 1).toString());
        // For user 2 the three info broadcasts leave the third row at 1; 1908 carries a new shop
        // name, and 1905 another user whose name replaces the shown one.
        Broadcast.send(me, 1914, info);
        Broadcast.send(me, 1914, info);
        Broadcast.send(me, 1915, info);
        Broadcast.send(me, 1908, "新店名");
        NormalUser other = NormalUser.genByJosn(backend.store.byId(backend.store.users, 3).toString());
        Broadcast.send(me, 1905, other);
        settle();
        assertEquals("1", text(me, R.id.info_row2_lblRight));
        assertEquals("新店名", text(me, R.id.lbl_shopName));
        assertEquals("李四", text(me, R.id.lbl_name_withShop));

        // logged out elsewhere: the page closes; a later count change finds no user and is dropped
        Broadcast.send(me, 1903);
        Broadcast.send(me, 1914, info);
        settle();
        assertTrue(me.isFinishing());
    }

    @Test
    public void languageSwitchRestartsTheTabsInTheChosenLanguage() throws Exception {
        MeActivity me = openMe(1);
        // Confirming the language dialog with its positive button keeps the current choice, so
        // nothing restarts; the neutral button then switches to language 2.
        me.findViewById(R.id.system_row0).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertFalse("the same language restarts nothing", main.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());

        me.findViewById(R.id.system_row0).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        settle();
        // The switch finishes main and starts a new MainActivity whose current tab tag reads Home.
        assertTrue(main.isFinishing());
        MainActivity restarted = startedActivity(MainActivity.class);
        assertEquals(2, LanguageHelper.GetLanguage(app));
        assertEquals("Home", restarted.mTabHost.getCurrentTabTag());
    }

    @Test
    public void versionCheckTipsOrDownloadsTheNewerVersion() throws Exception {
        MeActivity me = openMe(1);
        // Settling first lets the silent start-up check finish, so a toast seen later can only
        // come from the click.
        settle();
        assertNull("the check at start is silent", latestToast());
        me.findViewById(R.id.system_row1).performClick();
        waitFor(() -> "已是最新版本".equals(latestToast()));

        // versionCode 2 makes the backend report a newer build; the test also marks external
        // storage mounted before the download.
        backend.versionCode = 2;
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        me.findViewById(R.id.system_row1).performClick();
        AlertDialog update = alert();
        assertEquals("发现新版本，是否下载更新？", shadowOf(update).getMessage().toString());
        update.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "下载完成".equals(latestToast()));
        // The last shown dialog is the download dialog; its progress bar reaches at least 99 once
        // the download completes.
        Dialog download = ShadowDialog.getShownDialogs().get(ShadowDialog.getShownDialogs().size() - 1);
        assertEquals("正在下载", shadowOf((AlertDialog) download).getTitle().toString());
        assertTrue(((ProgressBar) download.findViewById(R.id.updateProgress)).getProgress() >= 99);
        // the downloaded file is not signed as this app: it is refused and deleted
        File apk = new File(Environment.getExternalStorageDirectory(), "download/lxs.apk");
        waitFor(() -> !apk.exists());
    }

    @Test
    public void newerVersionAtStartShowsTheUpdateDialog() throws Exception {
        // The same newer version found at app start shows a 版本更新 dialog, which the negative button
        // closes.
        backend.versionCode = 2;
        startApp(DialogInterface.BUTTON_POSITIVE);
        AlertDialog update = alert();
        assertEquals("版本更新", shadowOf(update).getTitle().toString());
        update.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor(() -> !update.isShowing());
    }

    @Test
    public void clearCacheEmptiesTheDataFolderAfterTheConfirm() throws Exception {
        MeActivity me = openMe(1);
        // A file created in the data folder must be gone once the confirm is accepted and the
        // toast shows.
        File cached = new File(Tools.getDataPath(app), "cached.jpg");
        assertTrue(cached.createNewFile());
        me.findViewById(R.id.system_row2).performClick();
        AlertDialog confirm = alert();
        assertEquals("确定清除缓存吗？", shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "缓存已清除".equals(latestToast()));
        assertFalse(cached.exists());
    }

    @Test
    public void logoutClearsTheTokenShowsTheFirstTabAndClosesMe() throws Exception {
        MeActivity me = openMe(1);
        // Moving to tab 1 first makes the later 首页 check show that logout switched back to the
        // first tab.
        main.mTabHost.setCurrentTab(1);
        me.findViewById(R.id.cell_me_loginout).performClick();
        AlertDialog confirm = alert();
        assertEquals("确定退出登录吗？", shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> backend.calls.contains("normal/NormalUserService.asmxLoginOut"));
        // Settling after the logout call lets the app clear the user to 0, switch tabs and close
        // Me before the checks.
        settle();
        assertEquals(0, NormalUser.getLoginUserID(app));
        assertEquals("首页", main.mTabHost.getCurrentTabTag());
        assertTrue(me.isFinishing());
    }

    @Test
    public void feedbackIsSentUnlessEmpty() throws Exception {
        MeActivity me = openMe(2);
        me.findViewById(R.id.system_row3).performClick();
        FeedbackActivity feedback = startedActivity(FeedbackActivity.class);
        // Submitting empty text only shows a toast.
        feedback.findViewById(R.id.title_bar_right_button).performClick();
        assertEquals("请输入反馈内容", latestToast());

        ((EditText) feedback.findViewById(R.id.et_feedback)).setText("希望增加夜间模式 & 更多语言");
        // The ampersand and Chinese text must arrive unchanged in the stored Contents, with
        // CreateUserID set to the logged-in user 2.
        feedback.findViewById(R.id.title_bar_right_button).performClick();
        waitFor(feedback::isFinishing);
        assertEquals("提交成功，谢谢您的反馈", latestToast());
        assertEquals(1, backend.store.feedbacks.size());
        JSONObject row = backend.store.feedbacks.get(0);
        assertEquals("希望增加夜间模式 & 更多语言", row.getString("Contents"));
        assertEquals(2, row.getInt("CreateUserID"));
    }
}
