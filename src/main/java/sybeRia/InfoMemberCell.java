/*
 * Draws one member row in a list: baseInitCell finds the face, name, date, state and sex views in
 * the row layout, and baseBindCell fills them from the member at the given position in
 * InfoMemberAdapter.listMember. The face image is tagged with the position before PhotoTask loads
 * it, and the default face is shown when the member has no photo.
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

import melsaRix.melsarix.PhotoTask;
import melsaRix.melsarix.Tools;

public class InfoMemberCell extends BaseCell {

	public ImageView iv_face;

	public TextView lbl_userName, lbl_date, lbl_state, lbl_sex;

	@Override
	protected int baseGetCellLayoutResID() {
		return R.layout.dll_info_member_cell;
	}

	@Override
	protected Class<?> baseGetCellClass() {
		return InfoMemberCell.class;
	}

	@Override
	protected BaseCell baseNewCell() {
		return new InfoMemberCell();
	}

	@Override
	protected void baseInitCell(BaseDLLAdapter adapter, View convertView) {
		iv_face = (ImageView) convertView.findViewById(R.id.iv_face);
		lbl_userName = (TextView) convertView.findViewById(R.id.lbl_userName);
		lbl_date = (TextView) convertView.findViewById(R.id.lbl_date);
		lbl_state = (TextView) convertView.findViewById(R.id.lbl_state);
		lbl_sex = (TextView) convertView.findViewById(R.id.lbl_sex);
	}

	@Override
	protected void baseBindCell(BaseDLLAdapter adapter, int position) {
		// The adapter must be an InfoMemberAdapter, or the cast throws.
		InfoMemberAdapter ad = (InfoMemberAdapter) adapter;
		NormalInfoMember member = ad.listMember.get(position);
		lbl_userName.setText(member.UserName);
		lbl_date.setText(NormalMsg.formatMsgTime(member.JoinDate));
		lbl_state.setText(member.getJoinStateName(ad.activity));
		// UserSex 0 shows the boy label and any other value the girl label; -1 also hides the
		// label, so the text set for it is never seen.
		lbl_sex.setText(member.UserSex==0?R.string.dll_sex_boy:R.string.dll_sex_girl);
		lbl_sex.setVisibility(member.UserSex==-1?View.INVISIBLE:View.VISIBLE);

		baseBindPhoto(member, position, ad.activity);
	}

	protected void baseBindPhoto(NormalInfoMember member, int position,
			Context c) {
		// The tag is set first in every case; an empty photo name shows the default face,
		// otherwise BindPhoto loads the tagged photo into the view.
		PhotoTask.setImageViewTag(iv_face, member.AttachPath, member.UserPhoto,
				position, 0, "Cell_InfoMember");
		if (Tools.isNullOrEmpty(member.UserPhoto)) {
			iv_face.setImageResource(R.drawable.dll_default_face);
		} else {
			PhotoTask.BindPhoto(c, 0, iv_face);
		}
	}

}
