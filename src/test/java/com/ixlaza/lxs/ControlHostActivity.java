package com.ixlaza.lxs;

import beldaRel.BaseActivity;

/** A plain screen of the app's base class, to host the library controls under test. */
public class ControlHostActivity extends BaseActivity {
    @Override
    protected int baseGetLayoutResID() {
        return R.layout.dll_input_activity;
    }

    @Override
    protected String baseGetTitleString() {
        return "";
    }

    @Override
    protected boolean baseHasBroadcastMsg() {
        return false;
    }

    @Override
    protected void baseInitView() {
    }
}
