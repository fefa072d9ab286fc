package com.ixlaza.lxs.main;

import com.ixlaza.lxs.R;

import sybeRia.InfoTabFragment;

/**
 * Campaign tab: the list of the campaign info type, newest first.
 */
public class CampaignTabFragment extends InfoTabFragment {

	// info type of this tab on the web service
	private static final int INFO_TYPE_ID = 8;

	@Override
	protected boolean baseGetIsSortByDistance() {
		return false;
	}

	@Override
	protected int baseGetInfoTypeID() {
		return INFO_TYPE_ID;
	}

	@Override
	protected String baseGetTitleString() {
		return getString(R.string.tab_1);
	}
}
