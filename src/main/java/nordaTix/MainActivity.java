package nordaTix;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.content.LocalBroadcastManager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TabHost;

import cn.sharesdk.framework.ShareSDK;

import com.baidu.android.pushservice.PushManager;
import com.pelbenia.R;

import sybeRia.NormalInfoType;

import brideLio.NormalMsg;

import melsaRix.melsarix.Broadcast;
import melsaRix.melsarix.LanguageHelper;
import melsaRix.melsarix.PhotoTask;
import melsaRix.melsarix.TConfig;
import melsaRix.melsarix.Tools;
import melsaRix.melsarix.UpdateVersionService;
import melsaRix.melsarix.WS;
import melsaRix.melsarix.WSResult;

import talriNia.NormalUser;

import java.util.ArrayList;
import java.util.Locale;

public class MainActivity extends FragmentActivity implements TabHost.OnTabChangeListener, View.OnClickListener, WS.WSDelegate , Broadcast.OnBroadcastMsg{
	private BroadcastReceiver broadcastMsg;
	public FragmentTabHost mTabHost;
	public static int msgCount = 0;
	ArrayList<TabBarItemParam> listParam;
	ArrayList<TabBarItem> listTabBarItems;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		Resources resources = getResources();
		Configuration config = new Configuration(resources.getConfiguration());
		DisplayMetrics dm = resources.getDisplayMetrics();
		switch (LanguageHelper.GetLanguage(this)) {
		case 1:
			config.locale = Locale.SIMPLIFIED_CHINESE;
			break;
		case 2:
			config.locale = Locale.ENGLISH;
			break;
		default:
			config.locale = Locale.SIMPLIFIED_CHINESE;
			break;
		}
		resources.updateConfiguration(config, dm);

		super.onCreate(savedInstanceState);
		setContentView(R.layout.dll_main_activity);

		mTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
		mTabHost.setup(this, getSupportFragmentManager(), R.id.contents);
		mTabHost.setOnTabChangedListener(this);

		LayoutInflater inflater = LayoutInflater.from(this);

		// setup tab items
		listParam = (ArrayList<TabBarItemParam>) getIntent().getSerializableExtra(
				"listTabBarItemParams");
		listTabBarItems = new ArrayList<TabBarItem>();
		for (int i = 0; i < listParam.size(); i++) {
			listTabBarItems.add(new TabBarItem(inflater, listParam.get(i)));
		}

		for (int i = 0; i < listTabBarItems.size(); i++) {
			TabBarItem itm = listTabBarItems.get(i);
			TabHost.TabSpec tabSpec = mTabHost.newTabSpec(getString(itm.titleResID))
					.setIndicator(itm.view);
			mTabHost.addTab(tabSpec, itm.fragmentClass, null);
			itm.SetMsgCount(0);
		}
		mTabHost.setCurrentTab(0);

		findViewById(R.id.tab_0).setOnClickListener(this);
		findViewById(R.id.tab_1).setOnClickListener(this);
		findViewById(R.id.tab_2).setOnClickListener(this);
		findViewById(R.id.tab_3).setOnClickListener(this);
		findViewById(R.id.tab_4).setOnClickListener(this);

		findViewById(R.id.tab_0).setVisibility(
				listTabBarItems.size() > 0 ? View.VISIBLE : View.GONE);
		findViewById(R.id.tab_1).setVisibility(
				listTabBarItems.size() > 1 ? View.VISIBLE : View.GONE);
		findViewById(R.id.tab_2).setVisibility(
				listTabBarItems.size() > 2 ? View.VISIBLE : View.GONE);
		findViewById(R.id.tab_3).setVisibility(
				listTabBarItems.size() > 3 ? View.VISIBLE : View.GONE);
		findViewById(R.id.tab_4).setVisibility(
				listTabBarItems.size() > 4 ? View.VISIBLE : View.GONE);
		broadcastMsg = Broadcast.reg(this, this);
		PushManager.startWork(getApplicationContext(), 0, TConfig.Push_key(this));

		ShareSDK.initSDK(this);
		ShareSDK.setConnTimeout(20000);
		ShareSDK.setReadTimeout(20000);
		UpdateVersionService.CheckVersion(this, false);
	}

	public static void Show(Activity activity, ArrayList<TabBarItemParam> listTabBarItemParams) {
		Intent intent = new Intent();
		intent.putExtra("listTabBarItemParams", listTabBarItemParams);
		intent.setClass(activity, MainActivity.class);
		activity.startActivity(intent);
	}

	@Override
	public void onBroadcastMsg(int msgType, ArrayList<Object> listParams) {
		switch (msgType) {
		case 3:
			boolean isLanguageChanged = Boolean.valueOf(listParams.get(0).toString());
			if (isLanguageChanged) {
				finish();
				Show(this,listParam);
			}
			break;
		case 1901:
			targetIndex = -1;
			break;
		case 1910:
		case 1917:
			NormalMsg.SelectUnReadCount(this, this);
			break;
		case 1903:
			targetIndex = -1;
			mTabHost.setCurrentTab(0);
			break;
		}
	}

	private int targetIndex = -1;

	@Override
	protected void onResumeFragments() {
		super.onResumeFragments();
		if (targetIndex >= 0) {
			mTabHost.setCurrentTab(targetIndex);
		}
		if (NormalInfoType.ALL.size() <= 0) {
			Tools.showWSRuning(this, null);
			NormalInfoType.Select(this, this);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		NormalMsg.SelectUnReadCount(this, this);
	}

	@Override
	protected void onDestroy() {
		if (broadcastMsg != null) {
			LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastMsg);
		}
		PhotoTask.CancelAllTask();
		ShareSDK.stopSDK(this);
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		targetIndex = -1;
		int tag = Tools.getInt(v.getTag().toString());
		TabBarItem itm = listTabBarItems.get(tag);
		if (itm.needLogin) {
			if (!NormalUser.checkLogined(this)) {
				targetIndex = tag;
			} else {
				mTabHost.setCurrentTab(tag);
			}
		} else {
			mTabHost.setCurrentTab(tag);
		}
	}

	@Override
	public void onTabChanged(String tabId) {
		for (int i = 0; i < listTabBarItems.size(); i++) {
			TabBarItem itm = listTabBarItems.get(i);
			itm.SetSelected(this, tabId.equalsIgnoreCase(getString(itm.titleResID)));
		}
	}

	@Override
	public void onBackPressed() {
		String tip = String.format(getString(R.string.dll_exitAppWithback), getString(R.string.app_name));
		if (Tools.CanOnBackPressed(this, tip)) {
			super.onBackPressed();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onWSOK(String method, WSResult result) {
		if (!method.equalsIgnoreCase("normal/NormalMsgService.asmxSelectUnReadCount")
				&& method.equalsIgnoreCase("normal/NormalInfoTypeService.asmxSelect")) {
			Tools.hideWSRuning();
			NormalInfoType.ALL = NormalInfoType.genListByWSResult(result.data);
		} else if (method.equalsIgnoreCase("normal/NormalMsgService.asmxSelectUnReadCount")) {
			// The home tab's Me page holds the messages row.
			msgCount = Tools.getInt(result.data);
			listTabBarItems.get(0).SetMsgCount(msgCount);
			Broadcast.send(this, 1911);
		}
	}

	@Override
	public void onWSError(String method, WSResult result) {
		if (method.equalsIgnoreCase("normal/NormalInfoTypeService.asmxSelect")) {
			Tools.hideWSRuning();
			Tools.ShowTip(this, R.string.dll_app_error);
		}
	}

	public void Show(Class<?> activityClass, Object... params) {
		ArrayList<Object> listParams = new ArrayList<Object>();
		for (Object obj : params) {
			listParams.add(obj);
		}
		Intent intent = new Intent(this, activityClass);
		intent.putExtra("baseListParam", listParams);
		startActivity(intent);
	}

	public void ShowForResult(Class<?> activityClass, int requestCode, Object... params) {
		ArrayList<Object> listParams = new ArrayList<Object>();
		for (Object obj : params) {
			listParams.add(obj);
		}
		Intent intent = new Intent(this, activityClass);
		intent.putExtra("baseListParam", listParams);
		startActivityForResult(intent, requestCode);
	}
}
