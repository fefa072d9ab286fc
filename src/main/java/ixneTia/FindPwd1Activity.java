/*
 * First step of a password reset. It collects a shop ID, but only when TConfig.IsShop holds, plus
 * a mobile number or an email address, checks them, then opens FindPwd2Activity with the shop ID
 * as a string and the account. For mobile accounts an SMS code is requested first, and step 2 is
 * opened from the web-service callbacks; for email accounts it opens straight away. The screen
 * closes itself on broadcast 1900 or 1904, which FindPwd2Activity sends after a reset succeeds, or
 * on resume once a login user ID is stored.
 */
package ixneTia;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import com.pelbenia.R;

import beldaRel.BaseActivity;

import melsaRix.dllcontrols.EditHelper;
import melsaRix.melsarix.TConfig;
import melsaRix.melsarix.Tools;
import melsaRix.melsarix.WSResult;

import talriNia.NormalUser;

import java.util.ArrayList;

public class FindPwd1Activity extends BaseActivity{

	EditText et_ShopID, et_Account;
	String account;
	int shopID;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected int baseGetLayoutResID() {
		return R.layout.dll_findpwd1_activity;
	}
	
	@Override
	protected String baseGetTitleString() {
		return getString(R.string.dll_reSetPWD);
	}

	@Override
	protected void baseInitView() {
		et_ShopID = (EditText) findViewById(R.id.et_ShopID);
		et_Account = (EditText) findViewById(R.id.et_Account);

		// Prefills from the launch parameters, index 0 as shop ID and index 1 as account; the shop
		// branch below can overwrite the shop ID.
		et_ShopID.setText(this.baseListParam.get(0).toString());
		et_Account.setText(this.baseListParam.get(1).toString());

		findViewById(R.id.btn_next).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				doNext();
			}
		});
		if (TConfig.IsShop(this)) {
			ArrayList<String> listShopID = NormalUser.getLoginedShopIDList(this);
			// With at least one saved shop ID the first one is used and focus moves to the
			// account; otherwise the user must type the shop ID.
			if(listShopID.size()>0){
				et_ShopID.setText(listShopID.get(0));
				showKeyBoard(et_Account);
			}else{
				Tools.ShowSoftInput(this, et_ShopID);// 显示输入法
				showKeyBoard(this.et_ShopID);
			}
		} else {
			et_ShopID.setVisibility(View.GONE);
			showKeyBoard(et_Account);
		}
		if (!TConfig.IsMobileAccount(this)) {
			findViewById(R.id.lbl_mobileAreacode).setVisibility(View.GONE);
			et_Account.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
			et_Account.setHint(R.string.dll_email);
			// Email mode hides the area-code label, so the left padding becomes 15 px while top,
			// right and bottom keep their values.
			et_Account.setPadding(15, et_Account.getPaddingTop(),
					et_Account.getPaddingRight(),
					et_Account.getPaddingBottom());
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// A stored user ID above zero means a login exists, so this step is no longer needed and
		// the screen closes.
		if(NormalUser.getLoginUserID(this)>0){
			this.finish();
		}
	}

	@Override
	protected boolean baseHasBroadcastMsg() {
		return true;
	}

	@Override
	protected void baseOnBroadcastMsg(int msgType,
			ArrayList<Object> listParams) {
		switch (msgType) {
		case 1900:
		case 1904:
			this.finish();
			break;

		default:
			break;
		}
	}

	private void doNext() {
		account = et_Account.getText().toString().trim();
		String shopIDStr = et_ShopID.getText().toString();
		if (TConfig.IsShop(this)) {
			if (EditHelper.isNull(this, et_ShopID,
					R.string.dll_shop_id_isnull))
				return;
			// Only the account is trimmed; the shop ID text is parsed as typed, and any value that
			// yields 0 or less, such as "0", stops here with an error tip.
			shopID = Tools.getInt(shopIDStr);
			if (shopID <= 0) {
				Tools.ShowTip(this, R.string.dll_shop_id_iserror);
				return;
			}
		} else {
			// -1 stands for no shop; it reaches FindPwd2Activity as the string "-1".
			shopID = -1;
		}
		if (EditHelper.isNull(
				this,
				et_Account,
				TConfig.IsMobileAccount(this) ? R.string.dll_mobile_isnull
						: R.string.dll_email_isnull))
			return;
		if (TConfig.IsMobileAccount(this)) {
			if (EditHelper.isMobile(this, et_Account,
					R.string.dll_mobile_iserror)) {
				hideKeyBoard(et_Account);
				Tools.showWSRuning(this, R.string.dll_smsCode_sending,null);
				// No screen change here: baseDoWSOK or baseDoWSError opens step 2 once the SMS
				// request returns.
				NormalUser.GetSmsCode(this, this, account, 1);
			}
		} else {
			if (EditHelper.isEmail(this, et_Account,
					R.string.dll_email_iserror)) {
				hideKeyBoard(et_Account);
				this.Show(FindPwd2Activity.class, String.valueOf(shopID),
						account);
			}
		}
	}

	@Override
	protected void baseDoWSOK(String service_method, WSResult result) {
		Tools.hideWSRuning();
		this.Show(FindPwd2Activity.class, String.valueOf(shopID),
				account);
	}

	@Override
	protected void baseDoWSError(String service_method, WSResult result) {
		Tools.hideWSRuning();
		this.Show(FindPwd2Activity.class, String.valueOf(shopID),
				account);
	}

}
