/*
 * Lets the user edit their own shop. baseLoadData asks for the shop with NormalShop.SelectSelf,
 * and the reply arrives in baseDoWSOK, which stores it in `shop` and fills the form through
 * baseBindData. Saving passes every form field to NormalShop.Update; a shop whose
 * AuthenticationState is 1 first asks the user to confirm. The face photo is picked through
 * PopuPhoto and uploaded by SelectedBimp, with replies again handled in baseDoWSOK. The location
 * comes back from a map activity under request code 101. The click handlers check that `shop` has
 * loaded before they act.
 */
package bellaLio;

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

import melvoDex.BMapSetLocationActivity;
import melvoDex.MapHelper;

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

public class BaseShopEditActivity extends BaseActivity {
	/**
	 * Stays null until the SelectSelf reply is parsed in baseDoWSOK, and is updated in place after
	 * a save or a photo upload.
	 */
	protected NormalShop shop;

	protected ImageView iv_face;
	protected TextView lbl_AuthenticationState;

	protected EditText et_shopID;
	protected EditText et_name;
	/**
	 * Holds "1" or "0" as the value behind the yes and no labels; doSave turns it into a boolean
	 * by comparing it with "1".
	 */
	protected EditText et_fansNeedCheck;
	protected TextView lbl_fansNeedCheck_yes;
	protected TextView lbl_fansNeedCheck_no;
	protected EditText et_address;
	protected EditText et_latlng;
	protected EditText et_linkman;
	protected EditText et_tel;
	protected EditText et_fax;
	protected EditText et_web;
	protected EditText et_weixin;
	protected EditText et_remark;
	protected EditText et_field0;
	protected EditText et_field1;
	protected EditText et_field2;
	protected EditText et_field3;
	protected EditText et_field4;
	protected EditText et_field5;
	protected EditText et_field6;
	protected EditText et_field7;
	protected EditText et_field8;
	protected EditText et_field9;

	/**
	 * Holds the picked face image and runs its upload; it is built for the shop-face attachment
	 * type.
	 */
	SelectedBimp selectedBimp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		selectedBimp = new SelectedBimp(this, this, NormalAttach.Enum_ShopFace, "");
	}

	@Override
	protected int baseGetLayoutResID() {
		return R.layout.dll_shop_edit_activity;
	}

	@Override
	protected String baseGetTitleString() {
		return getString(R.string.dll_shop_edit);
	}

	@Override
	protected int baseGetRightButtonIconResID() {
		return R.drawable.dll_xml_popu_sure;
	}

	@Override
	protected View.OnClickListener baseGetRightButtonOnclick() {
		return new View.OnClickListener() {
			public void onClick(View v) {
				// The right title button validates the input and then saves, asking first if the
				// shop is authenticated.
				dialogBeforeSave();
			}
		};
	}

	@Override
	protected void baseInitView() {
		iv_face = (ImageView) findViewById(R.id.iv_face);
		lbl_AuthenticationState = (TextView) findViewById(R.id.lbl_AuthenticationState);
		et_shopID = (EditText) findViewById(R.id.et_shopID);
		et_name = (EditText) findViewById(R.id.et_name);
		et_fansNeedCheck = (EditText) findViewById(R.id.et_fansNeedCheck);
		lbl_fansNeedCheck_yes = (TextView) findViewById(R.id.lbl_fansNeedCheck_yes);
		lbl_fansNeedCheck_no = (TextView) findViewById(R.id.lbl_fansNeedCheck_no);
		et_address = (EditText) findViewById(R.id.et_address);
		et_latlng = (EditText) findViewById(R.id.et_latlng);

		et_linkman = (EditText) findViewById(R.id.et_linkman);
		et_tel = (EditText) findViewById(R.id.et_tel);
		et_fax = (EditText) findViewById(R.id.et_fax);
		et_web = (EditText) findViewById(R.id.et_web);
		et_weixin = (EditText) findViewById(R.id.et_weixin);
		et_remark = (EditText) findViewById(R.id.et_remark);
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

		findViewById(R.id.iv_face).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View v) {
						doClickFace();
					}
				});

		findViewById(R.id.ll_state).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View v) {
						baseClickAuthentication();
					}
				});

		// The yes and no labels act as a pair: each writes its value into et_fansNeedCheck and
		// swaps the two icons so that only the tapped label shows as checked.
		lbl_fansNeedCheck_yes.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				et_fansNeedCheck.setText("1");
				Tools.setTextViewLeftImage(BaseShopEditActivity.this,
						lbl_fansNeedCheck_yes, R.drawable.dll_checked);
				Tools.setTextViewLeftImage(BaseShopEditActivity.this,
						lbl_fansNeedCheck_no, R.drawable.dll_checked_no);
			}
		});

		lbl_fansNeedCheck_no.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				et_fansNeedCheck.setText("0");
				Tools.setTextViewLeftImage(BaseShopEditActivity.this,
						lbl_fansNeedCheck_yes, R.drawable.dll_checked_no);
				Tools.setTextViewLeftImage(BaseShopEditActivity.this,
						lbl_fansNeedCheck_no, R.drawable.dll_checked);
			}
		});
		// The ID is shown but can't be edited, and the coordinates change only through the map
		// picker opened below.
		EditHelper.SetEditTextReadOnly(et_shopID, true);
		EditHelper.SetEditTextReadOnly(et_latlng, true);
		et_latlng.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The picker opens only once the shop has loaded; its result comes back under
				// request code 101, which didSetLatLng matches.
				if (!Tools.objectIsNull(BaseShopEditActivity.this, shop))
					ShowForResult(BMapSetLocationActivity.class, 101);
			}
		});
	}

	@Override
	protected void baseLoadData() {
		// Shows the busy indicator; it is hidden when the SelectSelf reply reaches baseDoWSOK.
		Tools.showWSRuning(this, null);
		NormalShop.SelectSelf(this, this);
	}

	@Override
	protected void baseBindData() {
		if (shop != null) {
			// Passes the shop's attachment path to selectedBimp so that later uploads use it.
			selectedBimp.attachPath = shop.AttachPath;
			PhotoTask.setImageViewTag(iv_face, shop.AttachPath, shop.ShopPhoto,
					0, 0, "ActivityShopEdit");
			// An empty ShopPhoto shows the default drawable; otherwise BindPhoto loads the image
			// named by the tag set just above.
			if (Tools.isNullOrEmpty(shop.ShopPhoto))
				iv_face.setImageResource(R.drawable.dll_default_shop_photo);
			else
				PhotoTask.BindPhoto(this, 1, iv_face);

			lbl_AuthenticationState.setText(shop
					.getAuthenticationStateName(this));
			et_shopID.setText(String.valueOf(shop.ID));
			et_name.setText(shop.Name);
			et_fansNeedCheck.setText(shop.FansNeedCheck ? "1" : "0");
			if (shop.FansNeedCheck) {
				Tools.setTextViewLeftImage(BaseShopEditActivity.this,
						lbl_fansNeedCheck_yes, R.drawable.dll_checked);
				Tools.setTextViewLeftImage(BaseShopEditActivity.this,
						lbl_fansNeedCheck_no, R.drawable.dll_checked_no);
			} else {
				Tools.setTextViewLeftImage(BaseShopEditActivity.this,
						lbl_fansNeedCheck_yes, R.drawable.dll_checked_no);
				Tools.setTextViewLeftImage(BaseShopEditActivity.this,
						lbl_fansNeedCheck_no, R.drawable.dll_checked);
			}
			et_address.setText(shop.Address);
			lat = shop.Lat;
			lng = shop.Lng;
			// Lat > 0 counts as "location set": a latitude of 0, or a negative one such as -33.9,
			// shows the empty string.
			et_latlng
					.setText(shop.Lat > 0 ? R.string.map_lat_lng_setted
							: R.string.nil);
			et_linkman.setText(shop.Linkman);
			et_tel.setText(shop.Tel);
			et_fax.setText(shop.Fax);
			et_web.setText(shop.Web);
			et_weixin.setText(shop.Weixin);
			et_remark.setText(shop.Remark);
			et_field0.setText(shop.ExtraField0);
			et_field1.setText(shop.ExtraField1);
			et_field2.setText(shop.ExtraField2);
			et_field3.setText(shop.ExtraField3);
			et_field4.setText(shop.ExtraField4);
			et_field5.setText(shop.ExtraField5);
			et_field6.setText(shop.ExtraField6);
			et_field7.setText(shop.ExtraField7);
			et_field8.setText(shop.ExtraField8);
			et_field9.setText(shop.ExtraField9);
		}
	}

	private void doClickFace() {
		if (!Tools.objectIsNull(this, shop)) {
			hideKeyBoard(et_shopID);
			// Copies the current selection into the shared picker state before the popup opens;
			// the popup is tagged "BaseActivityShopEdit" and sized 500 by 500 times GoldRadio.
			selectedBimp.copyToBitmp();
			PopuPhoto.Show(this, "BaseActivityShopEdit", iv_face, true, 500,
					(int) (500 * TConfig.GoldRadio));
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
		case 0:
			// Message type 0 is acted on only when the popup's current key is this screen's key
			// and the first parameter reads as "true".
			if (PopuPhoto.key.equalsIgnoreCase("BaseActivityShopEdit")) {
				if (Boolean.valueOf(listParams.get(0).toString())) {
					didSetFace();
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			// A finished photo capture does nothing here, a finished crop sets the face, and any
			// other OK result is tried as a map-location result.
			if (PopuPhoto.isFinishedTakePicture(requestCode, resultCode, data)) {

			} else if (PopuPhoto.isFinishedCropPicture(requestCode, resultCode,
					data)) {
				didSetFace();
			} else {
				if (didSetLatLng(requestCode, resultCode, data)) {

				}
			}
		}
	}

	/**
	 * The shop's stored location until one is picked; doSave sends them as they are.
	 */
	double lat;
	double lng;

	/**
	 * Returns true only for request 101, and expects `data` to carry a MapLocation under the
	 * "BMapSetLocationActivity" extra.
	 */
	private boolean didSetLatLng(int requestCode, int resultCode, Intent data) {
		boolean result = true;
		if (requestCode == 101) {
			final MapHelper.MapLocation mapLocation = (MapHelper.MapLocation) data
					.getSerializableExtra("BMapSetLocationActivity");
			lat = mapLocation.Lat;
			lng = mapLocation.Lng;
			et_latlng.setText(R.string.map_lat_lng_setted);
			// An empty address takes the map's address. A different, non-empty map address (case
			// ignored) opens a dialog: "use new" overwrites the field, and the neutral button
			// keeps the old text.
			if (EditHelper.isNull(this, et_address, 0))
				et_address.setText(mapLocation.Address);
			else if (!Tools.isNullOrEmpty(mapLocation.Address)
					&& !et_address.getText().toString()
							.equalsIgnoreCase(mapLocation.Address)) {
				Dialog dialog = new AlertDialog.Builder(this)
						.setTitle(R.string.dll_address)
						.setMessage(
								String.format(
										getResources().getString(
												R.string.map_address_old_new),
										et_address.getText().toString(),
										mapLocation.Address))
						.setPositiveButton(R.string.map_address_use_new,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										et_address.setText(mapLocation.Address);
									}
								})
						.setNeutralButton(R.string.map_address_use_old,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
									}
								}).create();
				dialog.show();
			}
		} else
			result = false;
		return result;
	}

	/**
	 * Shows the first selected bitmap at once, then uploads it under the shop ID. The old file
	 * name is recorded for the upload, and the reply is handled in the Upload branch of
	 * baseDoWSOK.
	 */
	private void didSetFace() {
		selectedBimp.copyFromBimp();
		iv_face.setImageBitmap(selectedBimp.get(0).getBitmap());
		Tools.showWSRuning(BaseShopEditActivity.this, null);
		selectedBimp.oldFileName = shop.ShopPhoto;
		selectedBimp.uploadPhoto(shop.ID);
	}

	protected void baseClickAuthentication() {
		if (!Tools.objectIsNull(this, shop)) {
			// An authenticated shop gets a tip, but the authentication screen still opens.
			if (shop.AuthenticationState == 1)
				Tools.ShowTip(this, R.string.dll_shop_AuthenticationState_yes);
			Show(AuthenticationActivity.class, NormalAuthentication.Enum_Shop, shop.ID);
		}
	}

	/**
	 * Input is valid only when the shop has loaded and the name field isn't empty; subclasses may
	 * override this to add checks.
	 */
	protected boolean baseCheckInput() {
		return !Tools.objectIsNull(this, shop)
				&& !EditHelper.isNull(this, et_name,
						R.string.dll_shop_name_isnull);
	}

	private void dialogBeforeSave() {
		hideKeyBoard(et_shopID);
		if (baseCheckInput())
			if (shop.AuthenticationState == 1) {
				Dialog dialog = new AlertDialog.Builder(this)
						.setTitle(R.string.dll_save_shop_change_Authentication)
						.setMessage(
								R.string.dll_save_change_Authentication_confim)
						.setPositiveButton(R.string.dll_ok,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										doSave();
									}
								})
						.setNeutralButton(R.string.dll_cancel,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
									}
								}).create();
				dialog.show();
			} else
				doSave();
	}

	private void doSave() {
		Tools.showWSRuning(this, null);
		// The arguments follow Update's parameter order. Coordinates come from the lat and lng
		// fields, not from et_latlng, which only shows a label.
		NormalShop.Update(this, this, shop.ID, et_name.getText().toString(),
				et_address.getText().toString(), lat, lng, et_linkman.getText()
						.toString(), et_tel.getText().toString(), et_fax
						.getText().toString(), et_web.getText().toString(),
				et_weixin.getText().toString(), et_remark.getText().toString(),
				et_fansNeedCheck.getText().toString().equalsIgnoreCase("1"),
				et_field0.getText().toString(), et_field1.getText().toString(),
				et_field2.getText().toString(), et_field3.getText().toString(),
				et_field4.getText().toString(), et_field5.getText().toString(),
				et_field6.getText().toString(), et_field7.getText().toString(),
				et_field8.getText().toString(), et_field9.getText().toString());
	}

	@Override
	protected void baseDoWSOK(String service_method, WSResult result) {
		// Replies are told apart by a string that joins the service path and the method name.
		if (service_method.equalsIgnoreCase("normal/NormalShopService.asmxSelectSelf")) {
			Tools.hideWSRuning();
			shop = NormalShop.genByJosn(result.data);
			baseBindData();
		} else if (service_method.equalsIgnoreCase("normal/NormalShopService.asmxUpdate")) {
			Tools.hideWSRuning();
			Tools.ShowTip(this, R.string.dll_save_ok);
			// A saved edit sets the local authentication state to 0 and refreshes its label,
			// matching what the pre-save dialog warned about.
			shop.AuthenticationState = 0;
			lbl_AuthenticationState.setText(shop
					.getAuthenticationStateName(this));
			// Broadcast 1908 goes out only when the trimmed name really changed, ignoring case:
			// "Cafe" saved as " cafe " sends nothing.
			if (!shop.Name.equalsIgnoreCase(et_name.getText().toString().trim())) {
				shop.Name = et_name.getText().toString().trim();
				Broadcast.send(this, 1908, shop.Name);
			}
		} else if (service_method.equalsIgnoreCase("normal/NormalAttachService.asmxUpload")) {
			// Empty data sends the next upload span. Non-empty data is the new file name: it is
			// stored in ShopPhoto and broadcast as 1909.
			if (Tools.isNullOrEmpty(result.data))
				selectedBimp.uploadNextSpan(shop.ID);
			else {
				Tools.hideWSRuning();
				selectedBimp.setCurrentOneUploadingFinished(result.data);
				shop.ShopPhoto = result.data;
				Tools.ShowTip(this, R.string.dll_save_ok);
				Broadcast.send(this, 1909, shop.ShopPhoto);
			}
		}
	}
}
