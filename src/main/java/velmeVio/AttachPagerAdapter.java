/*
 * Shows an item's attachments in a ViewPagerForCell. Both constructors inflate twelve page views,
 * give each the shared photo click listener, then register the adapter as the pager's adapter and
 * page listener. setAttachs swaps in the list, relabels pages and hides the pager when empty.
 * bindPhotoTag then tags each photo view through PhotoTask, and selecting a page loads that page's
 * photo.
 */
package velmeVio;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelbenia.R;

import melsaRix.dllcontrols.ViewPagerForCell;
import melsaRix.melsarix.PhotoTask;

import java.util.ArrayList;

/**
 * Pages through attachments using twelve views built once and reused. The page count follows
 * listAttach, up to twelve.
 */
public class AttachPagerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {

	public ArrayList<NormalAttach> listAttach;
	/**
	 * Fixed pool of twelve page views. Index i is both the page position and the view's tag, and
	 * the views are never recreated, only added to and removed from the pager.
	 */
	public ArrayList<View> listView;
	public ViewPagerForCell viewPager;
	public Activity activity;
	public String attachPath;
	public AttachPagerAdapter(Activity activity, LayoutInflater inflater,
			View.OnClickListener onAttachPageClick) {
		this.activity = activity;
		listAttach = new ArrayList<NormalAttach>();
		listView = new ArrayList<View>();
		// This constructor finds the pager in the activity's layout; the one below finds it inside
		// the given view.
		viewPager = (ViewPagerForCell) activity.findViewById(R.id.viewpager);
		// 设置最多生成12页查看图
		for (int i = 0; i < 12; i++) {
			View view = inflater.inflate(R.layout.dll_attach_page, null);
			view.setTag(i);
			// Every photo shares one click listener, while the page root's tag holds its index.
			// The label reads i+1 over 12 until setAttachs rewrites it.
			view.findViewById(R.id.iv_photo).setOnClickListener(
					onAttachPageClick);
			((TextView) view.findViewById(R.id.lbl_index)).setText(String
					.format("%1$d/%2$d", i + 1,
							12));
			listView.add(view);
		}
		viewPager.setAdapter(this);
		viewPager.setOnPageChangeListener(this);
	}

	public AttachPagerAdapter(Activity activity, LayoutInflater inflater, View v, 
			View.OnClickListener onAttachPageClick) {
		this.activity = activity;
		listAttach = new ArrayList<NormalAttach>();
		listView = new ArrayList<View>();
		viewPager = (ViewPagerForCell) v.findViewById(R.id.viewpager);
		// 设置最多生成12页查看图
		for (int i = 0; i < 12; i++) {
			View view = inflater.inflate(R.layout.dll_attach_page, null);
			view.setTag(i);
			view.findViewById(R.id.iv_photo).setOnClickListener(onAttachPageClick);
			((TextView) view.findViewById(R.id.lbl_index)).setText(String
					.format("%1$d/%2$d", i + 1,
							12));
			listView.add(view);
		}
		viewPager.setAdapter(this);
		viewPager.setOnPageChangeListener(this);
	}
	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public int getCount() {
		// Caps pages at the pool size: 15 attachments give 12 pages, and 3 give 3.
		return Math.min(listAttach.size(), listView.size());
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The view stays in listView, so instantiateItem can add it back later.
		container.removeView(listView.get(position));
	}

	@Override
	public int getItemPosition(Object object) {
		return super.getItemPosition(object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Returns the view itself as the page key, which isViewFromObject matches by identity.
		container.addView(listView.get(position));
		return listView.get(position);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	@Override
	public void onPageSelected(int position) {
		// Photo loading happens only when a page becomes selected.
		bindPhoto(position);
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
		
	}

	public void setAttachs(ArrayList<NormalAttach> listAttach) {
		// listAttach must not be null. With 3 attachments each label reads i+1 over 3; labels past
		// the count are rewritten too but can't be reached, because getCount returns 3.
		for (int i = 0; i < 12; i++) {
			((TextView) listView.get(i).findViewById(R.id.lbl_index))
					.setText(String.format("%1$d/%2$d", i + 1,
							listAttach.size()));
		}

		this.listAttach = listAttach;
		// Assigned before notifying, so getCount already sees the new size.
		notifyDataSetChanged();
		// 如果没有图片，隐藏viewPager
		viewPager.setVisibility(listAttach.size() > 0 ? View.VISIBLE
				: View.GONE);

	}

	/**
	 * Reads listAttach, so call it after setAttachs. A page with an attachment gets attachPath,
	 * that attachment's Name, the cell position and the page index; spare pages get empty strings
	 * and stop taking clicks.
	 */
	public void bindPhotoTag(int cellPosition,String attachPath) {
		for (int i = 0; i < listView.size(); i++) {
			View view = listView.get(i);
			ImageView iv_photo = (ImageView) view.findViewById(R.id.iv_photo);
			if (listAttach.size() > i) {
				view.findViewById(R.id.iv_photo).setClickable(true);
				PhotoTask.setImageViewTag(iv_photo, attachPath, listAttach.get(i).Name,cellPosition,i,"AttachPager");
			} else {
				view.findViewById(R.id.iv_photo).setClickable(false);
				PhotoTask.setImageViewTag(iv_photo, "", "",cellPosition,i,"AttachPager");
			}
		}

	}

	public void bindPhoto(int pagerIndex) {
		ImageView iv_photo = (ImageView) listView.get(pagerIndex).findViewById(R.id.iv_photo);
		ImageView iv_photo_small = (ImageView) listView.get(pagerIndex).findViewById(R.id.iv_photo_small);
		ProgressBar progressBar = (ProgressBar) listView.get(pagerIndex).findViewById(R.id.progressBar);
		// Hands the selected page's photo, thumbnail and progress bar to PhotoTask.
		PhotoTask.BindPhoto(activity, 1, iv_photo, progressBar,iv_photo_small);
	}
}
