/*
 * Collects credentials and signs the user in. In shop mode a shop ID field is shown and prefilled
 * from saved shop IDs, and TConfig decides whether the account is a mobile number or an email.
 * doLogin validates the fields and starts NormalUser.Login with this activity as the callback
 * target, so success arrives in baseDoWSOK. That method stores the returned login data and sends
 * broadcast 1900, which closes this screen and the registration screens. onResume also closes the
 * screen once a positive user ID is stored.
 */
package ixneTia;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;

import com.pelbenia.R;

import beldaRel.BaseActivity;

import dllPush.BPushMsg;

import melsaRix.dllcontrols.EditHelper;
import melsaRix.melsarix.Broadcast;
import melsaRix.melsarix.TConfig;
import melsaRix.melsarix.Tools;
import melsaRix.melsarix.WSResult;

import talriNia.NormalUser;

import java.util.ArrayList;

public class LoginActivity extends BaseActivity {

	EditText			et_ShopID,et_Account,et_PWD;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {  
	  	// Window features must be requested before content is set, so this comes ahead of
	  	// super.onCreate.
	  	requestWindowFeature(Window.FEATURE_NO_TITLE);
	    super.onCreate(savedInstanceState);  
	}
	
	public static void Show(Activity activity){
	    Intent it = new Intent(activity, LoginActivity.class);
	    activity.startActivity(it);
	}
	
	@Override
	protected int baseGetLayoutResID() {
		return R.layout.dll_login_activity;
	}

	@Override
	protected String baseGetTitleString() {
		return getString(R.string.dll_login);
	}
	@Override
	protected void baseInitView() {
		
		et_ShopID = (EditText)findViewById(R.id.et_ShopID);
		et_Account = (EditText)findViewById(R.id.et_Account);
		et_PWD = (EditText)findViewById(R.id.et_PWD);
		findViewById(R.id.btn_Login).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				doLogin();
			}
		});
		findViewById(R.id.login_btn_Regist).setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				doRegist();	
			}
		});
		findViewById(R.id.btn_forgetPWD).setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				doForgetPWD();
			}
		});
		
		
		
		if(TConfig.IsShop(this)){
			// The first saved shop ID is prefilled so focus can go straight to the account field;
			// with none saved, focus starts on the shop ID.
			ArrayList<String> listShopID = NormalUser.getLoginedShopIDList(this);
			if(listShopID.size()>0){
				et_ShopID.setText(listShopID.get(0));
				showKeyBoard(et_Account);
			}else
				showKeyBoard(et_ShopID);
		}else{
			et_ShopID.setVisibility(View.GONE);
			showKeyBoard(et_Account);
		}
		// In email mode the mobile area code label is hidden, so the field gets email input and a
		// fixed left padding of 15 pixels in its place.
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
	/**
	 * 覆盖该方法进行点退出按钮时的处理
	 */
	@Override
	public void onBackPressed() {
		// Both the back key and the title bar's left button end here, so either one sends
		// broadcast 1901 before closing.
		Broadcast.send(this,1901);
		finish();
	}
	@Override
	protected OnClickListener baseGetLeftButtonOnclick() {
		return new OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		};
	}
	@Override
	protected boolean baseHasBroadcastMsg() {
		return true;
	}

	@Override
	protected void baseOnBroadcastMsg(int msgType,
			ArrayList<Object> listParams) {
		switch(msgType){
		// Sent by baseDoWSOK below and by Regist3Activity after registration, so a completed login
		// or sign-up closes this screen.
		case 1900:
			finish();
			break;
		}		
	}

	private void doLogin(){
		// Stays -1 outside shop mode and is passed to Login unchanged.
		int shopID = -1;
		if(TConfig.IsShop(this)){
			if(EditHelper.isNull(this,et_ShopID,R.string.dll_shop_id_isnull))
				return;
			if(!EditHelper.isInt(this,et_ShopID,1,-1,R.string.dll_shop_id_iserror))
				return;
			shopID = Tools.getInt(et_ShopID.getText().toString());
		}
		// Account and password must both be non-empty; which empty-account message is shown
		// depends on mobile or email mode.
		if(!EditHelper.isNull(this,et_Account,
				TConfig.IsMobileAccount(this)?R.string.dll_mobile_isnull:R.string.dll_email_isnull))
			if(!EditHelper.isNull(this,et_PWD,R.string.dll_pwd_isnull)){
				hideKeyBoard(et_Account);
				Tools.showWSRuning(this,null);
				NormalUser.Login(this, this, shopID, TConfig.IsMobileAccount(this),
						et_Account.getText().toString().trim(),
						et_PWD.getText().toString().trim(),
						BPushMsg.UserID,BPushMsg.Channel_id,3);
			}
	}
	private void doRegist(){
		hideKeyBoard(et_Account);
		// Regist1Activity reads the shop ID and account text back as parameters 0 and 1, so
		// registration starts prefilled.
		Show(Regist1Activity.class,et_ShopID.getText().toString(),et_Account.getText().toString());
	}
	private void doForgetPWD(){
		hideKeyBoard(et_Account);
		Show(FindPwd1Activity.class,et_ShopID.getText().toString(),et_Account.getText().toString());
	}
	
	@Override
	protected void baseDoWSOK(String service_method,WSResult result){
		Tools.hideWSRuning();
		// result.msg is kept as the attach path and result.data as the token before the saved shop
		// IDs are updated.
		NormalUser.setLoginAttachPath(this,result.msg);
		NormalUser.setLoginToken(this, result.data);
		NormalUser.saveLoginedShopID(this);
		Broadcast.send(this, 1900);
	}
}
