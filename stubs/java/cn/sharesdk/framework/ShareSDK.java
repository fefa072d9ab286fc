// Stand-in for ShareSDK's ShareSDK class: sharing works while some context that called initSDK has
// not called stopSDK, the timeouts are recorded, getPlatform returns the named platform (null for a
// name it does not know).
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

    static final java.util.Set<Context> started = new java.util.HashSet<Context>();
    static int connTimeout;
    static int readTimeout;

    public static void initSDK(Context context) {
        started.add(context);
    }

    public static void stopSDK(Context context) {
        started.remove(context);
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
