/*
 * List row that shows one talk entry from an InfoTalkAdapter. baseInitCell finds the views once
 * per inflated row, and baseBindCell fills the name, formatted date and content for the talk at a
 * position. baseBindPhoto tags the face and attachment image views with PhotoTask and loads them.
 * A commend-type talk gets a coloured, resized prefix in front of its content.
 */
package sybeRia;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelbenia.R;

import beldaRel.BaseCell;
import beldaRel.BaseDLLAdapter;

import brideLio.NormalMsg;

import melsaRix.melsarix.PhotoTask;
import melsaRix.melsarix.Tools;

import java.util.ArrayList;

public class InfoTalkCell extends BaseCell
{
	public ImageView iv_face;
	public TextView lbl_userName;
	public TextView lbl_date;
	public TextView lbl_content;
	
	public View row_photo_1;
	public View row_photo_2;
	public View row_photo_3;
	/**
	 * Twelve views in order photo_1 to photo_12; attachment i always goes to listPhoto index i,
	 * and the row visibility thresholds assume four per row.
	 */
	public ArrayList<ImageView> listPhoto;
	
	@Override
	protected int baseGetCellLayoutResID()
	{
		return R.layout.dll_info_talk_cell;
	}
	@Override
	protected Class<?> baseGetCellClass()
	{
		return InfoTalkCell.class;
	}
	@Override
	protected BaseCell baseNewCell()
	{
		return new InfoTalkCell();
	}
	@Override
	protected void baseInitCell(BaseDLLAdapter adapter, View convertView)
	{
		iv_face = (ImageView)convertView.findViewById(R.id.iv_face);
		lbl_userName = (TextView)convertView.findViewById(R.id.lbl_userName);
		lbl_date = (TextView)convertView.findViewById(R.id.lbl_date);
		lbl_content = (TextView)convertView.findViewById(R.id.lbl_content);
		
		row_photo_1 = convertView.findViewById(R.id.row_photo_1);
		row_photo_2 = convertView.findViewById(R.id.row_photo_2);
		row_photo_3 = convertView.findViewById(R.id.row_photo_3);
		listPhoto = new ArrayList<ImageView>();
		listPhoto.add((ImageView)convertView.findViewById(R.id.photo_1));
		listPhoto.add((ImageView)convertView.findViewById(R.id.photo_2));
		listPhoto.add((ImageView)convertView.findViewById(R.id.photo_3));
		listPhoto.add((ImageView)convertView.findViewById(R.id.photo_4));
		listPhoto.add((ImageView)convertView.findViewById(R.id.photo_5));
		listPhoto.add((ImageView)convertView.findViewById(R.id.photo_6));
		listPhoto.add((ImageView)convertView.findViewById(R.id.photo_7));
		listPhoto.add((ImageView)convertView.findViewById(R.id.photo_8));
		listPhoto.add((ImageView)convertView.findViewById(R.id.photo_9));
		listPhoto.add((ImageView)convertView.findViewById(R.id.photo_10));
		listPhoto.add((ImageView)convertView.findViewById(R.id.photo_11));
		listPhoto.add((ImageView)convertView.findViewById(R.id.photo_12));
	}
	
	@Override
	protected void baseBindCell(BaseDLLAdapter adapter, int position)
	{
		// The adapter must be an InfoTalkAdapter, because both the talk list and the activity are
		// read from it.
		InfoTalkAdapter ad = (InfoTalkAdapter) adapter;
		NormalInfoTalk talk = ad.listTalk.get(position);
		lbl_userName.setText(talk.UserName);
		lbl_date.setText(NormalMsg.formatMsgTime(talk.TalkDate));
		
		if(talk.Type == NormalInfoTalk.Enum_TypeCommend)
		{
			// The prefix is followed by two spaces and the content, and both spans cover only [0,
			// index), the prefix itself. A 2-character prefix colours characters 0 and 1 orangered
			// at 16dp.
			SpannableString content = new SpannableString(ad.activity.getString(R.string.dll_info_commend) + "  " + talk.Content);
			int index = ad.activity.getString(R.string.dll_info_commend).length();
			content.setSpan(new ForegroundColorSpan(ad.activity.getResources().getColor(R.color.orangered)), 0, index, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			content.setSpan(new AbsoluteSizeSpan(16, true), 0, index, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			lbl_content.setText(content);
		}
		else
		{
			lbl_content.setText(talk.Content);
		}
		// Example: 5 attachments show rows 1 and 2 and hide row 3; with none, all three rows are
		// gone.
		row_photo_1.setVisibility(talk.listAttach.size() > 0 ? View.VISIBLE : View.GONE);
		row_photo_2.setVisibility(talk.listAttach.size() > 4 ? View.VISIBLE : View.GONE);
		row_photo_3.setVisibility(talk.listAttach.size() > 8 ? View.VISIBLE : View.GONE);
		baseBindPhoto(talk, position,ad.activity);
	}
	
	protected void baseBindPhoto(NormalInfoTalk talk, int position,Context c)
	{
		// The face uses tag index 0 and attachment i uses i+1, so every image in a row has its own
		// index under the "Cell_InfoTalk" key.
		PhotoTask.setImageViewTag(iv_face, talk.AttachPath, talk.UserPhoto, position, 0, "Cell_InfoTalk");
		if(Tools.isNullOrEmpty(talk.UserPhoto))
		{
			iv_face.setImageResource(R.drawable.dll_default_face);
		}
		else
		{
			PhotoTask.BindPhoto(c, 0, iv_face);
		}

		ImageView iv;
		for(int i = 0; i<listPhoto.size(); i++)
		{
			iv = listPhoto.get(i);
			// Attachments past the twelfth are not shown, and unused views are INVISIBLE rather
			// than GONE, so a visible row keeps its spacing.
			if(i<talk.listAttach.size())
			{
				iv.setVisibility(View.VISIBLE);
				PhotoTask.setImageViewTag(iv, talk.AttachPath, talk.listAttach.get(i).Name, position, i+1, "Cell_InfoTalk");
				PhotoTask.BindPhoto(c,0, iv);
			}
			else
			{
				iv.setVisibility(View.INVISIBLE);
			}
		}
	}
}
