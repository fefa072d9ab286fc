/*
 * Shows a static screen from the dll_lic_activity layout, titled with the agreement string; it
 * needs no view setup and takes no broadcasts.
 */
package ixneTia;

import android.os.Bundle;

import com.pelbenia.R;

import beldaRel.BaseActivity;

public class LicActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected int baseGetLayoutResID() {
		return R.layout.dll_lic_activity;
	}
	
	@Override
	protected String baseGetTitleString() {
		return getString(R.string.agreement);
	}
	
	@Override
	protected void baseInitView() {
	}

	@Override
	protected boolean baseHasBroadcastMsg() {
		return false;
	}
	
}
