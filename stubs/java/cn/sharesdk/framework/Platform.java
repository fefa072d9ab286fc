// Stand-in for ShareSDK's Platform: share(params) ends, later on the main thread, in exactly one
// call of the listener set at that time, with action 9 (share): onError when ShareSDK is not
// initialised (initSDK not called, or stopSDK since) or the params have no title, text or url;
// otherwise onComplete, or onCancel when a test has set nextUserChoice to CANCEL (the user backing
// out of the platform's share screen); nextUserChoice goes back to COMPLETE once used.
package cn.sharesdk.framework;

import java.util.HashMap;

import android.os.Handler;
import android.os.Looper;

public class Platform {

    public enum UserChoice {
        COMPLETE,
        CANCEL
    }

    /** What the user does in the next share screen; reset to COMPLETE by the share that uses it. */
    public static UserChoice nextUserChoice = UserChoice.COMPLETE;

    private static final int ACTION_SHARE = 9;

    private final String name;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void share(ShareParams params) {
        final Throwable error;
        if (ShareSDK.started.isEmpty())
            error = new IllegalStateException("ShareSDK is not initialised");
        else if (params == null || (isEmpty(params.getTitle()) && isEmpty(params.getText())
                && isEmpty(params.getTitleUrl()) && isEmpty(params.getUrl())))
            error = new IllegalArgumentException("nothing to share");
        else
            error = null;
        final UserChoice choice = nextUserChoice;
        if (error == null)
            nextUserChoice = UserChoice.COMPLETE;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null)
                    return;
                if (error != null)
                    listener.onError(Platform.this, ACTION_SHARE, error);
                else if (choice == UserChoice.CANCEL)
                    listener.onCancel(Platform.this, ACTION_SHARE);
                else
                    listener.onComplete(Platform.this, ACTION_SHARE, new HashMap<String, Object>());
            }
        });
    }

    private static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static class ShareParams {

        private int shareType;
        private String text;
        private String title;
        private String titleUrl;
        private String url;
        private String imageUrl;
        private String imagePath;

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }

        public int getShareType() {
            return shareType;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getText() {
            return text;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }

        public void setTitleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
        }

        public String getTitleUrl() {
            return titleUrl;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }

        public String getImagePath() {
            return imagePath;
        }
    }
}
