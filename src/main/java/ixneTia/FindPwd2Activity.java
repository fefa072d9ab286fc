/*
 * Second step of a password reset. It takes the shop ID and account passed by FindPwd1Activity,
 * gathers an SMS code (mobile accounts only) and a new password of 6 to 20 characters, and submits
 * them with NormalUser.ForgetPwd. In mobile mode a 60-second countdown keeps the resend button
 * disabled; a Timer thread posts the remaining seconds and a Handler applies them to the button.
 * baseDoWSOK handles both replies: a resent code restarts the countdown, and a finished reset
 * stores login data or shows a mail notice, broadcasts 1900 or 1904 and closes the screen.
 */
package ixneTia;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.pelbenia.R;

import beldaRel.BaseActivity;

import dllPush.BPushMsg;

import melsaRix.dllcontrols.EditHelper;
import melsaRix.melsarix.Broadcast;
import melsaRix.melsarix.TConfig;
import melsaRix.melsarix.Tools;
import melsaRix.melsarix.WS;
import melsaRix.melsarix.WSResult;

import talriNia.NormalUser;

import java.util.Timer;
import java.util.TimerTask;

public class FindPwd2Activity extends BaseActivity implements WS.WSDelegate {

	EditText et_SMSCode, et_PWD;
	Button btn_getSMSCode;
	String account;
	int shopID;
	Timer timer;
	Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void baseGetParams() {
		super.baseGetParams();
		// Parameter order must match FindPwd1Activity's Show call: index 0 is the shop ID string
		// (for example "-1" without a shop), and index 1 is the account.
		shopID = Tools.getInt(this.baseListParam.get(0).toString());
		account = this.baseListParam.get(1).toString();
	}

	@Override
	protected int baseGetLayoutResID() {
		return R.layout.dll_findpwd2_activity;
	}

	@Override
	protected String baseGetTitleString() {
		return getString(R.string.dll_reSetPWD);
	}

	@SuppressLint("HandlerLeak")
	@Override
	protected void baseInitView() {
		et_SMSCode = (EditText) findViewById(R.id.et_SMSCode);
		et_PWD = (EditText) findViewById(R.id.et_PWD);
		btn_getSMSCode = (Button) findViewById(R.id.btn_getSMSCode);
		findViewById(R.id.btn_getSMSCode).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						doGetSMSCode();
					}
				});
		findViewById(R.id.btn_finish).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						doFinish();
					}
				});
		if (TConfig.IsMobileAccount(this)) {
			Tools.ShowSoftInput(this, et_SMSCode);// 显示输入法
			handler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					// msg.what carries the seconds left; at 0 or below the button gets its resend
					// text back, the timer stops and the button is enabled again.
					if (msg.what > 0) {
						btn_getSMSCode.setText(String.format(
								getString(R.string.dll_reSendSmsCode), msg.what));
					} else {
						btn_getSMSCode.setText(R.string.dll_reSendSMSCodeMessage);
						timer.cancel();
						btn_getSMSCode.setEnabled(true);
					}
				}
			};
			// Starts right away because step 1 has just sent a code request.
			countdown();
		} else {
			et_SMSCode.setVisibility(View.GONE);
			btn_getSMSCode.setVisibility(View.GONE);
			Tools.ShowSoftInput(this, et_PWD);// 显示输入法
		}
	}

	@Override
	protected boolean baseHasBroadcastMsg() {
		return false;
	}

	private void doGetSMSCode() {
		hideKeyBoard(et_PWD);
		Tools.showWSRuning(this, R.string.dll_smsCode_sending, null);
		NormalUser.GetSmsCode(this, this, account, 1);
	}

	private void doFinish() {
		hideKeyBoard(et_PWD);
		String smsCode = et_SMSCode.getText().toString().trim();
		String pwd = et_PWD.getText().toString().trim();
		if (TConfig.IsMobileAccount(this)
				&& EditHelper
						.isNull(this, et_SMSCode, R.string.dll_smsCode_isnull)) {
			return;
		}
		if (EditHelper.isNull(this, et_PWD, R.string.dll_pwd_isnull))
			return;
		// Length is checked after trimming, so "12345 " (5 characters once trimmed) is rejected,
		// while 6 through 20 characters pass.
		if (pwd.length() < 6 || pwd.length() > 20) {
			Tools.ShowTip(this, R.string.dll_pwd_toolTip);
			return;
		}
		Tools.showWSRuning(this, null);
		NormalUser.ForgetPwd(this, this, shopID,
				TConfig.IsMobileAccount(this), smsCode, account, pwd, BPushMsg.UserID,
				BPushMsg.Channel_id, 3);
	}

	// 每秒倒数一次，从60开始，用于重发验证码按钮
	private void countdown() {
		// The button stays disabled until the count reaches 0, so a new countdown only starts
		// after the previous timer was cancelled.
		btn_getSMSCode.setEnabled(false);
		timer = new Timer();
		// First run at once, then every 1000 ms, posting 60, 59 and so on down to 0; the task runs
		// on the timer thread, so the button is only touched through the handler.
		timer.schedule(new TimerTask() {
			int i = 60;

			@Override
			public void run() {
				Message msg = new Message();
				msg.what = i--;
				handler.sendMessage(msg);
			}
		}, 0, 1000);
	}

	@Override
	protected void onDestroy() {
		// Stops the timer so it no longer posts to the handler once the screen is gone.
		if (timer != null)
			timer.cancel();
		super.onDestroy();
	}

	@Override
	protected void baseDoWSOK(String service_method, WSResult result) {
		Tools.hideWSRuning();
		// The key is the service path plus the method name, the same form as
		// NormalInfoType.KSelect; any other key is treated as the ForgetPwd reply.
		if ("normal/NormalSMSService.asmxGetSmsCode".equals(service_method)) {
			countdown();
		} else {
			if (TConfig.IsMobileAccount(this)) {
				// Mobile reset: result.msg is stored as the attach path and result.data as the
				// login token, then broadcast 1900 closes FindPwd1Activity.
				NormalUser.setLoginAttachPath(this, result.msg);
				NormalUser.setLoginToken(this, result.data);
				NormalUser.saveLoginedShopID(this);
				Broadcast.send(this, 1900);
			} else {
				// Email reset: only a tip is shown and 1904 is broadcast, which also closes
				// FindPwd1Activity.
				Tools.ShowTip(this, R.string.dll_find_pwd_sendmail_ok);
				Broadcast.send(this, 1904);
			}
			finish();
		}
	}

}
