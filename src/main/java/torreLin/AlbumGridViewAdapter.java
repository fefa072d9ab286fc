/*
 * Binds each image of an album list to a grid cell whose toggle and mark show whether
 * selectedDataList holds that image. Each bind sets the cell's bitmap, checked state and mark
 * visibility from the current lists. It then attaches a click listener that reports the toggle,
 * the position, the new checked state and the mark button to the OnItemClickListener. The adapter
 * never changes either list; the listener decides what a tap does.
 */
package torreLin;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ToggleButton;

import com.pelbenia.R;

import java.util.ArrayList;

/**
 * The album grid: one toggle per image, checked (with its mark shown) when the image is selected.
 * A tap toggles it and tells the listener, which may undo it.
 */
public class AlbumGridViewAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<ImageItem> dataList;
	/**
	 * Checked with contains, and ImageItem defines no equals, so a cell counts as selected only
	 * for the very ImageItem object in this list.
	 */
	private ArrayList<ImageItem> selectedDataList;
	private OnItemClickListener mOnItemClickListener;

	public AlbumGridViewAdapter(Context c, ArrayList<ImageItem> dataList, ArrayList<ImageItem> selectedDataList) {
		mContext = c;
		this.dataList = dataList;
		this.selectedDataList = selectedDataList;
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = LayoutInflater.from(mContext).inflate(R.layout.selectphoto_plugin_camera_select_imageview, parent, false);
		// Cells are recycled, so every view state below is set on each bind, not only when the
		// cell is inflated.
		final ToggleButton toggleButton = (ToggleButton) convertView.findViewById(R.id.toggle_button);
		final Button chooseBt = (Button) convertView.findViewById(R.id.choosedbt);
		((ImageView) convertView.findViewById(R.id.image_view)).setImageBitmap(dataList.get(position).getBitmap());
		boolean selected = selectedDataList.contains(dataList.get(position));
		toggleButton.setChecked(selected);
		chooseBt.setVisibility(selected ? View.VISIBLE : View.GONE);
		// A new listener per bind captures this position, so a recycled cell never reports the
		// position it had before.
		toggleButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// ToggleButton has already flipped its checked state when this runs, so isChecked
				// is the state after the tap.
				if (mOnItemClickListener != null)
					mOnItemClickListener.onItemClick(toggleButton, position, toggleButton.isChecked(), chooseBt);
			}
		});
		return convertView;
	}

	public void setOnItemClickListener(OnItemClickListener l) {
		mOnItemClickListener = l;
	}

	public interface OnItemClickListener {
		void onItemClick(ToggleButton view, int position, boolean isChecked, Button chooseBt);
	}
}
