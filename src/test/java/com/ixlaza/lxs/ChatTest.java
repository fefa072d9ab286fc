/*
 * Exercises the chat screen end to end: text with emoji, time display, filtering of pushes, the
 * emoji panel, paged history, voice, pictures, location and deletion. Setup binds push and logs
 * user 2 in, recording this device's push channel with the backend so that messages for user 2 are
 * pushed here. openChat builds the screen and waits for its first history query. other() posts raw
 * SOAP envelopes as user 1 under a separate token, and the screen learns of those messages only by
 * push. Rows are read straight from the list's ChatAdapter, and waitSent treats a positive ID on
 * the last row as the server's confirmation.
 */
package com.ixlaza.lxs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaRecorder;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.text.ClipboardManager;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.baidu.android.pushservice.PushManager;

import dllPush.BPushMsg;
import dradeLin.AudioRecoderManager;
import dradeLin.Chat;
import dradeLin.ChatActivity;
import dradeLin.ChatAdapter;
import dradeLin.EmojiEditText;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Random;
import java.util.Set;
import melsaRix.melsarix.TConfig;
import melsaRix.melsarix.Tools;
import melvoDex.BMapActivity;
import melvoDex.MapHelper;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import talriNia.NormalUser;
import torraTra.PullToRefreshListView;
import torreLin.PhotoPreviewActivity;
import velmeVio.NormalAttach;

/**
 * Chat between user 2, on this device through the chat screen, and user 1 (张三), on another
 * device that calls the web service replacement itself; what user 1 sends reaches the screen by push.
 */
public class ChatTest extends AppTestBase {
    /**
     * Token of the other device. Tests reassign it to send as a different user, then set it back.
     */
    private String otherToken;
    /**
     * Kept so that closeChat can take the screen through its lifecycle after each test and restart
     * can replace it.
     */
    private ActivityController<ChatActivity> screen;

    /** User 2 logs in after the push bind; the server keeps the device's channel as Login does. */
    @Before
    public void loginBoundToPush() throws Exception {
        // Binding to push finishes asynchronously; the channel ID appears only once the bind
        // completes, which is why the next line waits.
        PushManager.startWork(app, 0, TConfig.Push_key(app));
        waitFor(() -> !BPushMsg.Channel_id.isEmpty());
        loginAs(2);
        // Mirrors what a real login stores: user 2 is tied to this device's channel, so messages
        // addressed to user 2 are pushed here.
        backend.store.pushChannels.put(2, BPushMsg.Channel_id);
        otherToken = backend.store.newToken(1);
    }

    /** The screen leaves the app's broadcasts (LocalBroadcastManager outlives a test). */
    @After
    public void closeChat() {
        if (screen != null) {
            screen.pause().stop().destroy();
        }
    }

    /** The chat screen as UserDetailActivity opens it (ChatActivity.Show), history loaded. */
    private ChatActivity openChat(int toID) throws Exception {
        // These are the extras the screen reads: the peer's ID and name, the login token, and the
        // logged-in user's ID, which is always 2 here.
        Intent i = new Intent(app, ChatActivity.class).putExtra("P_To_ID", toID).putExtra("P_To_Name", "张三")
                .putExtra("P_token", NormalUser.getLoginToken(app)).putExtra("P_loginedUserID", 2);
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        screen = Robolectric.buildActivity(ChatActivity.class, i).setup();
        PullToRefreshListView lv = (PullToRefreshListView) screen.get().findViewById(R.id.chat_listView);
        // Both conditions are needed. The query must have been made, and the pull-refresh spinner
        // must have stopped, so that the adapter already holds the loaded history.
        waitFor(() -> backend.calls.contains("Chat_Query") && !lv.isPullRefreshing());
        return screen.get();
    }

    private ChatActivity restart() throws Exception {
        // Clearing the call log makes openChat's wait see the new screen's own Chat_Query, not the
        // one made by the screen being closed.
        backend.calls.clear();
        screen.pause().stop().destroy();
        return openChat(1);
    }

    private static ChatAdapter rows(Activity chat) {
        ListView lv = ((PullToRefreshListView) chat.findViewById(R.id.chat_listView)).getRefreshableView();
        return (ChatAdapter) lv.getAdapter();
    }

    private static Chat last(Activity chat) {
        // Rows are in time order, so the last index holds the newest message.
        return rows(chat).listChat.get(rows(chat).getCount() - 1);
    }

    /** The row's view as the list shows it. */
    private static View row(Activity chat, int position) {
        // Builds a fresh view from the adapter instead of reading an on-screen child, so the row
        // reflects the adapter's current data even if the list has not laid it out.
        return rows(chat).getView(position, null, ((PullToRefreshListView) chat.findViewById(R.id.chat_listView)).getRefreshableView());
    }

    /** Page k of the emoji panel (opened), found by its first face. */
    private static GridView emojiPage(ChatActivity chat, int k) throws Exception {
        ViewPager pager = (ViewPager) chat.findViewById(R.id.chat_emoji_viewPage);
        // Idling before and after the page change lets the pager lay out and create its child
        // pages.
        shadowOf(chat.getMainLooper()).idleFor(Duration.ofMillis(100));
        pager.setCurrentItem(k, false);
        shadowOf(chat.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The pager may keep several pages alive in any child order, so the page is identified by
        // its first face: the one at index EmojiCountForOnePage × k. The assertions below fit 27
        // faces per page, so page 2 would start at face 54.
        int face = new ArrayList<Integer>(EmojiEditText.GetEmojiFace().values()).get(EmojiEditText.EmojiCountForOnePage * k);
        for (int i = 0; i < pager.getChildCount(); i++) {
            GridView page = (GridView) pager.getChildAt(i);
            ImageView first = (ImageView) page.getAdapter().getView(0, null, page).findViewById(R.id.chat_emoji_face);
            if (shadowOf(first.getDrawable()).getCreatedFromResId() == face) {
                return page;
            }
        }
        throw new AssertionError("no emoji page " + k);
    }

    /** User 1 calls a chat method from the other device: the reply. */
    private JSONObject other(String method, String params) throws Exception {
        // Hand-builds a SOAP envelope with the method as the body element and the token as its
        // first parameter, then parses the JSON reply. The params must already be XML fragments.
        HttpURLConnection c = (HttpURLConnection) new URL(TConfig.WS_URL(app)).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(("<s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\"><s:Body><" + method
                + " xmlns=\"http://tempuri.org/\"><token>" + otherToken + "</token>" + params + "</" + method
                + "></s:Body></s:Envelope>").getBytes("UTF-8"));
        return new JSONObject(new String(c.getInputStream().readAllBytes(), "UTF-8"));
    }

    private void otherSays(String contents, int type) throws Exception {
        // Contents are URL-encoded so that characters such as & and < survive inside the XML. The
        // text "早 & <好>" in the first test checks that they arrive unchanged.
        other("Chat_Insert", "<localID>-1</localID><toID>2</toID><contents>" + URLEncoder.encode(contents, "UTF-8")
                + "</contents><seconds>0</seconds><type>" + type + "</type>");
    }

    /** The screen's WS replies are in once no row is still local (ID 0 or below). */
    private void waitSent(Activity chat) throws Exception {
        // A row added locally has an ID of 0 or below until the server answers, so a positive ID
        // on the last row means the send has finished.
        waitFor(() -> rows(chat).getCount() > 0 && last(chat).ID > 0);
    }

    @Test
    public void textWithEmojiGoesBothWaysAndHoldsAcrossARestart() throws Exception {
        ChatActivity chat = openChat(1);
        EmojiEditText input = (EmojiEditText) chat.findViewById(R.id.chat_input);
        input.setText("你好");
        input.setSelection(2);
        chat.findViewById(R.id.chat_emoji).performClick();
        assertEquals(View.VISIBLE, chat.findViewById(R.id.chat_emoji_layout).getVisibility());
        // Item 1 on page 0 is the face whose key is [大笑]. It goes in at the cursor, after 你好, as
        // key text carrying a single ImageSpan.
        emojiPage(chat, 0).performItemClick(null, 1, 1);
        assertEquals("你好[大笑]", input.getText().toString());
        assertEquals(1, input.getText().getSpans(0, input.length(), ImageSpan.class).length);
        chat.findViewById(R.id.chat_send).performClick();
        assertEquals("", input.getText().toString());
        // Right after sending, the row shows a progress bar. The bar hides once the server gives
        // the row its ID.
        assertEquals(View.VISIBLE, row(chat, 0).findViewById(R.id.chat_progressBar).getVisibility());
        waitSent(chat);
        assertEquals(View.GONE, row(chat, 0).findViewById(R.id.chat_progressBar).getVisibility());
        // The server stores the key text, not an image, and the row renders that text back as one
        // ImageSpan.
        assertEquals("你好[大笑]", backend.store.chats.get(0).getString("Contents"));
        TextView text = (TextView) row(chat, 0).findViewById(R.id.chat_content);
        assertEquals(1, ((Spanned) text.getText()).getSpans(0, text.length(), ImageSpan.class).length);

        // Sent as user 1, this message reaches the screen only by push, which appends the second
        // row.
        otherSays("早 & <好>", 0);
        waitFor(() -> rows(chat).getCount() == 2);
        assertEquals("早 & <好>", last(chat).Contents);
        assertEquals(1, last(chat).FromID);
        row(chat, 1).findViewById(R.id.chat_face).performClick(); // the avatar tap no longer throws

        // After a restart the history is loaded again from the server, in the same order.
        ChatActivity again = restart();
        assertEquals(2, rows(again).getCount());
        assertEquals("你好[大笑]", rows(again).listChat.get(0).Contents);
        assertEquals("早 & <好>", rows(again).listChat.get(1).Contents);
    }

    @Test
    public void aMessageSentAtFivePastShowsItsMinuteInTwoDigits() throws Exception {
        otherSays("hi", 0);
        // Keeps the stored date (the first 10 characters) and sets the time to 09:05. The expected
        // "早上9:05" shows the minute padded to two digits.
        backend.store.chats.get(0).put("SendTime", backend.store.chats.get(0).getString("SendTime").substring(0, 10) + " 09:05");
        ChatActivity chat = openChat(1);
        assertEquals("早上9:05", ((TextView) row(chat, 0).findViewById(R.id.chat_send_Time)).getText().toString());
    }

    @Test
    public void aPushFromSomeoneElseStaysOutOfTheOpenChat() throws Exception {
        ChatActivity chat = openChat(1);
        // The first message comes from user 3 while the chat with user 1 is open. Only the second,
        // from user 1, may become a row, and settle gives the first push time to arrive so its
        // absence proves it was kept out.
        otherToken = backend.store.newToken(3);
        otherSays("hi", 0);
        otherToken = backend.store.newToken(1);
        otherSays("hello", 0);
        waitFor(() -> rows(chat).getCount() == 1);
        settle();
        assertEquals("hello", last(chat).Contents);
    }

    @Test
    public void emojiPagesHoldEveryFaceOnceAndDeleteTakesAWholeKey() throws Exception {
        ChatActivity chat = openChat(1);
        chat.findViewById(R.id.chat_emoji).performClick();
        ViewPager pager = (ViewPager) chat.findViewById(R.id.chat_emoji_viewPage);
        // The adapter must hold exactly EmojiTotalPageCount pages.
        assertEquals(EmojiEditText.EmojiTotalPageCount, pager.getAdapter().getCount());
        GridView page = emojiPage(chat, 2);
        // Item 26 on page 2 is the last face, key index 80 of 81; with 27 faces per page that is 2
        // × 27 + 26. Item 27 is the delete cell.
        page.performItemClick(null, 26, 26);
        EmojiEditText input = (EmojiEditText) chat.findViewById(R.id.chat_input);
        ArrayList<String> keys = new ArrayList<String>(EmojiEditText.GetEmojiFace().keySet());
        assertEquals(81, keys.size());
        assertEquals(keys.get(80), input.getText().toString());
        assertEquals(View.VISIBLE, page.getAdapter().getView(26, null, page).findViewById(R.id.chat_emoji_face_layout).getVisibility());
        // Delete removes a whole emoji key in one step, leaving the field empty.
        page.performItemClick(null, 27, 27);
        assertEquals("", input.getText().toString());
        // On plain text "hi  " with the cursor at the end, delete removes a single space, giving
        // "hi ".
        input.setText("hi  ");
        input.setSelection(4);
        page.performItemClick(null, 27, 27);
        assertEquals("hi ", input.getText().toString());
        // While page 2 is showing, its dot uses the dll_dot3 drawable.
        assertEquals(R.drawable.dll_dot3, shadowOf(chat.findViewById(R.id.dot_2).getBackground()).getCreatedFromResId());
        Set<Integer> shown = new HashSet<Integer>();
        // Collects every face drawable across all pages into a set. 81 distinct entries show that
        // each face appears and none repeats, since a repeat would shrink the set.
        for (int k = 0; k < EmojiEditText.EmojiTotalPageCount; k++) {
            GridView p = emojiPage(chat, k);
            for (int i = 0; i < EmojiEditText.EmojiCountForOnePage; i++) {
                shown.add(shadowOf(((ImageView) p.getAdapter().getView(i, null, p).findViewById(R.id.chat_emoji_face)).getDrawable()).getCreatedFromResId());
            }
        }
        assertEquals(81, shown.size());
    }

    @Test
    public void olderHistoryLoadsOnPullTwentyAtATimeAlsoAfterAPullThatFailed() throws Exception {
        // 25 messages are more than one page of 20, so the first load holds only the newest 20, m6
        // to m25.
        for (int n = 1; n <= 25; n++) {
            otherSays("m" + n, 0);
        }
        settle();
        ChatActivity chat = openChat(1);
        assertEquals(20, rows(chat).getCount());
        assertEquals("m6", rows(chat).listChat.get(0).Contents);
        PullToRefreshListView lv = (PullToRefreshListView) chat.findViewById(R.id.chat_listView);
        // With both networks down the pull fails with the network-error toast. The spinner must
        // still stop so that the next pull can run.
        network(NetworkInfo.State.DISCONNECTED);
        lv.doPullRefreshing(true, 0);
        waitFor(() -> chat.getString(R.string.dll_ws_net_error).equals(latestToast()));
        assertFalse(lv.isPullRefreshing());
        network(NetworkInfo.State.CONNECTED);
        lv.doPullRefreshing(true, 0);
        // The retry fetches the 5 older messages, giving 25 rows from m1 to m25.
        waitFor(() -> rows(chat).getCount() == 25);
        assertEquals("m1", rows(chat).listChat.get(0).Contents);
        assertEquals("m25", last(chat).Contents);
    }

    private void network(NetworkInfo.State state) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Both Wi-Fi and mobile are switched, so neither network type reports the previous state.
        shadowOf(cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI)).setConnectionStatus(state);
        shadowOf(cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)).setConnectionStatus(state);
    }

    @Test
    public void voiceIsRecordedSentInChunksPlayedAndMarkedRead() throws Exception {
        ChatActivity chat = openChat(1);
        chat.findViewById(R.id.chat_voice).performClick();
        View speak = chat.findViewById(R.id.chat_voiceToSpeak);
        assertEquals(View.VISIBLE, speak.getVisibility());
        // Pressing down on the speak button starts recording and shows the recording dialog.
        speak.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // the recorder writes its file as MediaRecorder would (Robolectric's records nothing)
        byte[] voice = new byte[70000];
        new Random(7).nextBytes(voice);
        Files.write(new File(shadowOf(recorder(chat)).getOutputPath()).toPath(), voice);
        // A real pause before release; the sent row must still report at least one second.
        Thread.sleep(700);
        speak.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        waitSent(chat);
        Chat sent = last(chat);
        assertEquals(2, sent.Type);
        assertTrue(sent.Seconds >= 1);
        assertEquals(3, Collections.frequency(backend.calls, "Chat_InsertWithFile"));
        // The server's copy must match the recorded bytes, and the sender also keeps a local copy
        // under the same name, taken from Contents.
        assertArrayEquals(voice, Files.readAllBytes(new File(backend.files(), "u/2/" + sent.Contents).toPath()));
        assertTrue(new File(Tools.getDataPath(app), sent.Contents).exists());

        // User 1 sends a voice message in one chunk that claims 4 seconds. The bubble must show 4"
        // and an unread dot.
        other("Chat_InsertWithFile", "<localID>-1</localID><toID>2</toID><seconds>4</seconds><type>2</type><totalCount>1</totalCount>"
                + "<index>0</index><imageBase64Str>" + android.util.Base64.encodeToString(voice, android.util.Base64.NO_WRAP) + "</imageBase64Str>");
        waitFor(() -> rows(chat).getCount() == 2);
        Chat got = last(chat);
        View bubble = row(chat, 1);
        assertEquals(View.VISIBLE, bubble.findViewById(R.id.chat_voice_unread).getVisibility());
        assertEquals("4\"", ((TextView) bubble.findViewById(R.id.chat_voice_timeLength)).getText().toString());
        File file = new File(Tools.getDataPath(app), got.Contents);
        // The received voice file is fetched in the background. The media player shadow then needs
        // a 1000 ms duration registered for that path so playback can finish.
        waitFor(file::exists);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
        ImageView icon = (ImageView) bubble.findViewById(R.id.chat_playVoice);
        // Tapping starts the play animation and clears the unread dot at once. When playback ends
        // the icon leaves the animation, and the server marks the message read.
        bubble.findViewById(R.id.chat_contentBackground).performClick();
        assertTrue(((AnimationDrawable) icon.getDrawable()).isRunning());
        assertEquals(View.GONE, bubble.findViewById(R.id.chat_voice_unread).getVisibility());
        waitFor(() -> !(icon.getDrawable() instanceof AnimationDrawable));
        waitFor(() -> backend.store.byId(backend.store.chats, got.ID).getBoolean("IsRead"));

        ChatActivity again = restart();
        // The read mark survives a reload from the server.
        assertEquals(View.GONE, row(again, 1).findViewById(R.id.chat_voice_unread).getVisibility());
    }

    private static MediaRecorder recorder(ChatActivity chat) throws Exception {
        // Reaches the private MediaRecorder inside the screen's recorder manager through two
        // reflected fields, to learn the path it writes to.
        Field f = ChatActivity.class.getDeclaredField("audiaRecoder");
        f.setAccessible(true);
        Field r = AudioRecoderManager.class.getDeclaredField("recorder");
        r.setAccessible(true);
        return (MediaRecorder) r.get(f.get(chat));
    }

    @Test
    public void picturesGoBothWaysAndATapOpensThePreview() throws Exception {
        ChatActivity chat = openChat(1);
        chat.findViewById(R.id.chat_selectType).performClick();
        chat.findViewById(R.id.chat_share_img).performClick();
        popup().findViewById(R.id.popu_photo_take_picture).performClick();
        // The camera intent carries an output Uri. The test writes a 300 by 400 JPEG there and
        // returns RESULT_OK, as a camera app would.
        Intent camera = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // the camera takes a tall picture into the file PopuPhoto names
        String path = ((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath();
        FileOutputStream out = new FileOutputStream(path);
        out.write(jpeg(300, 400));
        out.close();
        shadowOf(chat).receiveResult(camera, Activity.RESULT_OK, null);
        waitSent(chat);
        Chat sent = last(chat);
        assertEquals(1, sent.Type);
        // Height greater than width marks the sent image as vertical. The server stores the
        // picture and a _small copy next to it.
        assertTrue(sent.ImageVertical);
        assertTrue(new File(backend.files(), "u/2/" + sent.Contents).isFile());
        assertTrue(new File(backend.files(), "u/2/" + sent.Contents.replace(".jpg", "_small.jpg")).isFile());

        // User 1's picture is 400 by 300, wider than tall, so it arrives as not vertical.
        other("Chat_InsertWithFile", "<localID>-1</localID><toID>2</toID><seconds>0</seconds><type>1</type><totalCount>1</totalCount>"
                + "<index>0</index><imageBase64Str>" + android.util.Base64.encodeToString(jpeg(400, 300), android.util.Base64.NO_WRAP) + "</imageBase64Str>");
        waitFor(() -> rows(chat).getCount() == 2);
        Chat got = last(chat);
        assertFalse(got.ImageVertical);
        View bubble = row(chat, 1);
        ImageView picture = (ImageView) bubble.findViewById(R.id.chat_picture);
        // The picture loads asynchronously; the tap comes only after it shows.
        waitFor(() -> picture.getDrawable() != null);
        bubble.findViewById(R.id.chat_contentBackground).performClick();
        Intent preview = shadowOf(chat).getNextStartedActivity();
        assertEquals(PhotoPreviewActivity.class.getName(), preview.getComponent().getClassName());
        // The preview opens on the sender's folder u/1, with the message's file as its only
        // attachment.
        assertEquals("u/1", preview.getStringExtra("attachPath"));
        assertEquals(got.Contents, ((NormalAttach) ((ArrayList<?>) preview.getSerializableExtra("listAttach")).get(0)).Name);
    }

    private static byte[] jpeg(int width, int height) {
        Bitmap photo = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        photo.eraseColor(0xff3366cc);
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    private View popup() {
        return shadowOf(app).getLatestPopupWindow().getContentView();
    }

    @Test
    public void locationGoesOutAndATapOnOneShowsItOnTheMap() throws Exception {
        ChatActivity chat = openChat(1);
        chat.findViewById(R.id.chat_selectType).performClick();
        assertEquals(View.VISIBLE, chat.findViewById(R.id.chat_panel).getVisibility());
        chat.findViewById(R.id.chat_share_location).performClick();
        // Sharing a location sends a type 3 message whose contents are "lat,lng".
        waitSent(chat);
        assertEquals(3, last(chat).Type);
        assertEquals("39.9087,116.3975", last(chat).Contents);

        otherSays("39.95,116.4", 3);
        waitFor(() -> rows(chat).getCount() == 2);
        // Tapping a received location opens the map with a MapLocation parsed from the contents
        // and named after the peer, followed by 0 as the second parameter.
        row(chat, 1).findViewById(R.id.chat_contentBackground).performClick();
        Intent map = shadowOf(chat).getNextStartedActivity();
        assertEquals(BMapActivity.class.getName(), map.getComponent().getClassName());
        ArrayList<?> params = (ArrayList<?>) map.getSerializableExtra("baseListParam");
        MapHelper.MapLocation place = (MapHelper.MapLocation) params.get(0);
        assertEquals(39.95, place.Lat, 1e-5);
        assertEquals(116.4, place.Lng, 1e-5);
        assertEquals("张三", place.Name);
        assertEquals(0, params.get(1));
    }

    @Test
    public void longPressCopiesOrDeletesOneAndTheTitleButtonDeletesAll() throws Exception {
        otherSays("one", 0);
        otherSays("two", 0);
        otherSays("three", 0);
        settle();
        ChatActivity chat = openChat(1);
        // A long press opens a popup with copy and delete. Copy puts the row's text on the
        // clipboard and shows a toast.
        row(chat, 0).findViewById(R.id.chat_contentBackground).performLongClick();
        popup().findViewById(R.id.popu_chat_copy).performClick();
        assertEquals("one", ((ClipboardManager) app.getSystemService(android.content.Context.CLIPBOARD_SERVICE)).getText().toString());
        assertEquals(chat.getString(R.string.chat_copySuccessful), latestToast());

        row(chat, 1).findViewById(R.id.chat_contentBackground).performLongClick();
        popup().findViewById(R.id.popu_chat_delete).performClick();
        // The deleted row leaves the list, and the dialog shown while deleting is dismissed.
        waitFor(() -> rows(chat).getCount() == 2);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        ChatActivity again = restart();
        assertEquals("three", last(again).Contents);
        assertEquals(2, rows(again).getCount());
        // Asked as user 1, the server still returns all three messages, so deleting one removes it
        // only from user 2's view.
        assertEquals(3, new org.json.JSONArray(other("Chat_Query", "<fromID>2</fromID><minID>0</minID>").getString("data")).length());

        // The title button asks for confirmation, and here the negative button is the one that
        // confirms. Every row goes, and none comes back after a restart.
        again.findViewById(R.id.title_bar_right_button).performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor(() -> rows(again).getCount() == 0);
        assertEquals(0, rows(restart()).getCount());
    }

    @Test
    public void aMessageTheServerRefusesLeavesTheListWithItsReason() throws Exception {
        // The seed has no user 99.
        ChatActivity chat = openChat(99);
        chat.findViewById(R.id.chat_send).performClick();
        // An empty send is refused locally, without a call to the server.
        assertEquals(chat.getString(R.string.chat_contentsIsNull), latestToast());
        ((EmojiEditText) chat.findViewById(R.id.chat_input)).setText("hello?");
        chat.findViewById(R.id.chat_send).performClick();
        // The typed message first appears as a local row. The row is removed when the server
        // refuses, and the server's reason becomes the toast.
        assertEquals(1, rows(chat).getCount());
        waitFor(() -> rows(chat).getCount() == 0);
        assertEquals("用户不存在", latestToast());
    }
}
