/*
 * Shows the current user's "me" page as a list whose single adapter, MeAdapter, holds the loaded
 * user that the cells read. Pulling down refreshes that user through NormalUser.SelectSelf, and
 * baseDoWSOK stores the parsed reply. The page opts into broadcast messages and patches the held
 * user in place for certain message types before redrawing, so most changes made elsewhere show
 * without a reload.
 */
package talriNia;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.pelbenia.R;

import beldaRel.BaseActivityListView;

import torraTra.PullToRefreshBase;

import melsaRix.melsarix.WSResult;

import java.util.ArrayList;

public class BaseMeActivity extends BaseActivityListView {
    protected MeAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void baseGetParams() {
        super.baseGetParams();
    }

    @Override
    protected boolean baseHasBroadcastMsg() {
        return true;
    }

    @Override
    protected void baseOnBroadcastMsg(int msgType, ArrayList<Object> listParams) {
        // 1908-1915 change the held user, so they wait until one is loaded; 1905 about another
        // user (an admin editing that user) is not this page's.
        if ((msgType > 1905 && adapter.user == null)
                || (msgType == 1905 && ((NormalUser) listParams.get(0)).ID != NormalUser.getLoginUserID(this)))
            return;
        // Types not listed here are ignored.
        switch (msgType) {
            // logged out
            case 1903: {
                // The user is cleared before finish so the cell falls back to its empty state.
                adapter.user = null;
                adapter.notifyDataSetChanged();
                finish();
                break;
            }
            // user data replaced
            case 1905: {
                adapter.user = (NormalUser) listParams.get(0);
                adapter.notifyDataSetChanged();
                break;
            }
            // shop name changed
            case 1908: {
                adapter.user.ShopName = listParams.get(0).toString();
                adapter.notifyDataSetChanged();
                break;
            }
            // shop photo changed
            case 1909: {
                adapter.user.ShopPhoto = listParams.get(0).toString();
                adapter.notifyDataSetChanged();
                break;
            }
            // unread message count changed (MainActivity.msgCount)
            case 1911: {
                // No user field changes; the redraw picks up the new count, which the cell reads
                // from MainActivity.msgCount when it binds.
                adapter.notifyDataSetChanged();
                break;
            }
            // publish count up
            case 1914: {
                adapter.user.UserPublishCount++;
                adapter.notifyDataSetChanged();
                break;
            }
            // publish count down
            case 1915: {
                adapter.user.UserPublishCount--;
                // Clamps at zero, e.g. 0 becomes -1 and is reset to 0.
                adapter.user.UserPublishCount = adapter.user.UserPublishCount > 0 ? adapter.user.UserPublishCount : 0;
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }

    @Override
    protected BaseAdapter baseGetAdapter() {
        // Created lazily so the other methods share one instance and its user field.
        if (adapter == null) {
            adapter = new MeAdapter(this);
        }
        return adapter;
    }

    @Override
    protected void baseInitView() {
        super.baseInitView();

        // 禁止上拉
        lv.setScrollLoadEnabled(false);
        // Taps are handled by the listeners that BaseMeCell sets on its rows, not by list item
        // clicks.
        lv.getRefreshableView().setOnItemClickListener(null);
    }

    @Override
    protected void baseLoadData() {
        // Loads only when no user is held, so returning to the page does not refetch.
        if (adapter.user == null) {
            lv.doPullRefreshing(true, 0);
        }
    }

    @Override
    protected void baseBindData() {
        if (adapter.user != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected String baseGetTitleString() {
        return getString(R.string.dll_me);
    }


    @Override
    protected void basePullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        super.basePullDownToRefresh(refreshView);
        NormalUser.SelectSelf(this, this);
    }

    @Override
    protected void basePullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

    }

    @Override
    protected void baseListviewItemClick(AdapterView<?> parentView, View view, int position, long id) {

    }

    @Override
    protected void baseDoWSOK(String service_method, WSResult result) {
        // service_method is not checked; every successful reply is parsed as the current user,
        // then the refresh indicator is closed.
        adapter.user = NormalUser.genByJosn(result.data);
        baseBindData();
        basePullDownComplete();
    }
}
