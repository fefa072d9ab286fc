/*
 * Lets the user pick one sub-type of a given info type and hands it back to the calling screen.
 * The info type and the current sub-type arrive as launch parameters. Rows are built from the
 * in-memory listOtherType and keyed by each Type. The tapped row's key is returned as an int
 * result extra under ResultName.
 */
package sybeRia;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.pelbenia.R;

import beldaRel.BaseActivityListView;

import torraTra.PullToRefreshBase;

import melsaRix.melsarix.LanguageHelper;
import melsaRix.melsarix.SimpleRowAdapter;
import melsaRix.melsarix.Tools;

public class OtherTypeActivity extends BaseActivityListView{

	protected NormalInfoType infoType;
	protected int oldOtherType;
	protected SimpleRowAdapter adapter;
	public static final String ResultName="OtherInfoActivity";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void baseGetParams() {
		super.baseGetParams();
		
		// Index 0 must be a NormalInfoType, and index 1 must have a toString that is an integer,
		// otherwise Integer.valueOf throws NumberFormatException.
		infoType=(NormalInfoType)baseListParam.get(0);
		oldOtherType=Integer.valueOf(baseListParam.get(1).toString());
	}
	
	@Override
	protected String baseGetTitleString() {
		//语言 2 为英文
		return (LanguageHelper.GetLanguage(this)==2?infoType.EName:infoType.Name)+" - "+getString(R.string.dll_info_otherType);
	}
	
	@Override
	protected boolean baseHasBroadcastMsg() {
		return false;
	}
	
	@Override
	protected BaseAdapter baseGetAdapter() {
		// Created once; the current sub-type is marked selected by its key, for example type 3 as
		// "3", which matches the keys that baseLoadData adds.
		if(adapter==null){
			adapter=new SimpleRowAdapter(this, false, true, false);
			adapter.AddSelectedKey(String.valueOf(oldOtherType));
		}
		return adapter;
	}
	
	@Override
	protected void baseInitView() {
		super.baseInitView();
		
		// All rows come from memory, so paging and pull-to-refresh are switched off.
		lv.setScrollLoadEnabled(false);
		lv.setPullRefreshEnabled(false);
	}
	
	@Override
	protected void baseLoadData() {
		super.baseLoadData();
		
		// Each row's key is the Type as text, and its label is EName in English mode unless that
		// is empty, otherwise Name.
		for (int i = 0; i < infoType.listOtherType.size(); i++) {
			NormalOtherType item=infoType.listOtherType.get(i);
			adapter.AddRow(item.Type+"", 
					LanguageHelper.GetLanguage(this)==2?
							Tools.isNullOrEmpty(item.EName)? item.Name: item.EName
							:item.Name);
		}
		//显示列表
		adapter.notifyDataSetChanged();
	}
	
	@Override
	protected void baseBindData() {
		super.baseBindData();
	}
	
	@Override
	protected void basePullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		super.basePullDownToRefresh(refreshView);
	}
	
	@Override
	protected void basePullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
	}
	
	@Override
	protected void baseListviewItemClick(AdapterView<?> parentView, View view,
			int position, long id) {

		// row.Key is the Type as text, so it parses back to the int the caller reads, for example
		// "3" to 3.
		SimpleRowAdapter.SimpleRow row=adapter.listRow.get(position);
		

		Intent intent = new Intent();
		intent.putExtra(ResultName,Integer.valueOf(row.Key));
		setResult(RESULT_OK, intent);
		finish();
	}
}
