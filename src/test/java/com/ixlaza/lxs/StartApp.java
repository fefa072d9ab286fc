package com.ixlaza.lxs;

import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.widget.TextView;

import nordaTix.MainActivity;
import org.junit.Test;

/**
 * The start command (README): boots the app in Robolectric from the manifest's launcher against
 * the web service replacement, answers the first-start language choice (-Dlang=en for English)
 * and prints the screen it reaches. Not part of the test run.
 */
public class StartApp extends AppTestBase {
    @Test
    public void start() throws Exception {
        boolean english = "en".equals(System.getProperty("lang"));
        System.out.println("web service replacement on " + melsaRix.melsarix.TConfig.WS_URL(app));
        MainActivity main = startApp(english ? DialogInterface.BUTTON_NEUTRAL : DialogInterface.BUTTON_POSITIVE);
        StringBuilder tabs = new StringBuilder();
        for (int id : new int[] {R.string.tab_0, R.string.tab_1, R.string.tab_2}) {
            String title = main.getString(id);
            if (shadowOf(main.mTabHost).getSpecByTag(title) != null) {
                tabs.append(tabs.length() > 0 ? " | " : "").append(title);
            }
        }
        System.out.println("application: " + app.getClass().getName());
        System.out.println("screen: " + main.getClass().getName());
        System.out.println("tabs: " + tabs + " (shown: " + main.mTabHost.getCurrentTabTag() + ")");
        System.out.println("title: " + ((TextView) main.findViewById(R.id.title_bar_lbl)).getText());
        System.out.println("web service calls: " + backend.calls);
    }
}
