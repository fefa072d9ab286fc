/*
 * Opens a user's profile the way a list does, passing the user ID as the only element of the
 * baseListParam list after logging in as the viewer. Which actions work depends on the viewer:
 * another user can be chatted with, oneself cannot, and only an admin sees the edit button that
 * leads to the editor and its delete. The store's State field shows the outcome: -1 after a delete
 * and 0 for a user left in place.
 */
package com.ixlaza.lxs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import dradeLin.ChatActivity;
import java.util.ArrayList;
import java.util.Arrays;
import org.junit.Test;
import org.robolectric.Robolectric;
import talriNia.BaseUserEditActivity;
import talriNia.UserDetailActivity;

/**
 * A user's profile, as the members page of an info (another issue's) opens it with the user's ID;
 * no tabs set the language, so the device's (English) shows.
 */
public class UserDetailTest extends MeTestBase {

    private UserDetailActivity openDetail(int viewerId, int userId) throws Exception {
        loginAs(viewerId);
        // The extra is an ArrayList of Object whose single element is the user ID.
        Intent intent = new Intent(app, UserDetailActivity.class).putExtra("baseListParam", new ArrayList<Object>(Arrays.asList(userId)));
        UserDetailActivity detail = Robolectric.buildActivity(UserDetailActivity.class, intent).setup().get();
        // A non-empty name marks that the profile has loaded.
        waitFor(() -> text(detail, R.id.lbl_name).length() > 0);
        return detail;
    }

    @Test
    public void anotherUsersProfileOpensTheChatWithThem() throws Exception {
        UserDetailActivity detail = openDetail(2, 3);
        assertEquals("王五", text(detail, R.id.lbl_name));
        assertEquals("Male", text(detail, R.id.lbl_sex));
        // The distance is given in metres with a space before the unit.
        assertEquals("893 m", text(detail, R.id.lbl_distance));
        assertEquals("Not verified", text(detail, R.id.lbl_AuthenticationState));
        assertEquals("13800000003", text(detail, R.id.et_mobile));
        assertEquals("no edit for a viewer who is not an admin", View.INVISIBLE, detail.findViewById(R.id.ll_bar_right_button).getVisibility());

        detail.findViewById(R.id.btn_next).performClick();
        Intent chat = shadowOf(app).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat receives the other user's ID and the viewer's ID as int extras.
        assertEquals(3, chat.getIntExtra("P_To_ID", 0));
        assertEquals(2, chat.getIntExtra("P_loginedUserID", 0));
    }

    @Test
    public void oneselfIsShownButNotChattedWith() throws Exception {
        UserDetailActivity detail = openDetail(2, 2);
        assertEquals("李四", text(detail, R.id.lbl_name));
        detail.findViewById(R.id.btn_next).performClick();
        // Pressing chat on one's own profile only shows a toast; no activity starts.
        assertEquals("You cannot chat with yourself", latestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void anAdminDeletesTheUserFromTheEditor() throws Exception {
        UserDetailActivity detail = openDetail(1, 2);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_bar_right_button).getVisibility());
        detail.findViewById(R.id.title_bar_right_button).performClick();
        BaseUserEditActivity edit = startedActivity(BaseUserEditActivity.class);
        waitFor(() -> text(edit, R.id.et_name).length() > 0);
        assertEquals(View.VISIBLE, edit.findViewById(R.id.btn_del).getVisibility());
        // Delete asks for confirmation, and the positive button sends it.
        edit.findViewById(R.id.btn_del).performClick();
        alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(edit::isFinishing);
        assertEquals(-1, backend.store.byId(backend.store.users, 2).getInt("State"));
        settle();
        // The profile closes as well once its user is deleted.
        assertTrue(detail.isFinishing());
    }

    @Test
    public void onlyAnAdminOfTheShopMayDelete() throws Exception {
        // a user who is no admin, would the editor of another user be open to them
        loginAs(2);
        // User 2 opens the editor for user 1 directly, a path their profile view would not offer
        // them.
        Intent intent = new Intent(app, BaseUserEditActivity.class).putExtra("baseListParam", new ArrayList<Object>(Arrays.asList(1)));
        BaseUserEditActivity edit = Robolectric.buildActivity(BaseUserEditActivity.class, intent).setup().get();
        waitFor(() -> text(edit, R.id.et_name).length() > 0);
        edit.findViewById(R.id.btn_del).performClick();
        alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The backend refuses, and user 1 keeps State 0.
        waitFor(() -> "没有权限".equals(latestToast()));
        assertEquals(0, backend.store.byId(backend.store.users, 1).getInt("State"));
    }
}
