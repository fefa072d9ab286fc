/*
 * Walks through the password reset that starts from the login screen's forgot-password button.
 * Step one takes a shop id and a mobile number. Step two takes the SMS code and the new password,
 * and the test reads that code from the backend's store under the key "mobile|1". A correct code
 * changes the stored password and logs the user in, after which all three screens finish. Each
 * refusal shows its own toast.
 */
package com.ixlaza.lxs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.EditText;

import ixneTia.FindPwd1Activity;
import ixneTia.FindPwd2Activity;
import ixneTia.LoginActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import talriNia.NormalUser;

/** Password reset in two steps: the code sent by SMS, the new password, and the refusals. */
public class FindPwdTest extends AppTestBase {

    /**
     * Kept so the success test can check that the login screen also closes at the end.
     */
    private LoginActivity login;

    private FindPwd1Activity step1() throws Exception {
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.btn_forgetPWD).performClick();
        return startedActivity(FindPwd1Activity.class);
    }

    private static void next(FindPwd1Activity a, String shopId, String mobile) {
        ((EditText) a.findViewById(R.id.et_ShopID)).setText(shopId);
        ((EditText) a.findViewById(R.id.et_Account)).setText(mobile);
        a.findViewById(R.id.btn_next).performClick();
    }

    private static void finish(FindPwd2Activity a, String code, String pwd) {
        ((EditText) a.findViewById(R.id.et_SMSCode)).setText(code);
        ((EditText) a.findViewById(R.id.et_PWD)).setText(pwd);
        a.findViewById(R.id.btn_finish).performClick();
    }

    /**
     * User 2 owns this mobile. The new password must reach the store, and the login must use that
     * user's id and attach folder.
     */
    @Test
    public void theRightCodeSetsTheNewPasswordAndLogsIn() throws Exception {
        FindPwd1Activity step1 = step1();
        next(step1, "1001", "13800000002");
        FindPwd2Activity step2 = startedActivity(FindPwd2Activity.class);
        // The get-code button is already disabled when step two opens.
        assertFalse(((Button) step2.findViewById(R.id.btn_getSMSCode)).isEnabled());

        finish(step2, backend.store.smsCodes.get("13800000002|1"), "654321");
        waitFor(step2::isFinishing);
        assertEquals(2, NormalUser.getLoginUserID(app));
        assertEquals("u/2", NormalUser.getLoginAttachPath(app));
        assertEquals("654321", backend.store.passwords.get(2));
        // Settling lets the finish requests reach the earlier screens before they are checked.
        settle();
        assertTrue(step1.isFinishing() && login.isFinishing());
    }

    @Test
    public void emptyFieldsAndAWrongCodeAreRefused() throws Exception {
        FindPwd1Activity step1 = step1();
        // The four refusals below are caught on the device: an empty shop id, shop id "0", an
        // empty mobile and a seven-digit mobile. The backend call count therefore stays 0.
        next(step1, "", "13800000002");
        assertEquals(app.getString(R.string.dll_shop_id_isnull), latestToast());
        next(step1, "0", "13800000002");
        assertEquals(app.getString(R.string.dll_shop_id_iserror), latestToast());
        next(step1, "1001", "");
        assertEquals(app.getString(R.string.dll_mobile_isnull), latestToast());
        next(step1, "1001", "1380000");
        assertEquals(app.getString(R.string.dll_mobile_iserror), latestToast());
        assertEquals(0, backend.calls.size());

        next(step1, "1001", "13800000002");
        FindPwd2Activity step2 = startedActivity(FindPwd2Activity.class);
        String code = backend.store.smsCodes.get("13800000002|1");
        finish(step2, "", "654321");
        assertEquals(app.getString(R.string.dll_smsCode_isnull), latestToast());
        // A three-character password is refused with the password hint toast.
        finish(step2, code, "654");
        assertEquals(app.getString(R.string.dll_pwd_toolTip), latestToast());
        // Appending a digit makes the code wrong. Only the server can refuse it, so the test waits
        // for its toast.
        finish(step2, code + "9", "654321");
        waitFor(() -> "验证码错误 / Wrong verification code".equals(latestToast()));
        assertFalse(step2.isFinishing());
        assertEquals(0, NormalUser.getLoginUserID(app));
        // The refused reset leaves the user logged out and the stored password unchanged.
        assertEquals("123456", backend.store.passwords.get(2));
    }
}
