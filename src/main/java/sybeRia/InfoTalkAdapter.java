package sybeRia;

import android.app.Activity;

import beldaRel.BaseCell;
import beldaRel.BaseDLLAdapter;

import java.util.ArrayList;

/**
 * Backs an info's talk list.
 */
public class InfoTalkAdapter extends BaseDLLAdapter {
	public ArrayList<NormalInfoTalk> listTalk = new ArrayList<NormalInfoTalk>();

	public InfoTalkAdapter(Activity context) {
		super(context);
	}

	@Override
	public int getCount() {
		return listTalk.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public BaseCell baseInitCellFactory() {
		return new InfoTalkCell();
	}
}
