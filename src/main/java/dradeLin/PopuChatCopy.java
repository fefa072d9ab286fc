/*
 * Long-press popup for a chat record that shows the sender name with copy and delete actions. The
 * caller supplies both click listeners and may store the selected record with setChat, so the
 * listeners can read it back through getChat. Tapping the area above or below the menu dismisses
 * the popup. Passing copyVisible false removes the copy entry from the layout.
 */
package dradeLin;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelbenia.R;

/**
 * 聊天中长按时的弹出框！
 */
public class PopuChatCopy extends PopupWindow {

	/**
	 * 当前选中的的聊天记录
	 */
	private Chat chat;

	/**
	 * Creates an empty popup with no content view; only the five-argument constructor inflates the
	 * layout.
	 */
	public PopuChatCopy(Context context) {
		super(context);
	}

	public void setChat(Chat chat) {
		this.chat = chat;
	}

	public Chat getChat() {
		return chat;
	}

	@SuppressLint("InflateParams")
	public PopuChatCopy(Activity context, View.OnClickListener copy_onClick,
			View.OnClickListener del_onClick, String fromName,
			boolean copyVisible) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		View mMenuView = inflater.inflate(R.layout.chat_popu_chat_copy, null);
		this.setContentView(mMenuView);
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

		TextView tv_Copy = (TextView) mMenuView
				.findViewById(R.id.popu_chat_copy);
		TextView tv_Delete = (TextView) mMenuView
				.findViewById(R.id.popu_chat_delete);
		TextView tv_Name = (TextView) mMenuView
				.findViewById(R.id.chat_popu_fromName);
		tv_Name.setText(fromName);
		
		// The areas above and below the menu only close the popup, so a tap there never triggers
		// copy or delete.
		mMenuView.findViewById(R.id.popu_chatCopy_top).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dismiss();
					}
				});
		mMenuView.findViewById(R.id.popu_chatCopy_bottom).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dismiss();
					}
				});
		tv_Copy.setOnClickListener(copy_onClick);
		tv_Delete.setOnClickListener(del_onClick);
		
		if(copyVisible == false){
			// GONE, unlike INVISIBLE, also frees the row's space in the layout.
			tv_Copy.setVisibility(View.GONE);
		}
		
		
		this.setFocusable(true);
		this.setAnimationStyle(R.style.dll_popu_up);
		// Alpha 0xb0 is 176 of 255, a black dim that is about 69 percent opaque.
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		// Being focusable and outside-touchable, with a background set, lets a touch outside the
		// content close the popup.
		this.setOutsideTouchable(true);
		this.setBackgroundDrawable(dw);
	}
}
