/*
 * Drives the info list screens under Robolectric against the shared test backend: type lists
 * opened from Home's buttons, the Campaign and O2O tabs, and the Me page's type list. Each test
 * changes backend.store, mostly through addInfo, then opens an activity or the whole app and polls
 * with waitFor, because list contents arrive only after the backend answers. Results are read back
 * through the base helpers ids, row, text and adapter. List changes are pushed with Broadcast.send
 * under numeric codes, and the assertions spell out the effect each should have. The static
 * LocationClient.testLocation is reset in a finally block so a failed location never reaches the
 * next test.
 */
package com.ixlaza.lxs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

import com.baidu.location.LocationClient;
import ixneTia.LoginActivity;
import melsaRix.melsarix.Broadcast;
import nordaTix.MainActivity;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import sybeRia.InfoActivity;
import sybeRia.InfoAdapter;
import sybeRia.InfoDetailActivity;
import sybeRia.InfoEditActivity;
import sybeRia.InfoTypeActivity;
import sybeRia.NormalInfo;
import sybeRia.NormalInfoType;
import torraTra.PullToRefreshListView;

/** The info lists: Home's type lists, the Campaign and O2O tabs, the Me page's type list. */
public class InfoListTest extends InfoTestBase {

    /**
     * Looked up on every call rather than cached, because the fragment in R.id.contents changes
     * with each tab click and tests assert on whichever page is showing now.
     */
    private static View tab(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.contents).getView();
    }

    @Test
    public void homeButtonOpensItsTypeNewestFirstAndAddAsksForALogin() throws Exception {
        MainActivity main = startApp(DialogInterface.BUTTON_POSITIVE);
        // Home's first button opens a type list; the assertions expect type 1 with two infos,
        // ordered by descending ID so 2 comes before 1.
        tab(main).findViewById(R.id.btn_0).performClick();
        View news = root(startedActivity(InfoActivity.class));
        waitFor(() -> ids(news).size() == 2);
        assertEquals(Arrays.asList(2, 1), ids(news));
        assertEquals("资讯", text(news, R.id.title_bar_lbl));
        assertEquals("本周天气", text(row(news, 0), R.id.lbl_title));

        // While nobody is logged in the add button only opens LoginActivity; after loginAs(1) the
        // same click opens the editor, whose first Show param is the list's type.
        news.findViewById(R.id.title_bar_right_button).performClick();
        started(LoginActivity.class);
        loginAs(1);
        news.findViewById(R.id.title_bar_right_button).performClick();
        assertEquals(1, ((NormalInfoType) started(InfoEditActivity.class).get(0)).ID);
        // Position 1 is the second row, info 1, so the detail screen receives type 1 and info ID 1
        // as its two params.
        clickRow(news, 1);
        ArrayList<Object> detail = started(InfoDetailActivity.class);
        assertEquals(Arrays.asList(1, 1), Arrays.asList(((NormalInfoType) detail.get(0)).ID, detail.get(1)));

        tab(main).findViewById(R.id.btn_1).performClick();
        View notices = root(startedActivity(InfoActivity.class));
        assertEquals("公告", text(notices, R.id.title_bar_lbl));
        // INVISIBLE rather than GONE, so the hidden add button area still keeps its place in the
        // title bar.
        assertEquals(View.INVISIBLE, notices.findViewById(R.id.ll_bar_right_button).getVisibility());
    }

    @Test
    public void idPagesLoadOnScrollAndTheSearchReloadsFromTheTop() throws Exception {
        // Twenty-four type 3 infos in all: IDs 100 to 122 plus 200. The first page holds 20,
        // newest first (200, 122, 121 …); the first scroll brings the last 4, ending at 100; the
        // second finds nothing left, and only two SelectSortByIDdesc calls are expected across the
        // load and both scrolls.
        for (int i = 0; i < 23; i++) {
            addInfo(100 + i, 3, "文员" + i);
        }
        addInfo(200, 3, "厨师");
        View jobs = root(Robolectric.buildActivity(InfoActivity.class, intent(InfoActivity.class, 3, "false")).setup().get());
        waitFor(() -> ids(jobs).size() == 20);
        assertEquals(Arrays.asList(200, 122, 121), ids(jobs).subList(0, 3));
        scrollToEnd(jobs);
        waitFor(() -> ids(jobs).size() == 24);
        assertEquals(100, (int) ids(jobs).get(23));
        scrollToEnd(jobs);
        settle();
        assertEquals(2, backend.calls.stream().filter(c -> c.endsWith("SelectSortByIDdesc")).count());

        ((EditText) jobs.findViewById(R.id.search_bar_et)).setText("厨师");
        jobs.findViewById(R.id.search_bar_button).performClick();
        waitFor(() -> ids(jobs).equals(Arrays.asList(200)));
    }

    @Test
    public void o2oTabSortsByDistanceFromTheLocationAndPagesByOffset() throws Exception {
        // Twenty type 9 infos at 40.5, 117.0 sort after the three the backend already has, so 7,
        // 5, 6 lead; the nearest row shows metres and the third kilometres with one decimal.
        for (int i = 0; i < 20; i++) {
            addInfo(100 + i, 9, "远处" + i).put("Lat", 40.5).put("Lng", 117.0);
        }
        // Logging in first matters: LoginTest shows tab_2 opening LoginActivity when nobody is
        // logged in.
        loginAs(1);
        MainActivity main = startApp(DialogInterface.BUTTON_POSITIVE);
        main.findViewById(R.id.tab_2).performClick();
        // The list is checked for first because ids dereferences R.id.listView and would fail on a
        // page not yet built.
        waitFor(() -> tab(main).findViewById(R.id.listView) != null && ids(tab(main)).size() == 20);
        View o2o = tab(main);
        assertEquals(Arrays.asList(7, 5, 6), ids(o2o).subList(0, 3));
        assertEquals("54米   便利店", text(row(o2o, 0), R.id.lbl_distanceAndAddress));
        assertEquals("3.0公里   修车行", text(row(o2o, 2), R.id.lbl_distanceAndAddress));
        // 3 + 20 = 23 rows after the scroll; a set of the same size shows the offset page repeated
        // none of the rows already shown.
        scrollToEnd(o2o);
        waitFor(() -> ids(o2o).size() == 23);
        assertEquals(23, new HashSet<Integer>(ids(o2o)).size());
    }

    @Test
    public void aFailedLocationTipsAndStillLoads() throws Exception {
        // An empty test location makes the fix fail (MapTest expects zero coordinates then); the
        // list must still load info 50 and show the location error toast.
        LocationClient.testLocation = "";
        try {
            addInfo(50, 5, "两居室");
            View rentals = root(Robolectric.buildActivity(InfoActivity.class, intent(InfoActivity.class, 5, "false")).setup().get());
            waitFor(() -> ids(rentals).equals(Arrays.asList(50)));
            assertEquals(app.getString(R.string.map_location_error), latestToast());
        } finally {
            LocationClient.testLocation = null;
        }
    }

    @Test
    public void changesAndTheAddButtonWaitForTheTypeList() throws Exception {
        loginAs(1);
        View jobs;
        // While this thread holds the backend's monitor the type list cannot be answered; idling
        // the main looper runs what is already posted, and still no activity has started from the
        // add click.
        synchronized (backend) { // holds the type list's answer back
            jobs = root(Robolectric.buildActivity(InfoActivity.class, intent(InfoActivity.class, 3, "false")).setup().get());
            Broadcast.send(app, 1914, NormalInfo.genByJosn(addInfo(50, 3, "文员").toString()));
            jobs.findViewById(R.id.title_bar_right_button).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(shadowOf(app).getNextStartedActivity());
        }
        // Once the monitor is released the list loads and shows info 50.
        waitFor(() -> ids(jobs).equals(Arrays.asList(50)));
    }

    @Test
    public void rowsOfATypeTheTypeListLostStillShowAndShowTheirMembersOnceItIsBack() throws Exception {
        // Type 8 holds infos 4 and 3. Removing type 8 from the backend and pull-refreshing a type
        // list screen makes getInfoTypeByID(8) return null.
        View campaigns = root(Robolectric.buildActivity(InfoActivity.class, intent(InfoActivity.class, 8, "false")).setup().get());
        waitFor(() -> ids(campaigns).equals(Arrays.asList(4, 3)));
        JSONObject campaign = backend.store.byId(backend.store.infoTypes, 8);
        backend.store.infoTypes.remove(campaign);
        View types = root(Robolectric.buildActivity(InfoTypeActivity.class, intent(InfoTypeActivity.class, 3)).setup().get());
        ((PullToRefreshListView) types.findViewById(R.id.listView)).doPullRefreshing(true, 0);
        waitFor(() -> NormalInfoType.getInfoTypeByID(8) == null);
        // The row is still drawn for the now unknown type, with only its join count hidden.
        View row = row(campaigns, 0);
        assertEquals(View.GONE, row.findViewById(R.id.lbl_joinCount).getVisibility());

        backend.store.infoTypes.add(campaign);
        ((PullToRefreshListView) types.findViewById(R.id.listView)).doPullRefreshing(true, 0);
        waitFor(() -> NormalInfoType.getInfoTypeByID(8) != null);
        // the list hands the row back when it shows the item again
        row = list(campaigns).getAdapter().getView(0, row, list(campaigns));
        // The reused row must show the join count again, so binding has to undo the GONE set
        // earlier.
        assertEquals(View.VISIBLE, row.findViewById(R.id.lbl_joinCount).getVisibility());
    }

    @Test
    public void campaignTabFollowsLoginAndInfoChanges() throws Exception {
        // tab_1 shows campaigns 4 and 3; after info 50 is added to the backend, broadcast 1900
        // makes the tab show it first.
        MainActivity main = startApp(DialogInterface.BUTTON_POSITIVE);
        main.findViewById(R.id.tab_1).performClick();
        waitFor(() -> tab(main).findViewById(R.id.listView) != null && ids(tab(main)).equals(Arrays.asList(4, 3)));
        View campaigns = tab(main);
        JSONObject added = addInfo(50, 8, "新活动");
        Broadcast.send(main, 1900);
        waitFor(() -> ids(campaigns).equals(Arrays.asList(50, 4, 3)));

        // JSONObject.put returns the same object, so added itself now carries the new title and
        // photo; the info built from it is sent with each following code.
        NormalInfo changed = NormalInfo.genByJosn(added.put("Title", "改过的活动").put("FirstPhoto", "a.jpg").toString());
        Broadcast.send(main, 1913, changed);
        // The assertions expect 1913 to change row 0's title in place, 1915 to drop the info, 1914
        // to put it back at the top and 1916 to update its photo.
        waitFor(() -> "改过的活动".equals(InfoListTest.<InfoAdapter>adapter(campaigns).listInfo.get(0).Title));
        Broadcast.send(main, 1915, changed);
        waitFor(() -> ids(campaigns).equals(Arrays.asList(4, 3)));
        Broadcast.send(main, 1914, changed);
        waitFor(() -> ids(campaigns).equals(Arrays.asList(50, 4, 3)));
        changed.FirstPhoto = "b.jpg";
        Broadcast.send(main, 1916, changed);
        waitFor(() -> "b.jpg".equals(InfoListTest.<InfoAdapter>adapter(campaigns).listInfo.get(0).FirstPhoto));
        // Clearing the call log ensures the contains check below matches only a request made after
        // broadcast 1903.
        backend.calls.clear();
        Broadcast.send(main, 1903);
        waitFor(() -> backend.calls.contains("normal/NormalInfoService.asmxSelectSortByIDdesc"));
    }

    @Test
    public void meTypeListShowsItsCountAndFollowsChangesOfTheInfosType() throws Exception {
        loginAs(1);
        View types = root(Robolectric.buildActivity(InfoTypeActivity.class, intent(InfoTypeActivity.class, 3)).setup().get());
        // Logged in as user 1, the type list opened with param 3 shows seven types, row 0 counting
        // 2 infos.
        waitFor(() -> adapter(types).getCount() == 7);
        assertEquals("2", text(row(types, 0), R.id.lbl_count));
        // info 2 is of type 1: the count of type 1 changes, not that of type 2
        NormalInfo info = NormalInfo.genByJosn(backend.store.byId(backend.store.infos, 2).toString());
        // Worked numbers: 1914 with info 2 takes row 0 from 2 to 3 while row 1 stays at 0; 1915
        // brings row 0 back to 2.
        Broadcast.send(app, 1914, info);
        waitFor(() -> "3".equals(text(row(types, 0), R.id.lbl_count)));
        assertEquals("0", text(row(types, 1), R.id.lbl_count));
        Broadcast.send(app, 1915, info);
        waitFor(() -> "2".equals(text(row(types, 0), R.id.lbl_count)));

        // Clicking a type row opens InfoActivity with params 1 and "true", where the lists opened
        // elsewhere in this class pass "false".
        clickRow(types, 0);
        assertEquals(Arrays.asList(1, "true"), started(InfoActivity.class));
    }
}
