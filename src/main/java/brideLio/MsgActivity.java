/*
 * Shows the user's messages in a pull-to-refresh list and pages through them with
 * NormalMsg.Select, keeping the offset in maxRowCount. A pull down resets the offset to 0, so the
 * next reply replaces the list. A pull up asks from the current offset, so the reply is appended.
 * Replies arrive in baseDoWSOK, which moves the offset on by one page and stops paging when a page
 * comes back short. Tapping a row fetches that message with SelectOne so its read flag can be
 * updated.
 */
package brideLio;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.pelbenia.R;

import beldaRel.BaseActivityListView;

import torraTra.PullToRefreshBase;

import melsaRix.melsarix.Broadcast;
import melsaRix.melsarix.TConfig;
import melsaRix.melsarix.WSResult;

import java.util.ArrayList;

/**
 * 消息 页面
 */
public class MsgActivity extends BaseActivityListView {
	/**
	 * Created on first call to baseGetAdapter; its listMsg is filled and cleared only in
	 * baseDoWSOK.
	 */
	protected MsgAdapter adapter;
	/**
	 * Offset sent to the server, where 0 means the first page; each list reply adds
	 * RowCount_PerPage, so with 20 per page the requests go 0, 20, 40.
	 */
	protected int maxRowCount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected String baseGetTitleString() {
		return getString(R.string.dll_msg_new);
	}

	@Override
	protected boolean baseHasBroadcastMsg() {
		return true;
	}

	@Override
	protected void baseOnBroadcastMsg(int msgType, ArrayList<Object> listParams) {
		switch (msgType) {
		case 1917:
			// Broadcast type 1917 starts the same reload as a pull down, from offset 0.
			lv.doPullRefreshing(true, 0L);
			break;

		default:
			break;
		}
	}

	@Override
	protected BaseAdapter baseGetAdapter() {
		if (adapter == null)
			adapter = new MsgAdapter(this);
		return adapter;
	}

	@Override
	protected void baseInitView() {
		super.baseInitView();
	}

	@Override
	protected void baseLoadData() {
		super.baseLoadData();
		// The first load runs as a programmatic pull down, so the first page is requested through
		// basePullDownToRefresh.
		lv.doPullRefreshing(true, 0L);
	}

	@Override
	protected void baseBindData() {
		super.baseBindData();
	}

	@Override
	protected void basePullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		super.basePullDownToRefresh(refreshView);
		// Reset before the request so that baseDoWSOK clears the old rows when the reply comes.
		maxRowCount = 0;
		NormalMsg.Select(this, this, maxRowCount);
	}

	@Override
	protected void basePullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		super.basePullDownToRefresh(refreshView);
		NormalMsg.Select(this, this, maxRowCount);
	}

	@Override
	protected void baseListviewItemClick(AdapterView<?> parentView, View view,
			int position, long id) {
		// The position indexes listMsg directly, so the list order must match the order of the
		// displayed rows.
		NormalMsg.SelectOne(this, this, adapter.listMsg.get(position).ID);
	}

	@Override
	protected void baseDoWSOK(String service_method, WSResult result) {
		// A message read: its row is marked in place, and Broadcast 1910 has the unread count
		// asked for again.
		if (service_method.equalsIgnoreCase(NormalMsg.KSelectOne)) {
			NormalMsg read = NormalMsg.genByJosn(result.data);
			for (NormalMsg msg : adapter.listMsg) {
				if (msg.ID == read.ID)
					msg.LoginedUserReaded = read.LoginedUserReaded;
			}
			adapter.notifyDataSetChanged();
			Broadcast.send(this, 1910);
			return;
		}

		// Any reply other than SelectOne is handled as a page of the message list.
		ArrayList<NormalMsg> list = NormalMsg.genListByWSResult(result.data);

		if (maxRowCount == 0) {
			adapter.listMsg.clear();
		}
		maxRowCount += TConfig.RowCount_PerPage;

		adapter.listMsg.addAll(list);

		adapter.notifyDataSetChanged();

		basePullDownComplete();

		// A full page means more may follow; a short page ends paging, and an exact multiple costs
		// one extra empty fetch.
		lv.setHasMoreData(list.size() == TConfig.RowCount_PerPage);
	}
}
