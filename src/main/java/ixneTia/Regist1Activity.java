/*
 * First registration step: picks the shop and the account and checks them before the password
 * step. In shop mode a PageBar switches the shop field between a new shop name (page 0) and an
 * existing shop ID (page 1). doNext validates the input. A new shop with a mobile account then
 * requests an SMS code, a new shop with an email opens Regist2Activity directly, and an empty shop
 * name first runs CheckAccountExist. baseDoWSOK and baseDoWSError continue that chain, and each
 * path ends either in Regist2Activity with account, shop name and shop ID, or in a tip.
 */
package ixneTia;

import android.os.Bundle;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.TextView;

import com.pelbenia.R;

import beldaRel.BaseActivity;

import melsaRix.dllcontrols.EditHelper;
import melsaRix.dllcontrols.PageBar;
import melsaRix.melsarix.TConfig;
import melsaRix.melsarix.Tools;
import melsaRix.melsarix.WSResult;

import talriNia.NormalUser;

import java.util.ArrayList;

public class Regist1Activity extends BaseActivity implements PageBar.PageBarDelegate {
	/**
	 * Starts as the shop ID passed from the login screen and keeps the typed shop ID while page 0
	 * borrows the same field for a name.
	 */
	String					paramShopID="";
	PageBar					pageBar;
	int						shopID;
	String					shopName;
	String					account;
	
	EditText				et_ShopName,et_Account;

	@Override
	public void onCreate(Bundle savedInstanceState) {  
	    super.onCreate(savedInstanceState);  
	}
	@Override
	protected void baseGetParams() {
		super.baseGetParams();
		paramShopID = baseListParam.get(0).toString();
	}
	@Override
	protected int baseGetLayoutResID() {
		return R.layout.dll_regist1_activity;
	}

	@Override
	protected String baseGetTitleString() {
		return getString(R.string.dll_registNewUser);
	}
	@Override
	protected void baseInitView() {
		pageBar = new PageBar(this,
				this, getString(R.string.dll_regist_new_shop),
				getString(R.string.dll_regist_exist_shop), null, null);
		et_ShopName = (EditText)findViewById(R.id.et_ShopName);
		et_Account = (EditText)findViewById(R.id.et_Account);
		et_Account.setText(baseListParam.get(1).toString());
		
		findViewById(R.id.btn_next).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				doNext();
			}
		});
		findViewById(R.id.lbl_AgreedLic).setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				doAggreedLic();
			}
		});
		
		
		TextView lbl_agreement = (TextView)findViewById(R.id.lbl_AgreedLic);
		SpannableString content = new SpannableString(
				getString(R.string.dll_regist_agreed_lic)
				+ getString(R.string.agreement));
		// Length of the prefix, so the underline and blue spans cover only the appended agreement
		// text; with a 10-character prefix and an 8-character agreement they cover offsets 10 to
		// 18.
		int index = getString(R.string.dll_regist_agreed_lic).length();

		content.setSpan(new UnderlineSpan(), index, content.length(), 0);
		content.setSpan(new ForegroundColorSpan(0xff0000ff), index, content
				.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		
		lbl_agreement.setText(content);
		
		if(TConfig.IsShop(this)){
			showKeyBoard(et_ShopName);
		}else{
			findViewById(R.id.page_bar).setVisibility(View.GONE);
			et_ShopName.setVisibility(View.GONE);
			showKeyBoard(et_Account);
		}
		if(!TConfig.IsMobileAccount(this)){
			findViewById(R.id.lbl_mobileAreacode).setVisibility(View.GONE);
			et_Account.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
			et_Account.setHint(R.string.dll_email);
			et_Account.setPadding(15, et_Account.getPaddingTop(),
					et_Account.getPaddingRight(), et_Account.getPaddingBottom());
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		if(NormalUser.getLoginUserID(this)>0)
			finish();
	}
	@Override
	protected boolean baseHasBroadcastMsg() {
		return true;
	}

	@Override
	protected void baseOnBroadcastMsg(int msgType,
			ArrayList<Object> listParams) {
		switch(msgType){
		case 1900:
			finish();
			break;
		}
		
	}
	@Override
	public void onPageBarIndexChanged(int index) {
		if(index==0){
			// Page 0 saves the typed shop ID before clearing the field for a name, and page 1
			// restores it, so switching back and forth keeps the ID.
			paramShopID = et_ShopName.getText().toString().trim();
			et_ShopName.setHint(R.string.dll_shop_name);
			et_ShopName.setText("");
			et_ShopName.setInputType(InputType.TYPE_CLASS_TEXT);
		}else{
			et_ShopName.setHint(R.string.dll_shop_id);
			et_ShopName.setInputType(InputType.TYPE_CLASS_NUMBER);
			et_ShopName.setText(paramShopID);
		}
		
	}
	private void doNext(){
		// Reset on each click; it ends as 0 for a new shop, a positive ID for an existing one, or
		// -1 outside shop mode.
		shopID = 0;
		shopName = et_ShopName.getText().toString().trim();
		if(TConfig.IsShop(this)){
			if(pageBar.currentIndex==1){
				if(EditHelper.isNull(this, et_ShopName, R.string.dll_shop_id_isnull))
					return;
				shopID = Tools.getInt(shopName);
				// Zero or negative parses are rejected; for example "0" gives 0 and shows the shop
				// ID error.
				if(shopID<=0){
					Tools.ShowTip(this, R.string.dll_shop_id_iserror);
					return;
				}
				// Clearing the name routes this case to the CheckAccountExist branch below.
				shopName = "";
			}
			if(pageBar.currentIndex==0)
				if(EditHelper.isNull(this, et_ShopName, R.string.dll_shop_name_isnull))
					return;
		}else
			shopID = -1;
		account = et_Account.getText().toString().trim();
		if(!EditHelper.isNull(this,et_Account,
				TConfig.IsMobileAccount(this)?R.string.dll_mobile_isnull:R.string.dll_email_isnull))
			if(TConfig.IsMobileAccount(this)?
				EditHelper.isMobile(this,et_Account,R.string.dll_mobile_iserror):
				EditHelper.isEmail(this,et_Account,R.string.dll_email_iserror)){
				hideKeyBoard(et_Account);
				// A non-empty name means a new shop, which skips the existence check.
				if(!Tools.isNullOrEmpty(shopName)){
					//注册新用户
					if(TConfig.IsMobileAccount(this)){
						Tools.showWSRuning(this,R.string.dll_smsCode_sending,null);
						NormalUser.GetSmsCode(this, this, account, 0);
					}else
						Show(Regist2Activity.class,account,shopName,shopID);
				}else{
					Tools.showWSRuning(this,null);
					NormalUser.CheckAccountExist(this, this, shopID, TConfig.IsMobileAccount(this), account);
				}
			}
		
	
	}
	private void doAggreedLic(){
		hideKeyBoard(et_Account);
		Show(LicActivity.class);
	}
	@Override
	protected void baseDoWSOK(String service_method, WSResult result) {
		if(service_method.equalsIgnoreCase("normal/NormalUserService.asmxCheckAccountExist")){
			// result.data is parsed as a count of accounts already using this address, and any
			// value above 0 stops registration.
			int existCount = Tools.getInt(result.data);
			if(existCount>0){
				Tools.hideWSRuning();
				Tools.ShowTip(this, TConfig.IsMobileAccount(this)?
						R.string.dll_mobielExist:R.string.dll_emaillExist);
			}else{
				if(TConfig.IsMobileAccount(this)){
					// The progress indicator stays up with new text while the SMS request is
					// chained.
					Tools.setWSRuningText(getString(R.string.dll_smsCode_sending));
					NormalUser.GetSmsCode(this, this, account, 0);
				}
				else{
					Tools.hideWSRuning();
					Show(Regist2Activity.class,account,shopName,shopID);
				}
			}
		}else{
			// Only CheckAccountExist and GetSmsCode are called in this class, so reaching this
			// branch means an SMS code was sent.
			Tools.hideWSRuning();
			Show(Regist2Activity.class,account,shopName,shopID);
		}
	}
	@Override
	protected void baseDoWSError(String service_method, WSResult result) {
		Tools.hideWSRuning();
		// A failed existence check shows the server message and keeps the screen open; a failed
		// SMS request still moves on, since Regist2Activity can request the code again.
		if(service_method.equalsIgnoreCase("normal/NormalUserService.asmxCheckAccountExist")){
			Tools.ShowTip(this,result.msg);
		}else
			Show(Regist2Activity.class,account,shopName,shopID);
	}
}
