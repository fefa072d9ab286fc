/*
 * Drives a tab header of up to four fixed slots, each a title TextView with an indicator ImageView
 * under it, found by id in an activity or under a given root view. A constructor hides each slot
 * whose title Tools.isNullOrEmpty flags and appends the rest, in slot order, to two parallel
 * lists. It then gives every shown view one shared click listener. A tap colors the tapped slot's
 * title as focused and shows its indicator, dims the others, stores the new index and passes it to
 * the delegate. SetTitle addresses slots by list position, while clicks and SetPageHidden use the
 * slot number.
 */
package melsaRix.dllcontrols;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelbenia.R;

import melsaRix.melsarix.Tools;

import java.util.ArrayList;

/**
 * 分页头
 */
public class PageBar
{
	/**
	 * 当前选择的页序号
	 */
	public int currentIndex = 0;
	/**
	 * Receives each change of selection from the click listener; it is not null-checked, so it
	 * must be set before a tap changes the index.
	 */
	PageBarDelegate delegate;
	/**
	 * Used by the Activity constructor and SetPageHidden to look up views, and by the click
	 * listener to resolve the focus and unfocus colors.
	 */
	private Activity context;
	/**
	 * Title views of shown slots only, in slot order; position i pairs with position i of
	 * listBottom, so with slot 1 hidden, position 0 holds slot 2.
	 */
	private ArrayList<TextView> listTitle;
	private ArrayList<ImageView> listBottom;
	/**
	 * Stays null when the Activity constructor is used; SetPageHidden checks it to choose where to
	 * look views up.
	 */
	private View rootView;

	public PageBar(Activity context, PageBarDelegate delegate, String t1, String t2, String t3, String t4)
	{
		this.delegate = delegate;
		this.context = context;
		listTitle = new ArrayList<TextView>();
		listBottom = new ArrayList<ImageView>();
		// A flagged slot is hidden with GONE and never added to either list, so it gets no click
		// listener and cannot be chosen by tapping.
		if (Tools.isNullOrEmpty(t1))
		{
			context.findViewById(R.id.page_title_1).setVisibility(View.GONE);
			context.findViewById(R.id.page_bottom_1).setVisibility(View.GONE);
		}
		else
		{
			((TextView) context.findViewById(R.id.page_title_1)).setText(t1);
			listTitle.add((TextView) context.findViewById(R.id.page_title_1));
			listBottom.add((ImageView) context.findViewById(R.id.page_bottom_1));
		}
		if (Tools.isNullOrEmpty(t2))
		{
			context.findViewById(R.id.page_title_2).setVisibility(View.GONE);
			context.findViewById(R.id.page_bottom_2).setVisibility(View.GONE);
		}
		else
		{
			((TextView) context.findViewById(R.id.page_title_2)).setText(t2);
			listTitle.add((TextView) context.findViewById(R.id.page_title_2));
			listBottom.add((ImageView) context.findViewById(R.id.page_bottom_2));
		}
		if (Tools.isNullOrEmpty(t3))
		{
			context.findViewById(R.id.page_title_3).setVisibility(View.GONE);
			context.findViewById(R.id.page_bottom_3).setVisibility(View.GONE);
		}
		else
		{
			((TextView) context.findViewById(R.id.page_title_3)).setText(t3);
			listTitle.add((TextView) context.findViewById(R.id.page_title_3));
			listBottom.add((ImageView) context.findViewById(R.id.page_bottom_3));
		}
		if (Tools.isNullOrEmpty(t4))
		{
			context.findViewById(R.id.page_title_4).setVisibility(View.GONE);
			context.findViewById(R.id.page_bottom_4).setVisibility(View.GONE);
		}
		else
		{
			((TextView) context.findViewById(R.id.page_title_4)).setText(t4);
			listTitle.add((TextView) context.findViewById(R.id.page_title_4));
			listBottom.add((ImageView) context.findViewById(R.id.page_bottom_4));
		}

		OnPageItemClick click = new OnPageItemClick();
		// Both lists gained one entry per shown slot, so they have equal size and one index
		// reaches a title and its indicator; with all four titles empty the loop runs zero times.
		for (int i = 0; i < listTitle.size(); i++)
		{
			listTitle.get(i).setOnClickListener(click);
			listBottom.get(i).setOnClickListener(click);
		}

	}

	/**
	 * Same slot handling as the Activity constructor, but views are looked up under rootView,
	 * which is kept for SetPageHidden; context is still needed for the colors.
	 */
	public PageBar(View rootView, Activity context, PageBarDelegate delegate, String t1, String t2, String t3, String t4)
	{
		this.delegate = delegate;
		this.context = context;
		this.rootView = rootView;
		listTitle = new ArrayList<TextView>();
		listBottom = new ArrayList<ImageView>();
		if (Tools.isNullOrEmpty(t1))
		{
			rootView.findViewById(R.id.page_title_1).setVisibility(View.GONE);
			rootView.findViewById(R.id.page_bottom_1).setVisibility(View.GONE);
		}
		else
		{
			((TextView) rootView.findViewById(R.id.page_title_1)).setText(t1);
			listTitle.add((TextView) rootView.findViewById(R.id.page_title_1));
			listBottom.add((ImageView) rootView.findViewById(R.id.page_bottom_1));
		}
		if (Tools.isNullOrEmpty(t2))
		{
			rootView.findViewById(R.id.page_title_2).setVisibility(View.GONE);
			rootView.findViewById(R.id.page_bottom_2).setVisibility(View.GONE);
		}
		else
		{
			((TextView) rootView.findViewById(R.id.page_title_2)).setText(t2);
			listTitle.add((TextView) rootView.findViewById(R.id.page_title_2));
			listBottom.add((ImageView) rootView.findViewById(R.id.page_bottom_2));
		}
		if (Tools.isNullOrEmpty(t3))
		{
			rootView.findViewById(R.id.page_title_3).setVisibility(View.GONE);
			rootView.findViewById(R.id.page_bottom_3).setVisibility(View.GONE);
		}
		else
		{
			((TextView) rootView.findViewById(R.id.page_title_3)).setText(t3);
			listTitle.add((TextView) rootView.findViewById(R.id.page_title_3));
			listBottom.add((ImageView) rootView.findViewById(R.id.page_bottom_3));
		}
		if (Tools.isNullOrEmpty(t4))
		{
			rootView.findViewById(R.id.page_title_4).setVisibility(View.GONE);
			rootView.findViewById(R.id.page_bottom_4).setVisibility(View.GONE);
		}
		else
		{
			((TextView) rootView.findViewById(R.id.page_title_4)).setText(t4);
			listTitle.add((TextView) rootView.findViewById(R.id.page_title_4));
			listBottom.add((ImageView) rootView.findViewById(R.id.page_bottom_4));
		}
		OnPageItemClick click = new OnPageItemClick();
		for (int i = 0; i < listTitle.size(); i++)
		{
			listTitle.get(i).setOnClickListener(click);
			listBottom.get(i).setOnClickListener(click);
		}

	}

	/**
	 * One instance is shared by every shown title and indicator view, so it tells them apart only
	 * through the tapped view's tag.
	 */
	class OnPageItemClick implements View.OnClickListener
	{
		@Override
		public void onClick(View v)
		{
			// Tag "3" gives index 2; a missing tag makes toString throw NullPointerException, and
			// a non-numeric one makes Integer.valueOf throw NumberFormatException. Since
			// currentIndex starts at 0, tapping slot 1 first does nothing.
			int index = Integer.valueOf(v.getTag().toString()) - 1;
			if (currentIndex != index)
			{
				// A shown view's tag is its slot number, so the tapped slot is marked even when an
				// earlier slot is hidden.
				for (int i = 0; i < listTitle.size(); i++)
				{
					// Skips titles hidden later by SetPageHidden, which stay in the lists, so
					// their colors and indicators are left as they were.
					if (listTitle.get(i).getVisibility() == View.GONE)
						continue;
					// Tags are compared with equals, so a tapped indicator selects its slot only
					// when its tag equals that title's tag.
					if (listTitle.get(i).getTag().equals(v.getTag()))
					{
						listTitle.get(i).setTextColor(context.getResources().getColor(R.color.dll_page_bar_title_focus_color));
						// VISIBLE for the chosen slot and INVISIBLE, not GONE, for the others
						// keeps every shown indicator's space in the layout.
						listBottom.get(i).setVisibility(View.VISIBLE);
					}
					else
					{
						listTitle.get(i).setTextColor(context.getResources().getColor(R.color.dll_page_bar_title_unfocus_color));
						listBottom.get(i).setVisibility(View.INVISIBLE);
					}
				}
				// Stored before the delegate runs, so a delegate reading currentIndex sees the new
				// value; it is the slot number minus one, not a list position.
				currentIndex = index;
				delegate.onPageBarIndexChanged(index);
			}
		}
	}

	/**
	 * 设置第index页页头标题
	 * @param index
	 * @param title
	 */
	public void SetTitle(int index, String title)
	{
		// index is a list position among shown slots: with t1 empty, SetTitle(0, ...) renames slot
		// 2, and an index at or past the count of shown slots throws IndexOutOfBoundsException.
		listTitle.get(index).setText(title);
	}
	
	/**
	 * 隐藏第index页页头
	 * @param index
	 */
	public void SetPageHidden(int index)
	{
		// Unlike SetTitle, index is a slot number: 0 to 2 pick slots 1 to 3, and any other value,
		// negative included, hides slot 4. The views stay in the lists and currentIndex is not
		// changed.
		if (rootView != null)
		{
			if (index == 0)
			{
				rootView.findViewById(R.id.page_title_1).setVisibility(View.GONE);
				rootView.findViewById(R.id.page_bottom_1).setVisibility(View.GONE);
			}
			else if (index == 1)
			{
				rootView.findViewById(R.id.page_title_2).setVisibility(View.GONE);
				rootView.findViewById(R.id.page_bottom_2).setVisibility(View.GONE);
			}
			else if (index == 2)
			{
				rootView.findViewById(R.id.page_title_3).setVisibility(View.GONE);
				rootView.findViewById(R.id.page_bottom_3).setVisibility(View.GONE);
			}
			else
			{
				rootView.findViewById(R.id.page_title_4).setVisibility(View.GONE);
				rootView.findViewById(R.id.page_bottom_4).setVisibility(View.GONE);
			}
		}
		else
		{
			if (index == 0)
			{
				context.findViewById(R.id.page_title_1).setVisibility(View.GONE);
				context.findViewById(R.id.page_bottom_1).setVisibility(View.GONE);
			}
			else if (index == 1)
			{
				context.findViewById(R.id.page_title_2).setVisibility(View.GONE);
				context.findViewById(R.id.page_bottom_2).setVisibility(View.GONE);
			}
			else if (index == 2)
			{
				context.findViewById(R.id.page_title_3).setVisibility(View.GONE);
				context.findViewById(R.id.page_bottom_3).setVisibility(View.GONE);
			}
			else
			{
				context.findViewById(R.id.page_title_4).setVisibility(View.GONE);
				context.findViewById(R.id.page_bottom_4).setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Implemented by the owner to switch pages; it gets the tapped slot number minus one, only
	 * when that differs from the stored index.
	 */
	public interface PageBarDelegate
	{
		/**
		 * 页头选择发生改变
		 * @param index
		 */
		public void onPageBarIndexChanged(int index);

	}

}
