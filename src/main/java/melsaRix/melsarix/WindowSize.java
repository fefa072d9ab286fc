/*
 * Measures an activity's status bar, title bar and content area and saves them to a file as one
 * pipe-separated string, then serves each value back from that file. GetSize reads view positions
 * and sizes, so it needs a laid-out window. The getters load the file once into the static
 * arraySize cache, so a later GetSize does not change values already cached. The reset methods set
 * a view to the content width and derive its height from a ratio.
 */
package melsaRix.melsarix;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class WindowSize {

    public static String[] arraySize;

    public static final void GetSize(Activity activity) {
        Rect rect = new Rect(); //矩形类
        // The visible display frame starts below the status bar, so its top is taken as the status
        // bar height.
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        //1、状态栏
        //最顶部的状态栏高度
        int StatuBarHeight = rect.top;
        View v = activity.getWindow().findViewById(android.R.id.content);

        //2、标题栏
        int TitleBarHeight = v.getTop() - StatuBarHeight;

        //3、可见页面宽度
        int ContentWidth = v.getWidth();

        //4、可见页面高度
        int ContentHeight = v.getHeight();

        //5、总高度
        int ScreenHeight = ContentHeight + StatuBarHeight + TitleBarHeight;

        // E.g. "72|128|1080|1800|2000"; the getters read indexes 0 to 4 in this order.
        String sizeStr = StatuBarHeight + "|" + TitleBarHeight + "|" + ContentWidth + "|" + ContentHeight + "|" + ScreenHeight;
        FileHelper.writeFileData(activity, "ishear.size", sizeStr);
    }

    public static int getStatuBarHeight(Activity activity) {
        // split takes a regex, so the pipe is escaped; unescaped it would split between every
        // character.
        if (arraySize == null) arraySize = FileHelper.readFileData(activity, "ishear.size").split("\\|");
        return Integer.valueOf(arraySize[0]);
    }

    public static int getTitleBarHeight(Activity activity) {
        if (arraySize == null) arraySize = FileHelper.readFileData(activity, "ishear.size").split("\\|");
        return Integer.valueOf(arraySize[1]);
    }

    public static int getContentWidth(Activity activity) {
        if (arraySize == null) arraySize = FileHelper.readFileData(activity, "ishear.size").split("\\|");
        return Integer.valueOf(arraySize[2]);
    }

    public static int getContentHeight(Activity activity) {
        if (arraySize == null) arraySize = FileHelper.readFileData(activity, "ishear.size").split("\\|");
        return Integer.valueOf(arraySize[3]);
    }

    public static int getScreenHeight(Activity activity) {
        if (arraySize == null) arraySize = FileHelper.readFileData(activity, "ishear.size").split("\\|");
        return Integer.valueOf(arraySize[4]);
    }

    public static void resetHeightWidthRelativeLayout(Activity activity, View view, double hwRadio) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        layoutParams.width = getContentWidth(activity);
        // E.g. width 1080 and ratio 0.5 give height 540; the cast truncates any fraction. The
        // view's layout params must be RelativeLayout ones or the cast fails.
        layoutParams.height = (int) (layoutParams.width * hwRadio);
        view.setLayoutParams(layoutParams);
    }

    public static void resetHeightWidthLinearLayout(Activity activity, View view, double hwRadio) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        layoutParams.width = getContentWidth(activity);
        layoutParams.height = (int) (layoutParams.width * hwRadio);
        view.setLayoutParams(layoutParams);
    }
}
