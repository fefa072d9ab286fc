/*
 * Abstract list tab showing the info items of one type, which a subclass picks through
 * baseGetInfoTypeID. On pull-down, if the type is still unknown, it first fetches all info types.
 * Otherwise refreshData resets paging and, for types flagged IsLatLng, waits for a BLocation fix
 * before loadData. loadData sends either a distance-sorted query paged by row count or an
 * ID-descending query paged by the smallest loaded ID. baseDoWSOK appends each page to the shared
 * adapter. Broadcasts 1913 to 1916 edit loaded rows in place, and 1900 or 1903 trigger a full
 * reload.
 */
package sybeRia;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.pelbenia.R;

import beldaRel.BaseTabFragmentListView;

import melvoDex.BLocation;

import torraTra.PullToRefreshBase;

import melsaRix.melsarix.LanguageHelper;
import melsaRix.melsarix.TConfig;
import melsaRix.melsarix.Tools;
import melsaRix.melsarix.WSResult;

import talriNia.NormalUser;

import java.util.ArrayList;

public abstract class InfoTabFragment extends BaseTabFragmentListView implements BLocation.BLocation_Delegate
{
	protected InfoAdapter adapter;
	protected BLocation bl;
	/**
	 * Not assigned in this class; passed unchanged to the distance-sorted query.
	 */
	protected double maxDistance;
	/**
	 * Stays 0 until onLocationFinished, so non-location types always send 0, 0 as their position.
	 */
	private double lat;
	private double lng;
	protected NormalInfoType infoType;
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		return super.onCreateView(inflater, container, savedInstanceState);
	}
    
    @Override
    public void onDestroy()
    {
    	// The locator exists only after a refresh of a location type, so it may still be null
    	// here.
    	if(bl != null)
    	{
    		bl.stop();
    	}
    	super.onDestroy();
    }
    
    protected abstract boolean baseGetIsSortByDistance();
    
    protected abstract int baseGetInfoTypeID();
    
    protected String baseFilterState()
    {
    	return NormalInfo.Filter_State_Normal;
    }
    protected String baseFilterAuthenticationState()
    {
    	// A comma-delimited list wrapped in leading and trailing commas; subclasses can narrow
    	// this or the other filter hooks.
    	return ",-1,0,1,2,";
    }
    protected String baseFilterIsEssence()
    {
    	return NormalInfo.Filter_IsEssence_ALL;
    }
    protected String baseFilterOtherType()
    {
    	return NormalInfo.Filter_OtherType_ALL;
    }
    protected int baseFilterCreateUserID()
    {
    	return 0;
    }
    
    @Override
	protected boolean baseHasBroadcastMsg()
	{
		return true;
	}
	@Override
	protected void baseOnBroadcastMsg(int msgType, ArrayList<Object> listParams)
	{
		//处理收到的广播消息
		NormalInfo info;

		// Every info case first ignores items whose InfoTypeID differs from this tab's type.
		switch (msgType) 
		{
    		case 1914:
    			//新增了一条信息
    			info = (NormalInfo) listParams.get(0);
    			if(info.InfoTypeID == baseGetInfoTypeID())
    			{
	    			// A new item goes to the top, matching the ID-descending order of the list.
	    			adapter.listInfo.add(0, info);
	                adapter.notifyDataSetChanged();
    			}
    			break;
    		case 1915:
    			//删除了一条信息 刷新本页
    			info = (NormalInfo) listParams.get(0);
    			if(info.InfoTypeID == baseGetInfoTypeID())
    			{
	                // Only the first row with the same ID is removed, then the loop stops.
	                for(int i = 0; i< adapter.listInfo.size(); i++)
	                {
	                	if(adapter.listInfo.get(i).ID == info.ID)
	                	{
	                		adapter.listInfo.remove(i);
	                		adapter.notifyDataSetChanged();
	                    	break;
	                    }
	                }
    			}
                break; 
    		case 1913:
    			//修改成功  刷新本页
    			info = (NormalInfo) listParams.get(0);
    			if(info.InfoTypeID == baseGetInfoTypeID())
    			{
    				for(int i = 0; i< adapter.listInfo.size(); i++)
	       			 	{
	                		if(adapter.listInfo.get(i).ID == info.ID)
	                		{
	                			// Inserting at i pushes the old row to i+1, which is then removed,
	                			// so the edited item keeps its position.
	                			adapter.listInfo.add(i, info);
	                			adapter.listInfo.remove(i+1);
	                			adapter.notifyDataSetChanged();
	                			break;
	                		}
	       			 	}
    			}
    			break;
    		case 1916:
    			//修改了图片 刷新本页指定图片
    			info = (NormalInfo) listParams.get(0);
    			if(info.InfoTypeID == baseGetInfoTypeID())
    			{
	                for(int i = 0; i< adapter.listInfo.size(); i++)
	                {
	                	if(adapter.listInfo.get(i).ID == info.ID)
	                	{
	                		// Only FirstPhoto is copied; the row's other fields stay as they were.
	                		adapter.listInfo.get(i).FirstPhoto = info.FirstPhoto;
	                		adapter.notifyDataSetChanged();
	                    	break;
	                    }
	                }
    			}
                break;
            case 1900:
			case 1903:
    			lv.doPullRefreshing(true, 0);
    			break;
       }
	}
    
    @Override
	protected BaseAdapter baseGetAdapter()
	{
    	// Resolved from the cached type list on every call, so it is null until the type list has
    	// been loaded.
    	infoType = NormalInfoType.getInfoTypeByID(baseGetInfoTypeID());
    	if(adapter == null)adapter = new InfoAdapter(getActivity(), true);
		return adapter;
	}
	@Override
	protected void baseInitView()
	{
		
	}
	@Override
	protected void baseLoadData() 
	{
		super.baseLoadData();
		// Refreshes automatically only when the type is unknown or nothing is loaded, so existing
		// rows are kept.
		if(infoType == null || adapter.listInfo.size() <= 0)
		{
			lv.doPullRefreshing(true, 0);
		}
	}
	@Override
	protected void baseBindData() {
		super.baseBindData();
	}
	@Override
	protected boolean baseIsShowSearchBar()
	{
		return true;
	}
	@Override
	protected View.OnClickListener baseGetLeftButtonOnclick()
    {
		return null;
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
			public void onClick(View v)
			{
				// Opening the editor needs both a known type and a passing login check; the 0
				// passed as ID is for a new item.
				if(infoType != null && NormalUser.checkLogined(InfoTabFragment.this.getActivity()))
				{
					Show(InfoEditActivity.class, infoType, 0);
				}
			}
		};
    }
	
	@Override
	protected void basePullDownToRefresh(PullToRefreshBase<ListView> refreshView)
	{
		super.basePullDownToRefresh(refreshView);
		if(infoType == null)
		{
			NormalInfoType.Select(getActivity(), this);
		}
		else
		{
			refreshData();
		}
	}
	
	private void refreshData()
	{
		// Both paging markers at 0 tell baseDoWSOK that the next result is a first page and the
		// list must be cleared.
		adapter.minID = 0;
		adapter.maxRowCount = 0;
		
		// For location types, loadData runs later from onLocationFinished instead of here.
		if(infoType.IsLatLng)
		{
			if(bl == null)
			{
				bl = BLocation.Start(getActivity(), this);
			}
			else
			{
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
		if(baseGetIsSortByDistance())
		{
			// Distance paging sends maxRowCount, the number of rows already requested, as the
			// offset.
			NormalInfo.SelectSortByDistance(getActivity(), this
					, false
					, lat, lng//当前的gps
					, searchBar.getSearchText()//关键字
					, infoType.ID
					, baseFilterState()// State
					, baseFilterAuthenticationState()// AuthenticationState
					, baseFilterIsEssence()// IsEssence
					, baseFilterOtherType()
					, baseFilterCreateUserID()// NormalUserID 用户ID
					, maxDistance
					, adapter.maxRowCount
					);
		}
		else
		{
			// ID paging sends minID, the smallest ID from the last page, so the next page
			// continues below it.
			NormalInfo.SelectSortByIDdesc(getActivity(), this
					, false
					, lat, lng//当前的gps
					, searchBar.getSearchText()//关键字
					, infoType.ID
					, baseFilterState()// State
					, baseFilterAuthenticationState()// AuthenticationState
					, baseFilterIsEssence()// IsEssence
					, baseFilterOtherType()
					, baseFilterCreateUserID()// NormalUserID 用户ID
					, adapter.minID
					);
		}
	}

    public void onLocationFinished(BLocation l)
	{
		lat = l.lat;
		lng = l.lng;
		
		// A failed fix comes as 0, 0. The tip is shown, but loading still goes ahead with those
		// coordinates.
		if(l.lat == 0 && l.lng == 0)
		{
			Tools.ShowTip(getActivity(), R.string.map_location_error);
		}
		
		loadData();
	}
    
    @Override
	protected void basePullUpToRefresh(PullToRefreshBase<ListView> refreshView)
	{
		// Pull-up keeps the current paging markers, so it fetches the page after the rows already
		// shown.
		loadData();
	}
	@Override
	protected void baseListviewItemClick(AdapterView<?> parentView, View view, int position, long id)
	{
		Show(InfoDetailActivity.class, infoType, adapter.listInfo.get(position).ID);
	}
	@Override
	protected void baseDoWSOK(String service_method, WSResult result)
	{
		if(service_method.equalsIgnoreCase("normal/NormalInfoTypeService.asmxSelect"))
		{
			// The type list is cached globally. The title uses EName when GetLanguage returns 2
			// and Name otherwise, and icon 0 hides the edit button for types users cannot edit.
			NormalInfoType.ALL = NormalInfoType.genListByWSResult(result.data);
			infoType = NormalInfoType.getInfoTypeByID(baseGetInfoTypeID());
			baseSetTitleString(LanguageHelper.GetLanguage(getActivity()) == 2 ? infoType.EName : infoType.Name);
			if(infoType.IsUserCanEdit == false)
			{
				baseSetRightButtonIconResID(0);
			}
			
			refreshData();
		}
		else
		{
			//默认20条数据
			ArrayList<NormalInfo> list = NormalInfo.genListByWSResult(result.data);
			// Example for distance sort: with maxRowCount 0 the list is cleared, the page is
			// added, and maxRowCount becomes RowCount_PerPage for the next pull-up. For ID sort:
			// minID 0 clears the list, and a page with IDs 90 down to 71 sets minID to 71. An
			// empty page leaves minID unchanged.
			if(baseGetIsSortByDistance())
			{
				if(adapter.maxRowCount == 0)
				{
					adapter.listInfo.clear();
				}
				adapter.maxRowCount += TConfig.RowCount_PerPage;
			}
			else
			{
				if(adapter.minID == 0)
				{
					adapter.listInfo.clear();
				}
				if(list.size() > 0)
				{
					adapter.minID = list.get(list.size()-1).ID;
				}
			}
			adapter.listInfo.addAll(list);
			adapter.notifyDataSetChanged();
			basePullDownComplete();
			// More pages are offered only after a full page; with a page size of 20, a reply of 13
			// rows ends paging.
			lv.setHasMoreData(list.size() == TConfig.RowCount_PerPage);
		}
	}
}
