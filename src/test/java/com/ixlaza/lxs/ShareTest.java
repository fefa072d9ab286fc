/*
 * Opens the share screen from user 1's Me page, clicks the platform buttons and reads the toast
 * each share ends with. Platform.nextUserChoice sets how the next share is answered, and stopping
 * the SDK through the main activity makes the shares after it fail.
 */
package com.ixlaza.lxs;

import static org.junit.Assert.assertEquals;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import obvoTro.ShareActivity;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Sharing from the Me page: each platform's button, and how a share can end. */
public class ShareTest extends MeTestBase {

    private ShareActivity openShare() throws Exception {
        openMe(1).findViewById(R.id.cell_me_share).performClick();
        return startedActivity(ShareActivity.class);
    }

    @Test
    public void eachPlatformSharesAndTipsTheResult() throws Exception {
        ShareActivity share = openShare();
        int[] buttons = {R.id.share_wechat, R.id.share_wechatmoments, R.id.share_sinaweibo, R.id.share_qq, R.id.share_qzone, R.id.share_tencentweibo};
        for (int i = 0; i < buttons.length; i++) {
            // Clearing the toasts first lets the wait see only this button's result.
            ShadowToast.reset();
            share.findViewById(buttons[i]).performClick();
            waitFor(() -> latestToast() != null);
            assertEquals("分享成功", latestToast());
        }
    }

    @Test
    public void cancelAndErrorShowTheirTips() throws Exception {
        ShareActivity share = openShare();
        // The next share is answered as cancelled by the user.
        Platform.nextUserChoice = Platform.UserChoice.CANCEL;
        share.findViewById(R.id.share_qq).performClick();
        waitFor(() -> latestToast() != null);
        assertEquals("分享已取消", latestToast());

        // the tabs gone (MainActivity.onDestroy stops the SDK): sharing fails
        ShareSDK.stopSDK(main);
        // Cleared so the failure toast is not mistaken for the earlier cancel toast.
        ShadowToast.reset();
        share.findViewById(R.id.share_wechat).performClick();
        waitFor(() -> latestToast() != null);
        assertEquals("分享失败", latestToast());
    }
}
