/*
 * Row view for one info type, bound by position from InfoTypeAdapter's list. It fills the title
 * and description in the app's language, shows the counter chosen by the adapter's showType, and
 * loads the type's photo into the icon through PhotoTask.
 */
package sybeRia;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelbenia.R;

import beldaRel.BaseCell;
import beldaRel.BaseDLLAdapter;

import melsaRix.melsarix.LanguageHelper;
import melsaRix.melsarix.PhotoTask;
import melsaRix.melsarix.Tools;

public class InfoTypeCell extends BaseCell {

	/**
	 * These views are found once in baseInitCell and refilled on every bind.
	 */
	public ImageView iv_face;
	public TextView lbl_title;
	public TextView lbl_detail_title;
	public TextView lbl_count;

	@Override
	protected int baseGetCellLayoutResID() {
		return R.layout.dll_info_type_cell;
	}

	@Override
	protected Class<?> baseGetCellClass() {
		return InfoTypeCell.class;
	}

	@Override
	protected InfoTypeCell baseNewCell() {
		return new InfoTypeCell();
	}

	@Override
	protected void baseInitCell(BaseDLLAdapter adapter, View convertView) {
		iv_face = (ImageView) convertView.findViewById(R.id.iv_face);
		lbl_title = (TextView) convertView.findViewById(R.id.lbl_title);
		lbl_detail_title = (TextView) convertView
				.findViewById(R.id.lbl_detail_title);
		lbl_count = (TextView) convertView.findViewById(R.id.lbl_count);
	}

	@Override
	protected void baseBindCell(BaseDLLAdapter adapter, int position) {
		InfoTypeAdapter ad = (InfoTypeAdapter) adapter;

		// The position indexes listInfoType directly, so it must lie within the adapter's current
		// list.
		NormalInfoType infoType = ad.listInfoType.get(position);
		// 2 selects the English texts
		if (LanguageHelper.GetLanguage(ad.activity) == 2) {
			lbl_title.setText(infoType.EName);
			// Without an English description the native Name is shown. The other branch falls back
			// to the English name, so each branch borrows from the other language.
			lbl_detail_title
					.setText(!Tools.isNullOrEmpty(infoType.EDesc) ? infoType.EDesc
							: infoType.Name);
		} else {
			lbl_title.setText(infoType.Name);
			lbl_detail_title.setText(!Tools.isNullOrEmpty(infoType.Desc) ? infoType.Desc: infoType.EName);
		}
		
		// For example, with showType 2 a type whose UserFollowCount is 5 shows "5". The add-info
		// mode and unknown modes show nothing.
		switch (ad.showType) {
		case InfoTypeAdapter.Enum_ShowType_Menu:
			lbl_count.setText(String.valueOf(infoType.InfoAuthenticationCount));
			break;
		case InfoTypeAdapter.Enum_ShowType_AddInfo:
			lbl_count.setText("");
			break;
		case InfoTypeAdapter.Enum_ShowType_MeFollow:
			lbl_count.setText(String.valueOf(infoType.UserFollowCount));
			break;
		case InfoTypeAdapter.Enum_ShowType_MePublish:
			lbl_count.setText(String.valueOf(infoType.UserPublishCount));
			break;
			
		case InfoTypeAdapter.Enum_ShowType_MeJoin:
			lbl_count.setText(String.valueOf(infoType.UserJoinCount));
			break;
			
		default:
			lbl_count.setText("");
			break;
		}
		
		// 设置缓存的key
		PhotoTask.setImageViewTag(iv_face, infoType.AttachPath,
				infoType.Photo, position, -1, "Cell_InfoType");

		// 把图片显示到页面上
		PhotoTask.BindPhoto(ad.activity, 1, iv_face);
	}

}
