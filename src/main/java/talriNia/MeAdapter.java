package talriNia;

import android.app.Activity;

import beldaRel.BaseCell;
import beldaRel.BaseDLLAdapter;

/**
 * The Me page's single row, showing user (null until loaded).
 */
public class MeAdapter extends BaseDLLAdapter {
    public NormalUser user;

    public MeAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public int getCount() {
        return 1;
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
        return new BaseMeCell();
    }
}
