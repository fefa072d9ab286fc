/*
 * Opens the app's own profile editor from the Me page of a given user and waits for the loaded
 * name, then edits fields, a face photo and the Muslim choice and saves with the title bar's right
 * button. pickFace drives the photo popup and answers the camera and crop requests through
 * PhotoTest. The saved photo name is checked in the backend's file store under u/ and the user ID,
 * and on the Me page's face image, whose tag begins with that path. Saving refuses an empty name
 * or a wrong grade year locally, and an authenticated user must confirm first because saving
 * resets AuthenticationState to 0.
 */
package com.ixlaza.lxs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import calvoLix.AuthenticationActivity;
import com.ixlaza.lxs.main.MeActivity;
import com.ixlaza.lxs.ui.UserEditActivity;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import talriNia.BaseUserEditActivity;

/** Editing one's profile from the Me page with this app's editor (extra fields, grade, Muslim yes/no). */
public class UserEditTest extends MeTestBase {
    /**
     * The Me page the editor came from; tests read its name, state and face after a save.
     */
    private MeActivity me;

    private UserEditActivity openEditor(int userId) throws Exception {
        me = openMe(userId);
        me.findViewById(R.id.self_row0_withShop).performClick();
        UserEditActivity edit = startedActivity(UserEditActivity.class);
        // A non-empty name shows the user's data has loaded into the editor.
        waitFor(() -> field(edit, R.id.et_name).getText().length() > 0);
        return edit;
    }

    private static EditText field(UserEditActivity edit, int id) {
        return (EditText) edit.findViewById(id);
    }

    /** Picks a face with the camera and its 500 x 500 crop, as the user does on the editor. */
    private void pickFace(Activity edit) throws Exception {
        edit.findViewById(R.id.iv_face).performClick();
        // The photo choice is a popup window, and its take-picture entry starts the camera
        // request.
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.popu_photo_take_picture).performClick();
        PhotoTest.answerWithPhoto(edit, 800, 600);
        // The first answer is the 800 x 600 camera shot, the second the 500 x 500 crop; the save
        // toast follows the upload.
        PhotoTest.answerWithPhoto(edit, 500, 500);
        waitFor(() -> edit.getString(R.string.dll_save_ok).equals(latestToast()));
    }

    @Test
    public void facePickedOnTheProfileReachesTheBackendAndTheMePage() throws Exception {
        pickFace(openEditor(2));
        String name = backend.store.byId(backend.store.users, 2).getString("UserPhoto");
        assertTrue(new File(backend.files(), "u/2/" + name).isFile());
        ImageView face = (ImageView) me.findViewById(R.id.iv_face_withShop);
        // The face image's tag is the photo path followed by "|" and more, and a drawable is set
        // once the image has loaded.
        waitFor(() -> face.getTag().toString().startsWith("u/2/" + name + "|") && face.getDrawable() != null);
    }

    @Test
    public void anAdminsFaceForAnotherUserGoesToThatUser() throws Exception {
        // Admin user 1 opens the base editor for user 2, so the photo must land on user 2 and
        // leave the admin's empty.
        loginAs(1);
        BaseUserEditActivity edit = Robolectric.buildActivity(BaseUserEditActivity.class,
                new Intent(app, BaseUserEditActivity.class).putExtra("baseListParam", new ArrayList<Object>(Arrays.asList(2)))).setup().get();
        waitFor(() -> ((EditText) edit.findViewById(R.id.et_name)).getText().length() > 0);
        pickFace(edit);
        assertFalse(backend.store.byId(backend.store.users, 2).getString("UserPhoto").isEmpty());
        assertEquals("", backend.store.byId(backend.store.users, 1).getString("UserPhoto"));
    }

    @Test
    public void savedProfileReachesTheBackendAndTheMePage() throws Exception {
        UserEditActivity edit = openEditor(2);
        assertEquals("13800000002", field(edit, R.id.et_mobile).getText().toString());
        // User 2's sex loads as the text 1; picking the boy label stores 0.
        assertEquals("1", field(edit, R.id.et_sex).getText().toString());
        // Delete is hidden when one edits one's own profile.
        assertEquals(View.INVISIBLE, edit.findViewById(R.id.btn_del).getVisibility());

        field(edit, R.id.et_name).setText("李小四");
        edit.findViewById(R.id.lbl_sex_boy).performClick();
        edit.findViewById(R.id.et_birthday).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months start at 0, so month 4 is May and the field shows 2001-05-20.
        picker.updateDate(2001, 4, 20);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> field(edit, R.id.et_birthday).getText().toString().equals("2001-05-20"));
        field(edit, R.id.et_field0).setText("中国");
        // Last year is a grade year the editor takes, while 1990 in the next test is refused.
        field(edit, R.id.et_field3).setText(String.valueOf(java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) - 1));
        edit.findViewById(R.id.lbl_Muslims_yes).performClick();
        edit.findViewById(R.id.title_bar_right_button).performClick();
        waitFor(() -> "保存成功".equals(latestToast()));

        JSONObject u = backend.store.byId(backend.store.users, 2);
        assertEquals("李小四", u.getString("Name"));
        assertEquals(0, u.getInt("Sex"));
        assertEquals("2001-05-20", u.getString("Birthday"));
        assertEquals("中国", u.getString("ExtraField0"));
        // The Muslim yes choice is saved as "1" in ExtraField5.
        assertEquals("1", u.getString("ExtraField5"));
        assertEquals(0, u.getInt("AuthenticationState"));
        settle();
        assertEquals("李小四", text(me, R.id.lbl_name_withShop));
        // The save resets the state to 0, which the Me page shows as under verification.
        assertEquals("认证中", text(me, R.id.lbl_AuthenticationState_withShop));
    }

    @Test
    public void emptyNameAndAWrongGradeYearAreRefused() throws Exception {
        UserEditActivity edit = openEditor(2);
        // A single space counts as no name.
        field(edit, R.id.et_name).setText(" ");
        edit.findViewById(R.id.title_bar_right_button).performClick();
        assertEquals("请输入姓名", latestToast());

        field(edit, R.id.et_name).setText("李四");
        field(edit, R.id.et_field3).setText("1990");
        edit.findViewById(R.id.title_bar_right_button).performClick();
        assertEquals("请输入正确的入学年份", latestToast());
        settle();
        assertFalse(backend.calls.contains("normal/NormalUserService.asmxUpdate"));
    }

    @Test
    public void anAuthenticatedUserConfirmsBeforeSaving() throws Exception {
        // User 2 is marked as verified in the store before the editor loads them.
        backend.store.byId(backend.store.users, 2).put("AuthenticationState", 1);
        UserEditActivity edit = openEditor(2);
        // On a verified user the state row shows a toast and opens the authentication screen.
        edit.findViewById(R.id.ll_state).performClick();
        assertEquals("已认证", latestToast());
        startedActivity(AuthenticationActivity.class);

        edit.findViewById(R.id.title_bar_right_button).performClick();
        AlertDialog confirm = alert();
        assertEquals("保存修改后需要重新认证，确定保存吗？", shadowOf(confirm).getMessage().toString());
        // The neutral button backs out, so no update call is made.
        confirm.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        settle();
        assertFalse(backend.calls.contains("normal/NormalUserService.asmxUpdate"));

        edit.findViewById(R.id.title_bar_right_button).performClick();
        alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "保存成功".equals(latestToast()));
        // Confirming saves and resets the verification state to 0.
        assertEquals(0, backend.store.byId(backend.store.users, 2).getInt("AuthenticationState"));
    }
}
