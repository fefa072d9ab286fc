/*
 * Collects one free-text message and submits it as feedback. The right-hand button runs doSave,
 * which checks that the field is not empty, hides the keyboard, shows a busy indicator and sends
 * the text through NormalFeedback.Add. The success reply hides the indicator, shows a confirmation
 * tip and closes the screen.
 */
package vallaNor;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.pelbenia.R;

import beldaRel.BaseActivity;

import melsaRix.dllcontrols.EditHelper;
import melsaRix.melsarix.Tools;
import melsaRix.melsarix.WSResult;

/***
 * 意见反馈
 * 
 *
 */
public class FeedbackActivity extends BaseActivity 
{
	protected EditText et_feedback;
	protected NormalFeedback feedback;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected int baseGetLayoutResID() 
	{
		return R.layout.dll_feedback_activity;
	}
	
	@Override
	protected String baseGetTitleString() 
	{
		return getString(R.string.dll_feedback);
	}

	@Override
	protected int baseGetRightButtonIconResID() 
	{
		return R.drawable.dll_xml_popu_sure;
	}

	@Override
	protected View.OnClickListener baseGetRightButtonOnclick() 
	{
		return new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				doSave();
			}
		};
	}

	@Override
	protected void baseInitView() 
	{
		et_feedback=(EditText)findViewById(R.id.et_feedback);
	}

	@Override
	protected boolean baseHasBroadcastMsg() 
	{
		return false;
	}

	protected boolean baseCheckInput() 
	{
		// The input passes only when EditHelper.isNull does not flag the field; it is given the
		// empty-feedback message resource.
		return ! EditHelper.isNull(this, et_feedback, R.string.dll_feedback_isnull);
	}
	
	private void doSave()
	{
		if (baseCheckInput())
		{
			hideKeyBoard(et_feedback);
			Tools.showWSRuning(this, null); 
			NormalFeedback.Add(this, this, et_feedback.getText().toString());
		}
	}
	
	@Override
	protected void baseDoWSOK(String service_method, WSResult result) 
	{
		// This screen makes only one kind of call, so any success reply is taken as the saved
		// feedback and ends the activity.
		Tools.hideWSRuning();
		Tools.ShowTip(this, R.string.dll_feedback_ok);
		finish();
	}

}
