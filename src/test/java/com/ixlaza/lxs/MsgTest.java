/*
 * Drives the message screens through Robolectric against the test backend. Messages are seeded
 * with backend.addMsg, whose first argument picks the recipient: 0 reaches every user, as the
 * counts traced below show. Reads are kept in backend.store.msgReads as "messageId|userId". Every
 * screen a test opens goes through open, which records its controller so that closeScreens can
 * take each one down after the test.
 */
package com.ixlaza.lxs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import brideLio.MsgActivity;
import brideLio.MsgAdapter;
import com.ixlaza.lxs.main.MeActivity;
import dllPush.BPushMsg;
import ixneTia.LoginActivity;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import nordaTix.MainActivity;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * System messages: the messages screen (from the Me page's messages row), the unread count on the
 * home tab, and the push that brings a new one.
 */
public class MsgTest extends AppTestBase {
    /**
     * JUnit builds a new instance for each test, so this holds only the current test's
     * controllers, in the order they were opened.
     */
    private final List<ActivityController<?>> opened = new ArrayList<ActivityController<?>>();

    /** Screens leave the app's broadcasts (LocalBroadcastManager outlives a test). */
    @After
    public void closeScreens() {
        // Pausing, stopping and destroying in that order lets each screen unregister its
        // receivers, so a later test's broadcasts reach no leftover screen.
        for (ActivityController<?> c : opened) {
            c.pause().stop().destroy();
        }
    }

    /** The screen the intent opens, closed after the test. */
    private <T extends Activity> T open(Class<T> cls, Intent intent) {
        // setup() brings the activity up to resumed and visible, so its views and first loads are
        // live when the test gets it.
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        opened.add(c);
        return c.get();
    }

    private View openMessages(Intent intent) {
        return InfoTestBase.root(open(MsgActivity.class, intent));
    }

    private static MsgAdapter rows(View root) {
        return InfoTestBase.adapter(root);
    }

    private static String badge(MainActivity main) {
        // The home tab is found by its tag. A hidden count label reads as "", so tests compare the
        // badge against the empty string when there is nothing unread.
        View tab = shadowOf(shadowOf(main.mTabHost).getSpecByTag("首页")).getIndicatorAsView();
        TextView count = (TextView) tab.findViewById(R.id.lbl_msgcount);
        return count.getVisibility() == View.VISIBLE ? count.getText().toString() : "";
    }

    @Test
    public void messagesShowNewestFirstTwentyAtATimeWithTheUnreadMarked() throws Exception {
        // n = 5 goes to user 3, other odd n to everyone (0), and even n to user 2. User 2
        // therefore sees 21 of the 22 messages: t22 down to t1, without t5.
        for (int n = 1; n <= 22; n++) {
            backend.addMsg(n == 5 ? 3 : n % 2 == 0 ? 2 : 0, 1, "t" + n, "c" + n);
        }
        // Marks message 22 as read by user 2, so the newest row has no unread marker while row 1
        // (t21) keeps one.
        backend.store.msgReads.add("22|2");
        loginAs(2);
        View root = openMessages(new Intent(app, MsgActivity.class));
        // The first page holds 20 rows, newest first.
        waitFor(() -> rows(root).getCount() == 20);
        assertEquals("t22", rows(root).listMsg.get(0).Title);
        assertEquals("t21", rows(root).listMsg.get(1).Title);
        View read = InfoTestBase.row(root, 0), unread = InfoTestBase.row(root, 1);
        assertEquals(View.INVISIBLE, read.findViewById(R.id.lbl_msgcount).getVisibility());
        assertEquals(View.VISIBLE, unread.findViewById(R.id.lbl_msgcount).getVisibility());
        assertEquals(View.VISIBLE, read.findViewById(R.id.lbl_detail_title).getVisibility());
        // The row's detail line carries the content after three spaces.
        assertTrue(InfoTestBase.text(read, R.id.lbl_detail_title).endsWith("   c22"));

        // Reaching the end loads the next page, which holds only the one remaining message, t1.
        InfoTestBase.scrollToEnd(root);
        waitFor(() -> rows(root).getCount() == 21);
        assertEquals("t1", rows(root).listMsg.get(20).Title);
    }

    @Test
    public void afterLoginPushedAndReadMessagesReachTheTabBadgeTheMeRowAndTheOpenList() throws Exception {
        opened.add(launch());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Accepting the welcome dialog starts the main screen. Its intent is only peeked here, so
        // that open can take it next.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        MainActivity main = open(MainActivity.class, shadowOf(app).getNextStartedActivity());
        assertEquals("", badge(main));
        // This tab opens the login screen because nobody is logged in yet.
        main.findViewById(R.id.tab_2).performClick();
        LoginActivity login = open(LoginActivity.class, shadowOf(app).getNextStartedActivity());
        LoginTest.login(login, "1001", "13800000002", "123456");
        waitFor(login::isFinishing);
        // Logging in registers a non-empty push channel for user 2 with the backend.
        assertFalse(BPushMsg.Channel_id.isEmpty());
        assertEquals(BPushMsg.Channel_id, backend.store.pushChannels.get(2));

        // A message to user 2 must reach the badge while the main screen stays open.
        backend.addMsg(2, 1, "hello", "world");
        waitFor(() -> "1".equals(badge(main)));
        main.getSupportFragmentManager().findFragmentById(R.id.contents).getView().findViewById(R.id.ll_bar_right_button).performClick();
        MeActivity me = open(MeActivity.class, shadowOf(app).getNextStartedActivity());
        waitFor(() -> "1".equals(MeTestBase.text(me, R.id.msg_row0_lblRight)));
        backend.addMsg(0, 1, "to all", "");
        backend.addMsg(2, 1, "again", "");
        // One message to everyone and one more to user 2 raise both the badge and the Me row to 3.
        waitFor(() -> "3".equals(badge(main)) && "3".equals(MeTestBase.text(me, R.id.msg_row0_lblRight)));
        me.findViewById(R.id.cell_me_msg).performClick();
        View root = openMessages(shadowOf(me).getNextStartedActivity());
        waitFor(() -> rows(root).getCount() == 3);

        // a tap reads the message: its marker goes and the counts follow; a read one changes none
        for (int position : new int[] {0, 1, 0}) {
            // The rows are newest first: row 0 is "again" (message 3), row 1 is "to all" (2) and
            // row 2 is "hello" (1). The third tap lands on row 0 again.
            InfoTestBase.clickRow(root, position);
            // settle lets each tap's read finish before the next tap.
            settle();
        }
        assertEquals(Arrays.asList(View.INVISIBLE, View.INVISIBLE, View.VISIBLE), Arrays.asList(marker(root, 0), marker(root, 1), marker(root, 2)));
        assertEquals(new HashSet<String>(Arrays.asList("3|2", "2|2")), backend.store.msgReads);
        waitFor(() -> "1".equals(badge(main)) && "1".equals(MeTestBase.text(me, R.id.msg_row0_lblRight)));

        // Another message to everyone raises the badge to 2 and appears on top of the list that is
        // already open.
        backend.addMsg(0, 1, "to all", "");
        waitFor(() -> "2".equals(badge(main)) && rows(root).getCount() == 4);
        assertEquals("to all", rows(root).listMsg.get(0).Title);
    }

    /**
     * Reads one row's unread-marker visibility, so a row's read state can be compared.
     */
    private static int marker(View root, int position) {
        return InfoTestBase.row(root, position).findViewById(R.id.lbl_msgcount).getVisibility();
    }
}
