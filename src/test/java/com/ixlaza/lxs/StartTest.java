/*
 * Starts the app with startApp or launch, answers the language dialog and checks the tab host and
 * the fragment it shows. Tabs are found by their title as tag, so the Chinese and English runs
 * look them up by different tags. Connectivity is faked through the ConnectivityManager shadow to
 * reach the failed load. The last test drives the main activity's lifecycle by hand to see which
 * tab remains after backing out of a login screen.
 */
package com.ixlaza.lxs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import ixneTia.LoginActivity;
import nordaTix.MainActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The start path: welcome, first-start language choice, the three tabs and their login gate. */
public class StartTest extends AppTestBase {

    /** The title the tab's indicator shows; the tab host names each tab by its title. */
    private static String tabTitle(MainActivity main, String title) {
        // The spec's indicator view holds the title in lbl_name.
        TabHost.TabSpec spec = shadowOf(main.mTabHost).getSpecByTag(title);
        return ((TextView) shadowOf(spec).getIndicatorAsView().findViewById(R.id.lbl_name)).getText().toString();
    }

    private static Fragment currentFragment(MainActivity main) {
        // The fragment in the contents container is the page of the current tab.
        return main.getSupportFragmentManager().findFragmentById(R.id.contents);
    }

    @Test
    public void firstStartInChineseReachesTheTabs() throws Exception {
        // BUTTON_POSITIVE picks Chinese on the language dialog; BUTTON_NEUTRAL picks English.
        MainActivity main = startApp(DialogInterface.BUTTON_POSITIVE);
        assertEquals("首页", tabTitle(main, "首页"));
        assertEquals("活动", tabTitle(main, "活动"));
        assertEquals("附近", tabTitle(main, "附近"));
        assertEquals("首页", main.mTabHost.getCurrentTabTag());
        View home = currentFragment(main).getView();
        for (int id : new int[] {R.id.btn_0, R.id.btn_1, R.id.btn_2, R.id.btn_3, R.id.btn_4, R.id.btn_5, R.id.btn_6}) {
            assertEquals(View.VISIBLE, home.findViewById(id).getVisibility());
        }
        // All seven home buttons are shown while the fourth tab view is gone.
        assertEquals(View.GONE, main.findViewById(R.id.tab_3).getVisibility());

        main.findViewById(R.id.tab_1).performClick();
        settle();
        assertEquals("活动", main.mTabHost.getCurrentTabTag());
        // Opening the second tab loads its list from the backend.
        waitFor(() -> backend.calls.contains("normal/NormalInfoService.asmxSelectSortByIDdesc"));
    }

    @Test
    public void englishChoiceShowsEnglishAndIsKeptForTheNextStart() throws Exception {
        MainActivity main = startApp(DialogInterface.BUTTON_NEUTRAL);
        assertEquals("Home", tabTitle(main, "Home"));
        assertEquals("Nearby", tabTitle(main, "Nearby"));

        // Clearing the dialogs first means a null latest dialog proves there was no language
        // question at the second launch.
        ShadowDialog.reset();
        launch();
        assertNull("no language dialog at the second start", ShadowDialog.getLatestDialog());
        assertEquals("Home", tabTitle(startedActivity(MainActivity.class), "Home"));
    }

    @Test
    public void wifiOnlyDeviceOutOfItsWifiTellsOfTheFailedLoad() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Wi-Fi exists but is disconnected and mobile data is absent, so no network is up.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        launch();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        startedActivity(MainActivity.class);
        // The main screen still opens, then shows the app error toast for the failed load.
        waitFor(() -> app.getString(R.string.dll_app_error).equals(latestToast()));
    }

    @Test
    public void loginOnlyTabAsksForALoginAndBackKeepsTheShownTab() throws Exception {
        launch();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The main activity is built from the started intent by hand, so its controller can pause,
        // stop and restart it later.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        ActivityController<MainActivity> mainController = Robolectric.buildActivity(MainActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        MainActivity main = mainController.get();
        main.findViewById(R.id.tab_1).performClick();
        // The third tab needs a login: clicking it opens the login screen while the second tab
        // stays shown.
        main.findViewById(R.id.tab_2).performClick();
        LoginActivity login = startedActivity(LoginActivity.class);
        assertEquals("活动", main.mTabHost.getCurrentTabTag());

        // Stopped as if covered by the login screen, then brought back after backing out of login.
        mainController.pause().stop();
        login.onBackPressed();
        assertTrue(login.isFinishing());
        settle();
        mainController.restart().start().resume();
        assertEquals("活动", main.mTabHost.getCurrentTabTag());
    }
}
