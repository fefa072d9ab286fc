package melsaRix.dllcontrols;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;

import com.pelbenia.R;

import beldaRel.BaseActivity;

/**
 * Single-field text input screen. It returns the entered text under the extra "InputText", and
 * the key Open was given under "InputKey", with RESULT_OK.
 */
public class InputActivity extends BaseActivity {
	protected EditText et_input;

	String key;// 返回值唯一标识
	String title;// 标题
	int hintResID;// 提示 0不提示
	String initText;// 默认显示值
	int maxLength;// 最大长度 0 不限制
	boolean isNullable; // 是否可为空
	int nullTipResID; // 错误时的提示
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}

	/**
	 * 获取Activity参数
	 */
	@Override
	protected void baseGetParams() {
		super.baseGetParams();
		// Positions must match the argument order in Open: key, title, hintResID, initText,
		// maxLength, isNullable, nulltipResID. Each value is read back through toString and then
		// parsed.
		key = baseListParam.get(0).toString();
		title = baseListParam.get(1).toString();
		hintResID = Integer.valueOf(baseListParam.get(2).toString());
		initText =baseListParam.get(3).toString();
		maxLength = Integer.valueOf(baseListParam.get(4).toString());
		isNullable = Boolean.valueOf(baseListParam.get(5).toString());
		nullTipResID = Integer.valueOf(baseListParam.get(6).toString());
	}

	/**
	 * 跳转
	 * 
	 * @param activity 
	 *            当前Activity
	 * @param key
	 *            返回值唯一标识
	 * @param title
	 *            标题
	 * @param hintResID
	 *            提示 0不提示
	 * @param initText
	 *            默认显示值
	 * @param maxLength
	 *            最大长度 0 不限制
	 * @param isNullable
	 *            是否可为空
	 * @param nulltipResID
	 *            错误时的提示
	 */
	public static void Open(BaseActivity activity, String key, String title,
			int hintResID, String initText, int maxLength, boolean isNullable,
			int nulltipResID) {
		// Callers must check request code 102 in onActivityResult.
		activity.ShowForResult(InputActivity.class, 102, key, title,
				hintResID, initText, maxLength, isNullable, nulltipResID);
	}

	@Override
	protected int baseGetLayoutResID() {
		return R.layout.dll_input_activity;
	}

	@Override
	protected String baseGetTitleString() {
		return getString(R.string.app_name);
	}

	@Override
	protected int baseGetRightButtonIconResID() {
		return R.drawable.dll_xml_popu_sure;
	}
	
	@Override
	protected View.OnClickListener baseGetRightButtonOnclick() {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				InputActivity.this.doSave();
			}
		};
	}
	
	@Override
	protected void baseInitView() {
		et_input = (EditText) findViewById(R.id.et_input);
	}

	@Override
	protected void baseLoadData() {
		baseSetTitleString(title);
		if (hintResID > 0) {
			et_input.setHint(hintResID);
		}
		et_input.setText(initText);
		if(maxLength>0){
			// setFilters replaces any filters set in the layout. A limit of 0 or less leaves them
			// unchanged.
			et_input.setFilters(new InputFilter[]{  new InputFilter.LengthFilter(maxLength)});   
		}
	}

	@Override
	protected boolean baseHasBroadcastMsg() {
		return false;
	}

	/**
	 * 保存验证
	 * @return
	 */
	protected boolean baseCheckInput(){
		// isNull, which shakes the field and shows the tip, runs only when the field is not
		// nullable.
		return (isNullable|| !EditHelper.isNull(InputActivity.this, et_input, nullTipResID));
	}
	private void doSave() {
		if (baseCheckInput()) {
			// 保存数据
			hideKeyBoard(et_input);
			Intent intent = new Intent();
			// The text is returned untrimmed, even though the emptiness check trims it.
			intent.putExtra("InputText", et_input.getText().toString());
			intent.putExtra("InputKey", key);
			setResult(RESULT_OK, intent);
			InputActivity.this.finish();

		}
	}

	

}
