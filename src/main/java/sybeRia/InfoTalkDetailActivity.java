/*
 * Detail screen for one talk, with the NormalInfo at launch index 0 and the talk at index 1.
 * baseBindData fills the user, date and content, sets the commend button's selected state, and
 * loads the face and the attachment pager. Tapping a pager page opens PhotoPreviewActivity at that
 * photo. Nothing is fetched from the server, and broadcasts are switched off.
 */
package sybeRia;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelbenia.R;

import velmeVio.AttachPagerAdapter;

import beldaRel.BaseActivity;

import brideLio.NormalMsg;

import torreLin.PhotoPreviewActivity;

import melsaRix.melsarix.PhotoTask;
import melsaRix.melsarix.Tools;

public class InfoTalkDetailActivity extends BaseActivity
{
	protected ImageView iv_face;
	protected TextView lbl_userName;
	protected TextView lbl_date;
	protected TextView lbl_content;
	protected AttachPagerAdapter pageAdapter;
	protected NormalInfo info;
	protected NormalInfoTalk talk;//获得的参数
	protected Button btnCommend;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
	}
	@Override
    protected void baseGetParams()
	{
		super.baseGetParams();
		info = (NormalInfo)baseListParam.get(0);
		// Both casts depend on this parameter order set by the caller.
		talk = (NormalInfoTalk)baseListParam.get(1);
	}
	
	@Override
	protected int baseGetLayoutResID() 
	{
		return R.layout.dll_info_talk_detail_activity;
	}

	@Override
	protected String baseGetTitleString() 
	{
		return getString(R.string.dll_info_talk);
	}

	@Override
	protected void baseInitView() 
	{
		iv_face = (ImageView)findViewById(R.id.iv_face);
		lbl_userName = (TextView)findViewById(R.id.lbl_userName);
		lbl_date = (TextView)findViewById(R.id.lbl_date);
		lbl_content = (TextView)findViewById(R.id.lbl_content);
		btnCommend = (Button)findViewById(R.id.btn_commend);
		
		pageAdapter = new AttachPagerAdapter(this, LayoutInflater.from(this)
				, new OnAttachPageClick());
	}
	
	@Override
	protected void baseLoadData()
	{
		
	}
	
	@Override
	protected void baseBindData()
	{
		lbl_userName.setText(talk.UserName);
		lbl_date.setText(NormalMsg.formatMsgTime(talk.TalkDate));
		if(talk.Type == NormalInfoTalk.Enum_TypeCommend)
		{
			// The commend prefix is styled just as in InfoTalkCell: orangered and 16dp over the
			// prefix characters only.
			SpannableString content = new SpannableString(getString(R.string.dll_info_commend) + "  " + talk.Content);
			int index = getString(R.string.dll_info_commend).length();
			content.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.orangered)), 0, index, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			content.setSpan(new AbsoluteSizeSpan(16, true), 0, index, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			lbl_content.setText(content);
		}
		else
		{
			lbl_content.setText(talk.Content);
		}
		
		// Only the selected state is set here; no click handler is attached to this button in this
		// class.
		btnCommend.setSelected(talk.Type == NormalInfoTalk.Enum_TypeCommend);

		// The face uses tag index 0 under the "InfoTalkDetailActivity" key; an empty UserPhoto
		// shows the default face without loading.
		PhotoTask.setImageViewTag(iv_face, talk.AttachPath, talk.UserPhoto, 0, 0, "InfoTalkDetailActivity");
		if(Tools.isNullOrEmpty(talk.UserPhoto))
		{
			iv_face.setImageResource(R.drawable.dll_default_face);
		}
		else
		{
			PhotoTask.BindPhoto(this, 0, iv_face);
		}
		
		// The pager receives the talk's attachment list before its photos are tagged and bound.
		pageAdapter.setAttachs(talk.listAttach);
		
		pageAdapter.bindPhotoTag(1, talk.AttachPath);
		pageAdapter.bindPhoto(0);
	}

	@Override
	protected boolean baseHasBroadcastMsg() 
	{
		return false;
	}
	
	class OnAttachPageClick implements View.OnClickListener
	{
		public void onClick(View v) 
		{
			PhotoPreviewActivity.Show(InfoTalkDetailActivity.this
					, talk.AttachPath, talk.listAttach
					, PhotoTask.getImageviewTagIndex(v));
		}
	}
}
