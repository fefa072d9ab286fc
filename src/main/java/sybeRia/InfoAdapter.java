package sybeRia;

import android.app.Activity;

import beldaRel.BaseCell;
import beldaRel.BaseDLLAdapter;

import java.util.ArrayList;

/**
 * Backs an info list; showInfoTypeName makes each row name its info type.
 */
public class InfoAdapter extends BaseDLLAdapter {
	public ArrayList<NormalInfo> listInfo = new ArrayList<NormalInfo>();
	public boolean showInfoTypeName;

	public InfoAdapter(Activity context, boolean showInfoTypeName) {
		super(context);
		this.showInfoTypeName = showInfoTypeName;
	}

	@Override
	public int getCount() {
		return listInfo.size();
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
		return new InfoCell();
	}
}
