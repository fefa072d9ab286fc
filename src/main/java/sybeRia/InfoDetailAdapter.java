/*
 * Adapter for the detail page: it has at most one row, an InfoDetailCell, and shows it only once
 * info is set. It also owns the click handlers the cell hooks to its attachment pager and map
 * icon, and both read the current info when clicked.
 */
package sybeRia;

import android.app.Activity;
import android.view.View;

import beldaRel.BaseActivity;
import beldaRel.BaseCell;
import beldaRel.BaseDLLAdapter;

import torreLin.PhotoPreviewActivity;
import torreLin.SelectedBimp;

import melsaRix.melsarix.PhotoTask;

import melvoDex.BMapActivity;
import melvoDex.MapHelper;

public class InfoDetailAdapter extends BaseDLLAdapter {
	/**
	 * Null until the detail query answers; getCount reports 0 until then and 1 afterwards.
	 */
	public NormalInfo info;
	public SelectedBimp selectedBimp;
	public boolean showInfoTypeName;

	public OnAttachPageClick onAttachPageClick;
	public View.OnClickListener onMapClick;

	@Override
	public BaseCell baseInitCellFactory() {
		return new InfoDetailCell();
	}

	public InfoDetailAdapter(Activity activity, boolean showInfoTypeName) {
		super(activity);
		this.showInfoTypeName = showInfoTypeName;
		onAttachPageClick = new OnAttachPageClick();
		onMapClick = new OnMapClick();
	}

	@Override
	public int getCount() {
		return info == null ? 0 : 1;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than data; the cell reads info directly.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	class OnAttachPageClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Opens the preview at the attachment index stored in the tapped view's tag.
			PhotoPreviewActivity.Show(activity, info.AttachPath,
					info.listAttach, PhotoTask.getImageviewTagIndex(v));
		}

	}

	class OnMapClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// The info's place, with a driving route from the current location.
			MapHelper.MapLocation l = new MapHelper.MapLocation();
			// The address serves as both the name and the address of the location.
			l.Lat = info.Lat;
			l.Lng = info.Lng;
			l.Name = info.Address;
			l.Address = info.Address;
			((BaseActivity) activity).Show(BMapActivity.class, l, 0);
		}

	}
}
