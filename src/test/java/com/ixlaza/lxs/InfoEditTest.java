/*
 * Covers the info editor for a new info (id 0) and for existing infos loaded from the backend.
 * Fields are filled in, then saved through the title bar button, and the result is read back from
 * the backend's store. Pickers opened for a result are answered with fabricated result intents,
 * after the request code is checked. The type decides which rows show. Deleting and saving an
 * authenticated info both ask first, and the server refuses saves by anyone but the owner.
 */
package com.ixlaza.lxs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import java.util.Arrays;

import calvoLix.AuthenticationActivity;
import melvoDex.BMapSetLocationActivity;
import melvoDex.MapHelper;
import nordaTix.MainActivity;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import sybeRia.InfoActivity;
import sybeRia.InfoEditActivity;
import sybeRia.OtherTypeActivity;

/** Adding, editing and deleting an info (InfoEditActivity) and the checks it rests on. */
public class InfoEditTest extends InfoTestBase {

    /**
     * For an existing info, this waits until its title has been filled from the server, so later
     * edits are not overwritten by the load.
     */
    private InfoEditActivity open(int typeId, int infoId) throws Exception {
        InfoEditActivity edit = Robolectric.buildActivity(InfoEditActivity.class, intent(InfoEditActivity.class, type(typeId), infoId)).setup().get();
        if (infoId > 0) {
            waitFor(() -> !text(root(edit), R.id.et_title).isEmpty());
        }
        return edit;
    }

    private static void set(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Taps the title bar's save button and waits for the web service's answer. */
    private static void save(Activity edit) throws Exception {
        edit.findViewById(R.id.title_bar_right_button).performClick();
        // The save shows a dialog while the request runs, and its closing marks the answer's
        // arrival.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    private JSONObject info(int id) {
        return backend.store.byId(backend.store.infos, id);
    }

    /** Answers the screen that the editor opened for a result as that screen would. */
    private static void answer(Activity edit, int requestCode, Intent result) {
        // The request code is checked before RESULT_OK is delivered, so each test confirms which
        // picker the editor opened.
        ShadowActivity.IntentForResult asked = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(requestCode, asked.requestCode);
        shadowOf(edit).receiveResult(asked.intent, Activity.RESULT_OK, result);
    }

    @Test
    public void addsAnInfoWithoutPhotosToTheTopOfItsList() throws Exception {
        loginAs(1);
        MainActivity main = startApp(DialogInterface.BUTTON_POSITIVE);
        // The first button on the main contents opens the news list, which the test waits to show
        // its two infos.
        main.getSupportFragmentManager().findFragmentById(R.id.contents).getView().findViewById(R.id.btn_0).performClick();
        View news = root(startedActivity(InfoActivity.class));
        waitFor(() -> ids(news).size() == 2);
        news.findViewById(R.id.title_bar_right_button).performClick();
        InfoEditActivity edit = startedActivity(InfoEditActivity.class);
        // The editor's title is the add label joined with the type name.
        assertEquals(app.getString(R.string.dll_add) + "资讯", text(root(edit), R.id.title_bar_lbl));
        set(edit, R.id.et_title, "停水通知");
        set(edit, R.id.et_content, "周五停水");
        save(edit);
        assertEquals(app.getString(R.string.dll_save_ok), latestToast());
        // The new info gets id 8. It is stored with the creator's attach folder "u/1" and user id
        // 1.
        assertEquals("停水通知|周五停水|u/1|1", info(8).getString("Title") + "|" + info(8).getString("Content") + "|"
                + info(8).getString("AttachPath") + "|" + info(8).getInt("CreateUserID"));
        // After the save, the list puts the new info on top: 8, 2, 1.
        waitFor(() -> ids(news).equals(Arrays.asList(8, 2, 1)));
    }

    @Test
    public void savingKeepsTheStoredLocationUntilThePickerGivesAnother() throws Exception {
        loginAs(1);
        InfoEditActivity edit = open(9, 5);
        // Info 5 of type 9 already has coordinates, so the field shows that they are set.
        assertEquals(app.getString(R.string.map_lat_lng_setted), text(root(edit), R.id.et_latlng));
        set(edit, R.id.et_title, "洗衣店二号");
        save(edit);
        assertEquals("洗衣店二号", info(5).getString("Title"));
        // A save that does not touch the location keeps the stored coordinates.
        assertEquals(Arrays.asList(39.91, 116.399), Arrays.asList(info(5).getDouble("Lat"), info(5).getDouble("Lng")));

        edit.findViewById(R.id.et_latlng).performClick();
        MapHelper.MapLocation picked = new MapHelper.MapLocation();
        picked.Lat = 39.95;
        picked.Lng = 116.45;
        picked.Address = "新街口";
        // The location picker is opened with request code 101.
        answer(edit, 101, new Intent().putExtra(BMapSetLocationActivity.ResultName, picked));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("新街口", text(root(edit), R.id.et_address));
        save(edit);
        // The picked latitude and address replace the stored ones.
        assertEquals("39.95|新街口", info(5).getDouble("Lat") + "|" + info(5).getString("Address"));
    }

    @Test
    public void theTypesRowsShowAndTheSubCategoryAndDateArePicked() throws Exception {
        // Two sub-categories are given to type 8. The row at position 1 is ID 2.
        backend.store.byId(backend.store.infoTypes, 8).put("listOtherType", new JSONArray()
                .put(new JSONObject().put("ID", 1).put("InfoTypeID", 8).put("Type", 1).put("Name", "户外").put("EName", "Outdoor"))
                .put(new JSONObject().put("ID", 2).put("InfoTypeID", 8).put("Type", 2).put("Name", "室内").put("EName", "Indoor")));
        loginAs(1);
        InfoEditActivity edit = open(8, 0);
        // These rows show for type 8. The rows in the next loop stay hidden for it.
        for (int id : new int[] {R.id.row_otherType, R.id.row_activeDate, R.id.row_memberMaxCount, R.id.row_eTitle}) {
            assertEquals(View.VISIBLE, edit.findViewById(id).getVisibility());
        }
        for (int id : new int[] {R.id.row_latlng, R.id.row_address, R.id.row_memberNeedCheck, R.id.row_authenticationState}) {
            assertEquals(View.GONE, edit.findViewById(id).getVisibility());
        }

        edit.findViewById(R.id.et_otherType).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(edit).peekNextStartedActivityForResult();
        OtherTypeActivity other = Robolectric.buildActivity(OtherTypeActivity.class, asked.intent).setup().get();
        // The sub-category screen's title joins the type name with its label.
        assertEquals("活动 - " + app.getString(R.string.dll_info_otherType), text(root(other), R.id.title_bar_lbl));
        clickRow(root(other), 1);
        assertTrue(other.isFinishing());
        // The sub-category screen is opened with request code 103 and answered with that screen's
        // own result.
        answer(edit, 103, shadowOf(other).getResultIntent());
        assertEquals("室内", text(root(edit), R.id.et_otherType));

        edit.findViewById(R.id.et_activeDate).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so month 0 is saved as "01".
        date.updateDate(2027, 0, 20);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        set(edit, R.id.et_title, "音乐会");
        set(edit, R.id.et_memberMaxCount, "30");
        save(edit);
        // The type id, sub-category 2, the picked day and the maximum of 30 members are all saved.
        assertEquals("8|2|2027-01-20|30", info(8).getInt("InfoTypeID") + "|" + info(8).getInt("OtherType") + "|"
                + info(8).getString("ActiveDate") + "|" + info(8).getInt("MemberMaxCount"));
    }

    @Test
    public void deleteAsksFirstThenRemovesTheInfoAndCloses() throws Exception {
        loginAs(1);
        InfoEditActivity edit = open(1, 2);
        edit.findViewById(R.id.btn_del).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(edit::isFinishing);
        // Deleting sets State to -1 in the store, and the record stays.
        assertEquals(-1, info(2).getInt("State"));
    }

    @Test
    public void anAuthenticatedInfoAsksBeforeSavingAndOnlyItsOwnerMaySave() throws Exception {
        info(2).put("AuthenticationState", 1);
        loginAs(1);
        InfoEditActivity edit = open(1, 2);
        // With AuthenticationState 1 the editor shows the authenticated label.
        assertEquals(app.getString(R.string.dll_info_AuthenticationState_yes), text(root(edit), R.id.et_authenticationState));
        edit.findViewById(R.id.row_authenticationState).performClick();
        // Tapping the row opens the authentication screen, which records 2 and 2.
        assertEquals(Arrays.asList(2, 2), started(AuthenticationActivity.class));

        edit.findViewById(R.id.title_bar_right_button).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // Saving an authenticated info asks this question first. After the confirm, the store's
        // AuthenticationState turns to -1.
        assertEquals(app.getString(R.string.dll_save_change_Authentication_confim), shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> app.getString(R.string.dll_save_ok).equals(latestToast()));
        assertEquals(-1, info(2).getInt("AuthenticationState"));

        set(edit, R.id.et_title, " ");
        save(edit);
        // A title of a single space is refused on the device.
        assertEquals("请输入标题", latestToast());
        loginAs(2);
        set(edit, R.id.et_title, "别人的");
        // The same editor is saved while user 2 is logged in, and the server refuses it.
        save(edit);
        assertEquals("无权修改该信息", latestToast());
    }
}
