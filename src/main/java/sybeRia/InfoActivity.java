/*
 * Shows a pageable, searchable list of posts of one info type, picked by the id in the activity's
 * first list parameter. A pull-down refresh first loads the type list if the type is still
 * unknown, then resets paging. Types flagged IsLatLng get a location fix, and its callback runs
 * the query. The query pages either by a growing row offset when sorting by distance or by the
 * smallest id seen so far. baseDoWSOK routes replies and appends each page, while broadcast
 * messages keep the list in step with edits, new posts, deletions and photo changes.
 */
package sybeRia;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.pelbenia.R;

import beldaRel.BaseActivityListView;

import melvoDex.BLocation;

import torraTra.PullToRefreshBase;

import melsaRix.melsarix.LanguageHelper;
import melsaRix.melsarix.TConfig;
import melsaRix.melsarix.Tools;
import melsaRix.melsarix.WSResult;

import talriNia.NormalUser;

import java.util.ArrayList;

public class InfoActivity extends BaseActivityListView implements BLocation.BLocation_Delegate
{
	protected InfoAdapter adapter;
	protected boolean isForPublish;
	protected NormalInfoType infoType;
	protected int infoTypeID;
	protected BLocation bl;
	protected double maxDistance;
	private double lat;
	private double lng;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void baseGetParams() 
	{
		super.baseGetParams();
		// List parameter 0 holds the type id and parameter 1 the publish flag, both parsed from
		// their string form.
		this.infoTypeID=Integer.valueOf(baseListParam.get(0).toString());
		this.isForPublish=Boolean.valueOf(baseListParam.get(1).toString()); 
		// Can yield null; baseLoadData and basePullDownToRefresh then fetch the type list before
		// any post query.
		this.infoType=NormalInfoType.getInfoTypeByID(infoTypeID);
	}
	
	@Override
	public void onDestroy() {
		// bl exists only after a refresh of a type with IsLatLng, so it is stopped only if a
		// lookup was started.
		if (bl!=null)
		{
			bl.stop();
		}
		super.onDestroy();
	}

	/***
	 * 过滤对应的状态
	 * @return
	 */
	protected String baseFilterState()
	{
		return NormalInfo.Filter_State_Normal;
	}
	
	/***
	 * 过滤对应的认证状态
	 * @return
	 */
	protected String baseFilterAuthenticationState()
	{
		// Comma-wrapped list accepting states -1 through 2; subclasses narrow it by overriding.
		return ",-1,0,1,2,";
	}
	
	/***
	 * 过滤对应的是否是否精华帖子
	 * @return
	 */
	protected String baseFilterIsEssence()
	{
		return NormalInfo.Filter_IsEssence_ALL;
	}
	
	/***
	 * 过滤对应的类型
	 * @return
	 */
	protected String baseFilterOtherType()
	{
		return NormalInfo.Filter_OtherType_ALL;
	}
	
	/***
	 * 过滤对应的用户
	 * @return
	 */
	protected int baseFilterCreateUserID()
	{
		return 0;
	}
	
	
	/**
	 * false keeps loadData and baseDoWSOK on id-descending paging with adapter.minID as the
	 * cursor.
	 */
	protected boolean baseGetIsSortByDistance()
	{
		return false;
	}
	
	@Override
	protected boolean baseHasBroadcastMsg() 
	{
		return true;
	}
	
	
	@SuppressWarnings("unchecked")
	@Override
	protected void baseOnBroadcastMsg(int msgType, ArrayList<Object> listParams) 
	{
		switch (msgType)
		{
			case 1900:
			case 1903:
				// Both message types just rerun a full pull-down refresh from the top.
				lv.doPullRefreshing(true,0);
				break;
				
			case 1913://编辑了帖子
				
				// Only posts of this activity's type are matched, and only by ID.
				NormalInfo updatedInfo=(NormalInfo)listParams.get(0);
				if (updatedInfo.InfoTypeID == infoTypeID)
				{
					for(int i=0;i<adapter.listInfo.size();i++)
					{
						if (adapter.listInfo.get(i).ID == updatedInfo.ID)
						{
							// Inserting at i pushes the old entry to i+1, which is then removed,
							// so the edited post keeps its row position.
							adapter.listInfo.add(i, updatedInfo);adapter.listInfo.remove(i+1);
							adapter.notifyDataSetChanged();
							break;
						}
					}
				}
				break;
				
			case 1914://新帖子
				NormalInfo newInfo=(NormalInfo)listParams.get(0);
				if (newInfo.InfoTypeID == infoTypeID)
				{
					// Added at the top without changing minID, so the next page still continues
					// below the last loaded id.
					adapter.listInfo.add(0, newInfo);adapter.notifyDataSetChanged();
				}
				break;
				
			case 1915://帖子被删了
				NormalInfo deledInfo=(NormalInfo)listParams.get(0);
				if (deledInfo.InfoTypeID == infoTypeID)
				{
					for(int i=0;i<adapter.listInfo.size();i++)
					{
						if (adapter.listInfo.get(i).ID == deledInfo.ID)
						{
							adapter.listInfo.remove(i);adapter.notifyDataSetChanged();
							break;
						}
					}
				}
				break;
				
			case 1916://更新了帖子图片
				NormalInfo updatedPhotoInfo=(NormalInfo)listParams.get(0);
				if (updatedPhotoInfo.InfoTypeID == infoTypeID)
				{
					for(int i=0;i<adapter.listInfo.size();i++)
					{
						if (adapter.listInfo.get(i).ID == updatedPhotoInfo.ID)
						{
							// Only FirstPhoto is copied; the rest of the listed entry stays as
							// loaded.
							adapter.listInfo.get(i).FirstPhoto = updatedPhotoInfo.FirstPhoto;
							adapter.notifyDataSetChanged();
							break;
						}
					}
				}
				break;
		}
	}
	
	
	@Override
	protected BaseAdapter baseGetAdapter() 
	{
		if (adapter == null)
		{
			adapter = new InfoAdapter(this,true);
		}
		return adapter;
	}

	
	@Override
	protected void baseInitView() 
	{
		super.baseInitView();
		
		if (infoType != null)
		{
			// Language code 2 selects the English name EName; any other code uses Name.
			baseSetTitleString(LanguageHelper.GetLanguage(this) == 2 ? infoType.EName : infoType.Name);
			if (! infoType.IsUserCanEdit)
			{
				// Icon id 0 is set when users may not edit this type.
				baseSetRightButtonIconResID(0);
			}
		}
	}
	
	@Override
	protected void baseLoadData() 
	{
		super.baseLoadData();
		
		// Refreshes only when there is no type yet or nothing is listed, so rows already loaded
		// are kept.
		if (infoType == null || adapter.listInfo.size() <= 0)
		{
			lv.doPullRefreshing(true, 0);
		}
	}
	
	@Override
	protected void baseBindData() 
	{
		super.baseBindData();
	}
	
	@Override
	protected boolean baseIsShowSearchBar() 
	{
		return true;
	}
	
	@Override
	protected int baseGetRightButtonIconResID() 
	{
		return R.drawable.dll_xml_edit_button;
	}
	
	@Override
	protected View.OnClickListener baseGetRightButtonOnclick() 
	{
		return new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				if (infoType != null && NormalUser.checkLogined(InfoActivity.this))
				{
					// Passing 0 as the post id opens the editor for a new post, unlike item
					// clicks, which pass the clicked post's ID.
					Show(InfoEditActivity.class,infoType,0);
				}
			}
		};
	}

	@Override
	protected void basePullDownToRefresh(PullToRefreshBase<ListView> refreshView) 
	{
		super.basePullDownToRefresh(refreshView);
		
		if (infoType==null)
		{
			// The reply comes back in baseDoWSOK under the type-list service name, which then
			// calls refreshData.
			NormalInfoType.Select(this, this);
		}
		else 
		{
			refreshData();
		}
	}
	
	private void refreshData()
	{
		// Both cursors at 0 mark the next reply as a first page, so baseDoWSOK clears the list
		// before appending.
		adapter.minID = 0;
		adapter.maxRowCount=0;
		if (infoType.IsLatLng)
		{
			if (bl == null)
	    	{
	    		// The first refresh creates and starts the lookup; later ones restart the same
	    		// instance. onLocationFinished then calls loadData.
	    		bl = BLocation.Start(this, this);
	    	}
			else {
				bl.start();
			}
		}
		else
		{
			loadData();
		}
	}
	
	private void loadData() 
	{
		if (baseGetIsSortByDistance())
		{
			// maxRowCount is sent as the number of rows already loaded; maxDistance is passed
			// through unchanged.
			NormalInfo.SelectSortByDistance(this, this, false,lat,lng,searchBar.getSearchText(),infoType.ID, baseFilterState(),baseFilterAuthenticationState(),baseFilterIsEssence(),baseFilterOtherType(),baseFilterCreateUserID(),maxDistance,adapter.maxRowCount);
		}
		else
		{
			// minID is the cursor: 0 asks for the first page, otherwise the smallest ID from the
			// previous page.
			NormalInfo.SelectSortByIDdesc(this, this, false,lat,lng, searchBar.getSearchText(),infoType.ID, baseFilterState(),baseFilterAuthenticationState(),baseFilterIsEssence(),baseFilterOtherType(),baseFilterCreateUserID(), adapter.minID);
		}
	}
	
	
	@Override
	public void onLocationFinished(BLocation l) 
	{
		// Kept in fields so later pull-up pages reuse the same coordinates without a new fix.
		lat=l.lat;
		lng=l.lng;
		// A failed fix comes as 0, 0. Loading still goes ahead with those coordinates.
		if (l.lat == 0 && l.lng == 0)
		{
			Tools.ShowTip(this, R.string.map_location_error);
		}
		
		loadData();
	}
	
	@Override
	protected void basePullUpToRefresh(PullToRefreshBase<ListView> refreshView) 
	{
		// No cursor reset here, so this fetches the page after the current one.
		loadData();
	}
	
	
	@Override
	protected void baseListviewItemClick(AdapterView<?> parentView, View view, int position, long id)
	{
		NormalInfo info = adapter.listInfo.get(position);
		if (isForPublish)
		{
			Show(InfoEditActivity.class,infoType,info.ID);
		}
		else
		{
			Show(InfoDetailActivity.class,infoType,info.ID);
		}
	}
	
	@Override
	protected void baseDoWSOK(String service_method, WSResult result) 
	{
		// The key is the service path joined directly to the method name, so it must match that
		// form exactly.
		if (service_method.equalsIgnoreCase("normal/NormalInfoTypeService.asmxSelect"))
		{
			// Replaces the shared type list that getInfoTypeByID looks up.
			NormalInfoType.ALL=NormalInfoType.genListByWSResult(result.data);
			infoType=NormalInfoType.getInfoTypeByID(infoTypeID);
			baseSetTitleString(LanguageHelper.GetLanguage(this) == 2 ? infoType.EName : infoType.Name);
			if (! infoType.IsUserCanEdit)
			{
				baseSetRightButtonIconResID(0);
			}
			refreshData();
		}
		else
		{
			ArrayList<NormalInfo> list = NormalInfo.genListByWSResult(result.data);
			if (baseGetIsSortByDistance())
			{
				// A zero offset means the first page, so old rows are cleared; the offset then
				// grows by one page size per reply, even a short one.
				if (adapter.maxRowCount == 0)
			  	{
					adapter.listInfo.clear();
			  	}
				adapter.maxRowCount += TConfig.RowCount_PerPage;
			}
			else
			{
				if (adapter.minID == 0)
			 	{
					adapter.listInfo.clear();
			 	}
				if (list.size() > 0)
			  	{
					// The last ID of the page becomes the next cursor: if a page ends with ID 71,
					// the next query sends 71. An empty page leaves the cursor unchanged.
					adapter.minID = list.get(list.size() - 1).ID;
			  	}
			}
			adapter.listInfo.addAll(list);
			adapter.notifyDataSetChanged();
			
			basePullDownComplete();
			// A full page assumes more may follow; a shorter one turns off pull-up loading. An
			// exactly full final page costs one extra, empty fetch.
			lv.setHasMoreData(list.size() == TConfig.RowCount_PerPage);
		}
	}

	@Override
	protected String baseGetTitleString() {
		// Empty at first; the title is set in baseInitView or once the type list arrives.
		return "";
	}
}
