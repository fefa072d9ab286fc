/*
 * Binds one post into a reused list row. baseInitCell looks up the child views once for each
 * inflated row, and baseBindCell fills them from the InfoAdapter's listInfo at the given position.
 * It uses the app language, the post's info type and the post's own counters and flags. Every
 * optional label is set to VISIBLE or GONE in each branch, so a recycled row never keeps a
 * previous post's state.
 */
package sybeRia;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelbenia.R;

import beldaRel.BaseCell;
import beldaRel.BaseDLLAdapter;

import brideLio.NormalMsg;

import melsaRix.melsarix.LanguageHelper;
import melsaRix.melsarix.PhotoTask;
import melsaRix.melsarix.Tools;

import java.util.Calendar;

public class InfoCell extends BaseCell
{
	public ImageView iv_photo;
	public TextView lbl_title;
	public TextView lbl_otherTypeOrInfoType;
	public TextView lbl_date;
	public TextView lbl_AuthenticationOrEssence;
	public TextView lbl_timeout;
	public TextView lbl_talkCount;
	public TextView lbl_followCount;
	public TextView lbl_youfollowed;
	public TextView lbl_memberMax;
	public TextView lbl_joinCount;
	public TextView lbl_youJoined;
	public TextView lbl_commendCount;
	public TextView lbl_distanceAndAddress;
	public ImageView iv_commend_icon;
	
	@Override
	protected int baseGetCellLayoutResID() 
	{
		return R.layout.dll_info_cell;
	}
	
	@Override
	protected Class<?> baseGetCellClass() {
		return InfoCell.class;
	}

	@Override
	protected BaseCell baseNewCell() 
	{
		return new InfoCell();
	}

	@Override
	protected void baseInitCell(BaseDLLAdapter adapter, View convertView) 
	{
		iv_photo = (ImageView) convertView.findViewById(R.id.iv_photo);
		lbl_title=(TextView)convertView.findViewById(R.id.lbl_title);
		
		lbl_otherTypeOrInfoType=(TextView)convertView.findViewById(R.id.lbl_otherTypeOrInfoType);
		
		iv_commend_icon=(ImageView)convertView.findViewById(R.id.iv_commend_icon);
		lbl_commendCount=(TextView)convertView.findViewById(R.id.lbl_commendCount);
		
		lbl_date=(TextView)convertView.findViewById(R.id.lbl_date);
		lbl_timeout=(TextView)convertView.findViewById(R.id.lbl_timeout);
		lbl_AuthenticationOrEssence=(TextView)convertView.findViewById(R.id.lbl_AuthenticationOrEssence);
		
		lbl_talkCount=(TextView)convertView.findViewById(R.id.lbl_talkCount);
		lbl_followCount=(TextView)convertView.findViewById(R.id.lbl_followCount);
		lbl_youfollowed=(TextView)convertView.findViewById(R.id.lbl_youfollowed);
		
		lbl_memberMax=(TextView)convertView.findViewById(R.id.lbl_memberMax);
		lbl_joinCount=(TextView)convertView.findViewById(R.id.lbl_joinCount);
		lbl_youJoined=(TextView)convertView.findViewById(R.id.lbl_youJoined);
		
		lbl_distanceAndAddress=(TextView)convertView.findViewById(R.id.lbl_distanceAndAddress);
	}

	@Override
	protected void baseBindCell(BaseDLLAdapter adapter, int position) 
	{
		// The cast requires the cell to be used only with an InfoAdapter.
		InfoAdapter ad =(InfoAdapter)adapter;
		NormalInfo info = ad.listInfo.get(position);
		
		// The English title is used only under language 2 and when ETitle is non-empty; otherwise
		// Title is shown.
		if (LanguageHelper.GetLanguage(ad.activity) == 2 && !Tools.isNullOrEmpty(info.ETitle))
		{
			lbl_title.setText(info.ETitle);
		}
		else
		{
			lbl_title.setText(info.Title);
		}
		
		NormalInfoType infoType=NormalInfoType.getInfoTypeByID(info.InfoTypeID);
		// A non-empty subtype name wins. The type name appears only when the adapter's
		// showInfoTypeName is set and the type is known; otherwise the label is hidden.
		String otherTypeOrInfoType = NormalInfoType.getOtherTypeName(ad.activity,info.InfoTypeID, info.OtherType);
		if (!Tools.isNullOrEmpty(otherTypeOrInfoType))
		{
			lbl_otherTypeOrInfoType.setText(otherTypeOrInfoType);
			lbl_otherTypeOrInfoType.setVisibility(View.VISIBLE);
		}
		else if (ad.showInfoTypeName && infoType != null)
		{
			String infoTypeName;
			if (LanguageHelper.GetLanguage(ad.activity) == 2)
			{
				infoTypeName = infoType.EName;
			}
			else
			{
				infoTypeName = infoType.Name;
			}
			lbl_otherTypeOrInfoType.setText(infoTypeName);
			lbl_otherTypeOrInfoType.setVisibility(View.VISIBLE);
		}
		else {
			lbl_otherTypeOrInfoType.setVisibility(View.GONE);
		}
		
		lbl_commendCount.setText( String.valueOf(info.CommendCount));
		// The alternate icon marks a post the logged-in user has commended.
		if (info.LoginUserCommend)
		{
			iv_commend_icon.setImageResource(R.drawable.dll_commend_icon2);
		}
		else
		{
			iv_commend_icon.setImageResource(R.drawable.dll_commend_icon);
		}
		
		lbl_date.setText(NormalMsg.formatMsgTime(info.CreateDate));
		
		if (!Tools.isNullOrEmpty(info.ActiveDate))
		{
			Calendar activeDate = Calendar.getInstance();
			Calendar toDay = Calendar.getInstance();
			// Slashes are turned into dashes so the date parses with the yyyy-MM-dd pattern.
			activeDate.setTime(Tools.ConverStrToDate(info.ActiveDate.replaceAll("/", "-"), "yyyy-MM-dd"));
			// Adding one day means a post is shown as timed out only from the day after its
			// ActiveDate onward, since toDay carries the current time.
			activeDate.add(Calendar.DATE, 1);
			lbl_timeout.setVisibility(activeDate.before(toDay) ? View.VISIBLE : View.GONE);
		}
		else
		{
			lbl_timeout.setVisibility(View.GONE);
		}
		// Essence takes precedence, so an essence post that is also authenticated shows only the
		// essence label.
		if (info.IsEssence) 
		{
			lbl_AuthenticationOrEssence.setText(R.string.dll_info_essence);
			lbl_AuthenticationOrEssence.setVisibility(View.VISIBLE);
			lbl_AuthenticationOrEssence.setBackgroundColor(ad.activity.getResources().getColor(R.color.darkorange));
		}
		else if (info.AuthenticationState == 1)
		{
			lbl_AuthenticationOrEssence.setText(R.string.dll_info_authenticationOK);
			lbl_AuthenticationOrEssence.setVisibility(View.VISIBLE);
			lbl_AuthenticationOrEssence.setBackgroundColor(ad.activity.getResources().getColor(R.color.green));
		}
		else
		{
			lbl_AuthenticationOrEssence.setVisibility(View.GONE);
		}
		
		lbl_talkCount.setText(String.valueOf(info.TalkCount));
		
		lbl_followCount.setText(String.valueOf(info.FollowCount));
		lbl_youfollowed.setVisibility(info.LoginUserFollowed ? View.VISIBLE:View.GONE);
		
		if (infoType != null && infoType.IsMemberable)
		{
			// The format string gets the girl count first and the boy count second.
			lbl_joinCount.setText(String.format(ad.activity.getString(R.string.dll_info_member_sex), info.MemberGirlCount,info.MemberBoyCount));
			lbl_joinCount.setVisibility(View.VISIBLE);
		    lbl_youJoined.setVisibility(info.LoginUserIsMember ? View.VISIBLE:View.GONE);
		    // The full label needs a positive maximum reached by checked members: max 10 and
		    // checked 10 shows it, and max 0 never does.
		    lbl_memberMax.setVisibility( (info.MemberMaxCount > 0 && info.MemberCheckedCount >= info.MemberMaxCount) ? View.VISIBLE : View.GONE);
		}
		else
		{
			lbl_joinCount.setVisibility(View.GONE);
			lbl_youJoined.setVisibility(View.GONE);
			lbl_memberMax.setVisibility(View.GONE);
		}
		String distance;
		// A positive Lat is treated as having coordinates; otherwise no distance text is built.
		if (info.Lat > 0)
		{
			distance = Tools.getShowDistance(ad.activity, info.Distance);
		}
		else
		{
			distance = "";
		}
		// The three-space gap is trimmed away when either part is empty, and a fully empty result
		// hides the label.
		String distanceAndAddress = String.format("%s   %s", distance,info.Address).trim();
		lbl_distanceAndAddress.setText(distanceAndAddress);
		lbl_distanceAndAddress.setVisibility(Tools.isNullOrEmpty(distanceAndAddress) ? View.GONE : View.VISIBLE);
		baseBindPhoto(info, position, ad.activity);
	}

	protected void baseBindPhoto(NormalInfo info, int position, Context c) 
	{
		// The view is tagged with the path, photo name and row position before the visibility
		// check, so a recycled row is re-tagged for the current post.
		PhotoTask.setImageViewTag(iv_photo, info.AttachPath, info.FirstPhoto,position, -1,"Cell_Info");
		if (Tools.isNullOrEmpty(info.FirstPhoto))
		{
			iv_photo.setVisibility(View.GONE);
		}
		else
		{
			iv_photo.setVisibility(View.VISIBLE);
			PhotoTask.BindPhoto(c, 0, iv_photo);
		}
	}
}
