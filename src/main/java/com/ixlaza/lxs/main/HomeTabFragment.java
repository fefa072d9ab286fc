package com.ixlaza.lxs.main;

import android.view.View;

import com.ixlaza.lxs.R;

import beldaRel.BaseTabFragment;

import sybeRia.InfoActivity;
import sybeRia.NormalInfoType;

import talriNia.NormalUser;

import java.util.ArrayList;

/**
 * Home tab: seven buttons, button k opens the list of the k-th info type shown on the menu page;
 * the title bar's right button opens the Me page once logged in.
 */
public class HomeTabFragment extends BaseTabFragment implements View.OnClickListener {

	private static final int[] BUTTONS = { R.id.btn_0, R.id.btn_1, R.id.btn_2, R.id.btn_3, R.id.btn_4, R.id.btn_5, R.id.btn_6 };

	@Override
	protected int baseGetLayoutResID() {
		return R.layout.home;
	}

	@Override
	protected String baseGetTitleString() {
		return getString(R.string.tab_0);
	}

	@Override
	protected int baseGetRightButtonIconResID() {
		return R.drawable.ame;
	}

	@Override
	protected View.OnClickListener baseGetRightButtonOnclick() {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (NormalUser.checkLogined(getActivity()))
					Show(MeActivity.class);
			}
		};
	}

	@Override
	protected boolean baseHasBroadcastMsg() {
		return false;
	}

	@Override
	protected void baseInitViewWhenInViewIsnull() {
		for (int i = 0; i < BUTTONS.length; i++) {
			View btn = view.findViewById(BUTTONS[i]);
			btn.setTag(i);
			btn.setOnClickListener(this);
		}
	}

	@Override
	protected void baseInitView() {
	}

	@Override
	public void onClick(View v) {
		ArrayList<NormalInfoType> list = NormalInfoType.getMenuPageVisibleList();
		int index = (Integer) v.getTag();
		if (index < list.size()) {
			Show(InfoActivity.class, list.get(index).ID, String.valueOf(false));
		}
	}
}
