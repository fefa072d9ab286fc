/*
 * One class serves both as the factory an adapter holds and as the per-row holder stored in each
 * row view's tag. bindCell reuses a recycled view whose tag class is exactly baseGetCellClass.
 * Otherwise it inflates baseGetCellLayoutResID, creates and initializes a new cell through
 * baseNewCell and baseInitCell, and tags the view with it. The row is then bound.
 */
package beldaRel;

import android.view.View;

public class BaseCell {


    protected int baseGetCellLayoutResID() {
        return 0;
    }

    protected Class<?> baseGetCellClass() {
        return BaseCell.class;
    }

    protected BaseCell baseNewCell() {
        return new BaseCell();
    }

    protected void baseInitCell(BaseDLLAdapter adapter, View convertView) {

    }

    protected void baseBindCell(BaseDLLAdapter adapter, int row_index) {

    }

    public View bindCell(View convertView, int row_index, BaseDLLAdapter adapter) {
        BaseCell cell = null;
        // Exact class comparison, not instanceof, so a view tagged with a different cell subclass
        // is inflated afresh instead of reused.
        if (convertView != null && convertView.getTag().getClass() == baseGetCellClass()) {
            cell = (BaseCell) convertView.getTag();
        } else {
            convertView = adapter.inflater.inflate(baseGetCellLayoutResID(), null);
            cell = baseNewCell();
            cell.baseInitCell(adapter, convertView);
            convertView.setTag(cell);
        }
        cell.baseBindCell(adapter, row_index);
        return convertView;
    }
}
