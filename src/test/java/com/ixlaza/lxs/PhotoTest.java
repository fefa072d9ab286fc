/*
 * Exercises the photo flows through Robolectric. answerWithPhoto plays the camera and the cropper,
 * album fakes the device album through the Media provider, and stored lays server photos into the
 * backend's file tree. The tests then drive the registration face picker, the album, folder and
 * picture pickers with their selection limit, info uploads, the gallery's delete, and the
 * downloads that fill lists, detail pagers and previews. Pictures are real JPEGs written with
 * ImageIO, so the widths read back from disk show which size of each photo was uploaded or
 * downloaded.
 */
package com.ixlaza.lxs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ToggleButton;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import javax.imageio.ImageIO;

import ixneTia.Regist3Activity;
import melsaRix.melsarix.FileHelper;
import melsaRix.melsarix.FileTask;
import melsaRix.melsarix.Tools;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import sybeRia.InfoActivity;
import sybeRia.InfoDetailActivity;
import sybeRia.InfoEditActivity;
import torraTra.PullToRefreshListView;
import torreLin.AlbumActivity;
import torreLin.Bimp;
import torreLin.GalleryActivity;
import torreLin.ImageFileActivity;
import torreLin.PhotoPreviewActivity;
import torreLin.PublicWay;
import torreLin.ShowAllPhotoActivity;
import velmeVio.AttachPagerAdapter;

/** Picking photos (camera, crop, album folders), uploading them, showing and deleting them. */
public class PhotoTest extends InfoTestBase {

    /** A JPEG of w x h random pixels (so it stays large) at f. */
    static File photo(File f, int w, int h) throws Exception {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        // Seeding with the width makes every photo of a given width identical from run to run.
        Random r = new Random(w);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                img.setRGB(x, y, r.nextInt());
            }
        }
        // The target folder may not exist yet, as for a camera output path or a new album folder.
        f.getParentFile().mkdirs();
        ImageIO.write(img, "jpg", f);
        return f;
    }

    /** Plays the camera or the cropper the activity asked for: the photo goes where it asked, and the answer is OK. */
    static Intent answerWithPhoto(Activity a, int w, int h) throws Exception {
        // Takes the latest activity started for result, so each call answers one camera or crop
        // request, in the order they were made.
        ShadowActivity.IntentForResult asked = shadowOf(a).getNextStartedActivityForResult();
        // The path comes from the request's EXTRA_OUTPUT, so the activity must have asked for an
        // output URI there.
        Uri out = asked.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        photo(new File(out.getPath()), w, h);
        // The result intent is empty, so the activity has to read the picture from the output it
        // chose, not from the result's data.
        shadowOf(a).receiveResult(asked.intent, Activity.RESULT_OK, new Intent());
        // The request is returned so tests can check its action and extras.
        return asked.intent;
    }

    /** Taps an item of the photo popup the last tap opened. */
    void popup(int id) {
        // Uses the last popup window the app showed, so it must follow the tap that opened the
        // photo popup.
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(id).performClick();
    }

    /** MediaStore's images: Robolectric has no provider for them, so the test registers one that keeps the rows it is given. */
    public static class Media extends ContentProvider {
        /**
         * Holds every inserted row, in insertion order.
         */
        final List<ContentValues> rows = new ArrayList<ContentValues>();

        public boolean onCreate() {
            return true;
        }

        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Selection, arguments and sort are ignored. Each stored row becomes one cursor row,
            // with the projection's columns in order and null for any value the row lacks.
            MatrixCursor c = new MatrixCursor(projection);
            for (ContentValues v : rows) {
                Object[] row = new Object[projection.length];
                for (int i = 0; i < row.length; i++) {
                    row[i] = v.get(projection[i]);
                }
                c.addRow(row);
            }
            return c;
        }

        public Uri insert(Uri uri, ContentValues values) {
            rows.add(values);
            // IDs count from 1 in insertion order, so the third insert answers with .../3.
            return ContentUris.withAppendedId(uri, rows.size());
        }

        public String getType(Uri uri) {
            return null;
        }

        /**
         * Deletes and updates change nothing and report zero rows.
         */
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** The device's album: a photo file (size x size) in each folder named, and its MediaStore row. */
    void album(int size, String... folders) throws Exception {
        // Each call registers a new provider, so rows from an earlier call are no longer queried.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new Media());
        for (int i = 0; i < folders.length; i++) {
            ContentValues v = new ContentValues();
            // The index keeps file names apart when a folder is named more than once. (600,
            // "Camera", "Camera", "Download") writes Camera/0.jpg, Camera/1.jpg and
            // Download/2.jpg.
            v.put(MediaStore.Images.Media.DATA, photo(new File(app.getExternalFilesDir(null), folders[i] + "/" + i + ".jpg"), size, size).getPath());
            // The bucket name is the folder name, which the pickers list as folders.
            v.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, folders[i]);
            app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v);
        }
    }

    /** A photo of info 1 (by user 1) stored on the server, as an upload leaves it. */
    JSONObject stored(String name) throws Exception {
        // The large copy is 300 x 200 and the small one 30 x 20, named by putting _small before
        // the dot: a.jpg gets a_small.jpg beside it.
        File f = photo(new File(backend.files(), "u/1/" + name), 300, 200);
        photo(new File(f.getParent(), name.replace(".", "_small.")), 30, 20);
        // IDs follow the list's size, so attachments stored one after another get 1, 2, 3 and so
        // on. The caller decides whether an info lists them.
        JSONObject a = new JSONObject().put("ID", backend.store.attachs.size() + 1).put("LinkType", 4).put("LinkID", 1)
                .put("Name", name).put("ShowName", "").put("AttachPath", "u/1");
        backend.store.attachs.add(a);
        return a;
    }

    /**
     * Builds the cell afresh from the adapter, with no view to reuse, so clicks go through the
     * listeners the adapter sets on a new view.
     */
    static View cell(GridView grid, int position) {
        return grid.getAdapter().getView(position, null, grid);
    }

    @Test
    public void faceTakenWithTheCameraIsCroppedAndUploadedAtRegistration() throws Exception {
        // The code is keyed "phone|0"; the registration intent below carries the same phone and
        // code.
        backend.store.smsCodes.put("13900000009|0", "1234");
        Regist3Activity step3 = Robolectric.buildActivity(Regist3Activity.class,
                intent(Regist3Activity.class, "13900000009", "", "1001", "abcdef", "1234")).setup().get();
        step3.findViewById(R.id.iv_face).performClick();
        popup(R.id.popu_photo_take_picture);
        // The first request is the camera (1200 x 900). The second is the cropper, which writes
        // the 500 x 500 face.
        Intent camera = answerWithPhoto(step3, 1200, 900);
        assertEquals("android.media.action.IMAGE_CAPTURE", camera.getAction());
        Intent crop = answerWithPhoto(step3, 500, 500);
        // The crop request reads the camera's own output and asks for 500 pixels across.
        assertEquals("com.android.camera.action.CROP|500|" + camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT),
                crop.getAction() + "|" + crop.getIntExtra("outputX", 0) + "|" + crop.getData());
        assertNotNull(((ImageView) step3.findViewById(R.id.iv_face)).getDrawable());

        ((EditText) step3.findViewById(R.id.et_UserName)).setText("赵六");
        step3.findViewById(R.id.btn_finish).performClick();
        // Finishing registers and uploads. The test waits for the first alert that is not the
        // progress spinner.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && !(ShadowAlertDialog.getLatestAlertDialog() instanceof android.app.ProgressDialog));
        // The new user gets ID 4, and its photo goes under u/4 on the server.
        String name = backend.store.byId(backend.store.users, 4).getString("UserPhoto");
        File dir = new File(backend.files(), "u/4");
        // Both sizes reach the server: the 500-pixel crop and a 200-pixel small copy.
        assertEquals(500, ImageIO.read(new File(dir, name)).getWidth());
        assertEquals(200, ImageIO.read(new File(dir, name.replace(".jpg", "_small.jpg"))).getWidth());
        // The uploaded face is also kept at the local path for that server file name.
        assertTrue(new File(FileHelper.getServerFilePathOnLocal(app, name)).isFile());
    }

    @Test
    public void faceFromTheAlbumIsCroppedThere() throws Exception {
        album(100, "Camera");
        Regist3Activity step3 = Robolectric.buildActivity(Regist3Activity.class,
                intent(Regist3Activity.class, "13900000009", "", "1001", "abcdef", "1234")).setup().get();
        step3.findViewById(R.id.iv_face).performClick();
        popup(R.id.popu_photo_from_pic);
        AlbumActivity album = startedActivity(AlbumActivity.class);
        // The face picker hides the bottom bar, and picking one cell goes straight to the cropper.
        assertEquals(View.GONE, album.findViewById(R.id.bottom_layout).getVisibility());
        cell(album.findViewById(R.id.myGrid), 0).findViewById(R.id.toggle_button).performClick();
        Intent crop = answerWithPhoto(album, 500, 500);
        settle();
        // After the crop the album closes, and the selection holds the crop's output file rather
        // than the album photo.
        assertTrue(album.isFinishing());
        assertEquals(crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT).toString(), Uri.fromFile(new File(Bimp.tempSelectBitmap.get(0).imagePath)).toString());
        assertNotNull(((ImageView) step3.findViewById(R.id.iv_face)).getDrawable());
    }

    @Test
    public void infoPhotosFromAnAlbumFolderAndTheCameraUploadAndShowInTheDetailAndPreview() throws Exception {
        // Writes three photos: two in Camera and one in Download.
        album(600, "Camera", "Camera", "Download");
        loginAs(1);
        InfoEditActivity edit = Robolectric.buildActivity(InfoEditActivity.class, intent(InfoEditActivity.class, type(1), 0)).setup().get();
        edit.findViewById(R.id.selectphoto_iv_1_1).performClick();
        popup(R.id.popu_photo_from_pic);
        AlbumActivity album = startedActivity(AlbumActivity.class);
        // The album grid shows every photo, whatever its folder.
        assertEquals(3, ((GridView) album.findViewById(R.id.myGrid)).getAdapter().getCount());
        album.findViewById(R.id.btn_album).performClick();
        ImageFileActivity folders = startedActivity(ImageFileActivity.class);
        View camera = cell(folders.findViewById(R.id.fileGridView), 0);
        // The folder list counts Camera's two photos.
        assertEquals("Camera|2", text(camera, R.id.name) + "|" + text(camera, R.id.filenum));
        ((GridView) folders.findViewById(R.id.fileGridView)).performItemClick(camera, 0, 0);
        ShowAllPhotoActivity pick = startedActivity(ShowAllPhotoActivity.class);
        assertEquals("Camera", text(pick.findViewById(android.R.id.content), R.id.showallphoto_headtitle));
        cell(pick.findViewById(R.id.showallphoto_myGrid), 0).findViewById(R.id.toggle_button).performClick();
        cell(pick.findViewById(R.id.showallphoto_myGrid), 1).findViewById(R.id.toggle_button).performClick();
        // The finish button shows two picks out of a limit of 12.
        assertEquals(app.getString(R.string.selectphoto_finish) + "(2/12)", text(pick.findViewById(android.R.id.content), R.id.btn_ok));
        pick.findViewById(R.id.btn_ok).performClick();
        settle();
        // Finishing closes the picker, the folder list and the album together.
        assertTrue(pick.isFinishing() && folders.isFinishing() && album.isFinishing());
        // The second slot's label shows once picking is done; as checked below, it is gone after
        // saving.
        assertEquals(View.VISIBLE, edit.findViewById(R.id.selectphoto_lbl_1_2).getVisibility());

        edit.findViewById(R.id.selectphoto_iv_1_3).performClick();
        popup(R.id.popu_photo_take_picture);
        // The third photo comes from the camera and makes a fourth slot appear.
        answerWithPhoto(edit, 800, 600);
        settle();
        assertEquals(View.VISIBLE, edit.findViewById(R.id.selectphoto_iv_1_4).getVisibility());
        ((EditText) edit.findViewById(R.id.et_title)).setText("三张照片");
        edit.findViewById(R.id.title_bar_right_button).performClick();
        // Saving shows a dialog while it uploads, and the wait ends when that dialog closes.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(app.getString(R.string.dll_save_ok), latestToast());
        // The new info is ID 8, with three attachments and the first one's name as FirstPhoto.
        JSONObject info = backend.store.byId(backend.store.infos, 8);
        JSONArray photos = info.getJSONArray("listAttach");
        assertEquals(3, photos.length());
        assertEquals(photos.getJSONObject(0).getString("Name"), info.getString("FirstPhoto"));
        assertEquals(View.GONE, edit.findViewById(R.id.selectphoto_lbl_1_2).getVisibility());

        // Opening the detail for info 8 loads the photos into a three-page pager. Tapping the
        // first page opens the preview at 1/3.
        View detail = root(Robolectric.buildActivity(InfoDetailActivity.class, intent(InfoDetailActivity.class, type(1), 8)).setup().get());
        waitFor(() -> adapter(detail).getCount() == 1);
        AttachPagerAdapter pages = (AttachPagerAdapter) ((ViewPager) row(detail, 0).findViewById(R.id.viewpager)).getAdapter();
        assertEquals(3, pages.getCount());
        assertNotNull(((ImageView) pages.listView.get(0).findViewById(R.id.iv_photo)).getDrawable());
        pages.listView.get(0).findViewById(R.id.iv_photo).performClick();
        PhotoPreviewActivity preview = Robolectric.buildActivity(PhotoPreviewActivity.class, next(PhotoPreviewActivity.class)).setup().get();
        View page = ((ViewPager) preview.findViewById(R.id.viewpager)).getChildAt(0);
        assertEquals("1/3", text(page, R.id.lbl_index));
        assertNotNull(((ImageView) page.findViewById(R.id.iv_photo)).getDrawable());
    }

    @Test
    public void theAlbumsStopAtTheSelectionLimit() throws Exception {
        // Writes PublicWay.num + 2 photos, all in Camera, so the limit can be reached and passed
        // within one folder.
        String[] folders = new String[PublicWay.num + 2];
        Arrays.fill(folders, "Camera");
        album(16, folders);
        loginAs(1);
        InfoEditActivity edit = Robolectric.buildActivity(InfoEditActivity.class, intent(InfoEditActivity.class, type(1), 0)).setup().get();
        edit.findViewById(R.id.selectphoto_iv_1_1).performClick();
        popup(R.id.popu_photo_from_pic);
        AlbumActivity album = startedActivity(AlbumActivity.class);
        GridView grid = album.findViewById(R.id.myGrid);
        // Picks the first PublicWay.num cells, which fills the selection.
        for (int i = 0; i < PublicWay.num; i++) {
            cell(grid, i).findViewById(R.id.toggle_button).performClick();
        }
        ToggleButton over = cell(grid, PublicWay.num).findViewById(R.id.toggle_button);
        // One more pick is refused: the toggle stays off, the count stays at the limit and a toast
        // is shown.
        over.performClick();
        assertFalse(over.isChecked());
        assertEquals(PublicWay.num + "|" + app.getString(R.string.selectphoto_only_choose_num), Bimp.size() + "|" + latestToast());
        // Unpicking the first cell frees one place.
        cell(grid, 0).findViewById(R.id.toggle_button).performClick();
        assertEquals(PublicWay.num - 1, Bimp.size());

        album.findViewById(R.id.btn_album).performClick();
        ImageFileActivity folderList = startedActivity(ImageFileActivity.class);
        ((GridView) folderList.findViewById(R.id.fileGridView)).performItemClick(null, 0, 0);
        GridView all = startedActivity(ShowAllPhotoActivity.class).findViewById(R.id.showallphoto_myGrid);
        // Picking the first photo here brings the selection back to the limit.
        cell(all, 0).findViewById(R.id.toggle_button).performClick();
        over = cell(all, PublicWay.num + 1).findViewById(R.id.toggle_button);
        // The refusal repeats here, so two toasts have been shown in all.
        over.performClick();
        assertFalse(over.isChecked());
        assertEquals(PublicWay.num + "|2", Bimp.size() + "|" + ShadowToast.shownToastCount());
    }

    @Test
    public void anInfosPhotosShowInItsEditorAndOneIsDeletedFromThePreview() throws Exception {
        // Info 1 gets two stored photos, a (ID 1) and b (ID 2).
        String a = stored("a.jpg").getString("Name"), b = stored("b.jpg").getString("Name");
        loginAs(1);
        InfoEditActivity edit = Robolectric.buildActivity(InfoEditActivity.class, intent(InfoEditActivity.class, type(1), 1)).setup().get();
        // Opening the editor for info 1 downloads its photos. The wait ends once b is on disk and
        // the second slot's progress bar is hidden.
        waitFor(() -> new File(Tools.getDataPath(app), b).isFile() && edit.findViewById(R.id.selectphoto_pg_1_2).getVisibility() == View.GONE);
        // With two photos shown, the third slot is visible for the next one.
        assertEquals(View.VISIBLE, edit.findViewById(R.id.selectphoto_iv_1_3).getVisibility());
        edit.findViewById(R.id.selectphoto_iv_1_1).performClick();
        GalleryActivity gallery = startedActivity(GalleryActivity.class);
        // Tapping the first photo opens the gallery on it, showing 1 of 2.
        assertEquals("1/2", text(gallery.findViewById(android.R.id.content), R.id.headerTitle));
        // Deleting asks first; accepting removes that attachment on the server.
        gallery.findViewById(R.id.btn_select).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> backend.store.attachs.size() == 1);
        settle();
        assertEquals("1/1", text(gallery.findViewById(android.R.id.content), R.id.headerTitle));
        // With a gone, b becomes the info's first photo, and a's file is removed from the server.
        assertEquals(b, backend.store.byId(backend.store.infos, 1).getString("FirstPhoto"));
        assertFalse(new File(backend.files(), "u/1/" + a).exists());
        // The third slot hides again now that only one photo is left.
        assertEquals(View.INVISIBLE, edit.findViewById(R.id.selectphoto_iv_1_3).getVisibility());
        gallery.findViewById(R.id.btn_ok).performClick();
        assertTrue(gallery.isFinishing());
    }

    @Test
    public void serverPhotosComeSmallInListsLargeInTheDetailAndWaitWhileAListFlings() throws Exception {
        // Info 1 gets one stored photo, p.jpg, as its first photo and only attachment.
        backend.store.byId(backend.store.infos, 1).put("FirstPhoto", "p.jpg").put("listAttach", new JSONArray().put(stored("p.jpg")));
        InfoActivity news = Robolectric.buildActivity(InfoActivity.class, intent(InfoActivity.class, 1, "false")).setup().get();
        PullToRefreshListView lv = news.findViewById(R.id.listView);
        // The list is told it is flinging before its rows load.
        lv.onScrollStateChanged(lv.getRefreshableView(), AbsListView.OnScrollListener.SCROLL_STATE_FLING);
        // Info 2 comes first, so info 1 is row 1.
        waitFor(() -> ids(root(news)).equals(Arrays.asList(2, 1)));
        // Building the row during the fling must not fetch its thumbnail.
        row(root(news), 1);
        settle();
        File small = new File(Tools.getDataPath(app), "p_small.jpg");
        assertFalse(small.exists());
        // Once the list is idle, the row's small copy is fetched and shown. Its 30-pixel width
        // shows it is the small one.
        lv.onScrollStateChanged(lv.getRefreshableView(), AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        ImageView iv = row(root(news), 1).findViewById(R.id.iv_photo);
        waitFor(() -> small.exists() && iv.getDrawable() != null);
        assertEquals(30, ImageIO.read(small).getWidth());

        // The detail fetches the full photo, 300 pixels wide.
        View detail = root(Robolectric.buildActivity(InfoDetailActivity.class, intent(InfoDetailActivity.class, type(1), 1)).setup().get());
        waitFor(() -> adapter(detail).getCount() == 1);
        ImageView large = ((AttachPagerAdapter) ((ViewPager) row(detail, 0).findViewById(R.id.viewpager)).getAdapter()).listView.get(0)
                .findViewById(R.id.iv_photo);
        waitFor(() -> large.getDrawable() != null);
        assertEquals(300, ImageIO.read(new File(Tools.getDataPath(app), "p.jpg")).getWidth());

        // A three-byte file that is not an image is downloaded with a progress bar that shows
        // while it loads and hides when it is done.
        Files.write(new File(backend.files(), "u/1/v.amr").toPath(), new byte[] {1, 2, 3});
        ProgressBar progress = new ProgressBar(news);
        FileTask.downFile(news, "u/1", "v.amr", progress);
        assertEquals(View.VISIBLE, progress.getVisibility());
        waitFor(() -> progress.getVisibility() == View.GONE);
        assertEquals(3, new File(Tools.getDataPath(app), "v.amr").length());
    }

    @Test
    public void aDetailWithMoreThanTwelvePhotosPagesUpToTheTwelfth() throws Exception {
        // Stores thirteen photos for info 1.
        JSONArray photos = new JSONArray();
        for (int i = 0; i < 13; i++) {
            photos.put(stored(i + ".jpg"));
        }
        backend.store.byId(backend.store.infos, 1).put("FirstPhoto", "0.jpg").put("listAttach", photos);
        View detail = root(Robolectric.buildActivity(InfoDetailActivity.class, intent(InfoDetailActivity.class, type(1), 1)).setup().get());
        waitFor(() -> adapter(detail).getCount() == 1);
        ViewPager pager = row(detail, 0).findViewById(R.id.viewpager);
        // Asking for index 12 lands on index 11, so the pager holds twelve pages.
        pager.setCurrentItem(12);
        assertEquals(11, pager.getCurrentItem());
    }

    @Test
    public void aPhotoCutOffByAReadTimeoutIsNotKeptAsTheImage() throws Exception {
        backend.store.byId(backend.store.infos, 1).put("FirstPhoto", "t.jpg").put("listAttach", new JSONArray().put(stored("t.jpg")));
        // The backend stalls this file's download. The wait below shows that part of the file
        // arrives first.
        backend.stalled = "u/1/t.jpg";
        View detail = root(Robolectric.buildActivity(InfoDetailActivity.class, intent(InfoDetailActivity.class, type(1), 1)).setup().get());
        waitFor(() -> adapter(detail).getCount() == 1);
        // Building the row starts the download.
        row(detail, 0);
        File large = new File(Tools.getDataPath(app), "t.jpg");
        waitFor(() -> large.length() > 0);
        // Ten real seconds give the stalled read time to fail, after which the partial file must
        // be deleted rather than kept.
        Thread.sleep(10000);
        waitFor(() -> !large.exists());
    }
}
