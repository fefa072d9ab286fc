/*
 * Checks the authentication request screen along both routes that reach it: from the profile
 * editor for the logged-in user, and directly with an info's link type and ID. Each test fills the
 * feedback field and presses the title bar button. It then reads what the web service replacement
 * stored, including the state it set on the user or the info.
 */
package com.ixlaza.lxs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import calvoLix.AuthenticationActivity;
import com.ixlaza.lxs.ui.UserEditActivity;
import java.util.ArrayList;
import java.util.Arrays;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

/** Authentication requests: for oneself from the profile editor, and for an info of one's own. */
public class AuthenticationTest extends MeTestBase {

    /**
     * The request text is typed into the screen's feedback field.
     */
    private static EditText text(AuthenticationActivity a) {
        return (EditText) a.findViewById(R.id.et_feedback);
    }

    @Test
    public void requestFromTheProfileIsSentAndShownAgain() throws Exception {
        // The profile row opens the editor. Its name field fills only after the user's data comes
        // back, so the test waits for it before tapping the state row.
        openMe(2).findViewById(R.id.self_row0_withShop).performClick();
        UserEditActivity edit = startedActivity(UserEditActivity.class);
        waitFor(() -> ((TextView) edit.findViewById(R.id.et_name)).getText().length() > 0);
        edit.findViewById(R.id.ll_state).performClick();
        AuthenticationActivity auth = startedActivity(AuthenticationActivity.class);
        assertEquals("个人认证", ((TextView) auth.findViewById(R.id.title_bar_lbl)).getText().toString());
        // Waits until the screen has asked for any existing request for this link before typing
        // the new text.
        waitFor(() -> backend.calls.contains("normal/NormalAuthenticationService.asmxSelectOneByLinkTypeAndID"));
        text(auth).setText("学生证号 2020123");
        auth.findViewById(R.id.title_bar_right_button).performClick();
        waitFor(auth::isFinishing);
        assertEquals("保存成功", latestToast());
        JSONObject a = backend.store.authentications.get(0);
        // Link type 0 with ID 2 ties the request to the user. State 0 on both the request and the
        // user is what a fresh request leaves, according to these assertions.
        assertEquals(0, a.getInt("LinkType"));
        assertEquals(2, a.getInt("LinkID"));
        assertEquals(0, a.getInt("State"));
        assertEquals(0, backend.store.byId(backend.store.users, 2).getInt("AuthenticationState"));

        // Reopening the screen must fetch the stored request and show its text again, rather than
        // an empty field.
        edit.findViewById(R.id.ll_state).performClick();
        AuthenticationActivity again = startedActivity(AuthenticationActivity.class);
        waitFor(() -> text(again).getText().toString().equals("学生证号 2020123"));
    }

    @Test
    public void infoRequestIsRefusedEmptyThenPutsTheInfoInReview() throws Exception {
        // the info editor (another issue's) opens it with link type 2 and the info's ID; no tabs
        // set the language, so the device's (English) shows
        loginAs(1);
        // The baseListParam extra carries the link type 2 and then the info ID 3, in that order.
        Intent intent = new Intent(app, AuthenticationActivity.class).putExtra("baseListParam", new ArrayList<Object>(Arrays.asList(2, 3)));
        AuthenticationActivity auth = Robolectric.buildActivity(AuthenticationActivity.class, intent).setup().get();
        assertEquals("Info authentication", ((TextView) auth.findViewById(R.id.title_bar_lbl)).getText().toString());
        // An empty text is refused locally with a toast. settle then gives any stray call time to
        // arrive, and the backend must not have seen an AddOrUpdate.
        auth.findViewById(R.id.title_bar_right_button).performClick();
        assertEquals("Please enter your feedback", latestToast());
        settle();
        assertFalse(backend.calls.contains("normal/NormalAuthenticationService.asmxAddOrUpdate"));

        text(auth).setText("主办方：社区中心");
        auth.findViewById(R.id.title_bar_right_button).performClick();
        waitFor(auth::isFinishing);
        // Once the request is saved, the info's AuthenticationState is 0, the same state the user
        // gets in the profile case.
        assertEquals(0, backend.store.byId(backend.store.infos, 3).getInt("AuthenticationState"));
    }
}
