/*
 * Checks the info detail screen and its three pages: the info itself, its talks and its members.
 * Infos are opened either from the main tabs' lists or straight by intent for type 8, info 3. Data
 * is seeded into the backend's store, and then the test reads rows, adapters and page titles once
 * the async answers arrive. Photos are looked up in the poster's folder, and the distance shown
 * follows the device's current test location.
 */
package com.ixlaza.lxs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import java.io.File;
import java.util.Arrays;

import com.baidu.location.LocationClient;
import nordaTix.MainActivity;
import obvoTro.ShareActivity;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import sybeRia.InfoDetailActivity;
import sybeRia.InfoMemberAdapter;
import sybeRia.InfoMemberEditActivity;
import sybeRia.InfoTalkAdapter;
import sybeRia.InfoTalkDetailActivity;
import sybeRia.InfoTalkEditActivity;
import talriNia.UserDetailActivity;
import torraTra.PullToRefreshListView;
import torreLin.PhotoPreviewActivity;
import velmeVio.AttachPagerAdapter;

/** An info's detail (InfoDetailActivity) with its photos, talks and members. */
public class InfoDetailTest extends InfoTestBase {

    /**
     * Opens type 8, info 3 directly. The detail's list holds just the info itself, so one row
     * means its answer has arrived.
     */
    private View openCampaign3() throws Exception {
        View detail = root(Robolectric.buildActivity(InfoDetailActivity.class, intent(InfoDetailActivity.class, type(8), 3)).setup().get());
        waitFor(() -> adapter(detail).getCount() == 1);
        return detail;
    }

    @Test
    public void campaignRowOpensTheDetailWithItsPhotosThePreviewAndShare() throws Exception {
        // Two photos are linked to info 3 with LinkType 4, so its detail pager has two pages.
        backend.store.byId(backend.store.infos, 3).put("listAttach", new JSONArray()
                .put(new JSONObject().put("ID", 1).put("LinkType", 4).put("LinkID", 3).put("Name", "p1.jpg").put("ShowName", ""))
                .put(new JSONObject().put("ID", 2).put("LinkType", 4).put("LinkID", 3).put("Name", "p2.jpg").put("ShowName", "")));
        MainActivity main = startApp(DialogInterface.BUTTON_POSITIVE);
        main.findViewById(R.id.tab_1).performClick();
        waitFor(() -> {
            View tab = main.getSupportFragmentManager().findFragmentById(R.id.contents).getView();
            // Tab 1 lists info 4 before info 3, so the row at position 1 is info 3.
            return tab.findViewById(R.id.listView) != null && ids(tab).equals(Arrays.asList(4, 3));
        });
        clickRow(main.getSupportFragmentManager().findFragmentById(R.id.contents).getView(), 1);
        View detail = root(startedActivity(InfoDetailActivity.class));
        waitFor(() -> adapter(detail).getCount() == 1);
        View cell = row(detail, 0);
        assertEquals("周末徒步|张三", text(cell, R.id.lbl_title) + "|" + text(cell, R.id.lbl_userName));
        // No talks are seeded, so the talks page title shows a count of 0.
        assertEquals(String.format(app.getString(R.string.dll_info_talk_count), 0), text(detail, R.id.page_title_2));
        AttachPagerAdapter pages = (AttachPagerAdapter) ((ViewPager) cell.findViewById(R.id.viewpager)).getAdapter();
        assertEquals(2, pages.getCount());

        pages.listView.get(1).findViewById(R.id.iv_photo).performClick();
        Intent shown = next(PhotoPreviewActivity.class);
        // The preview is handed the poster's attach folder, "u/1", to find the photo files in.
        assertEquals("u/1", shown.getStringExtra("attachPath"));
        PhotoPreviewActivity preview = Robolectric.buildActivity(PhotoPreviewActivity.class, shown).setup().get();
        ViewPager pager = (ViewPager) preview.findViewById(R.id.viewpager);
        // The preview has two pages and opens at the tapped photo, index 1.
        assertEquals(Arrays.asList(2, 1), Arrays.asList(pager.getAdapter().getCount(), pager.getCurrentItem()));
        // ViewPager children are not ordered by position, so the page is picked by its "2/2"
        // label.
        View second = pager.getChildAt(text(pager.getChildAt(0), R.id.lbl_index).equals("2/2") ? 0 : 1);
        assertEquals("2/2", text(second, R.id.lbl_index));
        // Tapping a photo in the preview closes it.
        second.findViewById(R.id.iv_photo).performClick();
        assertTrue(preview.isFinishing());

        detail.findViewById(R.id.title_bar_right_button).performClick();
        // The value at index 3 of those recorded for the share screen is the info's share link.
        assertEquals("http://127.0.0.1:38517/share/info?id=3", started(ShareActivity.class).get(3));
    }

    @Test
    public void shareTakesTheInfosLinkBeforeTheDetailHasLoaded() throws Exception {
        synchronized (backend) { // holds the detail's answer back
            View detail = root(Robolectric.buildActivity(InfoDetailActivity.class, intent(InfoDetailActivity.class, type(8), 3)).setup().get());
            // The share tap happens while the answer is held back, so the link cannot come from
            // the detail's answer.
            detail.findViewById(R.id.title_bar_right_button).performClick();
        }
        assertEquals("http://127.0.0.1:38517/share/info?id=3", started(ShareActivity.class).get(3));
    }

    @Test
    public void nearbyDetailShowsTheDistanceItsRowShowsAlsoAfterTheDeviceMoved() throws Exception {
        loginAs(2);
        // With user 2, tab 2 lists 7, 5, 6 by distance from the default location, and info 6 is
        // the last of them.
        MainActivity main = startApp(DialogInterface.BUTTON_POSITIVE);
        main.findViewById(R.id.tab_2).performClick();
        waitFor(() -> {
            View tab = main.getSupportFragmentManager().findFragmentById(R.id.contents).getView();
            return tab.findViewById(R.id.listView) != null && ids(tab).equals(Arrays.asList(7, 5, 6));
        });
        View nearby = main.getSupportFragmentManager().findFragmentById(R.id.contents).getView();
        assertEquals("3.0公里   修车行|3.0公里", text(row(nearby, 2), R.id.lbl_distanceAndAddress) + "|" + detailDistance(nearby, 2));
        // The location is a static field, so it is cleared in finally to keep it from leaking into
        // other tests.
        LocationClient.testLocation = "39.9300,116.4000";
        try {
            ((PullToRefreshListView) nearby.findViewById(R.id.listView)).doPullRefreshing(true, 0);
            // After the refresh from the new spot, info 6 is nearest and the order turns to 6, 5,
            // 7.
            waitFor(() -> ids(nearby).equals(Arrays.asList(6, 5, 7)));
        } finally {
            LocationClient.testLocation = null;
        }
        // The detail shows 1.7 km, the same as the refreshed row, so it follows the moved location
        // and not the old 3.0 km.
        assertEquals("1.7公里   修车行|1.7公里", text(row(nearby, 0), R.id.lbl_distanceAndAddress) + "|" + detailDistance(nearby, 0));
    }

    /** The distance that the detail opened from the list's row shows. */
    private String detailDistance(View list, int position) throws Exception {
        // Opens the detail from the row and returns its distance label once the detail has loaded.
        clickRow(list, position);
        View detail = root(startedActivity(InfoDetailActivity.class));
        waitFor(() -> adapter(detail).getCount() == 1);
        return text(row(detail, 0), R.id.lbl_distance);
    }

    @Test
    public void talksPageListsByPagesAndPostsACommend() throws Exception {
        // Twenty-one plain talks, with Type 0 and ids 1 to 21, are seeded, one more than the first
        // page of 20.
        for (int i = 1; i <= 21; i++) {
            backend.store.talks.add(new JSONObject().put("ID", i).put("ReplyTalkID", 0).put("InfoID", 3).put("Type", 0).put("UserID", 1)
                    .put("Content", "评论" + i).put("TalkDate", "2026-12-01 10:00:00").put("IsReadForInfoCreater", false));
        }
        loginAs(2);
        View detail = openCampaign3();
        assertEquals(String.format(app.getString(R.string.dll_info_talk_count), 21), text(detail, R.id.page_title_2));
        detail.findViewById(R.id.page_title_2).performClick();
        waitFor(() -> adapter(detail) instanceof InfoTalkAdapter && ((InfoTalkAdapter) adapter(detail)).listTalk.size() == 20);
        // Scrolling to the end loads the next page, which holds the single remaining talk.
        scrollToEnd(detail);
        waitFor(() -> ((InfoTalkAdapter) adapter(detail)).listTalk.size() == 21);
        // Talks are listed newest first, so row 0 is talk 21.
        assertEquals("评论21", text(row(detail, 0), R.id.lbl_content));

        detail.findViewById(R.id.bottom_input).performClick();
        InfoTalkEditActivity talk = startedActivity(InfoTalkEditActivity.class);
        View commend = talk.findViewById(R.id.btn_commend);
        // A new talk starts as a commend. Unselecting it leaves empty content, which is refused
        // with a toast.
        assertTrue(commend.isSelected());
        commend.performClick();
        talk.findViewById(R.id.title_bar_right_button).performClick();
        assertEquals(app.getString(R.string.dll_info_talk_not_null), latestToast());
        assertFalse(talk.isFinishing());
        // Selecting commend again makes the empty post valid.
        commend.performClick();
        talk.findViewById(R.id.title_bar_right_button).performClick();
        waitFor(talk::isFinishing);

        // The count rises to 22 and the new first talk has Type 1, the commend.
        waitFor(() -> String.format(app.getString(R.string.dll_info_talk_count), 22).equals(text(detail, R.id.page_title_2))
                && ((InfoTalkAdapter) adapter(detail)).listTalk.get(0).Type == 1);
        // A commend's row shows the commend label followed by two spaces in place of content.
        assertEquals(app.getString(R.string.dll_info_commend) + "  ", text(row(detail, 0), R.id.lbl_content));
        clickRow(detail, 0);
        InfoTalkDetailActivity shown = startedActivity(InfoTalkDetailActivity.class);
        // The talk was posted by logged-in user 2, and its detail keeps the commend selected.
        assertEquals("李四", text(root(shown), R.id.lbl_userName));
        assertTrue(shown.findViewById(R.id.btn_commend).isSelected());
    }

    @Test
    public void aTalksDetailShowsThePhotosFromThePostersFolder() throws Exception {
        // The photo file is written under user 2's folder, and the talk is posted by user 2 with
        // LinkType 6.
        PhotoTest.photo(new File(backend.files(), "u/2/talk1.jpg"), 60, 60);
        backend.store.talks.add(new JSONObject().put("ID", 1).put("ReplyTalkID", 0).put("InfoID", 3).put("Type", 0).put("UserID", 2)
                .put("Content", "看照片").put("TalkDate", "2026-12-01 10:00:00").put("IsReadForInfoCreater", false).put("listAttach",
                        new JSONArray().put(new JSONObject().put("ID", 1).put("LinkType", 6).put("LinkID", 1).put("Name", "talk1.jpg").put("ShowName", ""))));
        View detail = openCampaign3();
        detail.findViewById(R.id.page_title_2).performClick();
        waitFor(() -> adapter(detail) instanceof InfoTalkAdapter && adapter(detail).getCount() == 1);
        clickRow(detail, 0);
        InfoTalkDetailActivity talk = startedActivity(InfoTalkDetailActivity.class);
        AttachPagerAdapter pages = (AttachPagerAdapter) ((ViewPager) talk.findViewById(R.id.viewpager)).getAdapter();
        ImageView photo = (ImageView) pages.listView.get(0).findViewById(R.id.iv_photo);
        // The bitmap only loads if the talk detail looks in the poster's folder "u/2".
        waitFor(() -> ((BitmapDrawable) photo.getDrawable()).getBitmap() != null);
    }

    @Test
    public void membersPageJoinsOnceAndOpensAMembersProfile() throws Exception {
        loginAs(2);
        View detail = openCampaign3();
        // User 2 has not joined yet, so the join label shows.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.lbl_join).getVisibility());
        detail.findViewById(R.id.page_title_3).performClick();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_member_info).getVisibility());

        detail.findViewById(R.id.ll_member_join).performClick();
        InfoMemberEditActivity join = startedActivity(InfoMemberEditActivity.class);
        ((EditText) join.findViewById(R.id.et_input)).setText("我参加");
        join.findViewById(R.id.title_bar_right_button).performClick();
        waitFor(join::isFinishing);
        waitFor(() -> adapter(detail) instanceof InfoMemberAdapter && ((InfoMemberAdapter) adapter(detail)).listMember.size() == 1);
        // One member is counted with the format arguments 1 and 0, and the members page title
        // shows 1.
        assertEquals(String.format(app.getString(R.string.dll_info_member_sex), 1, 0), text(detail, R.id.lbl_joinCount));
        assertEquals(String.format(app.getString(R.string.dll_info_member_count), 1), text(detail, R.id.page_title_3));
        assertEquals("李四|" + app.getString(R.string.dll_info_member_CheckYes),
                text(row(detail, 0), R.id.lbl_userName) + "|" + text(row(detail, 0), R.id.lbl_state));
        clickRow(detail, 0);
        // Tapping the member's row opens the profile of user 2.
        assertEquals(Arrays.asList(2), started(UserDetailActivity.class));

        detail.findViewById(R.id.ll_member_join).performClick();
        InfoMemberEditActivity again = startedActivity(InfoMemberEditActivity.class);
        again.findViewById(R.id.title_bar_right_button).performClick();
        // A second join is refused by the server, and the screen stays open.
        waitFor(() -> "您已报名".equals(latestToast()));
        assertFalse(again.isFinishing());
    }
}
