/*
 * Lists key/name rows with a check icon for selected keys, in single- or multi-select mode. AddRow
 * and AddSelectedKey fill listRow and listSeclectedKey, and getView hands each row to the
 * Cell_Simple view holder, which reads the adapter's flags and lists. None of these methods calls
 * notifyDataSetChanged, so list changes show only after the view is refreshed.
 */
package melsaRix.melsarix;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelbenia.R;

import java.util.ArrayList;

public class SimpleRowAdapter extends BaseAdapter
{

	public class SimpleRow
	{
		public String Key;
		public String Name;
	}

	public LayoutInflater inflater;
	public Activity activity;
	public ArrayList<SimpleRow> listRow;
	public ArrayList<String> listSeclectedKey;
	public boolean isShowKey;
	public boolean isShowSepLine;
	public boolean isMultiSlect;

	public void AddRow(String key, String name)
	{
		// Duplicate keys are ignored, compared case-insensitively, so "A" is not added after "a".
		for (SimpleRow r : listRow)
			if (r.Key.equalsIgnoreCase(key))
				// 已经存在
				return;

		SimpleRow row = new SimpleRow();
		row.Key = key;
		row.Name = name;
		listRow.add(row);
	}

	public void AddRow(String keyName)
	{
		for (SimpleRow r : listRow)
			if (r.Key.equalsIgnoreCase(keyName))
				// 已经存在
				return;

		SimpleRow row = new SimpleRow();
		row.Key = keyName;
		row.Name = keyName;
		listRow.add(row);
	}

	public void AddSelectedKey(String key)
	{
		// In single-select mode any earlier selection is replaced; e.g. selecting "x" then "y"
		// leaves only "y".
		if (isMultiSlect)
		{
			// 多选
			if (!listSeclectedKey.contains(key))
				// 未存在
				listSeclectedKey.add(key);
		}
		else
		{
			// 单选
			listSeclectedKey.clear();
			listSeclectedKey.add(key);
		}
	}

	public void RemoveSelectedKey(String key)
	{
		// Removes at most one matching key, compared with equals.
		listSeclectedKey.remove(key);
	}

	public SimpleRowAdapter(Activity activity, boolean isShowKey,
			boolean isShowSepLine,
			boolean isMultiSlect)
	{
		this.activity = activity;
		this.inflater = LayoutInflater.from(activity);

		this.listRow = new ArrayList<SimpleRow>();
		this.listSeclectedKey = new ArrayList<String>();

		this.isShowKey = isShowKey;
		this.isShowSepLine = isShowSepLine;
		this.isMultiSlect = isMultiSlect;
	}

	@Override
	public int getCount()
	{
		return listRow.size();
	}

	@Override
	public Object getItem(int position)
	{
		// Returns the position as an Integer, not the SimpleRow; the row itself is in listRow.
		return position;
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		return Cell_Simple.bindCell(convertView, position, this);
	}

	private static class Cell_Simple
	{
		public ImageView iv_face;
		public TextView lbl_title;
		public TextView lbl_detail_title;
		public View sepline;

		public static View bindCell(View convertView,
				int position,
				SimpleRowAdapter ad)
		{
			Cell_Simple cell;
			// A recycled view is reused only if its tag is this holder type. Otherwise a fresh
			// cell is inflated and its child views are looked up once, then stored in the tag.
			if (convertView != null
					&& convertView.getTag().getClass() == Cell_Simple.class)
			{
				cell = (Cell_Simple) convertView.getTag();
			}
			else
			{
				convertView = ad.inflater
						.inflate(R.layout.dll_simple_cell, null);
				cell = new Cell_Simple();
				cell.iv_face = (ImageView) convertView
						.findViewById(R.id.iv_face);
				cell.lbl_title = (TextView) convertView
						.findViewById(R.id.lbl_title);
				cell.lbl_detail_title = (TextView) convertView
						.findViewById(R.id.lbl_detail_title);
				cell.sepline = convertView.findViewById(R.id.sepline);

				convertView.setTag(cell);
			}

			SimpleRow r = ad.listRow.get(position);
			cell.lbl_title.setText(r.Name);

			if (ad.isShowKey)
			{
				cell.lbl_detail_title.setText(r.Key);
			}
			else
			{
				// The detail text is replaced even when the key is hidden, so a recycled view
				// never keeps another row's key.
				cell.lbl_detail_title.setText(R.string.nil);
			}

			if (ad.isShowSepLine)
			{
				cell.sepline.setVisibility(View.VISIBLE);
			}
			else
			{
				// INVISIBLE keeps the line's layout space, unlike GONE.
				cell.sepline.setVisibility(View.INVISIBLE);
			}

			// Selection uses case-sensitive equals, unlike the case-insensitive duplicate check in
			// AddRow.
			if (ad.listSeclectedKey.contains(r.Key))
			{
				cell.iv_face.setImageResource(R.drawable.dll_checked);
				cell.lbl_title
						.setTextColor(ad.activity.getResources()
								.getColor(R.color.orange));
			}
			else
			{
				cell.iv_face.setImageResource(R.drawable.dll_checked_no);
				cell.lbl_title.setTextColor(ad.activity.getResources()
						.getColor(R.color.black));
			}
			return convertView;
		}
	}
}
