package talriNia;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelbenia.R;

import beldaRel.BaseActivity;

import dradeLin.ChatActivity;

import melvoDex.BLocation;

import melsaRix.melsarix.PhotoTask;
import melsaRix.melsarix.Tools;
import melsaRix.melsarix.WSResult;

import java.util.ArrayList;

/**
 * A user's profile (param: the user ID), opened from an info's members: face, name, sex, distance
 * from here, authentication state and contact fields, and a button that opens the chat with that
 * user. A logged-in viewer is loaded first: oneself is shown from SelectSelf, and an admin gets
 * the title bar's edit button for the user.
 */
public class UserDetailActivity extends BaseActivity implements BLocation.BLocation_Delegate {
	protected NormalUser user;
	protected boolean isAdmin;
	int userID;
	BLocation bl;

	@Override
	protected void baseGetParams() {
		super.baseGetParams();
		userID = Integer.valueOf(baseListParam.get(0).toString());
	}

	@Override
	protected int baseGetLayoutResID() {
		return R.layout.dll_user_detail_activity;
	}

	@Override
	protected String baseGetTitleString() {
		return getString(R.string.dll_detail);
	}

	@Override
	protected boolean baseHasBroadcastMsg() {
		return true;
	}

	@Override
	protected int baseGetRightButtonIconResID() {
		return R.drawable.dll_xml_edit_button;
	}

	@Override
	protected View.OnClickListener baseGetRightButtonOnclick() {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!Tools.objectIsNull(UserDetailActivity.this, user))
					Show(BaseUserEditActivity.class, user.ID);
			}
		};
	}

	@Override
	protected void baseInitView() {
		// shown once the viewer is known to be an admin
		findViewById(R.id.ll_bar_right_button).setVisibility(View.INVISIBLE);
		findViewById(R.id.btn_next).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (Tools.objectIsNull(UserDetailActivity.this, user) || !NormalUser.checkLogined(UserDetailActivity.this))
					return;
				int loginUserID = NormalUser.getLoginUserID(UserDetailActivity.this);
				if (user.ID == loginUserID)
					Tools.ShowTip(UserDetailActivity.this, R.string.chat_error_toMySelf);
				else
					ChatActivity.Show(UserDetailActivity.this, user.ID, user.Name,
							NormalUser.getLoginToken(UserDetailActivity.this), loginUserID);
			}
		});
	}

	@Override
	protected void baseLoadData() {
		Tools.showWSRuning(this, null);
		if (NormalUser.getLoginUserID(this) > 0)
			NormalUser.SelectSelf(this, this);
		else
			bl = BLocation.Start(this, this);
	}

	@Override
	public void onLocationFinished(BLocation l) {
		NormalUser.SelectOther(this, this, l.lat, l.lng, userID);
	}

	@Override
	protected void baseBindData() {
		if (user != null) {
			ImageView iv_face = (ImageView) findViewById(R.id.iv_face);
			PhotoTask.setImageViewTag(iv_face, user.AttachPath, user.UserPhoto, 0, 0, "ActivityUserDetail");
			if (Tools.isNullOrEmpty(user.UserPhoto))
				iv_face.setImageResource(R.drawable.dll_default_face);
			else
				PhotoTask.BindPhoto(this, 0, iv_face);
			int[] ids = { R.id.lbl_name, R.id.lbl_sex, R.id.lbl_distance, R.id.lbl_AuthenticationState,
					R.id.et_mobile, R.id.et_email, R.id.et_qq, R.id.et_weixin, R.id.et_sinaWeibo };
			String[] texts = { user.Name, user.getSexName(this), user.getDistanceName(this),
					user.getAuthenticationStateName(this), user.Mobile, user.Email, user.QQ, user.Weixin, user.SinaWeibo };
			for (int i = 0; i < ids.length; i++)
				((TextView) findViewById(ids[i])).setText(texts[i]);
			findViewById(R.id.ll_bar_right_button).setVisibility(isAdmin ? View.VISIBLE : View.INVISIBLE);
		}
	}

	@Override
	protected void baseDoWSOK(String service_method, WSResult result) {
		NormalUser u = NormalUser.genByJosn(result.data);
		// the viewer: another user is then looked up with the distance from here
		if (service_method.equalsIgnoreCase(NormalUser.KSelectSelf)) {
			isAdmin = u.IsAdmin;
			if (u.ID != userID) {
				bl = BLocation.Start(this, this);
				return;
			}
		}
		Tools.hideWSRuning();
		user = u;
		baseBindData();
	}

	/**
	 * The user editor opened here tells of a saved change (1905) or a deletion (1906) of this user.
	 */
	@Override
	protected void baseOnBroadcastMsg(int msgType, ArrayList<Object> listParams) {
		if ((msgType == 1905 || msgType == 1906) && ((NormalUser) listParams.get(0)).ID == userID) {
			if (msgType == 1906)
				finish();
			else {
				NormalUser edited = (NormalUser) listParams.get(0);
				edited.Distance = user.Distance;
				user = edited;
				baseBindData();
			}
		}
	}

	@Override
	protected void onDestroy() {
		if (bl != null)
			bl.stop();
		super.onDestroy();
	}
}
