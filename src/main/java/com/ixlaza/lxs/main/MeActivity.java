package com.ixlaza.lxs.main;

import android.widget.BaseAdapter;

import beldaRel.BaseCell;

import talriNia.BaseMeActivity;
import talriNia.MeAdapter;

/**
 * The Me page of this app: its row is a MeCell, so this app's editors open from it.
 */
public class MeActivity extends BaseMeActivity {

	@Override
	protected BaseAdapter baseGetAdapter() {
		if (adapter == null) {
			adapter = new MeAdapter(this) {
				@Override
				public BaseCell baseInitCellFactory() {
					return new MeCell();
				}
			};
		}
		return adapter;
	}
}
