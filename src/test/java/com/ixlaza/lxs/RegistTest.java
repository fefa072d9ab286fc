/*
 * Drives the registration screens the way a user would: step1 opens the first screen from a login
 * screen whose shop ID field is filled, next fills a shop name or shop ID plus the mobile on a
 * step and presses next, step3 enters the SMS code and password, and finish types the user name
 * and submits. The tests then read the backend's store and its call list to see what reached it.
 * The store holds users, shops, passwords and SMS codes keyed by the mobile plus "|0". The login
 * field, kept by step1, lets the new-shop test check that every screen of the flow closes after
 * success.
 */
package com.ixlaza.lxs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import ixneTia.LicActivity;
import ixneTia.LoginActivity;
import ixneTia.Regist1Activity;
import ixneTia.Regist2Activity;
import ixneTia.Regist3Activity;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import java.util.Arrays;
import talriNia.NormalUser;

/** Registration in three steps (new shop, existing shop), its refusals, and the agreement. */
public class RegistTest extends AppTestBase {
    private static final String MOBILE = "13900000009";

    /**
     * Set by step1 and read after a completed registration, when the login screen under the flow
     * is expected to be finishing too.
     */
    private LoginActivity login;

    /** Step 1, opened from the login screen with this shop ID typed there. */
    private Regist1Activity step1(String shopId) throws Exception {
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_ShopID)).setText(shopId);
        // The register button on the login screen is what starts step 1, so the shop ID typed
        // above travels with it.
        login.findViewById(R.id.login_btn_Regist).performClick();
        return startedActivity(Regist1Activity.class);
    }

    /**
     * Each step uses the same ids for the mobile field and the next button, so one helper serves
     * them all; the caller chooses which field editId fills.
     */
    private static void next(Activity a, int editId, String text, String mobile) {
        ((EditText) a.findViewById(editId)).setText(text);
        ((EditText) a.findViewById(R.id.et_Account)).setText(mobile);
        a.findViewById(R.id.btn_next).performClick();
    }

    private Regist3Activity step3(Activity step2, String code, String pwd) throws Exception {
        ((EditText) step2.findViewById(R.id.et_SMSCode)).setText(code);
        ((EditText) step2.findViewById(R.id.et_PWD)).setText(pwd);
        step2.findViewById(R.id.btn_next).performClick();
        // Returns null where step 2 refuses the input itself and no step 3 opens: an empty code,
        // or a password shorter than six characters such as "abc" with length 3. A wrong code
        // still opens step 3, because only finish submits it, as the joining test shows.
        return code.isEmpty() || pwd.length() < 6 ? null : startedActivity(Regist3Activity.class);
    }

    private static void finish(Activity step3, String name) {
        ((EditText) step3.findViewById(R.id.et_UserName)).setText(name);
        step3.findViewById(R.id.btn_finish).performClick();
    }

    /**
     * An empty shop ID on login leaves step 1 on its new-shop page, so et_ShopName takes a shop
     * name here.
     */
    @Test
    public void newShopRegistrationLogsInAndShowsTheNewShopId() throws Exception {
        Regist1Activity step1 = step1("");
        next(step1, R.id.et_ShopName, "新店", MOBILE);
        Regist2Activity step2 = startedActivity(Regist2Activity.class);
        Button resend = step2.findViewById(R.id.btn_getSMSCode);
        // The resend button starts disabled, and its label turns into the countdown text: the
        // format string with %d swapped for a digit pattern.
        assertFalse(resend.isEnabled());
        waitFor(() -> resend.getText().toString().matches(app.getString(R.string.dll_reSendSmsCode).replace("%d", "\\d+")));

        // The code the backend stored for this mobile under the suffix "|0" is the right one, so
        // step 3 opens.
        Regist3Activity step3 = step3(step2, backend.store.smsCodes.get(MOBILE + "|0"), "abcdef");
        finish(step3, "赵六");
        // A progress dialog can still be the latest one; the wait skips it until the alert
        // carrying the new shop ID appears.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && !(ShadowAlertDialog.getLatestAlertDialog() instanceof android.app.ProgressDialog));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // With two shops and three users in the store, the new shop gets ID 1003 and its user ID
        // 4.
        assertEquals(app.getString(R.string.dll_shop_id_regist, 1003), shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        // Confirming the alert closes all three steps and the login screen beneath them.
        assertTrue(step3.isFinishing() && step2.isFinishing() && step1.isFinishing() && login.isFinishing());

        assertEquals(4, NormalUser.getLoginUserID(app));
        assertEquals(1003, NormalUser.getLoginShopID(app));
        assertEquals("新店", backend.store.byId(backend.store.shops, 1003).getString("Name"));
        JSONObject user = backend.store.byId(backend.store.users, 4);
        assertEquals("赵六", user.getString("Name"));
        assertEquals(MOBILE, user.getString("Mobile"));
        // The password is kept in the store by user ID, apart from the user record.
        assertEquals("abcdef", backend.store.passwords.get(4));
    }

    /**
     * Each refusal shows its own toast, and none of the local checks reaches the backend.
     */
    @Test
    public void step1RefusesEmptyFieldsUnknownShopsAndExistingMobiles() throws Exception {
        Regist1Activity step1 = step1("1001");
        next(step1, R.id.et_ShopName, "", MOBILE);
        assertEquals(app.getString(R.string.dll_shop_name_isnull), latestToast());

        // Switching to the join-a-shop page copies the shop ID typed on login into the same field,
        // which now asks for a shop ID.
        step1.findViewById(R.id.page_title_2).performClick();
        assertEquals("1001", ((EditText) step1.findViewById(R.id.et_ShopName)).getText().toString());
        next(step1, R.id.et_ShopName, "", MOBILE);
        assertEquals(app.getString(R.string.dll_shop_id_isnull), latestToast());
        // 0 is refused as a wrong shop ID, not as an empty one.
        next(step1, R.id.et_ShopName, "0", MOBILE);
        assertEquals(app.getString(R.string.dll_shop_id_iserror), latestToast());
        next(step1, R.id.et_ShopName, "1001", "");
        assertEquals(app.getString(R.string.dll_mobile_isnull), latestToast());
        // A seven-digit mobile is refused as malformed, while the eleven-digit ones pass.
        next(step1, R.id.et_ShopName, "1001", "1380000");
        assertEquals(app.getString(R.string.dll_mobile_iserror), latestToast());
        // The five refusals above were all made before any web service call.
        assertEquals(0, backend.calls.size());

        // 13800000002 belongs to an existing user, so the account check refuses it; shop 9999 is
        // refused by the backend with its own message.
        next(step1, R.id.et_ShopName, "1001", "13800000002");
        waitFor(() -> app.getString(R.string.dll_mobielExist).equals(latestToast()));
        next(step1, R.id.et_ShopName, "9999", MOBILE);
        waitFor(() -> "店铺不存在 / No such shop".equals(latestToast()));
        // Neither refusal moves on to step 2 or sends a code.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(backend.store.smsCodes.isEmpty());
    }

    @Test
    public void joiningAShopRefusesAWrongCodeAndTakesTheRightOne() throws Exception {
        Regist1Activity step1 = step1("1001");
        step1.findViewById(R.id.page_title_2).performClick();
        next(step1, R.id.et_ShopName, "1001", MOBILE);
        Regist2Activity step2 = startedActivity(Regist2Activity.class);
        String code = backend.store.smsCodes.get(MOBILE + "|0");
        // Step 1 makes two calls in this order: the account check, then the request for an SMS
        // code.
        assertEquals(Arrays.asList("normal/NormalUserService.asmxCheckAccountExist", "normal/NormalSMSService.asmxGetSmsCode"), backend.calls);

        step3(step2, "", "abcdef");
        assertEquals(app.getString(R.string.dll_smsCode_isnull), latestToast());
        // A three-character password is refused by the length rule.
        step3(step2, code, "abc");
        assertEquals(app.getString(R.string.dll_pwd_toolTip), latestToast());

        // Appending 9 makes the code wrong; step 3 still opens and the refusal comes only at
        // finish.
        Regist3Activity step3 = step3(step2, code + "9", "abcdef");
        // A name of one space counts as empty.
        finish(step3, " ");
        assertEquals(app.getString(R.string.dll_user_name_isnull), latestToast());
        finish(step3, "赵六");
        waitFor(() -> "验证码错误 / Wrong verification code".equals(latestToast()));
        // The failed finish logs nobody in and adds no user.
        assertEquals(0, NormalUser.getLoginUserID(app));
        assertEquals(3, backend.store.users.size());

        // Back on step 2 with the right code, a fresh step 3 opens.
        step3 = step3(step2, code, "abcdef");
        finish(step3, "赵六");
        waitFor(() -> NormalUser.getLoginUserID(app) == 4);
        assertEquals(1001, NormalUser.getLoginShopID(app));
        // Joining adds a user to shop 1001 but no shop.
        assertEquals(2, backend.store.shops.size());
    }

    @Test
    public void agreedLinkShowsTheAgreement() throws Exception {
        Regist1Activity step1 = step1("");
        TextView link = step1.findViewById(R.id.lbl_AgreedLic);
        // The link text is the agreed-to prefix followed by the agreement title.
        assertEquals(app.getString(R.string.dll_regist_agreed_lic) + app.getString(R.string.agreement), link.getText().toString());
        link.performClick();
        LicActivity lic = startedActivity(LicActivity.class);
        assertEquals(app.getString(R.string.agreement), ((TextView) lic.findViewById(R.id.title_bar_lbl)).getText().toString());
        // Walks the layout: the content view's first child, its second child, then that child's
        // first child, which holds the agreement's lines.
        ViewGroup root = (ViewGroup) ((ViewGroup) lic.findViewById(android.R.id.content)).getChildAt(0);
        ViewGroup text = (ViewGroup) ((ViewGroup) root.getChildAt(1)).getChildAt(0);
        // 112 children, the first of them showing the agreement title.
        assertEquals(112, text.getChildCount());
        assertEquals(app.getString(R.string.agreement_Title), ((TextView) text.getChildAt(0)).getText().toString());
    }
}
