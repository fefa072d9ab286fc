package calvoLix;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.pelbenia.R;

import beldaRel.BaseActivity;

import vallaNor.NormalFeedback;

import melsaRix.dllcontrols.EditHelper;
import melsaRix.melsarix.Tools;
import melsaRix.melsarix.WSResult;

/**
 * Screen with one text field whose right title-bar button submits it through NormalFeedback.Add;
 * replies come back through the BaseActivity hooks.
 */
public class AuthenticationActivity extends BaseActivity {

    protected EditText et_feedback;


    protected NormalFeedback feedback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    protected int baseGetLayoutResID() {
        return R.layout.dll_feedback_activity;
    }


    @Override
    protected String baseGetTitleString() {
        return getString(R.string.dll_feedback);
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
    protected boolean baseHasBroadcastMsg() {
        return false;
    }


    protected boolean baseCheckInput() {

        return !EditHelper.isNull(this, et_feedback, R.string.dll_feedback_isnull);
    }


    private void doSave() {
        // Nothing is sent and no progress indicator is shown unless baseCheckInput passes.
        if (baseCheckInput()) {
            hideKeyBoard(et_feedback);
            Tools.showWSRuning(this, null);
            // This activity is the delegate, so the reply lands in baseDoWSOK, or in the inherited
            // baseDoWSError, which hides the indicator.
            NormalFeedback.Add(this, this, et_feedback.getText().toString());
        }
    }

    /**
     * Any successful reply closes the screen; service_method is not checked because this screen
     * starts only one call.
     */
    @Override
    protected void baseDoWSOK(String service_method, WSResult result) {
        Tools.hideWSRuning();
        Tools.ShowTip(this, R.string.dll_feedback_ok);
        finish();
    }


}
