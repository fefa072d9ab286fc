/*
 * List adapter over info types whose cells are InfoTypeCell, with showType choosing which counter
 * a cell displays. The three refresh methods patch the counters of the matching type in place
 * after an info is added, updated or deleted, then redraw the list.
 */
package sybeRia;

import android.app.Activity;

import beldaRel.BaseCell;
import beldaRel.BaseDLLAdapter;

import talriNia.NormalUser;

import java.util.ArrayList;

public class InfoTypeAdapter extends BaseDLLAdapter {
	public ArrayList<NormalInfoType> listInfoType = new ArrayList<NormalInfoType>();
	public int showType;

	/**
	 * These are the values of showType. InfoTypeCell maps each one to a counter, and any other
	 * value shows an empty count.
	 */
	public static final int Enum_ShowType_Menu = 0;
	public static final int Enum_ShowType_AddInfo = 1;

	public static final int Enum_ShowType_MeFollow = 2;
	public static final int Enum_ShowType_MePublish = 3;
	public static final int Enum_ShowType_MeJoin = 4;

	public InfoTypeAdapter(Activity context, int showType) {
		super(context);
		this.showType = showType;
	}

	@Override
	public int getCount() {
		return listInfoType.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the item, since cells read listInfoType
		// directly.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public BaseCell baseInitCellFactory() {
		return new InfoTypeCell();
	}

	/**
	 * Only the first entry whose ID equals info.InfoTypeID changes, and nothing happens when none matches.
	 * Add counts have no upper bound.
	 */
	public void refreshAfterInfoAdd(NormalInfo info) {
		for (int i = 0; i < listInfoType.size(); i++) {
			if (listInfoType.get(i).ID != info.InfoTypeID) {
				continue;
			}

			listInfoType.get(i).InfoCount++;
			// The user's own publish count changes only when someone is logged in.
			if (NormalUser.getLoginUserID(activity) > 0) {
				listInfoType.get(i).UserPublishCount++;
			}
			notifyDataSetChanged();
			break;
		}
	}

	/**
	 * The authentication and essence counts each drop by one and are clamped at zero, so 0 becomes
	 * -1 and then 0. Only the first matching type changes.
	 */
	public void refreshAfterInfoUpdate(NormalInfo info) {
		for (int i = 0; i < listInfoType.size(); i++) {
			if (listInfoType.get(i).ID != info.InfoTypeID) {
				continue;
			}

			listInfoType.get(i).InfoAuthenticationCount--;
			listInfoType.get(i).InfoAuthenticationCount = listInfoType.get(i).InfoAuthenticationCount > 0 ? listInfoType
					.get(i).InfoAuthenticationCount : 0;

			listInfoType.get(i).InfoEssenceCount--;
			listInfoType.get(i).InfoEssenceCount = listInfoType.get(i).InfoEssenceCount > 0 ? listInfoType
					.get(i).InfoEssenceCount : 0;

			notifyDataSetChanged();
			break;
		}
	}

	/**
	 * Every counter of the first matching type drops by one with the same clamp at zero. The
	 * user's publish count is touched only when logged in.
	 */
	public void refreshAfterInfoDel(NormalInfo info) {
		for (int i = 0; i < listInfoType.size(); i++) {
			if (listInfoType.get(i).ID != info.InfoTypeID) {
				continue;
			}

			listInfoType.get(i).InfoCount--;
			listInfoType.get(i).InfoCount = listInfoType.get(i).InfoCount > 0 ? listInfoType
					.get(i).InfoCount : 0;

			listInfoType.get(i).InfoAuthenticationCount--;
			listInfoType.get(i).InfoAuthenticationCount = listInfoType.get(i).InfoAuthenticationCount > 0 ? listInfoType
					.get(i).InfoAuthenticationCount : 0;

			listInfoType.get(i).InfoEssenceCount--;
			listInfoType.get(i).InfoEssenceCount = listInfoType.get(i).InfoEssenceCount > 0 ? listInfoType
					.get(i).InfoEssenceCount : 0;

			if (NormalUser.getLoginUserID(activity) > 0) {
				listInfoType.get(i).UserPublishCount--;
				listInfoType.get(i).UserPublishCount = listInfoType.get(i).UserPublishCount > 0 ? listInfoType
						.get(i).UserPublishCount : 0;
			}

			notifyDataSetChanged();
			break;
		}
	}
}
