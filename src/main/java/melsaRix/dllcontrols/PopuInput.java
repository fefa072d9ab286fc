/*
 * Shows a full-width popup with a title, an input field and OK and cancel buttons, inflated from
 * dll_popu_input by the Activity constructor. Show builds one, pins it to the bottom center of the
 * window holding the given view and opens the soft keyboard; ReShow does the same for a kept
 * instance. OK reports the trimmed text through onPopuInputOK. The cancel button, a tap on the
 * background view or the back key in the field report it through onPopuInputCancel, and each then
 * dismisses the popup.
 */
package melsaRix.dllcontrols;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelbenia.R;

import melsaRix.melsarix.Tools;

public class PopuInput extends PopupWindow
{
	private Button btn_sure, btn_cancel;
	public EditText editText;
	private TextView lblTitle;
	private View mMenuView;
	private Activity context;
	private PopuInputDelegate delegate;

	public interface PopuInputDelegate
	{
		void onPopuInputOK(String input);

		void onPopuInputCancel(String input);
	}

	/**
	 * Inflates nothing, so the views and delegate stay null and the setters below cannot be used
	 * on such an instance.
	 */
	public PopuInput(Context context)
	{
		super(context);
	}

	public PopuInput(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public void setTitle(String title)
	{
		lblTitle.setText(title);
	}
	
	public void setTitle(int resID)
	{
		lblTitle.setText(resID);
	}

	public void setHint(String hint)
	{
		editText.setHint(hint);
	}
	
	public void setHint(int resID)
	{
		editText.setHint(resID);
	}

	public void setText(String text)
	{
		editText.setText(text);
	}
	
	public void setText(int resID)
	{
		editText.setText(resID);
	}

	public PopuInput(Activity context, PopuInputDelegate delegate)
	{
		super(context);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.dll_popu_input, null);
		btn_sure = (Button) mMenuView.findViewById(R.id.popu_input_sure);
		btn_cancel = (Button) mMenuView.findViewById(R.id.popu_input_cancel);
		editText = (EditText) mMenuView.findViewById(R.id.popu_input_input);
		lblTitle = (TextView) mMenuView.findViewById(R.id.popu_input_title);
		this.context = context;
		this.delegate = delegate;
		// Tapping the layout's background view cancels just as the cancel button does.
		mMenuView.findViewById(R.id.popu_input_bgview).setOnClickListener(new btn_cancel_OnClick());
		editText.setOnKeyListener(new back_Pressed());
		btn_cancel.setOnClickListener(new btn_cancel_OnClick());
		btn_sure.setOnClickListener(new btn_ok_OnClick());
		this.setContentView(mMenuView);
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.WRAP_CONTENT);
		// Focusable lets the popup's EditText take key input and the soft keyboard.
		this.setFocusable(true);
		this.setAnimationStyle(R.style.dll_popu_up);
		this.setBackgroundDrawable(new ColorDrawable(0xb0000000));
	}

	public static PopuInput Show(Activity context, View v, PopuInputDelegate delegate)
	{
		PopuInput popuInput = new PopuInput(context, delegate);
		popuInput.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		Tools.ShowSoftInput(context, popuInput.editText);
		return popuInput;
	}
	
	/**
	 * Reuses this instance, so text and title set earlier are still there when it reappears.
	 */
	public void ReShow(View v)
	{
		this.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		Tools.ShowSoftInput(context, this.editText);
	}

	class btn_cancel_OnClick implements View.OnClickListener
	{
		@Override
		public void onClick(View v)
		{
			delegate.onPopuInputCancel(editText.getText().toString().trim());
			dismiss();
		}
	}

	class back_Pressed implements View.OnKeyListener
	{
		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event)
		{
			if (KeyEvent.KEYCODE_BACK == keyCode)
			{
				delegate.onPopuInputCancel(editText.getText().toString().trim());
				dismiss();
			}
			// Returning false leaves the key event unconsumed, so other handlers still see it
			// after the popup is dismissed.
			return false;
		}
	}

	class btn_ok_OnClick implements View.OnClickListener
	{
		@Override
		public void onClick(View v)
		{
			// The text is trimmed before it is reported, so input of only spaces arrives as an
			// empty string.
			delegate.onPopuInputOK(editText.getText().toString().trim());
			dismiss();
		}
	}

}
