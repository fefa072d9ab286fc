// Stand-in for ShareSDK's ShareSDK class: initSDK/stopSDK switch sharing on and off, the timeouts
// are recorded, getPlatform returns the named platform (null for a name it does not know).
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.tencent.weibo.TencentWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public class ShareSDK {

    private static final String[] PLATFORMS = { QQ.NAME, QZone.NAME, SinaWeibo.NAME, TencentWeibo.NAME, Wechat.NAME,
            WechatMoments.NAME };

    static boolean initialized;
    static int connTimeout;
    static int readTimeout;

    public static void initSDK(Context context) {
        initialized = true;
    }

    public static void stopSDK(Context context) {
        initialized = false;
    }

    public static void setConnTimeout(int timeout) {
        connTimeout = timeout;
    }

    public static void setReadTimeout(int timeout) {
        readTimeout = timeout;
    }

    public static Platform getPlatform(String name) {
        for (int i = 0; i < PLATFORMS.length; i++) {
            if (PLATFORMS[i].equals(name))
                return new Platform(name);
        }
        return null;
    }
}
