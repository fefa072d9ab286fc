/*
 * Screen for writing and sending one authentication text. Parameters are parsed before the layout
 * is set, because baseGetTitleString picks the title from linkType. baseLoadData then asks for any
 * earlier request, and the right title-bar button validates and sends the text. Failures fall back
 * to the base error handling.
 */
package calvoLix;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.pelbenia.R;

import beldaRel.BaseActivity;

import melsaRix.dllcontrols.EditHelper;
import melsaRix.melsarix.Tools;
import melsaRix.melsarix.WSResult;

/**
 * Authentication request for a user, shop or info (params: linkType as in
 * NormalAuthentication.Enum_*, and the ID): shows what was sent before and sends the text through
 * NormalAuthentication.AddOrUpdate; replies come back through the BaseActivity hooks.
 */
public class AuthenticationActivity extends BaseActivity {

    protected EditText et_feedback;


    protected int linkType;
    protected int linkID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void baseGetParams() {
        super.baseGetParams();
        // Expects at least two list entries, index 0 the link type and index 1 the ID, each read
        // through toString. For example, Show(AuthenticationActivity.class,
        // NormalAuthentication.Enum_Shop, 42) gives linkType 1 and linkID 42.
        linkType = Integer.valueOf(baseListParam.get(0).toString());
        linkID = Integer.valueOf(baseListParam.get(1).toString());
    }

    @Override
    protected int baseGetLayoutResID() {
        return R.layout.dll_feedback_activity;
    }


    @Override
    protected String baseGetTitleString() {
        // Any linkType other than Enum_User (0) or Enum_Shop (1) falls through to the info title.
        return getString(linkType == NormalAuthentication.Enum_User ? R.string.dll_user_authentication
                : linkType == NormalAuthentication.Enum_Shop ? R.string.dll_shop_authentication : R.string.dll_info_authentication);
    }

    @Override
    protected int baseGetRightButtonIconResID() {
        return R.drawable.dll_xml_popu_sure;
    }

    @Override
    protected View.OnClickListener baseGetRightButtonOnclick() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doSave();
            }
        };
    }

    @Override
    protected void baseInitView() {


        et_feedback = (EditText) findViewById(R.id.et_feedback);


    }

    @Override
    protected void baseLoadData() {
        Tools.showWSRuning(this, null);
        NormalAuthentication.SelectOne(this, this, linkType, linkID);
    }


    @Override
    protected boolean baseHasBroadcastMsg() {
        return false;
    }


    protected boolean baseCheckInput() {

        // EditHelper.isNull is given the empty-text message resource; sending only goes ahead when
        // it reports the field as not empty.
        return !EditHelper.isNull(this, et_feedback, R.string.dll_feedback_isnull);
    }


    private void doSave() {
        if (baseCheckInput()) {
            // The keyboard is hidden and the indicator shown before the request; baseDoWSOK or
            // baseDoWSError hides the indicator when the reply comes.
            hideKeyBoard(et_feedback);
            Tools.showWSRuning(this, null);
            NormalAuthentication.AddOrUpdate(this, this, linkType, linkID, et_feedback.getText().toString());
        }
    }

    /**
     * The earlier request (none gives empty data) fills the field; a sent one closes the screen.
     */
    @Override
    protected void baseDoWSOK(String service_method, WSResult result) {
        Tools.hideWSRuning();
        // KSelectOneByLinkTypeAndID is the service path joined to the method name SelectOne sends,
        // and it picks out the load reply.
        if (service_method.equalsIgnoreCase(NormalAuthentication.KSelectOneByLinkTypeAndID)) {
            NormalAuthentication authentication = NormalAuthentication.genByJosn(result.data);
            if (authentication != null)
                et_feedback.setText(authentication.Content);
        } else {
            Tools.ShowTip(this, R.string.dll_save_ok);
            finish();
        }
    }


}
