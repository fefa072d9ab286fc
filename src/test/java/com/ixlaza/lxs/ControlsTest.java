/*
 * Drives each library control the way a user would and checks what it reports back. A fresh host
 * screen is built before every test and serves as the context, the parent and the anchor for the
 * controls. Callbacks append their values to a shared list in call order. Each test then compares
 * that list's printed form, such as "[ok:hi, cancel:hi]", so both the values and their order are
 * checked at once. The input screen's results are read from its Robolectric shadow, and toasts are
 * read through latestToast.
 */
package com.ixlaza.lxs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import melsaRix.dllcontrols.EditHelper;
import melsaRix.dllcontrols.InputActivity;
import melsaRix.dllcontrols.NewSwitch;
import melsaRix.dllcontrols.PageBar;
import melsaRix.dllcontrols.PopuInput;
import melsaRix.dllcontrols.SearchBar;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPopupWindow;

/** The library controls that screens build on, each driven as a user drives it. */
public class ControlsTest extends AppTestBase {
    /**
     * Rebuilt before each test by openHost. PopuInput is anchored to this screen's et_input view,
     * so its layout must contain that id.
     */
    private ControlHostActivity host;
    /**
     * JUnit creates a new test instance per test method, so this list starts empty in every test.
     * Appends happen in callback order.
     */
    private final List<String> got = new ArrayList<String>();

    @Before
    public void openHost() {
        // setup() runs the screen through create, start and resume, so the layout from
        // baseGetLayoutResID is inflated before any findViewById.
        host = Robolectric.buildActivity(ControlHostActivity.class).setup().get();
    }

    @Test
    public void inputActivityReturnsTheTextAndRefusesEmptyWhenRequired() throws Exception {
        // The 5 caps the returned text, the false makes empty text a refusal, and the last
        // resource is the toast shown for that refusal.
        InputActivity.Open(host, "k", "Title", R.string.dll_mobile, "", 5, false, R.string.dll_pwd_isnull);
        InputActivity input = startedActivity(InputActivity.class);
        assertEquals("Title", ((TextView) input.findViewById(R.id.title_bar_lbl)).getText().toString());
        input.findViewById(R.id.title_bar_right_button).performClick();
        // A refused save leaves the screen open and sets no result.
        assertFalse(input.isFinishing());
        assertEquals(host.getString(R.string.dll_pwd_isnull), latestToast());

        ((EditText) input.findViewById(R.id.et_input)).setText("abcdefg");
        input.findViewById(R.id.title_bar_right_button).performClick();
        assertTrue(input.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(input).getResultCode());
        // Seven letters were typed, but with the cap of 5 only the first five, "abcde", come back
        // under "InputText".
        assertEquals("abcde", shadowOf(input).getResultIntent().getStringExtra("InputText"));
    }

    @Test
    public void inputActivityTellsWhichFieldItsTextIsFor() throws Exception {
        // Passing true with a 0 message lets an empty text through. The key is echoed back so a
        // caller with several fields can tell which one the text belongs to.
        InputActivity.Open(host, "name", "Name", 0, "", 0, true, 0);
        InputActivity input = startedActivity(InputActivity.class);
        input.findViewById(R.id.title_bar_right_button).performClick();
        assertEquals("name", shadowOf(input).getResultIntent().getStringExtra("InputKey"));
    }

    @Test
    public void popuInputHandsOnTheTrimmedTextOrTheCancel() {
        PopuInput popu = PopuInput.Show(host, host.findViewById(R.id.et_input), new PopuInput.PopuInputDelegate() {
            public void onPopuInputOK(String input) { got.add("ok:" + input); }
            public void onPopuInputCancel(String input) { got.add("cancel:" + input); }
        });
        assertTrue(popu.isShowing());
        // The text has spaces on both sides, and both callbacks must receive "hi" without them.
        popu.editText.setText(" hi ");
        popu.getContentView().findViewById(R.id.popu_input_sure).performClick();
        assertFalse(popu.isShowing());
        // ReShow reopens the same popup at the anchor without clearing its text. The cancel
        // therefore reports the same trimmed "hi".
        popu.ReShow(host.findViewById(R.id.et_input));
        popu.getContentView().findViewById(R.id.popu_input_cancel).performClick();
        assertEquals("[ok:hi, cancel:hi]", got.toString());
    }

    @Test
    public void newSwitchTogglesOnTouchAndTellsItsListener() {
        NewSwitch sw = new NewSwitch(host);
        sw.setOnCheckedChangeListener((view, isChecked) -> got.add("" + isChecked));
        // A lone ACTION_UP at (0,0) is enough to flip the switch from off to on. The listener
        // hears true.
        sw.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        assertTrue(sw.isChecked());
        // Changing the state from code does not reach the listener, so the list holds only the
        // touch's true.
        sw.setChecked(false);
        assertEquals("[true]", got.toString());
    }

    @Test
    public void searchBarShowsClearWhileTextAndSearchesTrimmed() {
        View root = LayoutInflater.from(host).inflate(R.layout.dll_search_bar, null);
        // The bar binds to an inflated view that has no parent. Its callback receives the search
        // key.
        SearchBar bar = new SearchBar(root, host, key -> got.add(key));
        EditText et = root.findViewById(R.id.search_bar_et);
        et.setText("  tea ");
        // Any text, even text with spaces, makes the clear button visible.
        assertEquals(View.VISIBLE, root.findViewById(R.id.search_bar_del_button).getVisibility());
        root.findViewById(R.id.search_bar_button).performClick();
        // Clearing empties the text and hides the button. It starts no search, so the list holds
        // only the one key.
        root.findViewById(R.id.search_bar_del_button).performClick();
        assertEquals("", bar.getSearchText());
        assertEquals(View.GONE, root.findViewById(R.id.search_bar_del_button).getVisibility());
        // "  tea " was searched as "tea", trimmed on both sides.
        assertEquals("[tea]", got.toString());
    }

    @Test
    public void pageBarHidesEmptyTitlesAndReportsChanges() {
        View root = LayoutInflater.from(host).inflate(R.layout.dll_page_bar, null);
        // Four titles are given, and the empty third and fourth ones have their title views
        // hidden.
        PageBar bar = new PageBar(root, host, index -> got.add("" + index), "A", "B", "", "");
        assertEquals(View.GONE, root.findViewById(R.id.page_title_3).getVisibility());
        // Page 0 is already current, so tapping it reports nothing. Only the tap on the second
        // title reports, with index 1.
        root.findViewById(R.id.page_title_1).performClick();
        root.findViewById(R.id.page_title_2).performClick();
        assertEquals(1, bar.currentIndex);
        // The bottom marker of the page that is no longer current turns invisible.
        assertEquals(View.INVISIBLE, root.findViewById(R.id.page_bottom_1).getVisibility());
        assertEquals("[1]", got.toString());
    }

    @Test
    public void pageBarMarksTheTappedPageWhenAnEarlierTitleIsEmpty() {
        View root = LayoutInflater.from(host).inflate(R.layout.dll_page_bar, null);
        // The second title is empty here. Indices still follow the title slots, so tapping the
        // third title reports 2 and not 1.
        new PageBar(root, host, index -> got.add("" + index), "A", "", "C", "");
        root.findViewById(R.id.page_title_3).performClick();
        assertEquals(View.VISIBLE, root.findViewById(R.id.page_bottom_3).getVisibility());
        assertEquals(View.INVISIBLE, root.findViewById(R.id.page_bottom_1).getVisibility());
        assertEquals("[2]", got.toString());
    }

    @Test
    public void editHelperChecks() {
        EditText et = new EditText(host);
        et.setText("  ");
        // Text of spaces only counts as empty.
        assertTrue(EditHelper.isNull(host, et, 0));
        et.setText("12");
        // With 13 as the lower bound, "12" fails. With bounds 1 and 12 it passes, so the upper
        // bound is inclusive.
        assertFalse(EditHelper.isInt(host, et, 13, -1, 0));
        assertTrue(EditHelper.isInt(host, et, 1, 12, 0));
        et.setText("1990");
        assertTrue(EditHelper.isYear(host, et, 0, 0, 0));
        et.setText("13800000001");
        // An 11-digit number beginning with 1 passes. The 10-digit number beginning with 2 below
        // fails.
        assertTrue(EditHelper.isMobile(host, et, 0));
        et.setText("2380000000");
        assertFalse(EditHelper.isMobile(host, et, R.string.dll_mobile_iserror));
        // The resource passed as the last argument is the toast shown on failure. The 0 used
        // elsewhere is passed where no toast is checked.
        assertEquals(host.getString(R.string.dll_mobile_iserror), latestToast());
        et.setText("a@b.cn");
        assertTrue(EditHelper.isEmail(host, et, 0));
        et.setText("http://x.cn/a");
        assertTrue(EditHelper.isUrl(host, et, 0));
        et.setText("1abc");
        // "1abc" is refused as a user name.
        assertFalse(EditHelper.isUserName(host, et, 0));
    }
}
