/*
 * Lets the user create or edit one info record of a given type, with its location, settings and
 * photos. baseGetParams reads the type and id, and baseInitView wires the inputs and hides every
 * row the type does not use. baseLoadData then either requests the stored record (id above 0) or
 * starts with an empty photo list. Web service replies all arrive in baseDoWSOK, which chains the
 * steps: load record, bind fields, fetch photos; and save, broadcast, then upload photos one at a
 * time until none are left. Location, other type and the need-check flag live in lat, lng,
 * otherType and the et_memberNeedCheck text, and doSave sends them.
 */
package sybeRia;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.TextView;

import com.pelbenia.R;

import velmeVio.NormalAttach;

import calvoLix.AuthenticationActivity;
import calvoLix.NormalAuthentication;

import beldaRel.BaseActivity;

import melvoDex.BMapSetLocationActivity;
import melvoDex.MapHelper;

import torreLin.PopuPhoto;
import torreLin.SelectPhotoGrid;

import melsaRix.dllcontrols.EditHelper;
import melsaRix.melsarix.Broadcast;
import melsaRix.melsarix.LanguageHelper;
import melsaRix.melsarix.Tools;
import melsaRix.melsarix.WSResult;

import talriNia.NormalUser;

import java.util.ArrayList;

public class InfoEditActivity extends BaseActivity {

	protected EditText et_title, et_eTitle, et_content, et_eContent,
			et_address, et_latlng, et_otherType, et_webContent,
			et_activeDate, et_memberNeedCheck, et_memberMaxCount, et_authenticationState;

	protected TextView lbl_memberNeedCheck_yes, lbl_memberNeedCheck_no;

	protected NormalInfoType infoType;
	protected int infoID;
	int otherType;
	protected NormalInfo info;

	SelectPhotoGrid photoGrid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void baseGetParams() {
		super.baseGetParams();
		// Parameter 0 must be a NormalInfoType and parameter 1 must have a string form that parses
		// as an int, or the cast or Integer.valueOf throws; an infoID of 0 or less means a new
		// record.
		infoType = (NormalInfoType) baseListParam.get(0);
		infoID = Integer.valueOf(baseListParam.get(1).toString());
	}

	@Override
	protected int baseGetLayoutResID() {
		return R.layout.dll_info_edit_activity;
	}

	@Override
	protected String baseGetTitleString() {
		return getString(R.string.dll_info);
	}

	@Override
	protected int baseGetRightButtonIconResID() {
		return R.drawable.dll_xml_popu_sure;
	}

	@Override
	protected OnClickListener baseGetRightButtonOnclick() {
		return new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Saving goes through dialogBeforeSave, which may ask for confirmation before
				// doSave runs.
				dialogBeforeSave();
			}
		};
	}

	@Override
	protected void baseInitView() {
		// edit
		et_otherType = (EditText) findViewById(R.id.et_otherType);
		et_title = (EditText) findViewById(R.id.et_title);
		et_eTitle = (EditText) findViewById(R.id.et_eTitle);
		et_memberNeedCheck = (EditText) findViewById(R.id.et_memberNeedCheck);
		lbl_memberNeedCheck_yes = (TextView) findViewById(R.id.lbl_memberNeedCheck_yes);
		lbl_memberNeedCheck_no = (TextView) findViewById(R.id.lbl_memberNeedCheck_no);
		et_latlng = (EditText) findViewById(R.id.et_latlng);
		et_address = (EditText) findViewById(R.id.et_address);
		et_content = (EditText) findViewById(R.id.et_content);
		et_eContent = (EditText) findViewById(R.id.et_eContent);
		et_webContent = (EditText) findViewById(R.id.et_webContent);
		et_activeDate = (EditText) findViewById(R.id.et_activeDate);
		et_memberMaxCount = (EditText) findViewById(R.id.et_memberMaxCount);
		et_authenticationState = (EditText) findViewById(R.id.et_authenticationState);

		lbl_memberNeedCheck_yes.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The "1" or "0" text is what doSave compares with "1" to build the need-check
				// flag; the two labels only show the choice by swapping the checked and unchecked
				// icons.
				et_memberNeedCheck.setText("1");
				Tools.setTextViewLeftImage(InfoEditActivity.this,
						lbl_memberNeedCheck_yes, R.drawable.dll_checked);
				Tools.setTextViewLeftImage(InfoEditActivity.this,
						lbl_memberNeedCheck_no, R.drawable.dll_checked_no);
			}
		});
		lbl_memberNeedCheck_no.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				et_memberNeedCheck.setText("0");
				Tools.setTextViewLeftImage(InfoEditActivity.this,
						lbl_memberNeedCheck_yes, R.drawable.dll_checked_no);
				Tools.setTextViewLeftImage(InfoEditActivity.this,
						lbl_memberNeedCheck_no, R.drawable.dll_checked);
			}
		});

		// event
		EditHelper.SetEditTextReadOnly(et_latlng, true);
		// The location can only be picked on the map screen; its result comes back with request
		// code 101 and is handled in didSetLatLng.
		et_latlng.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ShowForResult(BMapSetLocationActivity.class, 101);
			}
		});

		EditHelper.SetDateInput(this, et_activeDate,
				R.string.dll_info_activeDate, null);

		// The state text is read-only; tapping its row opens the authentication screen through
		// baseClickAuthentication.
		EditHelper.SetEditTextReadOnly(et_authenticationState, true);
		findViewById(R.id.row_authenticationState).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						baseClickAuthentication();
					}
				});
		findViewById(R.id.btn_del).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				doDelete();
			}
		});

		EditHelper.SetEditTextReadOnly(et_otherType, true);
		et_otherType.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Passes the type and the current otherType; the chosen value returns under
				// request code 103 in onActivityResult.
				ShowForResult(OtherTypeActivity.class, 103, infoType, otherType);
			}
		});
		// The other-type row and its divider line show only when the type has at least one other
		// type; a null or empty list hides both.
		findViewById(R.id.row_otherType)
				.setVisibility(
						infoType.listOtherType != null
								&& infoType.listOtherType.size() > 0 ? View.VISIBLE
								: View.GONE);
		findViewById(R.id.first_line)
				.setVisibility(
						infoType.listOtherType != null
								&& infoType.listOtherType.size() > 0 ? View.VISIBLE
								: View.GONE);
		findViewById(R.id.row_activeDate).setVisibility(
				infoType.IsActiveDate ? View.VISIBLE : View.GONE);
		findViewById(R.id.row_address).setVisibility(
				infoType.IsLatLng ? View.VISIBLE : View.GONE);
		findViewById(R.id.row_content).setVisibility(
				infoType.IsWithContent ? View.VISIBLE : View.GONE);
		findViewById(R.id.row_eTitle).setVisibility(
				infoType.IsEnglishable ? View.VISIBLE : View.GONE);
		findViewById(R.id.row_eContent)
				.setVisibility(
						infoType.IsEnglishable && infoType.IsWithContent ? View.VISIBLE
								: View.GONE);
		findViewById(R.id.row_latlng).setVisibility(
				infoType.IsLatLng ? View.VISIBLE : View.GONE);
		findViewById(R.id.row_memberMaxCount)
				.setVisibility(
						infoType.IsMemberable && infoType.IsMemberMaxCount ? View.VISIBLE
								: View.GONE);
		findViewById(R.id.row_memberNeedCheck)
				.setVisibility(
						infoType.IsMemberable && infoType.IsMemberNeedCheck ? View.VISIBLE
								: View.GONE);
		findViewById(R.id.row_webContent).setVisibility(
				infoType.IsWebContent ? View.VISIBLE : View.GONE);
		// Authentication only applies to a stored record, so the row is hidden while adding.
		findViewById(R.id.row_authenticationState).setVisibility(
				infoID > 0 ? View.VISIBLE : View.GONE);

		// The key "BaseActivityInfoEdit" is the same string baseOnBroadcastMsg compares with
		// PopuPhoto.key, so this screen acts only on photo picks made from its own grid.
		photoGrid = new SelectPhotoGrid(this, this, NormalAttach.Enum_InfoPhoto,
				NormalUser.getLoginAttachPath(this), "BaseActivityInfoEdit",
				et_title);
	}

	@Override
	protected void baseLoadData() {
		// The title adds EName when GetLanguage returns 2 and Name otherwise.
		if (infoID > 0) {
			baseSetTitleString(getString(R.string.dll_edit)
					+ (LanguageHelper.GetLanguage(this) == 2 ? infoType.EName
							: infoType.Name));
			Tools.showWSRuning(this, null);
			// The busy indicator stays up across two calls: the SelectOne reply binds the fields
			// and requests the photos, and it is hidden only when the photo list arrives.
			NormalInfo.SelectOne(this, this, 0, 0, infoID);
		} else {
			baseSetTitleString(getString(R.string.dll_add)
					+ (LanguageHelper.GetLanguage(this) == 2 ? infoType.EName
							: infoType.Name));
			// A new record has no photos yet, so the grid starts empty without asking the server.
			photoGrid.SetListAttach(new ArrayList<NormalAttach>());
		}
	}

	@Override
	protected void baseBindData() {
		// Returns without change until a record has been loaded into info.
		if (info == null) {
			return;
		}

		// otherType, lat and lng are copied into fields so that doSave sends the stored values
		// even when the user leaves them untouched.
		otherType = info.OtherType;
		photoGrid.selectedBimp.attachPath = info.AttachPath;
		et_otherType.setText(infoType.getOtherTypeName(this, info.OtherType));
		et_title.setText(info.Title);
		et_eTitle.setText(info.ETitle);
		et_memberNeedCheck.setText(info.MemberNeedCheck ? "1" : "0");
		if (info.MemberNeedCheck) {
			Tools.setTextViewLeftImage(InfoEditActivity.this,
					lbl_memberNeedCheck_yes, R.drawable.dll_checked);
			Tools.setTextViewLeftImage(InfoEditActivity.this,
					lbl_memberNeedCheck_no, R.drawable.dll_checked_no);
		} else {
			Tools.setTextViewLeftImage(InfoEditActivity.this,
					lbl_memberNeedCheck_yes, R.drawable.dll_checked_no);
			Tools.setTextViewLeftImage(InfoEditActivity.this,
					lbl_memberNeedCheck_no, R.drawable.dll_checked);
		}
		et_content.setText(info.Content);
		et_address.setText(info.Address);
		lat = info.Lat;
		lng = info.Lng;
		// Only a positive latitude makes the label read as set; lat and lng keep the stored values
		// either way.
		et_latlng.setText(info.Lat > 0 ? R.string.map_lat_lng_setted
				: R.string.nil);
		et_eContent.setText(info.EContent);
		et_activeDate.setText(info.ActiveDate);
		// A max count of 0 or less shows an empty box; doSave turns the text back into a number
		// with Tools.getInt.
		et_memberMaxCount
				.setText(info.MemberMaxCount > 0 ? String
						.valueOf(info.MemberMaxCount) : "");
		et_webContent.setText(info.WebContent);
		et_authenticationState.setText(info.getAuthenticationStateName(this));
		// Deleting is offered only for a stored record.
		findViewById(R.id.btn_del).setVisibility(
				infoID <= 0 ? View.INVISIBLE : View.VISIBLE);
	}

	protected void doDelete() {
		// Nothing happens while info is still null, as before the record has loaded.
		if (Tools.objectIsNull(this, info)) {
			return;
		}

		AlertDialog dialog = new AlertDialog.Builder(this)
				.setTitle(R.string.dll_delete)
				.setMessage(R.string.dll_delete_confim)
				.setPositiveButton(R.string.dll_ok,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								Tools.showWSRuning(InfoEditActivity.this, null);
								// Deleting is done by setting the record's state to -1; the
								// SetState reply in baseDoWSOK broadcasts 1915 with the record and
								// closes the screen.
								NormalInfo.SetState(InfoEditActivity.this,
										InfoEditActivity.this, infoID, -1);
							}
						})
				.setNeutralButton(R.string.dll_cancel,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
							}
						}).create();
		dialog.show();
	}

	@Override
	protected boolean baseHasBroadcastMsg() {
		return true;
	}

	@Override
	protected void baseOnBroadcastMsg(int msgType, ArrayList<Object> listParams) {
		// Case 0 is a photo pick, acted on only when the picker key matches this grid and the
		// first parameter parses as true; case 2 is a photo removed on the server, dropped from
		// the grid by its old file name; other types are ignored.
		switch (msgType) {
		case 0:
			if (PopuPhoto.key.equalsIgnoreCase("BaseActivityInfoEdit")) {
				if (Boolean.valueOf(listParams.get(0).toString())) {
					photoGrid.didSelectPhoto();
				}
			}
			break;
		case 2:
			String oldFileName = listParams.get(0).toString();
			photoGrid.refreshAfterDeledOnServer(oldFileName);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results are tried in order: photo capture, then map location, then other type; each of
		// the first two returns true when it took the result, which ends the method.
		if (resultCode != Activity.RESULT_OK) {
			return;
		}

		if (PopuPhoto.isFinishedTakePicture(requestCode, resultCode, data)) {
			return;
		}

		if (didSetLatLng(requestCode, resultCode, data)) {
			return;
		}

		switch (requestCode) {
		case 103:
			// If the extra is missing the type falls back to 0.
			otherType = data.getIntExtra(OtherTypeActivity.ResultName, 0);
			et_otherType.setText(infoType.getOtherTypeName(this, otherType));
			break;
		}
	}

	/**
	 * Hold the stored info's location, or the last one picked on the map; doSave sends them as
	 * they are.
	 */
	double lat, lng;

	/**
	 * Handles only request 101: stores the picked latitude and longitude and marks the label as
	 * set. An empty address box takes the map address directly; when the box already has text and
	 * the map address is non-empty and differs ignoring case, a dialog lets the user keep the old
	 * address or take the new one. Returns true for 101 so onActivityResult stops there, false for
	 * anything else.
	 */
	private boolean didSetLatLng(int requestCode, int resultCode, Intent data) {
		if (requestCode == 101) {
			final MapHelper.MapLocation mapLocation = (MapHelper.MapLocation) data
					.getSerializableExtra(BMapSetLocationActivity.ResultName);
			lat = mapLocation.Lat;
			lng = mapLocation.Lng;
			et_latlng.setText(R.string.map_lat_lng_setted);

			if (EditHelper.isNull(this, et_address, 0)) {
				et_address.setText(mapLocation.Address);
			} else {
				if (!Tools.isNullOrEmpty(mapLocation.Address)
						&& !et_address.getText().toString()
								.equalsIgnoreCase(mapLocation.Address)) {
					AlertDialog dialog = new AlertDialog.Builder(this)
							.setTitle(R.string.dll_address)
							.setMessage(
									String.format(getResources().getString(
											R.string.map_address_old_new), et_address.getText().toString(), mapLocation.Address))
							.setPositiveButton(
									R.string.map_address_use_new,
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											et_address.setText(mapLocation.Address);
										}
									})
							.setNeutralButton(
									R.string.map_address_use_old,
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
										}
									}).create();
					dialog.show();
				}
			}
			return true;
		}
		return false;
	}

	/**
	 * A record whose AuthenticationState is 1 shows a tip, but the authentication screen still
	 * opens for it.
	 */
	protected void baseClickAuthentication() {
		if (Tools.objectIsNull(this, info)) {
			return;
		}

		if (info.AuthenticationState == 1) {
			Tools.ShowTip(this, R.string.dll_info_AuthenticationState_yes);
		}
		Show(AuthenticationActivity.class, NormalAuthentication.Enum_Info, info.ID);
	}

	/**
	 * Hook for subclasses to validate before saving; here every input passes.
	 */
	protected boolean baseCheckInput() {
		return true;
	}

	private void dialogBeforeSave() {
		if (baseCheckInput()) {
			hideKeyBoard(et_title);

			// infoID is checked first, so a new record never reads info; a stored record with
			// AuthenticationState 1 saves only after the user confirms in the dialog, any other
			// state saves at once.
			if (infoID <= 0 || info.AuthenticationState != 1) {
				doSave();
			} else {
				AlertDialog dialog = new AlertDialog.Builder(this)
						.setTitle(R.string.dll_save_Info_change_Authentication)
						.setMessage(
								R.string.dll_save_change_Authentication_confim)
						.setPositiveButton(R.string.dll_ok,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(
											DialogInterface dialog, int which) {
										doSave();
									}
								})
						.setNeutralButton(R.string.dll_cancel,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(
											DialogInterface dialog, int which) {
									}
								}).create();
				dialog.show();
			}
		}
	}

	private void doSave() {
		Tools.showWSRuning(this, null);
		// The need-check flag is true only when the text equals "1" ignoring case; the reply is
		// handled in the AddOrUpdate branch of baseDoWSOK.
		NormalInfo.AddOrUpdate(this, this, 0, 0, infoID,
												infoType.ID, et_title.getText()
														.toString(), et_eTitle
														.getText().toString(),
												et_content.getText().toString(),
												et_eContent.getText().toString(),
												et_webContent.getText().toString(),
												et_address.getText().toString(),
												lat,
												lng,
												et_activeDate.getText()
														.toString(), et_memberNeedCheck.getText().toString().equalsIgnoreCase("1"), Tools.getInt(et_memberMaxCount.getText().toString()),
												otherType);
	}

	@Override
	protected void baseDoWSOK(String service_method, WSResult result) {
		// Each branch matches the service path joined to the method name, ignoring case.
		if (service_method.equalsIgnoreCase("normal/NormalInfoService.asmxSelectOne")) {
			info = NormalInfo.genByJosn(result.data);
			baseBindData();
			// Photos are requested by the id wrapped in commas, so id 12 is sent as ",12,".
			NormalAttach.Select(this, this, NormalAttach.Enum_InfoPhoto, "," + infoID + ",");
		} else if (service_method.equalsIgnoreCase("normal/NormalAttachService.asmxSelect")) {
			Tools.hideWSRuning();
			photoGrid.SetListAttach(NormalAttach.genListByWSResult(result.data));
		} else if (service_method.equalsIgnoreCase("normal/NormalInfoService.asmxSetState")) {
			Tools.hideWSRuning();
			Broadcast.send(this, 1915, info);
			finish();
		}else if (service_method.equalsIgnoreCase("normal/NormalInfoService.asmxAddOrUpdate")) {
			info = NormalInfo.genByJosn(result.data);
			et_authenticationState.setText(info.getAuthenticationStateName(this));
			// The broadcast picks 1913 for an update and 1914 for an add from infoID before it is
			// reassigned; afterwards infoID holds the new id, so the next save is an update and
			// photos upload under that id.
			Broadcast.send(this, infoID > 0 ? 1913
					: 1914, info);
			infoID = info.ID;
			// uploadPhoto returning false means nothing is left to upload, so the save finishes
			// here; otherwise the Upload replies carry on.
			if (!photoGrid.selectedBimp.uploadPhoto(infoID)) {
				Tools.hideWSRuning();
				Tools.ShowTip(this, R.string.dll_save_ok);
			}
		} else if (service_method.equalsIgnoreCase("normal/NormalAttachService.asmxUpload")) {
			// Empty data continues the current photo with its next span; non-empty data marks that
			// photo finished and starts the next one, and the save finishes when uploadPhoto
			// returns false.
			if (Tools.isNullOrEmpty(result.data)) {
				photoGrid.selectedBimp.uploadNextSpan(infoID);
			} else {
				photoGrid.setCurrentOneUploadingFinished(result.data);
				boolean isUploadingPhoto = photoGrid.selectedBimp
						.uploadPhoto(infoID);
				if (!isUploadingPhoto) {
					Tools.hideWSRuning();
					Tools.ShowTip(this, R.string.dll_save_ok);

					// After the last upload, if the grid's first photo differs from
					// info.FirstPhoto, the record is updated and broadcast with 1916; for example
					// "a.jpg" stored and "b.jpg" first in the grid sets "b.jpg" and broadcasts.
					if (!info.FirstPhoto
							.equalsIgnoreCase(photoGrid.selectedBimp.get(0).oldFileName)) {
						info.FirstPhoto = photoGrid.selectedBimp.get(0).oldFileName;
						Broadcast.send(this, 1916, info);
					}
				}
			}
		}
	}

}
