package nordaTix;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelbenia.R;

public class TabBarItem {
	public int titleResID;
	public int iconResID;
	public int selectedIconResID;
	public Class<?> fragmentClass;
	public boolean needLogin;
	public View view;

	public TabBarItem(LayoutInflater inflater, TabBarItemParam param) {
		titleResID = param.titleResID;
		iconResID = param.iconResID;
		selectedIconResID = param.selectedIconResID;
		fragmentClass = param.fragmentClass;
		needLogin = param.needLogin;
		view = inflater.inflate(R.layout.dll_tab_item, null);
		((ImageView) view.findViewById(R.id.iv_face)).setImageResource(iconResID);
		((TextView) view.findViewById(R.id.lbl_name)).setText(titleResID);
	}

	public void SetSelected(Context context, boolean isSelected) {
		if (isSelected) {
			((ImageView) view.findViewById(R.id.iv_face)).setImageResource(selectedIconResID);
			((TextView) view.findViewById(R.id.lbl_name)).setTextColor(context.getResources()
					.getColor(R.color.dll_tab_focus));
		} else {
			((ImageView) view.findViewById(R.id.iv_face)).setImageResource(iconResID);
			((TextView) view.findViewById(R.id.lbl_name)).setTextColor(context.getResources()
					.getColor(R.color.dll_tab_default));
		}
	}

	public void SetMsgCount(int msgCount) {
		TextView lblMsgCount = (TextView) view.findViewById(R.id.lbl_msgcount);
		lblMsgCount.setText(String.valueOf(msgCount));

		if (msgCount > 0) {
			lblMsgCount.setVisibility(View.VISIBLE);
		} else {
			lblMsgCount.setVisibility(View.INVISIBLE);
		}
	}
}
