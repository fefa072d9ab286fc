/*
 * Edits one user's profile, identified by the first launch parameter, which may be the logged-in
 * user or another user. Loading calls SelectSelf or SelectOther, and baseDoWSOK routes each reply
 * by service method name. A select fills user and the form, an update copies the form back into
 * user, a state change closes the screen, and an upload either sends the next photo chunk or
 * records the new photo. Face changes go through PopuPhoto and SelectedBimp and reach didSetFace
 * either through the broadcast keyed to this screen or through onActivityResult. After saves and
 * photo uploads, the updated user is broadcast as message 1905.
 */
package talriNia;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelbenia.R;

import calvoLix.AuthenticationActivity;
import calvoLix.NormalAuthentication;

import beldaRel.BaseActivity;

import torreLin.PopuPhoto;
import torreLin.SelectedBimp;

import velmeVio.NormalAttach;

import melsaRix.dllcontrols.EditHelper;
import melsaRix.melsarix.Broadcast;
import melsaRix.melsarix.PhotoTask;
import melsaRix.melsarix.TConfig;
import melsaRix.melsarix.Tools;
import melsaRix.melsarix.WSResult;

import java.util.ArrayList;

public class BaseUserEditActivity extends BaseActivity {
	
	protected ImageView iv_face;
	protected TextView lbl_AuthenticationState,lbl_sex_boy,lbl_sex_girl;
	protected EditText et_mobile,et_email,et_name,et_actName,et_birthday,et_qq,et_weixin,et_sinaWeibo,et_sex,
	et_field0,et_field1,et_field2,et_field3,et_field4,et_field5,et_field6,et_field7,et_field8,et_field9;
	protected NormalUser user;
	int userID;
	SelectedBimp selectedBimp;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Holds the picked face photo under the user-face attachment type; its attachPath is
		// filled in once the user loads.
		selectedBimp=new SelectedBimp(this,this, NormalAttach.Enum_UserFace, "");
	}
	
	protected void baseGetParams(){
		super.baseGetParams();
		// Integer.valueOf throws NumberFormatException when the first parameter is not a whole
		// number, so callers must pass the user ID as its first item.
		userID = Integer.valueOf(baseListParam.get(0).toString());
	}
	
	@Override
	protected int baseGetLayoutResID() {
		return R.layout.dll_user_edit_activity;
	}
	
	@Override
	protected String baseGetTitleString() {
		return getString(R.string.dll_user_edit);
	}
	
	@Override
	protected int baseGetRightButtonIconResID() {
		return R.drawable.dll_xml_popu_sure;
	}
	
	@Override
	protected View.OnClickListener baseGetRightButtonOnclick() {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogBeforeSave();
			}
		};
	}
	
	@Override
	protected void baseInitView() {
		iv_face = (ImageView) findViewById(R.id.iv_face);
		lbl_AuthenticationState = (TextView) findViewById(R.id.lbl_AuthenticationState);
		et_mobile = (EditText) findViewById(R.id.et_mobile);
		et_email = (EditText) findViewById(R.id.et_email);
		et_name = (EditText) findViewById(R.id.et_name);
		et_actName = (EditText) findViewById(R.id.et_actName);
		et_birthday = (EditText) findViewById(R.id.et_birthday);
		et_sex = (EditText) findViewById(R.id.et_sex);
		lbl_sex_girl = (TextView) findViewById(R.id.lbl_sex_girl);
		lbl_sex_boy = (TextView) findViewById(R.id.lbl_sex_boy);
		et_qq = (EditText) findViewById(R.id.et_qq);
		et_weixin = (EditText) findViewById(R.id.et_weixin);
		et_sinaWeibo = (EditText) findViewById(R.id.et_sinaWeibo);
		et_field0 = (EditText) findViewById(R.id.et_field0);
		et_field1 = (EditText) findViewById(R.id.et_field1);
		et_field2 = (EditText) findViewById(R.id.et_field2);
		et_field3 = (EditText) findViewById(R.id.et_field3);
		et_field4 = (EditText) findViewById(R.id.et_field4);
		et_field5 = (EditText) findViewById(R.id.et_field5);
		et_field6 = (EditText) findViewById(R.id.et_field6);
		et_field7 = (EditText) findViewById(R.id.et_field7);
		et_field8 = (EditText) findViewById(R.id.et_field8);
		et_field9 = (EditText) findViewById(R.id.et_field9);

		findViewById(R.id.iv_face).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				doClickFace();
			}
		});
		findViewById(R.id.ll_state).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				baseClickAuthentication();
			}
		});
		lbl_sex_girl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// et_sex carries the chosen value as text, 1 for the girl label and 0 for the boy
				// label; doSave parses it back with Tools.getInt.
				et_sex.setText("1");
				Tools.setTextViewLeftImage(BaseUserEditActivity.this, lbl_sex_girl, R.drawable.dll_checked);
				Tools.setTextViewLeftImage(BaseUserEditActivity.this, lbl_sex_boy, R.drawable.dll_checked_no);
			}
		});
		lbl_sex_boy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				et_sex.setText("0");
				Tools.setTextViewLeftImage(BaseUserEditActivity.this, lbl_sex_girl, R.drawable.dll_checked_no);
				Tools.setTextViewLeftImage(BaseUserEditActivity.this, lbl_sex_boy, R.drawable.dll_checked);
			}
		});
		// The field that matches the account type is locked: a mobile account cannot change its
		// mobile number here, and any other account cannot change its email.
		if (TConfig.IsMobileAccount(this))
			EditHelper.SetEditTextReadOnly(et_mobile, true);
		else
			EditHelper.SetEditTextReadOnly(et_email, true);
		EditHelper.SetDateInput(this, et_birthday, R.string.dll_birthday, null);

		findViewById(R.id.btn_del).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				doDelete();
			}
		});
	}
	
	@Override
	protected void baseLoadData() {
		// The wait indicator is hidden in baseDoWSOK when the select reply arrives; other users
		// are fetched with SelectOther and one's own profile with SelectSelf.
		Tools.showWSRuning(this, null);
		if (userID != NormalUser.getLoginUserID(this))
			NormalUser.SelectOther(this, this, 0, 0, userID);
		else
			NormalUser.SelectSelf(this, this);
	}

	@Override
	protected void baseBindData() {
		// Does nothing before the select reply has set user.
		if (user != null) {
			// Gives selectedBimp this user's attachment path before any photo is picked.
			selectedBimp.attachPath=user.AttachPath;
			PhotoTask.setImageViewTag(iv_face, user.AttachPath, user.UserPhoto, 0, 0, "ActivityUserEdit");
			// An empty photo name shows the default face instead of asking PhotoTask to load one.
			if (Tools.isNullOrEmpty(user.UserPhoto))
				iv_face.setImageResource(R.drawable.dll_default_face);
			else
				PhotoTask.BindPhoto(this, 0, iv_face);
			
			lbl_AuthenticationState.setText(user.getAuthenticationStateName(this));
			et_mobile.setText(user.Mobile);
			et_email.setText(user.Email);
			et_name.setText(user.Name);
			et_actName.setText(user.ActName);
			et_birthday.setText(user.Birthday);
			et_sex.setText(user.Sex+"");
			// Sex 0 checks the boy label and 1 checks the girl label; any other value, for example
			// 2, leaves both unchecked.
			if (user.Sex==0){
				Tools.setTextViewLeftImage(this, lbl_sex_girl, R.drawable.dll_checked_no);
				Tools.setTextViewLeftImage(this, lbl_sex_boy, R.drawable.dll_checked);
			}else if (user.Sex==1){
				Tools.setTextViewLeftImage(this, lbl_sex_girl, R.drawable.dll_checked);
				Tools.setTextViewLeftImage(this, lbl_sex_boy, R.drawable.dll_checked_no);
			}else{
				Tools.setTextViewLeftImage(this, lbl_sex_girl, R.drawable.dll_checked_no);
				Tools.setTextViewLeftImage(this, lbl_sex_boy, R.drawable.dll_checked_no);
			}
			et_qq.setText(user.QQ);
			et_weixin.setText(user.Weixin);
			et_sinaWeibo.setText(user.SinaWeibo);
			et_field0.setText(user.ExtraField0);
			et_field1.setText(user.ExtraField1);
			et_field2.setText(user.ExtraField2);
			et_field3.setText(user.ExtraField3);
			et_field4.setText(user.ExtraField4);
			et_field5.setText(user.ExtraField5);
			et_field6.setText(user.ExtraField6);
			et_field7.setText(user.ExtraField7);
			et_field8.setText(user.ExtraField8);
			et_field9.setText(user.ExtraField9);
			
			// Hidden when editing one's own account, so the delete button appears only for other
			// users.
			findViewById(R.id.btn_del).setVisibility(user.ID==NormalUser.getLoginUserID(this)?View.INVISIBLE:View.VISIBLE);
		}
	}

	private void doClickFace() {
		// The face, delete, authentication and save actions each return early through
		// Tools.objectIsNull while user has not loaded.
		if (Tools.objectIsNull(this,user))
			return;
		hideKeyBoard(et_mobile);
		// Copies the current selection into the shared picker state before the popup opens;
		// didSetFace copies it back with copyFromBimp.
		selectedBimp.copyToBitmp();
		// This key must equal the one tested in baseOnBroadcastMsg, or the result broadcast is
		// ignored.
		PopuPhoto.Show(this, "BaseActivityUserEdit", iv_face, true, 500, 500);
	}
	
	protected void doDelete() {
		if (Tools.objectIsNull(this,user))
			return;
		Dialog alertDialog = new AlertDialog.Builder(this)
				.setTitle(R.string.dll_delete)
				.setMessage(R.string.dll_delete_confim)
				.setPositiveButton(R.string.dll_ok,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								Tools.showWSRuning(BaseUserEditActivity.this, null);
								// Deletion is a state change to -1 for userID; the SetState reply
								// broadcasts 1906 and closes the screen.
								NormalUser.SetState(BaseUserEditActivity.this,
										BaseUserEditActivity.this,
										userID, -1);
							}
						})
				.setNeutralButton(R.string.dll_cancel,
						new DialogInterface.OnClickListener() {
							// The neutral button only dismisses the dialog.
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
							}
						}).create();
		alertDialog.show();
	}
	
	protected boolean baseHasBroadcastMsg() {
		return true;
	}

	@Override
	protected void baseOnBroadcastMsg(int msgID, ArrayList<Object> params) {
	    switch (msgID) {
        case 0:
            // Message 0 is acted on only when PopuPhoto was last shown with this screen's key and
            // its first parameter parses as true.
            if(PopuPhoto.key.equalsIgnoreCase("BaseActivityUserEdit")){
	            if(Boolean.valueOf(params.get(0).toString()))
            		didSetFace();
            }
            break;
        }
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results other than RESULT_OK, such as a cancelled camera or crop, are ignored.
		if (resultCode == Activity.RESULT_OK) {
			// A finished take-picture step returns here without setting the face; only a finished
			// crop calls didSetFace.
			if (PopuPhoto.isFinishedTakePicture(requestCode, resultCode, data))
				return;
			if (PopuPhoto.isFinishedCropPicture(requestCode, resultCode, data))
				didSetFace();
		}
	}
	
	private void didSetFace() {
		selectedBimp.copyFromBimp();
		// The new picture is shown at once, before the upload completes.
		iv_face.setImageBitmap(selectedBimp.get(0).getBitmap());
		
		Tools.showWSRuning(this, null);
		// Records the current photo name before uploadPhoto sends the first chunk; each empty
		// Upload reply in baseDoWSOK asks for the next chunk.
		selectedBimp.oldFileName=user.UserPhoto;
		selectedBimp.uploadPhoto(user.ID);
	}

	protected void baseClickAuthentication() {
		if (Tools.objectIsNull(this,user))
			return;
		// An authenticated user only gets a tip; the authentication screen still opens in both
		// cases.
		if (user.AuthenticationState==1)
			Tools.ShowTip(this, R.string.dll_user_AuthenticationState_yes);
		Show(AuthenticationActivity.class, NormalAuthentication.Enum_User, user.ID);
	}
	
	protected boolean baseCheckInput(){
		if (Tools.objectIsNull(this,user))
			return false;
		// Only the name is required; every other field may be left empty.
		if (EditHelper.isNull(this, et_name, R.string.dll_user_name_isnull))
			return false;
		return true;
	}
	
	private void dialogBeforeSave(){
		hideKeyBoard(et_mobile);
		if (!baseCheckInput())
			return;
		// An authenticated user must confirm before saving; after a successful update, baseDoWSOK
		// sets AuthenticationState to 0.
		if (userID>0 && user.AuthenticationState==1){
			Dialog alertDialog = new AlertDialog.Builder(this)
			.setTitle(R.string.dll_save_user_change_Authentication)
			.setMessage(R.string.dll_save_change_Authentication_confim)
			.setPositiveButton(R.string.dll_ok,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							doSave();
						}
					})
			.setNeutralButton(R.string.dll_cancel,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,
								int which) {
						}
					}).create();
			alertDialog.show();
		}else
			doSave();
	}

	private void doSave() {
		Tools.showWSRuning(this, null);
		// Sends every form field as text except sex, which Tools.getInt turns into a number; user
		// itself changes only when the reply succeeds.
		NormalUser.Update(BaseUserEditActivity.this, BaseUserEditActivity.this, 
				user.ID, 
				et_mobile.getText().toString(), 
				et_email.getText().toString(), 
				et_name.getText().toString(), 
				et_actName.getText().toString(), 
				et_birthday.getText().toString(), 
				Tools.getInt(et_sex.getText().toString()), 
				et_qq.getText().toString(), 
				et_weixin.getText().toString(), 
				et_sinaWeibo.getText().toString(), 
				et_field0.getText().toString(), 
				et_field1.getText().toString(), 
				et_field2.getText().toString(), 
				et_field3.getText().toString(), 
				et_field4.getText().toString(), 
				et_field5.getText().toString(), 
				et_field6.getText().toString(), 
				et_field7.getText().toString(), 
				et_field8.getText().toString(), 
				et_field9.getText().toString()
		);
	}
	
	@Override
    protected void baseDoWSOK(String service_method, WSResult result) {
		// Service names are matched ignoring case; replies for any other method fall through and
		// nothing is done.
		if (service_method.equalsIgnoreCase("normal/NormalUserService.asmxSelectSelf") || service_method.equalsIgnoreCase("normal/NormalUserService.asmxSelectOther")) {
			Tools.hideWSRuning();
			user = NormalUser.genByJosn(result.data);
			baseBindData();
		} else if (service_method.equalsIgnoreCase("normal/NormalUserService.asmxSetState")) {
			Tools.hideWSRuning();
			// Broadcasts 1906 with the user and then closes this screen.
			Broadcast.send(this, 1906,user);
			finish();
		} else if (service_method.equalsIgnoreCase("normal/NormalUserService.asmxUpdate")) {
			Tools.hideWSRuning();
			// Copies the form into user so the local copy matches what was sent, without reloading
			// it.
			user.Mobile=et_mobile.getText().toString();
			user.Email=et_email.getText().toString();
			user.Name=et_name.getText().toString();
			user.ActName=et_actName.getText().toString();
			user.Birthday=et_birthday.getText().toString();
			user.Sex=Tools.getInt(et_sex.getText().toString());
			user.QQ=et_qq.getText().toString();
			user.Weixin=et_weixin.getText().toString();
			user.SinaWeibo=et_sinaWeibo.getText().toString();
			user.ExtraField0=et_field0.getText().toString();
			user.ExtraField1=et_field1.getText().toString();
			user.ExtraField2=et_field2.getText().toString();
			user.ExtraField3=et_field3.getText().toString();
			user.ExtraField4=et_field4.getText().toString();
			user.ExtraField5=et_field5.getText().toString();
			user.ExtraField6=et_field6.getText().toString();
			user.ExtraField7=et_field7.getText().toString();
			user.ExtraField8=et_field8.getText().toString();
			user.ExtraField9=et_field9.getText().toString();
			user.AuthenticationState=0;
			lbl_AuthenticationState.setText(user.getAuthenticationStateName(this));
			Tools.ShowTip(this, R.string.dll_save_ok);
			// The 1905 broadcast carries this user; the Me tab applies it only when its ID is the
			// logged-in user's.
			Broadcast.send(this, 1905,user);
		} else if (service_method.equalsIgnoreCase("normal/NormalAttachService.asmxUpload")) {
			// an empty result means more chunks of the photo are still to be sent
			if (Tools.isNullOrEmpty(result.data)) {
		    	selectedBimp.uploadNextSpan(user.ID);
			}else{
				Tools.hideWSRuning();
				// A non-empty reply is the stored file name, which becomes the user's photo.
				selectedBimp.setCurrentOneUploadingFinished(result.data);
				user.UserPhoto=result.data;
				Tools.ShowTip(this, R.string.dll_save_ok);
				Broadcast.send(this, 1905,user);
			}
		}
    }
	
}
