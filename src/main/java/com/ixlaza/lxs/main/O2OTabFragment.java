package com.ixlaza.lxs.main;

import com.ixlaza.lxs.R;

import sybeRia.InfoTabFragment;

/**
 * Nearby tab: the list of the nearby-service info type, nearest first.
 */
public class O2OTabFragment extends InfoTabFragment {

	// info type of this tab on the web service
	private static final int INFO_TYPE_ID = 9;

	@Override
	protected boolean baseGetIsSortByDistance() {
		return true;
	}

	@Override
	protected int baseGetInfoTypeID() {
		return INFO_TYPE_ID;
	}

	@Override
	protected String baseGetTitleString() {
		return getString(R.string.tab_2);
	}
}
