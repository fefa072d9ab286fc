/*
 * Adapter that hands every row to a single factory cell: getView calls its bindCell with this
 * adapter, whose inflater the cell uses to create row views. getCount returns 0, so rows only
 * appear once a subclass overrides it.
 */
package beldaRel;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public class BaseDLLAdapter extends BaseAdapter {
    public Activity activity;
    public LayoutInflater inflater;
    public int maxRowCount;
    public int minID;

    public BaseDLLAdapter(Activity activity) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        // baseInitCellFactory runs inside the constructor, before subclass field initializers, so
        // an override must not depend on subclass fields.
        CellFactory = baseInitCellFactory();
    }

    public BaseCell baseInitCellFactory() {
        return new BaseCell();
    }

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    private BaseCell CellFactory;

    public View getView(final int row_index, View convertView, ViewGroup parent) {
        return CellFactory.bindCell(convertView, row_index, this);
    }
}
