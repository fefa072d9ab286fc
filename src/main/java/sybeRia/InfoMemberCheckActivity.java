/*
 * Shows a single text input on the talk edit layout for an info record and a talk being answered,
 * which arrive as parameters 0 and 1. The right button runs doSave, which checks the input through
 * baseCheckInput and hides the keyboard. No broadcasts are received.
 */
package sybeRia;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;

import com.pelbenia.R;

import beldaRel.BaseActivity;

public class InfoMemberCheckActivity extends BaseActivity {

	protected EditText et_input;
	protected NormalInfo info;
	protected NormalInfoTalk replyTalk;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void baseGetParams() {
		super.baseGetParams();
		// Parameter 0 must be a NormalInfo and parameter 1 a NormalInfoTalk, or the casts throw.
		info = (NormalInfo) baseListParam.get(0);
		replyTalk = (NormalInfoTalk) baseListParam.get(1);
	}

	@Override
	protected int baseGetLayoutResID() {
		return R.layout.dll_info_talk_edit_activity;
	}

	@Override
	protected String baseGetTitleString() {
		return getString(R.string.dll_info_talk);
	}

	@Override
	protected int baseGetRightButtonIconResID() {
		return R.drawable.dll_xml_popu_sure;
	}

	@Override
	protected OnClickListener baseGetRightButtonOnclick() {
		return new OnClickListener() {
			@Override
			public void onClick(View v) {
				doSave();
			}
		};
	}

	@Override
	protected void baseInitView() {
		et_input = (EditText) findViewById(R.id.et_input);
		et_input.setHint(R.string.dll_info_talk_hint);
	}

	@Override
	protected void baseLoadData() {
	}

	@Override
	protected boolean baseHasBroadcastMsg() {
		return false;
	}

	protected boolean baseCheckInput() {
		return true;
	}

	/**
	 * The keyboard is hidden only when baseCheckInput accepts the input; subclasses may override
	 * that check.
	 */
	private void doSave() {
		if (baseCheckInput()) {
			hideKeyBoard(et_input);
		}
	}
}
