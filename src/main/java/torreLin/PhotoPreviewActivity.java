/*
 * Pages through a list of NormalAttach entries passed in the intent, one full-screen photo per
 * page, starting at the given index. Show packs the folder, the list and the index as extras, and
 * onCreate reads them back before building the pager. Each page is inflated from a layout and
 * labelled with its position, and a tap closes the screen. PhotoTask loads each photo into the
 * page's image view, together with the page's progress bar.
 */
package torreLin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelbenia.R;

import velmeVio.NormalAttach;

import melsaRix.melsarix.PhotoTask;

import java.util.ArrayList;

/**
 * Full-screen pager over server photos (attachPath/Name, large size), opening at the given index;
 * a tap on a photo closes it.
 */
public class PhotoPreviewActivity extends Activity
{
	private String attachPath;
	/**
	 * Read back with an unchecked cast from the Serializable extra that Show puts in.
	 */
	private ArrayList<NormalAttach> listAttach;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.selectphoto_preview);
		attachPath = getIntent().getStringExtra("attachPath");
		listAttach = (ArrayList<NormalAttach>) getIntent().getSerializableExtra("listAttach");

		ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
		viewPager.setAdapter(new PreviewAdapter());
		// Set after the adapter so the index refers to existing pages.
		viewPager.setCurrentItem(getIntent().getIntExtra("index", 0));
	}

	public static void Show(Activity activity, String attachPath, ArrayList<NormalAttach> listAttach, int index)
	{
		Intent intent = new Intent(activity, PhotoPreviewActivity.class);
		intent.putExtra("attachPath", attachPath);
		// Stored as a Serializable extra, so every NormalAttach in the list must be serializable
		// too.
		intent.putExtra("listAttach", listAttach);
		intent.putExtra("index", index);
		activity.startActivity(intent);
	}

	class PreviewAdapter extends PagerAdapter
	{
		@Override
		public int getCount()
		{
			return listAttach.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object)
		{
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position)
		{
			// Inflated without attaching; addView below attaches it, and the page view itself is
			// the key returned to the pager. Example: the third of five photos is labelled "3/5".
			View page = getLayoutInflater().inflate(R.layout.selectphoto_preview_page, container, false);
			ImageView iv_photo = (ImageView) page.findViewById(R.id.iv_photo);
			((TextView) page.findViewById(R.id.lbl_index)).setText(String.format("%1$d/%2$d", position + 1, listAttach.size()));
			iv_photo.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					finish();
				}
			});
			// The view is tagged with attachPath, the entry's Name and its position before
			// BindPhoto loads into that tagged view.
			PhotoTask.setImageViewTag(iv_photo, attachPath, listAttach.get(position).Name, 0, position, "PhotoPreviewActivity");
			PhotoTask.BindPhoto(PhotoPreviewActivity.this, 1, iv_photo, (ProgressBar) page.findViewById(R.id.progressBar), null);
			container.addView(page);
			return page;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object)
		{
			// A page is removed from the container when the pager discards it, and it is inflated
			// anew if the user returns to it.
			container.removeView((View) object);
		}
	}
}
