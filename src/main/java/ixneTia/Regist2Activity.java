/*
 * Second registration step: collects the password and, in mobile mode, the SMS code, then forwards
 * them with the received account, shop name and shop ID to Regist3Activity. A Timer posts the
 * remaining seconds once per second to a Handler on the UI thread. That Handler updates the resend
 * button and re-enables it at zero. The countdown starts on entry and restarts each time a resent
 * code succeeds.
 */
package ixneTia;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;

import com.pelbenia.R;

import beldaRel.BaseActivity;

import melsaRix.dllcontrols.EditHelper;
import melsaRix.melsarix.TConfig;
import melsaRix.melsarix.Tools;
import melsaRix.melsarix.WSResult;

import talriNia.NormalUser;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class Regist2Activity extends BaseActivity {

	Button				btn_getSMSCode;
	EditText			et_SMSCode;
	EditText			et_PWD;
	
	Timer						timer;
	Handler						handler;
	
	String						account;
	String						shopName;
	int							shopID;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {  
	    super.onCreate(savedInstanceState);  
	}
	@Override
	protected void baseGetParams() {
		super.baseGetParams();
		account = baseListParam.get(0).toString();
		shopName = baseListParam.get(1).toString();
		shopID = Tools.getInt(baseListParam.get(2).toString());
	}
	@Override
	protected int baseGetLayoutResID() {
		return R.layout.dll_regist2_activity;
	}

	@Override
	protected String baseGetTitleString() {
		return getString(R.string.dll_registNewUser);
	}
	@SuppressLint("HandlerLeak")
	@Override
	protected void baseInitView() {
		et_PWD 		= (EditText)findViewById(R.id.et_PWD);
		et_SMSCode 	= (EditText)findViewById(R.id.et_SMSCode);
		btn_getSMSCode = (Button)findViewById(R.id.btn_getSMSCode);
		
		
		findViewById(R.id.btn_next).setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				doNext();
			}
		});
		findViewById(R.id.btn_getSMSCode).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				doGetSMSCode();				
			}
		});
		if(TConfig.IsMobileAccount(this)){
			showKeyBoard(et_SMSCode);
			// The Timer runs on its own thread, so its ticks go through this Handler to reach the
			// button on the UI thread.
			handler = new Handler(){
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					// Values 60 down to 1 show the seconds left, and 0 ends the countdown.
					if(msg.what>0)
						btn_getSMSCode.setText(String.format(
								getString(R.string.dll_reSendSmsCode), msg.what));
					else{
						btn_getSMSCode.setText(R.string.dll_reSendSMSCodeMessage);
						timer.cancel();
						btn_getSMSCode.setEnabled(true);
					}
				}
			};
			// Started at once because Regist1Activity requests the first code before opening this
			// screen in mobile mode.
			countdown();
		}else{
			et_SMSCode.setVisibility(View.GONE);
			btn_getSMSCode.setVisibility(View.GONE);
			showKeyBoard(et_PWD);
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
	
	private void countdown(){
		// The button stays disabled while a countdown runs, so a new Timer is only made after the
		// previous one was cancelled at zero.
		btn_getSMSCode.setEnabled(false);
		timer = new Timer();
		timer.schedule(new TimerTask() {
			int i = 60;
			@Override
			public void run() {
				Message msg = new Message();
				// With delay 0 and period 1000 ms, the first tick posts 60 at once and the 61st
				// posts 0 about 60 seconds later.
				msg.what = i--;
				handler.sendMessage(msg);
			}
		}, 0, 1000);
	}
	@Override
	protected void onDestroy() {
		// timer is null in email mode; cancelling it stops ticks from reaching a destroyed screen.
		if(timer!=null)
			timer.cancel();
		super.onDestroy();
	}
	private void doNext(){
		if(!EditHelper.isNull(this,et_PWD,R.string.dll_pwd_isnull))
			if(!TConfig.IsMobileAccount(this)||
					!EditHelper.isNull(this, et_SMSCode, R.string.dll_smsCode_isnull)){
				String pwd = et_PWD.getText().toString().trim();
				String code = et_SMSCode.getText().toString().trim();
				// The trimmed length must be 6 to 20; for example, 5 characters shows the tip.
				if(pwd.length()<6||pwd.length()>20)
					Tools.ShowTip(this, R.string.dll_pwd_toolTip);
				else{
					hideKeyBoard(et_PWD);
					// The order matches the indices Regist3Activity reads; in email mode code is
					// the hidden field's text.
					Show(Regist3Activity.class,
							account,shopName,shopID,
							pwd,code);
				}
			}
	}
	private void doGetSMSCode(){
		hideKeyBoard(et_PWD);
		et_SMSCode.setText("");
		if(Tools.isNullOrEmpty(account)){
			Tools.ShowTip(this, R.string.dll_mobile_isnull);
			return;
		}
		Tools.showWSRuning(this,R.string.dll_smsCode_sending,null);
		//发送验证码
		NormalUser.GetSmsCode(this, this, account, 0);
	}
	@Override
	protected void baseDoWSOK(String service_method, WSResult result) {
		// Only GetSmsCode is called here, so success restarts the countdown.
		Tools.hideWSRuning();
		this.countdown();
		showKeyBoard(et_SMSCode);
	}

}
