/*
 * Final registration step: takes a user name and an optional face photo and creates the account.
 * The photo comes from PopuPhoto through either broadcast 0 or onActivityResult, and is then
 * copied into selectedBimp and shown. After NormalUser.Regist succeeds, the login data is stored
 * and selectedBimp uploads the photo through repeated Upload calls. When nothing remains to
 * upload, closeActivityAfterRegist closes the screen; in shop mode it first shows a dialog with
 * the shop ID and sends broadcast 1900.
 */
package ixneTia;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;

import com.pelbenia.R;

import beldaRel.BaseActivity;

import dllPush.BPushMsg;

import torreLin.PopuPhoto;
import torreLin.SelectedBimp;

import velmeVio.NormalAttach;

import melsaRix.dllcontrols.EditHelper;
import melsaRix.melsarix.Broadcast;
import melsaRix.melsarix.TConfig;
import melsaRix.melsarix.Tools;
import melsaRix.melsarix.WSResult;

import talriNia.NormalUser;

import java.util.ArrayList;

public class Regist3Activity extends BaseActivity {

	ImageView	iv_face;
	EditText	et_UserName;
	SelectedBimp 		selectedBimp;
	
	String		account,pwd,smsCode;
	String		shopName = "";
	int			shopID;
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
		pwd = baseListParam.get(3).toString();
		// The indices follow the order in which Regist2Activity passes the values.
		smsCode = baseListParam.get(4).toString();
	}
	@Override
	protected int baseGetLayoutResID() {
		return R.layout.dll_regist3_activity;
	}

	@Override
	protected String baseGetTitleString() {
		return getString(R.string.dll_registNewUser);
	}
	@Override
	protected void baseInitView() {
		 iv_face = (ImageView) findViewById(R.id.iv_face);
		 et_UserName = (EditText)findViewById(R.id.et_UserName);
		 findViewById(R.id.iv_face).setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				doSetFace();
			}
		});
		 findViewById(R.id.btn_finish).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				doFinish();
			}
		});
		 // Built with the current attach path; baseDoWSOK replaces it with the path returned by
		 // registration before uploading.
		 selectedBimp = new SelectedBimp(this, this, 
					NormalAttach.Enum_UserFace, NormalUser.getLoginAttachPath(this));
		showKeyBoard(et_UserName);
		
	}
	
	@Override
	protected boolean baseHasBroadcastMsg() {
		return true;
	}
	
	private void doSetFace(){
		hideKeyBoard(et_UserName);
		selectedBimp.copyToBitmp();
		// The key lets baseOnBroadcastMsg ignore picker results meant for other screens.
		PopuPhoto.Show(this,"Regist3Activity",iv_face,true,500,500);
	}
	
	@Override
	protected void baseOnBroadcastMsg(int msgType,
			ArrayList<Object> listParams) {
		switch(msgType){
		case 0:
			if(PopuPhoto.key.equalsIgnoreCase("Regist3Activity"))
				if(Boolean.valueOf(listParams.get(0).toString())){
					selectedBimp.copyFromBimp();
					iv_face.setImageBitmap(selectedBimp.get(0).getBitmap());
				}
			break;
		}
		
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK){
			// Only a finished crop updates the face; when isFinishedTakePicture returns true,
			// nothing is shown yet.
			if(!PopuPhoto.isFinishedTakePicture(requestCode, resultCode,data))
		  		if(PopuPhoto.isFinishedCropPicture(requestCode, resultCode,data)){
		  			selectedBimp.copyFromBimp();
					iv_face.setImageBitmap(selectedBimp.get(0).getBitmap());
		  		}
		}
	}
	private void doFinish(){
		if(!EditHelper.isNull(this, et_UserName, R.string.dll_user_name_isnull)){
			hideKeyBoard(et_UserName);
			Tools.showWSRuning(this,null);
			// shopID is 0 for a new shop, positive for an existing one, or -1 outside shop mode,
			// as set in Regist1Activity.
			NormalUser.Regist(this, this, shopID, TConfig.IsMobileAccount(this), 
					smsCode, account, shopName,
					et_UserName.getText().toString().trim(),
					pwd,BPushMsg.UserID,BPushMsg.Channel_id,3);
		}
	}
	
	private void closeActivityAfterRegist(){
		String str = String.format(getString(R.string.dll_shop_id_regist),NormalUser.getLoginShopID(this));
		// This screen does not handle 1900 itself, so it finishes explicitly after broadcasting it
		// to close the login screen and the earlier steps.
		if(TConfig.IsShop(this))
			Tools.ShowDialog(this, "", str, new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					Broadcast.send(Regist3Activity.this, 1900);
					finish();
				}
			});
		else finish();
	}
	
	@Override
	protected void baseDoWSOK(String service_method, WSResult result) {
		
		if(service_method.equalsIgnoreCase("normal/NormalUserService.asmxRegist")){
			NormalUser.setLoginAttachPath(this, result.msg);
			NormalUser.setLoginToken(this, result.data);
			NormalUser.saveLoginedShopID(this);
			// The upload must use the attach path that registration just returned, not the one
			// captured when the view was built.
			selectedBimp.attachPath = NormalUser.getLoginAttachPath(this);
			boolean isUploadingPhoto = selectedBimp.uploadPhoto(NormalUser.getLoginUserID(this));
			// false means no photo upload was started, so the screen closes at once.
			if(!isUploadingPhoto){
				Tools.hideWSRuning();
				closeActivityAfterRegist();
			}
		}else if(service_method.equalsIgnoreCase("normal/NormalAttachService.asmxUpload")){
			// Empty data continues the current upload with its next span; otherwise the current
			// photo is marked done and uploadPhoto starts the next one or reports none left.
			if(Tools.isNullOrEmpty(result.data))
				selectedBimp.uploadNextSpan(NormalUser.getLoginUserID(this));
			else{
				selectedBimp.setCurrentOneUploadingFinished(result.data);
				boolean isUploadingPhoto = selectedBimp.uploadPhoto(NormalUser.getLoginUserID(this));
				if(!isUploadingPhoto){
					Tools.hideWSRuning();
					closeActivityAfterRegist();
				}
			}
		}
	}

	@Override
	protected void baseDoWSError(String service_method, WSResult result) {
		super.baseDoWSError(service_method, result);
		// The account already exists by now, so a failed photo upload still closes the screen,
		// while a failed Regist leaves it open.
		if(service_method.equalsIgnoreCase("normal/NormalAttachService.asmxUpload"))
			closeActivityAfterRegist();
	}
	
}
