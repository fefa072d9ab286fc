/*
 * Extends the base user edit screen with a yes/no choice held in et_field5 and a year check on
 * et_field3. Each override calls the base version first, then adds its own step on top.
 */
package com.ixlaza.lxs.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixlaza.lxs.R;

import melsaRix.dllcontrols.EditHelper;
import melsaRix.melsarix.Tools;

import talriNia.BaseUserEditActivity;

import java.util.Calendar;

public class UserEditActivity extends BaseUserEditActivity {
	/**
	 * Two labels act as one radio choice: the checked icon on one always pairs with the unchecked
	 * icon on the other, matching "1" or "0" in et_field5.
	 */
	protected TextView lbl_Muslims_yes, lbl_Muslims_no;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void baseInitView() {
		super.baseInitView();

		lbl_Muslims_yes = (TextView) findViewById(R.id.lbl_Muslims_yes);
		lbl_Muslims_no = (TextView) findViewById(R.id.lbl_Muslims_no);

		// Tapping yes writes "1" into et_field5 and swaps the icons; the no handler below mirrors
		// it with "0".
		lbl_Muslims_yes.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				et_field5.setText("1");
				Tools.setTextViewLeftImage(UserEditActivity.this,
						lbl_Muslims_yes, R.drawable.dll_checked);
				Tools.setTextViewLeftImage(UserEditActivity.this,
						lbl_Muslims_no, R.drawable.dll_checked_no);

			}
		});
		lbl_Muslims_no.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				et_field5.setText("0");
				Tools.setTextViewLeftImage(UserEditActivity.this,
						lbl_Muslims_yes, R.drawable.dll_checked_no);
				Tools.setTextViewLeftImage(UserEditActivity.this,
						lbl_Muslims_no, R.drawable.dll_checked);

			}
		});
	}

	@Override
	protected void baseBindData() {
		super.baseBindData();

		// With no user loaded, the labels keep their layout icons and et_field5 is left as it is.
		if (user != null) {
			et_field5.setText(user.ExtraField5 + "");
			if (user.ExtraField5.equalsIgnoreCase("0")) {
				Tools.setTextViewLeftImage(UserEditActivity.this,
						lbl_Muslims_yes, R.drawable.dll_checked_no);
				Tools.setTextViewLeftImage(UserEditActivity.this,
						lbl_Muslims_no, R.drawable.dll_checked);

			} else if (user.ExtraField5.equalsIgnoreCase("1")) {
				Tools.setTextViewLeftImage(UserEditActivity.this,
						lbl_Muslims_yes, R.drawable.dll_checked);
				Tools.setTextViewLeftImage(UserEditActivity.this,
						lbl_Muslims_no, R.drawable.dll_checked_no);
			} else {
				// Any value other than "0" or "1", such as an empty string, leaves neither label
				// checked.
				Tools.setTextViewLeftImage(UserEditActivity.this,
						lbl_Muslims_yes, R.drawable.dll_checked_no);
				Tools.setTextViewLeftImage(UserEditActivity.this,
						lbl_Muslims_no, R.drawable.dll_checked_no);
			}

		}
	}

	@Override
	protected boolean baseCheckInput() {
		if (super.baseCheckInput()) {
			// 年级值
			int currentYear = Calendar.getInstance().get(Calendar.YEAR);
			// Runs only after the base checks pass. et_field3 must be a year from twelve years
			// before the current year up to the current year, with R.string.user_Grade_error given
			// for a bad value.
			if (EditHelper.isYear(this, et_field3, currentYear - 12,
					currentYear, R.string.user_Grade_error)) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
		
	}
}
