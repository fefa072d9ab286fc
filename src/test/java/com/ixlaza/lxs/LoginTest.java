/*
 * Covers logging in through LoginActivity: reaching it from MainActivity's login-only tab, the
 * field checks and backend refusals, the session NormalUser keeps afterwards, and what happens
 * once the backend forgets a token. tapLoginOnlyTab leaves MainActivity stopped in mainController,
 * so a test can resume it after the login screen closes and read which tab it lands on. Tests
 * clear the static NormalUser.LoginToken with setStatic to make the session be read again from
 * what was stored.
 */
package com.ixlaza.lxs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import brideLio.NormalMsg;
import ixneTia.LoginActivity;
import melsaRix.melsarix.TConfig;
import melsaRix.melsarix.Tools;
import nordaTix.MainActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import sybeRia.NormalInfoType;
import talriNia.NormalUser;

/** Login (from the login-only tab), its refusals, the session it leaves, and login expiry. */
public class LoginTest extends AppTestBase {

    /**
     * Set only by tapLoginOnlyTab; tests that never call it leave it null.
     */
    private ActivityController<MainActivity> mainController;

    /** The start path up to MainActivity, then a tap on the login-only tab 附近. */
    private LoginActivity tapLoginOnlyTab() throws Exception {
        launch();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // peek leaves the intent queued so the next line can take it with getNextStartedActivity.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        mainController = Robolectric.buildActivity(MainActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        mainController.get().findViewById(R.id.tab_2).performClick();
        LoginActivity login = startedActivity(LoginActivity.class);
        // Pausing and stopping main matches it going to the background behind the login screen;
        // tests later restart it to see which tab it resumes on.
        mainController.pause().stop();
        return login;
    }

    /**
     * Fills shop ID, account and password, then taps login without waiting, so callers poll or
     * read the toast themselves.
     */
    static void login(Activity login, String shopId, String mobile, String pwd) {
        ((EditText) login.findViewById(R.id.et_ShopID)).setText(shopId);
        ((EditText) login.findViewById(R.id.et_Account)).setText(mobile);
        ((EditText) login.findViewById(R.id.et_PWD)).setText(pwd);
        login.findViewById(R.id.btn_Login).performClick();
    }

    @Test
    public void goodLoginKeepsTheSessionAndOpensTheTappedTab() throws Exception {
        LoginActivity login = tapLoginOnlyTab();
        login(login, "1001", "13800000002", "123456");
        waitFor(login::isFinishing);
        // A successful login stores user 2, shop 1001 and the attachment path "u/2".
        assertEquals(2, NormalUser.getLoginUserID(app));
        assertEquals(1001, NormalUser.getLoginShopID(app));
        assertEquals("u/2", NormalUser.getLoginAttachPath(app));
        mainController.restart().start().resume();
        assertEquals("附近", mainController.get().mTabHost.getCurrentTabTag());

        // the token file keeps the session for the next start; the shop ID is filled in next time
        setStatic(NormalUser.class, "LoginToken", null);
        // With the static cleared the user ID still reads 2, so it came from storage; an empty
        // token then logs out, yet a new login screen pre-fills shop 1001.
        assertEquals(2, NormalUser.getLoginUserID(app));
        NormalUser.setLoginToken(app, "");
        LoginActivity next = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("1001", ((EditText) next.findViewById(R.id.et_ShopID)).getText().toString());
    }

    @Test
    public void theTokenSentCarriesTheSessionAndTheLanguageOnce() throws Exception {
        String token = backend.store.newToken(2);
        NormalUser.setLoginToken(app, token);
        startApp(DialogInterface.BUTTON_POSITIVE);
        // After start, the stored token passed through Tools.desEncrypt must equal the original's
        // plus a single "|1", so startup adds the suffix exactly once.
        assertEquals(Tools.desEncrypt(token) + "|1", Tools.desEncrypt(NormalUser.getLoginToken(app)));
    }

    @Test
    public void aUserNotLoggedInIsAnonymousAgainAfterARestart() throws Exception {
        startApp(DialogInterface.BUTTON_POSITIVE);
        setStatic(NormalUser.class, "LoginToken", null);
        // Without a login, the token read again after clearing the static takes the anonymous form
        // asserted here.
        assertEquals("|||1", Tools.desEncrypt(NormalUser.getLoginToken(app)));
    }

    @Test
    public void titleBarBackDoesNotOpenTheLoginOnlyTab() throws Exception {
        LoginActivity login = tapLoginOnlyTab();
        // Back on the title bar finishes login, and main resumes on 首页 rather than the tab that
        // asked for the login.
        login.findViewById(R.id.ll_bar_back_button).performClick();
        assertTrue(login.isFinishing());
        settle();
        mainController.restart().start().resume();
        assertEquals("首页", mainController.get().mTabHost.getCurrentTabTag());
    }

    @Test
    public void emptyOrWrongFieldsAreRefused() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The first four attempts fail local checks in turn: empty shop ID, shop 0, a blank mobile
        // (a single space counts), empty password; none reaches the backend.
        login(login, "", "13800000002", "123456");
        assertEquals(app.getString(R.string.dll_shop_id_isnull), latestToast());
        login(login, "0", "13800000002", "123456");
        assertEquals(app.getString(R.string.dll_shop_id_iserror), latestToast());
        login(login, "1001", " ", "123456");
        assertEquals(app.getString(R.string.dll_mobile_isnull), latestToast());
        login(login, "1001", "13800000002", "");
        assertEquals(app.getString(R.string.dll_pwd_isnull), latestToast());
        assertEquals(0, backend.calls.size());

        login(login, "1001", "13800000002", "654321");
        waitFor(() -> "账号或密码错误 / Wrong account or password".equals(latestToast()));
        // Shop 1002 yields the same toast as the previous attempt, so the test waits for the
        // second call and settles instead of waiting for the text.
        login(login, "1002", "13800000002", "123456");
        waitFor(() -> backend.calls.size() == 2);
        settle();
        assertEquals("账号或密码错误 / Wrong account or password", latestToast());
        login(login, "9999", "13800000002", "123456");
        waitFor(() -> "店铺不存在 / No such shop".equals(latestToast()));
        // After every refusal nobody is logged in and the login screen stays open.
        assertEquals(0, NormalUser.getLoginUserID(app));
        assertTrue(!login.isFinishing());
    }

    @Test
    public void aTokenTheBackendNoLongerKnowsIsClearedWhereALoginIsNeeded() throws Exception {
        String token = backend.store.newToken(1);
        NormalUser.setLoginToken(app, token);
        MainActivity main = startApp(DialogInterface.BUTTON_POSITIVE);
        // Confirming logout removes user 1's session from the backend, while the test keeps the
        // token.
        TConfig.DoLoginOut(main);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> backend.calls.contains("normal/NormalUserService.asmxLoginOut"));
        assertNull(backend.store.sessions.get(1));

        // the old token, still on the device: calls that work logged out take it
        NormalUser.setLoginToken(app, token);
        backend.calls.clear();
        NormalInfoType.Select(main, main);
        NormalMsg.SelectUnReadCount(main, main);
        waitFor(() -> backend.calls.size() == 2);
        // Settling after both answers lets their handlers run before checking that no login screen
        // was started and user 1 still reads as logged in.
        settle();
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(1, NormalUser.getLoginUserID(app));

        // a call that needs a login answers [-999]: token cleared, login shown
        NormalUser.UpdatePwd(main, main, "123456", "654321");
        startedActivity(LoginActivity.class);
        assertEquals(0, NormalUser.getLoginUserID(app));
        // The refused change leaves user 1's stored password at 123456.
        assertEquals("123456", backend.store.passwords.get(1));
    }
}
