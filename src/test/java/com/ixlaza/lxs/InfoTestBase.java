package com.ixlaza.lxs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import sybeRia.InfoAdapter;
import sybeRia.NormalInfo;
import sybeRia.NormalInfoType;
import torraTra.PullToRefreshListView;

/** What the info screens' tests share: their list, its rows, and infos added to the backend. */
abstract class InfoTestBase extends AppTestBase {

    /** The intent that opens cls with these Show(...) params. */
    Intent intent(Class<?> cls, Object... params) {
        return new Intent(app, cls).putExtra("baseListParam", new ArrayList<Object>(Arrays.asList(params)));
    }

    /** The intent of the next activity the app started, which must be cls. */
    Intent next(Class<?> cls) throws Exception {
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(cls.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    /** The Show(...) params of the next activity the app started, which must be cls. */
    @SuppressWarnings("unchecked")
    ArrayList<Object> started(Class<?> cls) throws Exception {
        return (ArrayList<Object>) next(cls).getSerializableExtra("baseListParam");
    }

    static View root(Activity a) {
        return a.findViewById(android.R.id.content);
    }

    static ListView list(View root) {
        return ((PullToRefreshListView) root.findViewById(R.id.listView)).getRefreshableView();
    }

    /** The adapter the screen's list shows (without the load-more footer). */
    @SuppressWarnings("unchecked")
    static <T extends ListAdapter> T adapter(View root) {
        ListAdapter a = list(root).getAdapter();
        return (T) (a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a);
    }

    static List<Integer> ids(View root) {
        List<Integer> ids = new ArrayList<Integer>();
        for (NormalInfo i : InfoTestBase.<InfoAdapter>adapter(root).listInfo) {
            ids.add(i.ID);
        }
        return ids;
    }

    /** The row at position as the list draws it. */
    static View row(View root, int position) {
        return list(root).getAdapter().getView(position, null, list(root));
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static void clickRow(View root, int position) {
        list(root).performItemClick(null, position, position);
    }

    /** Scrolls the list to its end, as the user does to load the next page. */
    static void scrollToEnd(View root) {
        ListView lv = list(root);
        ((PullToRefreshListView) root.findViewById(R.id.listView)).onScroll(lv, lv.getCount() - 1, 1, lv.getCount());
    }

    /** The info type as the backend's type list gives it. */
    NormalInfoType type(int id) {
        return NormalInfoType.genByJosn(backend.store.byId(backend.store.infoTypes, id).toString());
    }

    /** A copy of seed info 1 by user 1, with this ID, type and title (and no location). */
    JSONObject addInfo(int id, int typeId, String title) throws Exception {
        JSONObject o = new JSONObject(backend.store.byId(backend.store.infos, 1).toString())
                .put("ID", id).put("InfoTypeID", typeId).put("Title", title).put("ETitle", title);
        backend.store.infos.add(o);
        return o;
    }
}
