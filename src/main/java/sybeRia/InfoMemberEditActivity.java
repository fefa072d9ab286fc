/*
 * Screen for sending a Join request on one NormalInfo with a short text and optional photos. The
 * info arrives as the first launch parameter, and the confirm button runs doSave, which calls
 * NormalInfoMember.Join with the info ID and the trimmed text. When the Join result returns,
 * baseDoWSOK builds the new member and broadcasts it. It then uploads the selected photos one by
 * one, in spans, against the member ID. The screen closes once no photo is left, and broadcasts
 * from the photo popup or from server-side deletes update the photo grid meanwhile.
 */
package sybeRia;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.pelbenia.R;

import velmeVio.NormalAttach;

import beldaRel.BaseActivity;

import torreLin.PopuPhoto;
import torreLin.SelectPhotoGrid;

import melsaRix.melsarix.Broadcast;
import melsaRix.melsarix.Tools;
import melsaRix.melsarix.WSResult;

import talriNia.NormalUser;

import java.util.ArrayList;

public class InfoMemberEditActivity extends BaseActivity
{
	protected EditText et_input;
	SelectPhotoGrid photoGrid;
	protected NormalInfo info;
	/**
	 * Assigned only in the Join branch of baseDoWSOK; the Upload branch reads its ID for every
	 * further photo or span.
	 */
	NormalInfoMember newMember;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
	}
	@Override
    protected void baseGetParams()
	{
		super.baseGetParams();
		// The caller must put the NormalInfo at index 0 of the launch parameters, or this cast
		// fails.
		info = (NormalInfo)baseListParam.get(0);
	}
	@Override
	protected int baseGetLayoutResID() 
	{
		return R.layout.dll_info_member_edit_activity;
	}
	
	@Override
	protected String baseGetTitleString() 
	{
		return getString(R.string.dll_info_member_hint);
	}
	@Override
	protected int baseGetRightButtonIconResID() 
    {
    	return R.drawable.dll_xml_popu_sure;
    }
	
	@Override
	protected View.OnClickListener baseGetRightButtonOnclick()
    {
		return new View.OnClickListener() 
		{
			public void onClick(View v)
			{
				InfoMemberEditActivity.this.doSave();
			}
		};
    }
	@Override
	protected void baseInitView() 
	{
		et_input = (EditText)findViewById(R.id.et_input);
		et_input.setHint(R.string.dll_info_talk_hint);
		
		// The key "InfoMemberEditActivity" is the same one checked in case 0 of
		// baseOnBroadcastMsg, so photo selections are only picked up when the popup was opened
		// from this screen.
		photoGrid = new SelectPhotoGrid(this, this, NormalAttach.Enum_InfoMemberJoin, NormalUser.getLoginAttachPath(this), "InfoMemberEditActivity", et_input);
	}
	@Override
	protected void baseLoadData()
	{
		
    }
	@Override
	protected void baseBindData()
	{
		// The grid starts with an empty attachment list, because baseLoadData fetches nothing.
		photoGrid.SetListAttach(new ArrayList<>());
	}
	@Override
	protected boolean baseHasBroadcastMsg()
	{
		return true;
	}
	@Override
	protected void baseOnBroadcastMsg(int msgType, ArrayList<Object> listParams)
	{
		// Message 0 is a photo-popup result whose first parameter is parsed as a Boolean; message
		// 2 carries the old file name of an attachment deleted on the server.
		switch(msgType)
		{
			case 0:
				if(PopuPhoto.key.equalsIgnoreCase("InfoMemberEditActivity") && Boolean.valueOf(listParams.get(0).toString()))
				{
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == RESULT_OK && PopuPhoto.isFinishedTakePicture(requestCode, resultCode, data))
        {
        	
        }
    }
	
	/**
	 * Always passes here; a subclass can override it to stop doSave before anything is sent.
	 */
	protected boolean baseCheckInput()
	{
		//检查提交的数据合法性，如果需要的话，在子页中重写该函数
		return true;
	}
	
	private void doSave()
	{
		if(baseCheckInput())
		{
			//提交数据 请等待
			hideKeyBoard(et_input);
			// The waiting dialog stays up through the Join call and all photo uploads, and is
			// hidden only when uploadPhoto reports nothing left.
			Tools.showWSRuning(this, null);
			NormalInfoMember.Join(this, this
					,info.ID
					,et_input.getText().toString().trim()
					);
		}
	}
	@Override
	protected void baseDoWSOK(String service_method, WSResult result)
	{
		//此处获得服务器端的返回结果
		if(service_method.equalsIgnoreCase("normal/NormalInfoMemberService.asmxJoin"))
		{
			//通知列表刷新数据
			newMember = NormalInfoMember.genByJosn(result.data);
			Broadcast.send(this, 1919, newMember);
			
			// uploadPhoto returns false when no selected photo remains, so a join without photos
			// closes straight away; otherwise the next step comes back as an Upload result.
			if(photoGrid.selectedBimp.uploadPhoto(newMember.ID) == false)
			{
				//没有图片了，说明内容上传完毕 -- 隐藏上传等待对话框
				Tools.hideWSRuning();
				this.finish();
			}
		}
		else if(service_method.equalsIgnoreCase("normal/NormalAttachService.asmxUpload"))
		{
			// Empty data means one span of the current photo was accepted, so the next span is
			// sent; non-empty data is the stored file name of a finished photo.
			if(Tools.isNullOrEmpty(result.data))
			{
				//没有数据返回，上传下一段
				photoGrid.selectedBimp.uploadNextSpan(newMember.ID);
			}
			else
			{
				//设置刚刚完成上传的图片状态
				photoGrid.setCurrentOneUploadingFinished(result.data);
				//上传下一张
				boolean isUploadingPhoto = photoGrid.selectedBimp.uploadPhoto(newMember.ID);

				if(isUploadingPhoto == false)
				{
					//没有图片了，说明图片上传完毕 -- 隐藏上传等待对话框
					Tools.hideWSRuning();
					// After the last upload, the first selected photo becomes the info's
					// FirstPhoto if it differs, and broadcast 1916 lets InfoTabFragment update
					// that row's picture.
					if(info.FirstPhoto.equalsIgnoreCase(photoGrid.selectedBimp.get(0).oldFileName) == false)
					{
						info.FirstPhoto = photoGrid.selectedBimp.get(0).oldFileName;
						Broadcast.send(this, 1916, info);
					}
					this.finish();
				}
			}
		}
	}
}
