/*
 * Screen for writing a talk on a NormalInfo, either plain or as a recommendation, optionally as a
 * reply to another talk, with photos attached. Saving first sends the text through
 * NormalInfoTalk.Add. The Add response supplies the new talk's ID, and the selected photos are
 * uploaded one by one under that ID, each Upload response starting the next. The screen closes
 * when no upload remains, after broadcasting the new talk and, when needed, the info with its
 * changed first photo.
 */
package sybeRia;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.pelbenia.R;

import velmeVio.NormalAttach;

import beldaRel.BaseActivity;

import torreLin.PopuPhoto;
import torreLin.SelectPhotoGrid;

import melsaRix.dllcontrols.EditHelper;
import melsaRix.melsarix.Broadcast;
import melsaRix.melsarix.Tools;
import melsaRix.melsarix.WSResult;

import talriNia.NormalUser;

import java.util.ArrayList;

public class InfoTalkEditActivity extends BaseActivity {

	protected NormalInfo info;
	protected NormalInfoTalk replyTalk;
	protected boolean isCommend;

	protected EditText et_input;
	protected Button btnCommend;
	SelectPhotoGrid photoGrid;

	NormalInfoTalk newTalk;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void baseGetParams() {
		super.baseGetParams();
		// Parameters in order are the info, the talk replied to or null, and the recommend flag as
		// text, where anything but "true" in any letter case gives false.
		info = (NormalInfo) baseListParam.get(0);
		replyTalk = (NormalInfoTalk) baseListParam.get(1);
		isCommend = Boolean.valueOf(baseListParam.get(2).toString());
	}

	@Override
	protected int baseGetLayoutResID() {
		return R.layout.dll_info_talk_edit_activity;
	}

	@Override
	protected String baseGetTitleString() {
		return getString(R.string.dll_info_talk);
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
				doSave();
			}
		};
	}

	@Override
	protected void baseInitView() {
		et_input = (EditText) findViewById(R.id.et_input);
		et_input.setHint(R.string.dll_info_talk_hint);

		btnCommend = (Button) findViewById(R.id.btn_commend);
		// This key string must stay equal to the one baseOnBroadcastMsg compares with
		// PopuPhoto.key.
		photoGrid = new SelectPhotoGrid(this, this, NormalAttach.Enum_InfoTalkPhoto,
				NormalUser.getLoginAttachPath(this), "InfoTalkEditActivity",
				et_input);

		btnCommend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				isCommend = !isCommend;
				btnCommend.setSelected(isCommend);
			}
		});
	}

	@Override
	protected void baseLoadData() {
	}

	@Override
	protected void baseBindData() {
		btnCommend.setSelected(isCommend);
		photoGrid.SetListAttach(new ArrayList<>());
	}

	@Override
	protected boolean baseHasBroadcastMsg() {
		return true;
	}

	@Override
	protected void baseOnBroadcastMsg(int msgType, ArrayList<Object> listParams) {
		switch (msgType) {
		case 0:
			// Acts only when the photo popup was opened under this screen's key and the first
			// parameter parses as true.
			if(PopuPhoto.key.equalsIgnoreCase("InfoTalkEditActivity")) {
				if(Boolean.valueOf(listParams.get(0).toString()))
					photoGrid.didSelectPhoto();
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
		if (resultCode == RESULT_OK) {
			if (PopuPhoto.isFinishedTakePicture(requestCode, resultCode, data)) {
			}
		}
	}

	protected boolean baseCheckInput() {
		// a recommendation alone needs no text
		if (!isCommend) {
			if (EditHelper.isNull(this, et_input,
					R.string.dll_info_talk_not_null)) {
				return false;
			}
		}

		return true;
	}

	private void doSave() {
		if (!baseCheckInput())
			return;

		hideKeyBoard(et_input);
		Tools.showWSRuning(this, null);
		// A top-level talk sends 0 as the parent ID, and in recommend mode the trimmed text may be
		// empty.
		NormalInfoTalk.Add(this, this, info.ID, replyTalk == null ? 0
				: replyTalk.ID, isCommend ? NormalInfoTalk.Enum_TypeCommend : NormalInfoTalk.Enum_TypeNormal, et_input.getText()
				.toString().trim());
	}

	@Override
	protected void baseDoWSOK(String service_method, WSResult result) {
		if (service_method
				.equalsIgnoreCase("normal/NormalInfoTalkService.asmxAdd")) {
			// Upload responses read newTalk.ID, so they only make sense after this Add response
			// has been handled.
			newTalk = NormalInfoTalk.genByJosn(result.data, false);
			Broadcast.send(this, 1918, newTalk);

			// A false result is taken as nothing to upload, so the screen closes at once.
			boolean isUploadingPhoto = photoGrid.selectedBimp
					.uploadPhoto(newTalk.ID);
			if (!isUploadingPhoto) {
				Tools.hideWSRuning();
				finish();
			}
		} else if (service_method
				.equalsIgnoreCase("normal/NormalAttachService.asmxUpload")) {
			// An empty Upload result calls uploadNextSpan for the same talk. A non-empty one is
			// recorded as the current photo's server name before the next photo starts.
			if (Tools.isNullOrEmpty(result.data)) {
				photoGrid.selectedBimp.uploadNextSpan(newTalk.ID);
			} else {
				photoGrid.setCurrentOneUploadingFinished(result.data);
				boolean isUploadingPhoto = photoGrid.selectedBimp
						.uploadPhoto(newTalk.ID);
				if (!isUploadingPhoto) {
					Tools.hideWSRuning();
					Tools.ShowTip(this, R.string.dll_save_ok);

					// After the last upload, FirstPhoto takes the first selected photo's name, and
					// message 1916 goes out only when that name differs from the current one.
					if (!info.FirstPhoto
							.equalsIgnoreCase(photoGrid.selectedBimp.get(0).oldFileName)) {
						info.FirstPhoto = photoGrid.selectedBimp.get(0).oldFileName;
						Broadcast.send(this, 1916,
								info);
					}
					finish();
				}
			}

		}
	}

}
