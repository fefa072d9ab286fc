package sybeRia;

import android.app.Activity;
import android.view.View;

import beldaRel.BaseCell;
import beldaRel.BaseDLLAdapter;

import torreLin.PhotoPreviewActivity;
import torreLin.SelectedBimp;

import melsaRix.melsarix.PhotoTask;

/**
 * Adapter over a single NormalInfo: one row once info is set, none before.
 */
public class InfoDetailAdapter extends BaseDLLAdapter {
	public NormalInfo info;
	public SelectedBimp selectedBimp;
	public boolean showInfoTypeName;

	public OnAttachPageClick onAttachPageClick;

	@Override
	public BaseCell baseInitCellFactory() {
		return new InfoDetailCell();
	}

	public InfoDetailAdapter(Activity activity, boolean showInfoTypeName) {
		super(activity);
		this.showInfoTypeName = showInfoTypeName;
		// One listener is shared by every attachment page of the cell.
		onAttachPageClick = new OnAttachPageClick();
	}

	@Override
	public int getCount() {
		return info == null ? 0 : 1;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	class OnAttachPageClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// The tapped attachment's index comes from the view's tag, so the preview opens at
			// that image.
			PhotoPreviewActivity.Show(activity, info.AttachPath,
					info.listAttach, PhotoTask.getImageviewTagIndex(v));
		}

	}
}
