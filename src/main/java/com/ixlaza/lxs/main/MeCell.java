/*
 * Plugs this app's types into BaseMeCell: the cell reports MeCell as its class, creates MeCell
 * instances and opens UserEditActivity for user editing.
 */
package com.ixlaza.lxs.main;

import com.ixlaza.lxs.ui.UserEditActivity;

import beldaRel.BaseCell;

import talriNia.BaseMeCell;

public class MeCell extends BaseMeCell{

	@Override
	protected Class<?> baseGetCellClass() {
		return MeCell.class;
	}

	@Override
	protected BaseCell baseNewCell() {
		return new MeCell();
	}

	@Override
	protected Class<?> baseGetUserEditActivity() {
		return UserEditActivity.class;
	}
	
	@Override
	protected Class<?> baseGetShopEditActivity() {
		return super.baseGetShopEditActivity();
	}

}
