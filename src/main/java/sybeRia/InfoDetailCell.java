/*
 * Binds one NormalInfo into the detail row layout. baseInitCell finds the views once and hooks the
 * map icon and the attachment pager to the adapter's handlers. baseBindCell fills texts and
 * visibility from the adapter's info on each bind, and baseBindPhoto loads the face and the first
 * attachment photo. Language 2 selects the English title, content and type name when they are
 * present. Visibility is set in both branches of each choice, so a reused view never keeps the
 * state from an earlier bind.
 */
package sybeRia;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelbenia.R;

import velmeVio.AttachPagerAdapter;

import beldaRel.BaseCell;
import beldaRel.BaseDLLAdapter;

import brideLio.NormalMsg;

import melsaRix.melsarix.LanguageHelper;
import melsaRix.melsarix.PhotoTask;
import melsaRix.melsarix.Tools;

import java.util.Calendar;

public class InfoDetailCell extends BaseCell {
	public ImageView iv_commend_icon;
	public ImageView iv_face;
	public TextView lbl_userName;
	public TextView lbl_title;
	public TextView lbl_otherTypeOrInfoType;
	public TextView lbl_commendCount;
	public TextView lbl_followCount;
	public TextView lbl_youfollowed;
	public TextView lbl_date;
	public TextView lbl_AuthenticationOrEssence;
	public TextView lbl_address;
	public TextView lbl_distance;
	public TextView lbl_webContent;
	public TextView lbl_content;
	public View ll_address;
	public View iv_map;
	public View ll_follow;
	public View ll_commend;
	public TextView lbl_timeout;
	/**
	 * Created once per cell in baseInitCell and given the current attachments on every bind.
	 */
	public AttachPagerAdapter pageAdapter;

	@Override
	protected int baseGetCellLayoutResID() {
		return R.layout.dll_info_detail_cell;
	}

	@Override
	protected Class<?> baseGetCellClass() {
		return InfoDetailCell.class;
	}

	@Override
	protected BaseCell baseNewCell() {
		return new InfoDetailCell();
	}

	@Override
	protected void baseInitCell(BaseDLLAdapter adapter, View convertView) {
		iv_face = (ImageView) convertView.findViewById(R.id.iv_face);
		lbl_userName = (TextView) convertView.findViewById(R.id.lbl_userName);
		lbl_title = (TextView) convertView.findViewById(R.id.lbl_title);
		lbl_otherTypeOrInfoType = (TextView) convertView
				.findViewById(R.id.lbl_otherTypeOrInfoType);
		iv_commend_icon = (ImageView) convertView
				.findViewById(R.id.iv_commend_icon);
		lbl_commendCount = (TextView) convertView
				.findViewById(R.id.lbl_commendCount);
		lbl_date = (TextView) convertView.findViewById(R.id.lbl_date);
		lbl_timeout = (TextView) convertView.findViewById(R.id.lbl_timeout);
		lbl_AuthenticationOrEssence = (TextView) convertView
				.findViewById(R.id.lbl_AuthenticationOrEssence);

		lbl_followCount = (TextView) convertView
				.findViewById(R.id.lbl_followCount);
		lbl_youfollowed = (TextView) convertView
				.findViewById(R.id.lbl_youfollowed);
		lbl_address = (TextView) convertView.findViewById(R.id.lbl_address);
		lbl_distance = (TextView) convertView.findViewById(R.id.lbl_distance);
		lbl_webContent = (TextView) convertView
				.findViewById(R.id.lbl_webContent);
		lbl_content = (TextView) convertView.findViewById(R.id.lbl_content);
		ll_address = convertView.findViewById(R.id.ll_address);
		iv_map = convertView.findViewById(R.id.iv_map);

		ll_follow = convertView.findViewById(R.id.ll_follow);
		ll_commend = convertView.findViewById(R.id.ll_commend);

		// The cast holds only while this cell is built by InfoDetailAdapter.
		InfoDetailAdapter ad = (InfoDetailAdapter) adapter;
		iv_map.setOnClickListener(ad.onMapClick);
		pageAdapter = new AttachPagerAdapter(ad.activity, ad.inflater,
				convertView, ad.onAttachPageClick);
	}

	@Override
	protected void baseBindCell(BaseDLLAdapter adapter, int position) {
		InfoDetailAdapter ad = (InfoDetailAdapter) adapter;

		// Reads ad.info without a null check, which is sound only because the adapter has no row
		// while info is null.
		lbl_userName.setText(ad.info.CreateUserName);
		// language 2 shows the English texts when present
		if (LanguageHelper.GetLanguage(ad.activity) == 2
				&& !Tools.isNullOrEmpty(ad.info.ETitle)) {
			lbl_title.setText(ad.info.ETitle);
		} else {
			lbl_title.setText(ad.info.Title);
		}

		// Null for an unknown type ID, and then no type name is shown.
		NormalInfoType infoType = NormalInfoType
				.getInfoTypeByID(ad.info.InfoTypeID);
		String otherType = NormalInfoType.getOtherTypeName(ad.activity,
				ad.info.InfoTypeID, ad.info.OtherType);
		// Label priority: the other-type name first, then the info-type name if the adapter asked
		// for it and the type is known, otherwise the label is hidden.
		if (!Tools.isNullOrEmpty(otherType)) {
			lbl_otherTypeOrInfoType.setText(otherType);
			lbl_otherTypeOrInfoType.setVisibility(View.VISIBLE);
		} else {
			if (ad.showInfoTypeName && infoType != null) {
				lbl_otherTypeOrInfoType
						.setText(LanguageHelper.GetLanguage(ad.activity) == 2 ? infoType.EName
								: infoType.Name);
				lbl_otherTypeOrInfoType.setVisibility(View.VISIBLE);
			} else {
				lbl_otherTypeOrInfoType.setVisibility(View.GONE);
			}
		}

		lbl_commendCount.setText(String.valueOf(ad.info.CommendCount));
		if (ad.info.LoginUserCommend) {
			iv_commend_icon.setImageResource(R.drawable.dll_commend_icon2);
		} else {
			iv_commend_icon.setImageResource(R.drawable.dll_commend_icon);
		}
		lbl_date.setText(NormalMsg.formatMsgTime(ad.info.CreateDate));

		// Slashes are turned into dashes so the date parses as yyyy-MM-dd; adding one day keeps
		// the label hidden throughout the active day itself and shows it once the day after has
		// begun.
		if (!Tools.isNullOrEmpty(ad.info.ActiveDate)) {
			Calendar activeDate = Calendar.getInstance();
			Calendar toDay = Calendar.getInstance();
			activeDate.setTime(Tools.ConverStrToDate(
					ad.info.ActiveDate.replaceAll("/", "-"), "yyyy-MM-dd"));
			activeDate.add(Calendar.DATE, 1);
			lbl_timeout
					.setVisibility(activeDate.before(toDay) ? View.VISIBLE
							: View.GONE);
		} else {
			lbl_timeout.setVisibility(View.GONE);
		}
		// The essence badge wins over authentication, and only AuthenticationState 1 shows the
		// authenticated badge.
		if (ad.info.IsEssence) {
			lbl_AuthenticationOrEssence.setText(R.string.dll_info_essence);
			lbl_AuthenticationOrEssence.setVisibility(View.VISIBLE);
			lbl_AuthenticationOrEssence.setBackgroundColor(ad.activity
					.getResources().getColor(R.color.darkorange));
		} else {
			if (ad.info.AuthenticationState == 1) {
				lbl_AuthenticationOrEssence
						.setText(R.string.dll_info_authenticationOK);
				lbl_AuthenticationOrEssence.setVisibility(View.VISIBLE);
				lbl_AuthenticationOrEssence.setBackgroundColor(ad.activity
						.getResources().getColor(R.color.green));
			} else {
				lbl_AuthenticationOrEssence.setVisibility(View.GONE);
			}
		}

		lbl_followCount.setText(String.valueOf(ad.info.FollowCount));
		lbl_youfollowed
				.setVisibility(ad.info.LoginUserFollowed ? View.VISIBLE
						: View.GONE);
		lbl_address.setText(ad.info.Address);

		// A latitude above 0 counts as having a location; the map icon then goes INVISIBLE rather
		// than GONE so it keeps its space, and the address row hides only when there is neither an
		// address nor a location.
		lbl_distance
				.setText(ad.info.Lat > 0 ? Tools.getShowDistance(ad.activity,
						ad.info.Distance) : "");

		iv_map.setVisibility(ad.info.Lat > 0 ? View.VISIBLE : View.INVISIBLE);
		ll_address
				.setVisibility(Tools.isNullOrEmpty(ad.info.Address)
						&& ad.info.Lat <= 0 ? View.GONE : View.VISIBLE);

		// The text is built even when WebContent is empty, but the next line hides it in that
		// case.
		lbl_webContent
				.setText(ad.activity.getString(R.string.dll_info_webContent)
						+ ": " + ad.info.WebContent);
		lbl_webContent.setVisibility(Tools.isNullOrEmpty(ad.info.WebContent) ? View.GONE
				: View.VISIBLE);

		if (LanguageHelper.GetLanguage(ad.activity) == 2
				&& !Tools.isNullOrEmpty(ad.info.EContent)) {
			lbl_content.setText(ad.info.EContent);
		} else {
			lbl_content.setText(ad.info.Content);
		}
		pageAdapter.setAttachs(ad.info.listAttach);
		baseBindPhoto(ad.info, position, ad.activity);
	}

	protected void baseBindPhoto(NormalInfo info, int position, Context c) {
		PhotoTask.setImageViewTag(iv_face, info.AttachPath,
				info.CreateUserPhoto, position, -1, "Cell_Info_detail");
		// An empty photo name shows the built-in default face instead of loading one.
		if (Tools.isNullOrEmpty(info.CreateUserPhoto)) {
			iv_face.setImageResource(R.drawable.dll_default_face);
		} else {
			PhotoTask.BindPhoto(c, 1, iv_face);
		}

		// The pager is tagged with the same row position and attachment path, then loads the photo
		// of page 0.
		pageAdapter.bindPhotoTag(position, info.AttachPath);
		pageAdapter.bindPhoto(0);
	}

}
