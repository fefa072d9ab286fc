package nordaTix;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pelbenia.R;

import beldaRel.BaseActivity;

import melsaRix.melsarix.FileHelper;
import melsaRix.melsarix.LanguageHelper;
import melsaRix.melsarix.PhotoTask;
import melsaRix.melsarix.TConfig;
import melsaRix.melsarix.Tools;
import melsaRix.melsarix.WindowSize;

import java.util.ArrayList;

public abstract class BaseWelcomeActivity extends BaseActivity implements
		ViewPager.OnPageChangeListener {
	ArrayList<Integer> listGuidePhoto;
	ArrayList<Integer> listEnglishGuidePhoto;
	View ll_dot;
	ViewPager viewPager;
	ImageView imageview;
	View[] arrayDots;
	ArrayList<LinearLayout> listLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	protected int baseGetLayoutResID() {
		return R.layout.dll_welcome_activity;
	}

	@Override
	protected boolean baseIsShowTitleBar() {
		return false;
	}

	@Override
	protected void baseInitView() {
		ll_dot = findViewById(R.id.ll_dot);
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		viewPager.setOnPageChangeListener(this);
		listLayout = new ArrayList<LinearLayout>();

		arrayDots = new View[5];
		arrayDots[0] = findViewById(R.id.dot_0);
		arrayDots[1] = findViewById(R.id.dot_1);
		arrayDots[2] = findViewById(R.id.dot_2);
		arrayDots[3] = findViewById(R.id.dot_3);
		arrayDots[4] = findViewById(R.id.dot_4);

		imageview = (ImageView) findViewById(R.id.imageview);
		isReadedHelpImage = isSimpleWelcome() ? true : GetIsReadedHelpImage();
		imageview.setImageResource(getWelcomePhoto());

		listGuidePhoto = getGuidePhoto();
		listEnglishGuidePhoto = getEnglishGuidePhoto();

		for (int i = 0; i < arrayDots.length; i++) {
			arrayDots[i].setVisibility(View.GONE);
		}
		for (int i = 0; i < listGuidePhoto.size(); i++) {
			arrayDots[i].setVisibility(View.VISIBLE);
		}
	}

	protected abstract ArrayList<Integer> getGuidePhoto();

	protected abstract ArrayList<Integer> getEnglishGuidePhoto();

	protected abstract ArrayList<TabBarItemParam> getTabBarItemParams();

	protected abstract boolean isSimpleWelcome();

	protected abstract int getWelcomePhoto();

	protected abstract int getVersionChangesTimes();

	@Override
	protected void onDestroy() {
		PhotoTask.CancelAllTask();
		super.onDestroy();
	};

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (isShowFirst) {
			isShowFirst = false;
			WindowSize.GetSize(this);
			if (TConfig.IsSetLanguage(this)) {
				if (LanguageHelper.isSetLanguage(this)) {
					gotoMain();
				} else {
					LanguageHelper.selectLanguage(this);
				}
			} else {
				gotoMain();
			}
		}
	}

	@Override
	protected void baseOnBroadcastMsg(int msgType,
			ArrayList<Object> listParams) {
		switch (msgType) {
		case 3:
			gotoMain();
			break;
		}
	}

	boolean isShowFirst = true;

	private void gotoMain() {
		if (isReadedHelpImage) {
			new Handler().postDelayed(new Runnable() {
				public void run() {
					ShowMainActivity();
				}
			}, 1200);
		} else {
			BindViewPager();
			if (isReadedHelpImage) {
				viewPager.setVisibility(View.GONE);
				ll_dot.setVisibility(View.GONE);
				imageview.setVisibility(View.VISIBLE);
			} else {
				viewPager.setVisibility(View.VISIBLE);
				ll_dot.setVisibility(View.VISIBLE);
				imageview.setVisibility(View.GONE);
			}
		}
	}

	private void ShowMainActivity() {
		MainActivity.Show(BaseWelcomeActivity.this, getTabBarItemParams());
		finish();
	}

	boolean isReadedHelpImage = true;

	private boolean GetIsReadedHelpImage() {
		String value = FileHelper.readFileData(this, "isReadedHelpImg.txt");
		return !Tools.isNullOrEmpty(value) && value.equals(String.valueOf(getVersionChangesTimes()));
	}

	private void SetIsReadedHelpImage() {
		FileHelper.writeFileData(this, "isReadedHelpImg.txt",
				String.valueOf(getVersionChangesTimes()));
	}

	private void BindViewPager() {
		SetIsReadedHelpImage();
		ArrayList<Integer> listResID;
		if (LanguageHelper.GetLanguage(this) == 1) {
			listResID = listGuidePhoto;
		} else {
			listResID = listEnglishGuidePhoto;
		}
		for (int i = 0; i < listResID.size(); i++) {
			LinearLayout layout = new LinearLayout(this);
			LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			layout.setLayoutParams(parms);
			layout.setGravity(Gravity.CENTER);

			ImageView iv = new ImageView(this);
			iv.setBackgroundResource(listResID.get(i));
			iv.setLayoutParams(parms);
			layout.addView(iv);
			if (i == listResID.size() - 1) {
				layout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						ShowMainActivity();
					}
				});
			}
			listLayout.add(layout);
		}
		PagerAdapter pager = new PagerAdapter() {
			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public int getCount() {
				return listLayout.size();
			}

			@Override
			public void destroyItem(ViewGroup container, int position,
					Object object) {
				container.removeView(listLayout.get(position));
			}

			@Override
			public int getItemPosition(Object object) {
				return super.getItemPosition(object);
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				container.addView(listLayout.get(position));
				return listLayout.get(position);
			}
		};
		viewPager.setAdapter(pager);
		viewPager.setCurrentItem(0);
	}

	public void onPageScrollStateChanged(int arg0) {
	}

	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	public void onPageSelected(int position) {
		for (int i = 0; i < arrayDots.length; i++) {
			arrayDots[i].setBackgroundResource(R.drawable.dll_dot);
		}
		arrayDots[position].setBackgroundResource(R.drawable.dll_dot2);
	}
}
