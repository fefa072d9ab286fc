/*
 * Shows one info item on a list screen with three pages switched by a page bar: the item's
 * details, its talk posts and its members. Each page has its own adapter. baseGetAdapter and
 * onPageBarIndexChanged put the right adapter on the list, and pull-down or pull-up sends the
 * web-service query for the current page. Answers come back in baseDoWSOK, keyed by service-method
 * name, which fill the adapters, update the page titles with counts and end the refresh. Talk and
 * member pages load in pages keyed by minID, and both edit actions wait until the detail has
 * loaded.
 */
package sybeRia;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.pelbenia.R;

import beldaRel.BaseActivityListView;
import beldaRel.BaseDLLAdapter;

import torraTra.PullToRefreshBase;

import obvoTro.ShareActivity;

import melsaRix.dllcontrols.PageBar;
import melsaRix.melsarix.TConfig;
import melsaRix.melsarix.WSResult;

import talriNia.NormalUser;
import talriNia.UserDetailActivity;

import java.util.ArrayList;

public class InfoDetailActivity extends BaseActivityListView implements
		PageBar.PageBarDelegate {
	/**
	 * Filled from the launch parameters in baseGetParams; infoType.IsMemberable decides whether
	 * the member page and the join labels appear.
	 */
	protected NormalInfoType infoType;
	protected int infoID;

	protected InfoDetailAdapter detailAdapter;
	protected PageBar pageBar;
	protected InfoTalkAdapter talkAdapter;
	protected InfoMemberAdapter memberAdapter;
	protected View ll_member_info;
	protected TextView lbl_joinCount;
	protected TextView lbl_youJoined;
	protected TextView lbl_join;
	protected View bottom_input;
	protected TextView lbl_memberMax;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void baseGetParams() {
		super.baseGetParams();
		// Parameter order is fixed: first a NormalInfoType, then the ID as any object whose text
		// parses as an int, otherwise Integer.valueOf throws NumberFormatException.
		infoType = (NormalInfoType) baseListParam.get(0);
		infoID = Integer.valueOf(baseListParam.get(1).toString());

	}

	@Override
	protected int baseGetLayoutResID() {
		return R.layout.dll_info_detail_activity;
	}

	@Override
	protected String baseGetTitleString() {
		return getString(R.string.dll_detail);
	}

	@Override
	protected int baseGetRightButtonIconResID() {
		return R.drawable.dll_share;
	}

	@Override
	protected View.OnClickListener baseGetRightButtonOnclick() {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The shared link is the configured info URL with infoID appended as text.
				Show(ShareActivity.class, "shareText", "shareTitle", "",
						TConfig.ShareInfoUrl(InfoDetailActivity.this)
								+ infoID);

			}
		};
	}

	@Override
	protected void baseInitView() {
		super.baseInitView();
		ll_member_info = findViewById(R.id.ll_member_info);

		lbl_memberMax = (TextView) findViewById(R.id.lbl_memberMax);
		lbl_joinCount = (TextView) findViewById(R.id.lbl_joinCount);
		lbl_youJoined = (TextView) findViewById(R.id.lbl_youJoined);
		lbl_join = (TextView) findViewById(R.id.lbl_join);

		bottom_input = findViewById(R.id.bottom_input);
		((TextView) bottom_input.findViewById(R.id.et_input))
				.setText(R.string.dll_info_talk_hint);
		// The detail page is a single row, so load-more starts off; onPageBarIndexChanged turns it
		// on for the talk and member pages.
		lv.setScrollLoadEnabled(false);

		// Page indexes follow the title order, 0 detail, 1 talk, 2 member, and every switch on
		// currentIndex in this class relies on it.
		pageBar = new PageBar(this, this, getString(R.string.dll_detail),
				getString(R.string.dll_info_talk),
				getString(R.string.dll_info_member), null);
		if (!infoType.IsMemberable) {
			pageBar.SetPageHidden(2);
		}

		// Both buttons do nothing until the login check passes and the detail has loaded, because
		// the edit screens are handed the loaded NormalInfo.
		bottom_input.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (NormalUser.checkLogined(InfoDetailActivity.this)) {
					if (detailAdapter.info != null) {
						Show(InfoTalkEditActivity.class, detailAdapter.info,
								null, String.valueOf(true));
					}
				}
			}
		});

		findViewById(R.id.ll_member_join).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (NormalUser.checkLogined(InfoDetailActivity.this)) {
							if (detailAdapter.info != null) {
								Show(InfoMemberEditActivity.class,
										detailAdapter.info);
							}
						}
					}
				});

	}

	@Override
	protected BaseAdapter baseGetAdapter() {
		// Each adapter is created once and reused, so a page's list survives switching away and
		// back; while pageBar is still null the detail adapter is returned, matching page 0.
		if (detailAdapter == null) {
			detailAdapter = new InfoDetailAdapter(this, true);
		}

		if (talkAdapter == null) {
			talkAdapter = new InfoTalkAdapter(this);
		}

		if (memberAdapter == null) {
			memberAdapter = new InfoMemberAdapter(this);
		}

		if (pageBar == null) {
			return detailAdapter;
		}
		switch (pageBar.currentIndex) {
		case 0: {
			return detailAdapter;
		}
		case 1: {
			return talkAdapter;
		}
		case 2: {
			return memberAdapter;
		}
		default:
			return detailAdapter;
		}
	}

	@Override
	protected void baseLoadData() {
		super.baseLoadData();
		// The first load goes through a pull-down refresh, so it uses the same per-page request
		// code as a user refresh.
		lv.doPullRefreshing(true, 0);
	}

	@Override
	protected void baseBindData() {

	}

	@Override
	protected boolean baseHasBroadcastMsg() {
		return true;
	}

	@Override
	protected void baseOnBroadcastMsg(int msgType,
			ArrayList<Object> listParams) {
		switch (msgType) {
		// a new talk was posted
		case 1918: {
			// Counts are bumped locally instead of fetching the detail again; for example
			// TalkCount 4 becomes 5 and the talk title is formatted with 5.
			detailAdapter.info.TalkCount++;
			pageBar.SetTitle(
					1,
					String.format(getString(R.string.dll_info_talk_count),
							detailAdapter.info.TalkCount));
			lv.doPullRefreshing(true, 0);
			break;
		}
		// a new member joined
		case 1919: {

			NormalInfoMember newMember = (NormalInfoMember) listParams.get(0);
			detailAdapter.info.MemberCount++;
			// UserSex 0 adds to the boy count and 1 to the girl count; any other value raises only
			// MemberCount, so boys plus girls can be lower than MemberCount.
			if (newMember.UserSex == 0) {
				detailAdapter.info.MemberBoyCount++;
			} else if (newMember.UserSex == 1) {
				detailAdapter.info.MemberGirlCount++;
			}
			SetMemberCount();
			lv.doPullRefreshing(true, 0);
			break;
		}
		}
	}

	@Override
	public void onPageBarIndexChanged(int index) {
		// Each page sets which extra views show, whether pull-up loading is on and which adapter
		// the list uses, and reloads only if that page has nothing to show yet.
		switch (index) {
		case 0: {
			ll_member_info.setVisibility(View.GONE);
			bottom_input.setVisibility(View.GONE);
			lv.setScrollLoadEnabled(false);
			lv.getRefreshableView().setAdapter(detailAdapter);
			if (detailAdapter.info == null) {
				lv.doPullRefreshing(true, 0);
			}

		}
			break;
		case 1: {

			ll_member_info.setVisibility(View.GONE);
			bottom_input.setVisibility(View.VISIBLE);
			lv.setScrollLoadEnabled(true);
			lv.getRefreshableView().setAdapter(talkAdapter);

			// Talks are requested only once the detail has loaded and the list is still empty;
			// otherwise the kept list is shown as it is.
			if (detailAdapter.info != null
					&& (talkAdapter.listTalk == null || talkAdapter.listTalk
							.size() <= 0)) {
				lv.doPullRefreshing(true, 0);
			}
		}
			break;
		case 2: {

			ll_member_info.setVisibility(View.VISIBLE);
			bottom_input.setVisibility(View.GONE);
			lv.setScrollLoadEnabled(true);
			lv.getRefreshableView().setAdapter(memberAdapter);

			if (detailAdapter.info != null
					&& (memberAdapter.listMember == null || memberAdapter.listMember
							.size() <= 0)) {
				lv.doPullRefreshing(true, 0);
			}
		}
			break;
		}

	}

	@Override
	protected void basePullDownToRefresh(
			PullToRefreshBase<ListView> refreshView) {
		super.basePullDownToRefresh(refreshView);

		// Each page sends its own query; every answer returns through baseDoWSOK.
		switch (pageBar.currentIndex) {
		case 0: {
			NormalInfo.SelectOne(this, this, 0, 0, infoID);
			break;
		}
		case 1: {
			// Resetting minID to 0 marks a first-page load, and baseDoWSOK clears the old rows
			// when it still sees 0.
			talkAdapter.minID = 0;

			NormalInfoTalk.Select(this, this, true, true, infoID, 0, NormalInfoTalk.Enum_TypeALL,
					talkAdapter.minID);
			break;
		}
		case 2: {
			memberAdapter.minID = 0;
			NormalInfoMember.Select(this, this, infoID, NormalInfoMember.Filter_JoinState_ALL,
					memberAdapter.minID);
			break;
		}
		}
	}

	@Override
	protected void basePullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Page 0 has no load-more; the other pages pass minID, the ID of the last row already
		// received, to ask for the rows after it.
		switch (pageBar.currentIndex) {
		case 1: {
			NormalInfoTalk.Select(this, this, true, true, infoID, 0, NormalInfoTalk.Enum_TypeALL,
					talkAdapter.minID);
			break;
		}
		case 2: {
			NormalInfoMember.Select(this, this, infoID, NormalInfoMember.Filter_JoinState_ALL,
					memberAdapter.minID);
			break;
		}
		}
	}

	@Override
	protected void baseListviewItemClick(AdapterView<?> parentView, View view,
			int position, long id) {

		// Taps on the detail page do nothing; talk and member taps open the row at that position
		// in the adapter's list.
		switch (pageBar.currentIndex) {
		case 1: {
			NormalInfoTalk talk = talkAdapter.listTalk.get(position);
			Show(InfoTalkDetailActivity.class, detailAdapter.info, talk);
			break;
		}
		case 2: {
			NormalInfoMember member = memberAdapter.listMember.get(position);
			Show(UserDetailActivity.class, member.UserID);
			break;
		}
		}
	}

	@Override
	protected void baseDoWSOK(String service_method, WSResult result) {

		// Answers are matched by service-method name ignoring case, and names that match none of
		// the three branches are ignored.
		if (service_method
				.equalsIgnoreCase("normal/NormalInfoService.asmxSelectOne")) {
			// The whole info object is replaced, which makes the detail adapter's count 1 so its
			// row appears, then the titles and member labels are refreshed from it.
			detailAdapter.info = NormalInfo.genByJosn(result.data);
			pageBar.SetTitle(
					1,
					String.format(getString(R.string.dll_info_talk_count),
							detailAdapter.info.TalkCount));
			SetMemberCount();
			detailAdapter.notifyDataSetChanged();
			basePullDownComplete();

		} else if (service_method
				.equalsIgnoreCase("normal/NormalInfoTalkService.asmxSelect")) {
			ArrayList<NormalInfoTalk> list = NormalInfoTalk.genListByWSResult(
					result.data, false);
			// When the last row received has ID 120, minID becomes 120 and the next pull-up
			// appends after it.
			if (talkAdapter.minID == 0) {
				talkAdapter.listTalk.clear();
			}
			// An empty answer leaves minID as it was, so another pull-up asks from the same point
			// again.
			if (list.size() > 0) {
				talkAdapter.minID = list.get(list.size() - 1).ID;
			}
			talkAdapter.listTalk.addAll(list);
			talkAdapter.notifyDataSetChanged();
			// Called for both pull-down and pull-up answers to end whichever refresh is running.
			basePullDownComplete();

			// a full page of 20 means more may follow
			lv.setHasMoreData(list.size() == TConfig.RowCount_PerPage);
		} else if (service_method
				.equalsIgnoreCase("normal/NormalInfoMemberService.asmxSelect")) {
			ArrayList<NormalInfoMember> list = NormalInfoMember
					.genListByWSResult(result.data);
			if (memberAdapter.minID == 0) {
				memberAdapter.listMember.clear();
			}
			if (list.size() > 0) {
				memberAdapter.minID = list.get(list.size() - 1).ID;
			}
			memberAdapter.listMember.addAll(list);
			memberAdapter.notifyDataSetChanged();
			basePullDownComplete();

			// Same rule as for talks: a list whose last page is exactly full leads to one more
			// request that comes back empty and only then turns load-more off.
			lv.setHasMoreData(list.size() == TConfig.RowCount_PerPage);
		}
	}

	/**
	 * Reads detailAdapter.info, so it may run only after the detail has loaded; the member title
	 * is always set, the join labels only for memberable types.
	 */
	private void SetMemberCount() {
		pageBar.SetTitle(
				2,
				String.format(getString(R.string.dll_info_member_count),
						detailAdapter.info.MemberCount));
		if (infoType.IsMemberable) {
			// The format receives the girl count first and the boy count second.
			lbl_joinCount
					.setText(String.format(
							getString(R.string.dll_info_member_sex),
							detailAdapter.info.MemberGirlCount,
							detailAdapter.info.MemberBoyCount));
			lbl_youJoined
					.setVisibility(detailAdapter.info.LoginUserIsMember ? View.VISIBLE
							: View.GONE);

			lbl_join.setVisibility(!detailAdapter.info.LoginUserIsMember ? View.VISIBLE
					: View.GONE);

			// The full notice shows only when a positive maximum is set and the checked members
			// have reached it, for example max 10 and checked 10 shows it, checked 9 or max 0
			// hides it.
			lbl_memberMax
					.setVisibility(detailAdapter.info.MemberMaxCount <= 0
							|| detailAdapter.info.MemberCheckedCount < detailAdapter.info.MemberMaxCount ? View.GONE
							: View.VISIBLE);

		} else {
			lbl_joinCount.setVisibility(View.GONE);
			lbl_youJoined.setVisibility(View.GONE);
			lbl_join.setVisibility(View.GONE);
			lbl_memberMax.setVisibility(View.GONE);
		}
	}

}
