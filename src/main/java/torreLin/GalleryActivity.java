/*
 * Shows the photos in Bimp.tempSelectBitmap as pages and lets the user drop the shown one from
 * that shared list. A photo not yet uploaded is removed at once. An uploaded one is removed only
 * after a confirmation and a successful NormalAttach.Del, whose result arrives through the
 * WS.WSDelegate callbacks. didDelete then notifies other screens, closes when the list is empty
 * and otherwise rebuilds the pages and the n/total title. The pager reads its count and bitmaps
 * straight from Bimp, so the pages match the list only after notifyDataSetChanged.
 */
package torreLin;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelbenia.R;

import velmeVio.NormalAttach;

import melsaRix.melsarix.Broadcast;
import melsaRix.melsarix.Tools;
import melsaRix.melsarix.WS;
import melsaRix.melsarix.WSResult;

/**
 * Preview of the selection (Bimp), paged, opening at index. Delete takes the shown photo out of
 * the selection; a photo already on the server is deleted there first (NormalAttach.Del), and
 * broadcast type 2 names it. Done sends broadcast type 0 "true", so the pickers close and the
 * editor that opened them takes the selection. isFromSelected is false when an album picker opened
 * it: a deletion then also redraws that picker's grid.
 */
public class GalleryActivity extends Activity implements WS.WSDelegate
{
	/**
	 * Read from the intent. When it is false, deletions are also broadcast for the picker's grid.
	 */
	private boolean isFromSelected;
	private ViewPager pager;
	private TextView headerTitle;
	/**
	 * The item awaiting deletion on the server, held between the dialog and onWSOK.
	 */
	private ImageItem deleting;

	public static void Show(Activity activity, boolean isFromSelected)
	{
		// Opens at the first photo.
		Show(activity, isFromSelected, 0);
	}

	public static void Show(Activity activity, boolean isFromSelected, int index)
	{
		Intent intent = new Intent(activity, GalleryActivity.class);
		intent.putExtra("isFromSelected", isFromSelected);
		intent.putExtra("index", index);
		activity.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.selectphoto_plugin_camera_gallery);
		isFromSelected = getIntent().getBooleanExtra("isFromSelected", false);
		headerTitle = (TextView) findViewById(R.id.headerTitle);
		pager = (ViewPager) findViewById(R.id.gallery01);
		pager.setAdapter(new GalleryAdapter());
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener()
		{
			@Override
			public void onPageSelected(int position)
			{
				showTitle();
			}
		});
		// Set after the adapter so the index refers to existing pages; ViewPager clamps an index
		// beyond the count.
		pager.setCurrentItem(getIntent().getIntExtra("index", 0));
		// Called directly because no page-change callback fires when the pager stays on page 0.
		showTitle();

		findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				finish();
			}
		});
		findViewById(R.id.btn_select).setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				// This button deletes the photo on screen.
				doDelete();
			}
		});
		findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				Broadcast.send(GalleryActivity.this, 0, String.valueOf(true));
				finish();
			}
		});
	}

	private void showTitle()
	{
		// Example: on the second of 5 photos this shows "2/5".
		headerTitle.setText((pager.getCurrentItem() + 1) + "/" + Bimp.size());
	}

	private void doDelete()
	{
		// There is nothing to delete once the list is empty.
		if (Bimp.size() == 0)
			return;
		// Pages map one to one onto Bimp indexes, so the current page index picks the photo on
		// screen.
		final ImageItem item = Bimp.tempSelectBitmap.get(pager.getCurrentItem());
		// A photo that exists only on the device needs no server call.
		if (!item.isUploaded)
		{
			Bimp.remove(item);
			didDelete();
			return;
		}
		new AlertDialog.Builder(this).setTitle(R.string.dll_delete_photo_on_server)
				.setMessage(R.string.dll_delete_photo_on_server_confim)
				.setPositiveButton(R.string.dll_ok, new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int which)
					{
						// Kept in a field because the server result comes back later, through
						// onWSOK.
						deleting = item;
						Tools.showWSRuning(GalleryActivity.this, null);
						NormalAttach.Del(GalleryActivity.this, GalleryActivity.this, item.attachPath, item.oldFileName);
					}
				})
				.setNegativeButton(R.string.dll_cancel, null).show();
	}

	private void didDelete()
	{
		if (!isFromSelected)
		{
			Broadcast.send(this, 1);
			// A plain broadcast with this action is sent alongside the Broadcast message, and both
			// are sent only when a picker opened the gallery.
			sendBroadcast(new Intent("data.broadcast.action"));
		}
		if (Bimp.size() == 0)
		{
			finish();
			return;
		}
		// With POSITION_NONE every page is rebuilt, so the photo after the removed one takes its
		// place. Example: deleting page 2 of 3 leaves 2 pages, and the title reads "2/2".
		pager.getAdapter().notifyDataSetChanged();
		showTitle();
	}

	/**
	 * The server deletion succeeded, and only now is the item removed from the selection.
	 */
	public void onWSOK(String service_method, WSResult result)
	{
		Tools.hideWSRuning();
		Bimp.remove(deleting);
		Broadcast.send(this, 2, deleting.oldFileName);
		didDelete();
	}

	/**
	 * On failure the photo stays selected and the server's message is shown.
	 */
	public void onWSError(String service_method, WSResult result)
	{
		Tools.hideWSRuning();
		Tools.ShowTip(this, result.msg);
	}

	class GalleryAdapter extends PagerAdapter
	{
		@Override
		public int getCount()
		{
			return Bimp.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object)
		{
			return view == object;
		}

		@Override
		public int getItemPosition(Object object)
		{
			// Marks every page as gone on notifyDataSetChanged, forcing it to be recreated from
			// Bimp's current order.
			return POSITION_NONE;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position)
		{
			ImageView iv = new ImageView(GalleryActivity.this);
			iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
			// Each page creation decodes the file again, scaled by ImageItem.getBitmap.
			iv.setImageBitmap(Bimp.tempSelectBitmap.get(position).getBitmap());
			container.addView(iv);
			return iv;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object)
		{
			container.removeView((View) object);
		}
	}
}
