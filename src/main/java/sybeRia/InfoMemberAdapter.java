package sybeRia;

import android.app.Activity;

import beldaRel.BaseCell;
import beldaRel.BaseDLLAdapter;

import java.util.ArrayList;

/**
 * Backs an info's member list.
 */
public class InfoMemberAdapter extends BaseDLLAdapter {
	public ArrayList<NormalInfoMember> listMember = new ArrayList<NormalInfoMember>();

	public InfoMemberAdapter(Activity context) {
		super(context);
	}

	@Override
	public int getCount() {
		return listMember.size();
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
		return new InfoMemberCell();
	}
}
