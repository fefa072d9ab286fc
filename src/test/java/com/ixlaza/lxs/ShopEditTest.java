/*
 * Opens the shop editor from the Me page of a given user, waits until the shop's name has loaded,
 * then changes fields and saves with the title bar's right button. Results are read from shop 1001
 * in the backend store and, after settle, from the Me page kept in me. User 1 may save the shop,
 * while user 2 is refused by the backend.
 */
package com.ixlaza.lxs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import bellaLio.BaseShopEditActivity;
import com.ixlaza.lxs.main.MeActivity;
import melvoDex.BMapSetLocationActivity;
import melvoDex.MapHelper;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

/** Editing one's shop from the Me page: the fields, members need approval, the location. */
public class ShopEditTest extends MeTestBase {
    /**
     * The Me page the editor was opened from, checked after a save for the new shop name.
     */
    private MeActivity me;

    private BaseShopEditActivity openEditor(int userId) throws Exception {
        me = openMe(userId);
        me.findViewById(R.id.self_row1_withShop).performClick();
        BaseShopEditActivity edit = startedActivity(BaseShopEditActivity.class);
        // A non-empty name field marks that the shop's data has reached the editor.
        waitFor(() -> field(edit, R.id.et_name).getText().length() > 0);
        return edit;
    }

    private static EditText field(Activity edit, int id) {
        return (EditText) edit.findViewById(id);
    }

    @Test
    public void savedShopKeepsItsLocationAndRenamesItOnTheMePage() throws Exception {
        BaseShopEditActivity edit = openEditor(1);
        assertEquals("1001", field(edit, R.id.et_shopID).getText().toString());
        // A shop that already has a location shows a marker text here rather than coordinates.
        assertEquals("已设置", field(edit, R.id.et_latlng).getText().toString());
        field(edit, R.id.et_name).setText("乐享旗舰店");
        field(edit, R.id.et_tel).setText("010-12345678");
        edit.findViewById(R.id.lbl_fansNeedCheck_yes).performClick();
        edit.findViewById(R.id.title_bar_right_button).performClick();
        waitFor(() -> "保存成功".equals(latestToast()));

        JSONObject shop = backend.store.byId(backend.store.shops, 1001);
        assertEquals("乐享旗舰店", shop.getString("Name"));
        assertEquals("010-12345678", shop.getString("Tel"));
        // The yes label stores FansNeedCheck as true, and the save keeps the stored coordinates as
        // they were.
        assertTrue(shop.getBoolean("FansNeedCheck"));
        assertEquals(39.9087, shop.getDouble("Lat"), 1e-9);
        assertEquals(116.3975, shop.getDouble("Lng"), 1e-9);
        settle();
        assertEquals("乐享旗舰店", text(me, R.id.lbl_shopName));
    }

    @Test
    public void locationFromTheMapPickerIsSaved() throws Exception {
        BaseShopEditActivity edit = openEditor(1);
        edit.findViewById(R.id.et_latlng).performClick();
        // Clicking the location field starts the map picker for a result, which the test answers
        // itself with a MapLocation.
        ShadowActivity.IntentForResult picker = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(BMapSetLocationActivity.class.getName(), picker.intent.getComponent().getClassName());
        MapHelper.MapLocation place = new MapHelper.MapLocation();
        place.Lat = 39.92;
        place.Lng = 116.41;
        place.Address = "新地址";
        shadowOf(edit).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra("BMapSetLocationActivity", place));
        // The picked place brings up a dialog, and confirming it copies the place's address into
        // the address field.
        alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("新地址", field(edit, R.id.et_address).getText().toString());
        edit.findViewById(R.id.title_bar_right_button).performClick();
        waitFor(() -> "保存成功".equals(latestToast()));

        JSONObject shop = backend.store.byId(backend.store.shops, 1001);
        assertEquals("新地址", shop.getString("Address"));
        assertEquals(39.92, shop.getDouble("Lat"), 1e-9);
        assertEquals(116.41, shop.getDouble("Lng"), 1e-9);
    }

    @Test
    public void emptyNameIsRefusedAndOnlyTheShopsAdminSaves() throws Exception {
        // User 2 can open the editor for shop 1001 but is not its admin.
        BaseShopEditActivity edit = openEditor(2);
        field(edit, R.id.et_name).setText("");
        edit.findViewById(R.id.title_bar_right_button).performClick();
        // The empty name is refused on the spot, so no update call follows.
        assertEquals("请输入店铺名称", latestToast());
        settle();
        assertFalse(backend.calls.contains("normal/NormalShopService.asmxUpdate"));

        field(edit, R.id.et_name).setText("李四的店");
        edit.findViewById(R.id.title_bar_right_button).performClick();
        // A valid name reaches the backend, which refuses it and keeps the stored name.
        waitFor(() -> "没有权限".equals(latestToast()));
        assertEquals("乐享总店", backend.store.byId(backend.store.shops, 1001).getString("Name"));
    }
}
