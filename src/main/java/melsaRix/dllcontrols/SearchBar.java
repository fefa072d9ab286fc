/*
 * Wires a search field, a search button and a clear button found by id under a root view or in an
 * activity, and reports searches to a delegate. Focus on the field restyles the search button, and
 * typing shows the clear button only while the trimmed text is non-empty. Both buttons first call
 * doFocusChange, which hides the keyboard and moves focus to a container view so the field loses
 * focus. The search button then passes the trimmed text to the delegate, and the clear button
 * empties the field.
 */
package melsaRix.dllcontrols;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.pelbenia.R;

import melsaRix.melsarix.Tools;

/**
 * 搜索栏控制器
 */
public class SearchBar
{
	private Context context;

	private EditText etSearch;
	private Button btnSearch;
	private Button delSearch;
	private View llFocusable;
	private View rootView;

	/**
	 * Called with the trimmed text on each search-button tap; it is not null-checked.
	 */
	SearchBarDelegate delegate;

	/**
	 * Trimmed, so "  ab " yields "ab" and blank input yields an empty string.
	 */
	public String getSearchText()
	{
		return etSearch.getText().toString().trim();
	}

	public SearchBar(View rootView, Context context, SearchBarDelegate delegate)
	{
		this.delegate = delegate;
		this.context = context;
		this.rootView = rootView;
		llFocusable = rootView.findViewById(R.id.search_bar_ll_focusable);
		etSearch = (EditText) rootView.findViewById(R.id.search_bar_et);
		// btnSearch is assigned below this call; the listener reads it only when focus changes,
		// after construction has finished.
		etSearch.setOnFocusChangeListener(new View.OnFocusChangeListener()
		{
			@Override
			public void onFocusChange(View v, boolean hasFocus)
			{
				if (!etSearch.hasFocus())
				{
					btnSearch.setBackgroundResource(R.drawable.dll_search_button);
					btnSearch.setTextColor(SearchBar.this.context.getResources().getColor(R.color.dll_searchbutton_default));
				}
				else
				{
					btnSearch.setBackgroundResource(R.drawable.dll_search_button2);
					btnSearch.setTextColor(SearchBar.this.context.getResources().getColor(R.color.dll_searchbutton_focus));
				}
			}
		});
		btnSearch = (Button) rootView.findViewById(R.id.search_bar_button);
		btnSearch.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				doFocusChange();
				SearchBar.this.delegate.onSearchBarDoSearch(getSearchText());
			}
		});
		delSearch = (Button) rootView.findViewById(R.id.search_bar_del_button);
		delSearch.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				doFocusChange();
				// Clearing fires the text watcher, which hides the clear button since the text is
				// now empty.
				etSearch.setText("");
			}
		});

		etSearch.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				// Uses the field's whole trimmed text rather than the changed range: "  " hides
				// the clear button, " a" shows it.
				if (etSearch.getText().toString().trim().length() > 0)
				{
					delSearch.setVisibility(View.VISIBLE);
				}
				else
				{
					delSearch.setVisibility(View.GONE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
			}

			@Override
			public void afterTextChanged(Editable s)
			{
			}
		});
	}

	/**
	 * Same wiring with views taken from the activity; rootView stays null here.
	 */
	public SearchBar(Activity context, SearchBarDelegate delegate)
	{
		this.context = context;
		this.delegate = delegate;
		llFocusable = context.findViewById(R.id.search_bar_ll_focusable);
		etSearch = (EditText) context.findViewById(R.id.search_bar_et);
		etSearch.setOnFocusChangeListener(new View.OnFocusChangeListener()
		{
			@Override
			public void onFocusChange(View v, boolean hasFocus)
			{
				if (!etSearch.hasFocus())
				{
					btnSearch.setBackgroundResource(R.drawable.dll_search_button);
					btnSearch.setTextColor(SearchBar.this.context.getResources().getColor(R.color.dll_searchbutton_default));
				}
				else
				{
					btnSearch.setBackgroundResource(R.drawable.dll_search_button2);
					btnSearch.setTextColor(SearchBar.this.context.getResources().getColor(R.color.dll_searchbutton_focus));
				}
			}
		});
		btnSearch = (Button) context.findViewById(R.id.search_bar_button);
		btnSearch.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				doFocusChange();
				SearchBar.this.delegate.onSearchBarDoSearch(getSearchText());
			}
		});
		delSearch = (Button) context.findViewById(R.id.search_bar_del_button);
		delSearch.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				doFocusChange();
				etSearch.setText("");
			}
		});

		etSearch.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				if (etSearch.getText().toString().trim().length() > 0)
				{
					delSearch.setVisibility(View.VISIBLE);
				}
				else
				{
					delSearch.setVisibility(View.GONE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
			}

			@Override
			public void afterTextChanged(Editable s)
			{
			}
		});
	}

	/**
	 * Restyles only while the field has focus. llFocusable is made focusable first, since
	 * requestFocus does not move focus to a view that is not focusable. Taking focus away also
	 * fires the field's focus listener, which sets the same default style.
	 */
	protected void doFocusChange()
	{
		Tools.HideSoftInput(context, etSearch);
		if (etSearch.hasFocus())
		{
			btnSearch.setBackgroundResource(R.drawable.dll_search_button);
			btnSearch.setTextColor(context.getResources().getColor(R.color.dll_searchbutton_default));
			llFocusable.setFocusable(true);
			llFocusable.requestFocus();
		}
	}

	public interface SearchBarDelegate
	{
		/**
		 * 搜索按钮点击
		 */
		public void onSearchBarDoSearch(String key);
	}

}
