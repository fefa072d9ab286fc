/*
 * Configures the BaseWelcomeActivity flow by overriding its hooks with this app's splash image,
 * guide images, tab definitions and flags, while the base class does the actual work.
 */
package com.ixlaza.lxs.main;

import android.os.Bundle;

import com.ixlaza.lxs.R;

import nordaTix.BaseWelcomeActivity;
import nordaTix.TabBarItemParam;

import java.util.ArrayList;

public class WelcomeActivity extends BaseWelcomeActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}
	@Override
	protected boolean isSimpleWelcome() {
		return true;
	}
	@Override
	protected int getWelcomePhoto() {
		return R.drawable.welcome;
	}
	@Override
	protected ArrayList<Integer> getGuidePhoto() {

		ArrayList<Integer> listGuide = new ArrayList<Integer>();
		
		listGuide.add(R.drawable.welcome_1);
		listGuide.add(R.drawable.welcome_2);
		listGuide.add(R.drawable.welcome_3);
		return listGuide;
	}
	@Override
	protected ArrayList<Integer> getEnglishGuidePhoto() {
		// Returns the same three images, in the same order, as getGuidePhoto.
		ArrayList<Integer> listGuide = new ArrayList<Integer>();
		
		listGuide.add(R.drawable.welcome_1);
		listGuide.add(R.drawable.welcome_2);
		listGuide.add(R.drawable.welcome_3);
		return listGuide;
	}
	@Override
	protected int getVersionChangesTimes() {
		return 1;
	}
	
	@Override
	protected ArrayList<TabBarItemParam> getTabBarItemParams() {

		// Three tabs in display order; each entry pairs a title string with two icons and a
		// fragment class, and only the third passes true as its last argument.
		ArrayList<TabBarItemParam> listParams = new ArrayList<TabBarItemParam>();

		listParams
				.add(new TabBarItemParam(R.string.tab_0, R.drawable.a_tab_icon_0,R.drawable.a_tab_icon_0_2,HomeTabFragment.class,false));

		listParams.add(new TabBarItemParam(R.string.tab_1, R.drawable.a_tab_icon_11,R.drawable.a_tab_icon_1_2,CampaignTabFragment.class,false));

		listParams.add(new TabBarItemParam(R.string.tab_2, R.drawable.a_tab_icon_2,R.drawable.a_tab_icon_2_2,O2OTabFragment.class,true));

		return listParams;
	}
	@Override
	protected boolean baseHasBroadcastMsg() {
		return true;
	}
	@Override
	protected String baseGetTitleString() {
		// Returning null supplies no title string to the base class.
		return null;
	}
}
