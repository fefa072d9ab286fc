/*
 * Drives the attachment upload path end to end. A photo is split into Base64 chunks by the image
 * tools, and each chunk goes through NormalAttach.Upload to the web service replacement. One
 * shared delegate collects every reply into a list, which send() watches to know when its own
 * answer has arrived. The tests then check the files the backend stored and the records it
 * changed: the chunk-order check, owner-only access, replacement of an earlier face, and a photo
 * attached to a talk through its editor screen.
 */
package com.ixlaza.lxs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.util.Base64;
import android.widget.EditText;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import melsaRix.melsarix.FileHelper;
import melsaRix.melsarix.ImageTools;
import melsaRix.melsarix.WS;
import melsaRix.melsarix.WSResult;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import sybeRia.InfoTalkEditActivity;
import sybeRia.NormalInfo;
import velmeVio.NormalAttach;

/** The attachment service: uploads in chunks, who may upload, replaced photos, and talk photos. */
public class AttachTest extends InfoTestBase {
    /**
     * Every reply, success or error, is appended here in arrival order. send() reads the entry at
     * the index equal to the size it saw before calling, so one upload call must finish before the
     * next one starts.
     */
    private final List<String> replies = new ArrayList<String>();
    /**
     * Built on the first send and reused for the rest of the test as the context that Upload
     * needs.
     */
    private ControlHostActivity host;
    /**
     * Error replies get an "error " prefix. Tests can then compare success data and failure
     * messages as plain strings, for example "error " followed by the server's message.
     */
    private final WS.WSDelegate record = new WS.WSDelegate() {
        public void onWSOK(String method, WSResult result) {
            replies.add(result.data);
        }

        public void onWSError(String method, WSResult result) {
            replies.add("error " + result.msg);
        }
    };

    /** Sends one chunk of a photo as the logged-in user's app does, and gives the answer. */
    private String send(int linkType, int linkID, String oldName, List<String> chunks, int index) throws Exception {
        if (host == null) {
            host = Robolectric.buildActivity(ControlHostActivity.class).setup().get();
        }
        // The total chunk count and this chunk's index let the server check the order and know
        // when the last piece has arrived. The attach path is always user 3's folder, u/3.
        NormalAttach.Upload(host, record, linkType, linkID, "", "u/3",
                oldName, "", chunks.size(), index, chunks.get(index));
        // The size is taken before waiting. With two replies already in, n is 2, and the answer to
        // this call is replies.get(2).
        int n = replies.size();
        waitFor(() -> replies.size() > n);
        return replies.get(n);
    }

    /** Uploads every chunk in order: the stored name. */
    private String upload(int linkType, int linkID, String oldName, List<String> chunks) throws Exception {
        // Starts empty so the assertion inside the loop also holds before the first chunk.
        String reply = "";
        for (int i = 0; i < chunks.size(); i++) {
            // Each reply before the last must be empty data, meaning the server is still
            // collecting pieces; only the final chunk's reply carries the stored name. With three
            // chunks, chunks 0 and 1 answer "" and chunk 2 answers the name.
            assertEquals("", reply);
            reply = send(linkType, linkID, oldName, chunks, i);
        }
        return reply;
    }

    @Test
    public void aPhotoIsSentInChunksThatAreJoinedInOrder() throws Exception {
        File f = PhotoTest.photo(new File(app.getCacheDir(), "big.jpg"), 1000, 800);
        List<String> chunks = ImageTools.splitBitmapForUpload(f.getPath(), true);
        // More than two chunks are needed so that sending index 1 first is a real out-of-order
        // piece, not the last one.
        assertTrue(chunks.size() > 2);
        for (String c : chunks) {
            assertTrue(c.length() <= FileHelper.CHUNK_SIZE);
        }
        loginAs(3);
        // Sending the second chunk before the first must be refused with the server's ordering
        // message.
        assertEquals("error 照片上传顺序错误，请重新上传", send(1, 3, "", chunks, 1));
        String name = upload(1, 3, "", chunks);
        // The stored file must equal the Base64 decoding of all chunks joined in index order,
        // which proves the server joined them in that order.
        assertArrayEquals(Base64.decode(String.join("", chunks), Base64.DEFAULT),
                Files.readAllBytes(new File(backend.files(), "u/3/" + name).toPath()));
        assertEquals(name, backend.store.byId(backend.store.users, 3).getString("UserPhoto"));
    }

    @Test
    public void onlyTheOwnerUploadsAndANewFaceReplacesTheOldOne() throws Exception {
        List<String> chunks = ImageTools.splitBitmapForUpload(PhotoTest.photo(new File(app.getCacheDir(), "f.jpg"), 60, 60).getPath(), true);
        loginAs(2);
        // User 2 owns neither target, so both uploads are refused with the same message.
        assertEquals("error 无权修改照片", send(4, 1, "", chunks, 0));
        assertEquals("error 无权修改照片", send(1, 3, "", chunks, 0));
        loginAs(3);
        String first = upload(1, 3, "", chunks);
        // Passing the first stored name as the old name makes the server replace it. Afterwards
        // one attach record remains, the user points at the new name, and both the old file and
        // its small copy are gone.
        String second = upload(1, 3, first, chunks);
        assertEquals(1, backend.store.attachs.size());
        assertEquals(second, backend.store.byId(backend.store.users, 3).getString("UserPhoto"));
        assertFalse(new File(backend.files(), "u/3/" + first).exists() || new File(backend.files(), "u/3/" + ImageTools.getSmallName(first)).exists());
    }

    @Test
    public void aTalksPhotoGoesOnTheTalk() throws Exception {
        loginAs(2);
        JSONObject info = backend.store.byId(backend.store.infos, 3);
        // Opens the talk editor on info 3 while user 2 is logged in.
        InfoTalkEditActivity edit = Robolectric.buildActivity(InfoTalkEditActivity.class,
                intent(InfoTalkEditActivity.class, NormalInfo.genByJosn(info.toString()), null, "false")).setup().get();
        edit.findViewById(R.id.selectphoto_iv_1_1).performClick();
        // The photo cell opens a popup; choosing "take picture" starts the camera, which PhotoTest
        // answers with a 300 by 300 image.
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.popu_photo_take_picture).performClick();
        PhotoTest.answerWithPhoto(edit, 300, 300);
        // Lets the picked photo be handled on the looper before the text is typed and the talk is
        // saved.
        settle();
        ((EditText) edit.findViewById(R.id.et_input)).setText("照片");
        edit.findViewById(R.id.title_bar_right_button).performClick();
        // Saving shows a dialog that is dismissed once the talk and its photo are stored.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        JSONObject talk = backend.store.talks.get(0);
        String name = talk.getJSONArray("listAttach").getJSONObject(0).getString("Name");
        // The talk's first attached photo is also recorded as its FirstPhoto, and its file sits in
        // user 2's folder.
        assertEquals(name, talk.getString("FirstPhoto"));
        assertTrue(new File(backend.files(), "u/2/" + name).isFile());
    }
}
