package com.ixlaza.lxs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.widget.TextView;

import com.ixlaza.lxs.main.MeActivity;

import java.util.List;

import nordaTix.MainActivity;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import sybeRia.NormalInfoType;

/** Reaching the Me page from the start, for the tests of the Me page and the screens it opens. */
public abstract class MeTestBase extends AppTestBase {
    protected MainActivity main;

    /**
     * From the first start in Chinese (the welcome screen destroyed once it has opened the tabs, as
     * the system does), logged in as userId: Home's title-bar button opens the Me page, loaded.
     */
    protected MeActivity openMe(int userId) throws Exception {
        ActivityController<Activity> welcome = launch();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        main = startedActivity(MainActivity.class);
        welcome.pause().stop().destroy();
        waitFor(() -> NormalInfoType.ALL.size() > 0);
        loginAs(userId);
        main.getSupportFragmentManager().findFragmentById(R.id.contents).getView().findViewById(R.id.ll_bar_right_button).performClick();
        MeActivity me = startedActivity(MeActivity.class);
        waitFor(() -> text(me, R.id.lbl_name_withShop).length() > 0);
        return me;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The latest alert dialog that shows (the version check's dialogs come from a worker thread, amid the spinner's). */
    static AlertDialog alert() throws Exception {
        AlertDialog[] found = new AlertDialog[1];
        waitFor(() -> {
            List<Dialog> shown = ShadowDialog.getShownDialogs();
            for (int i = shown.size() - 1; i >= 0; i--) {
                if (shown.get(i) instanceof AlertDialog && !(shown.get(i) instanceof ProgressDialog) && shown.get(i).isShowing()) {
                    found[0] = (AlertDialog) shown.get(i);
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }
}
