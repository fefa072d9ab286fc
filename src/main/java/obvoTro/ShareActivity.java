/*
 * Shares a text, title, link and image to one of six platforms through ShareSDK, each chosen by
 * its own button. The four share values come from the activity's parameter list. onCreate writes a
 * default image to the data folder, which is used when no image is given. Each share attempt
 * reports success, error or cancel as a tip.
 */
package obvoTro;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.tencent.weibo.TencentWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.pelbenia.R;

import beldaRel.BaseActivity;

import melsaRix.melsarix.FileHelper;
import melsaRix.melsarix.Res;
import melsaRix.melsarix.TConfig;
import melsaRix.melsarix.Tools;

import java.util.HashMap;

public class ShareActivity extends BaseActivity {
	String shareText;
	String shareTitle;
	String shareImagePathOrUrl;
	String shareUrl;

	String defaultShareImagePath = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Decodes the drawable named by ShareDefaultPhoto and saves it as appicon.png every time
		// the activity is created, so the fallback image path always points to a written file.
		String fileName = Tools.getDataPath(this) + "/appicon.png";
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
				Res.getDrawableId(this, TConfig.ShareDefaultPhoto(this)));
		FileHelper.saveBitmap(fileName, bitmap);
		defaultShareImagePath = Tools.getDataPath(this) + "/appicon.png";
	}

	@Override
	protected void baseGetParams() {
		super.baseGetParams();

		// Expects at least four parameters, in this order: text, title, image path or URL, and
		// link URL; each is read with toString.
		shareText = baseListParam.get(0).toString();
		shareTitle = baseListParam.get(1).toString();
		shareImagePathOrUrl = baseListParam.get(2).toString();
		shareUrl = baseListParam.get(3).toString();
	}

	@Override
	protected boolean baseHasBroadcastMsg() {
		return false;
	}

	@Override
	protected int baseGetLayoutResID() {
		return R.layout.share_activity;
	}

	@Override
	protected String baseGetTitleString() {
		return getString(R.string.share_my_friend);
	}

	@Override
	protected void baseInitView() {
		findViewById(R.id.share_qq).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View v) {
						share(QQ.NAME);
					}
				});
		findViewById(R.id.share_qzone).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View v) {
						share(QZone.NAME);
					}
				});
		findViewById(R.id.share_sinaweibo).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View v) {
						share(SinaWeibo.NAME);
					}
				});
		findViewById(R.id.share_tencentweibo).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View v) {
						share(TencentWeibo.NAME);
					}
				});
		findViewById(R.id.share_wechat).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View v) {
						share(Wechat.NAME);
					}
				});
		findViewById(R.id.share_wechatmoments).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View v) {
						share(WechatMoments.NAME);
					}
				});
	}

	public void share(String sharename) {
		Platform.ShareParams sp = new Platform.ShareParams();
		sp.setShareType(4);

		sp.setText(shareText);
		sp.setTitle(shareTitle);
		// The same link is used both for the title and as the page URL.
		sp.setTitleUrl(shareUrl); // 标题的超链接
		sp.setUrl(shareUrl);

		// A value that passes RegUrl is sent as a remote image URL, and anything else as a local
		// file path; an empty value falls back to the saved default image.
		if (!Tools.isNullOrEmpty(shareImagePathOrUrl)) {
			if (Tools.RegUrl(shareImagePathOrUrl))
				sp.setImageUrl(shareImagePathOrUrl);
			else
				sp.setImagePath(shareImagePathOrUrl);
		} else
			sp.setImagePath(defaultShareImagePath);

		Platform share = ShareSDK.getPlatform(sharename);
		// The listener only shows a tip for each outcome, and there is no retry.
		share.setPlatformActionListener(new PlatformActionListener() {

			@Override
			public void onError(Platform platform, int action, Throwable t) {
				Tools.ShowTip(ShareActivity.this, R.string.share_error);
			}

			@Override
			public void onComplete(Platform platform, int action,
					HashMap<String, Object> res) {
				Tools.ShowTip(ShareActivity.this, R.string.share_ok);
			}

			@Override
			public void onCancel(Platform platform, int action) {
				Tools.ShowTip(ShareActivity.this, R.string.share_cancel);
			}
		});
		share.share(sp);
	}

}
