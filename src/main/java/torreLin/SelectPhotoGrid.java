/*
 * Drives a twelve-slot photo grid (three rows of four) laid out in the host activity, backed by a
 * SelectedBimp list whose order matches the slots. Tapping a filled slot opens GalleryActivity at
 * that index, and tapping the first empty slot opens PopuPhoto. Before either runs, the local list
 * is copied into the shared Bimp list, and didSelectPhoto copies it back once picking ends.
 * SetListAttach loads server attachments into the first slots and binds each one to a PhotoTask
 * download, which reports back through onPhotoTaskFinished. refreshUI turns the list into slot
 * visibility, images and row display, and the other entry points call it after changing the list.
 */
package torreLin;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelbenia.R;

import velmeVio.NormalAttach;

import beldaRel.BaseActivity;

import melsaRix.melsarix.PhotoTask;
import melsaRix.melsarix.Tools;
import melsaRix.melsarix.WS;

import java.util.ArrayList;

/**
 * 选择照片 宫格
 */
public class SelectPhotoGrid implements PhotoTask.PhotoTaskListener {
    /**
     * Holds the picked and server images; refreshUI draws item i in slot i.
     */
    public SelectedBimp selectedBimp;
    /**
     * The three view lists are filled in the same row-major order, so index i in each refers to
     * the same slot: 0-3 are the first row, 4-7 the second and 8-11 the third.
     */
    public ArrayList<ImageView> list_iv;
    public ArrayList<ProgressBar> list_pg;
    public ArrayList<TextView> list_lbl;
    /**
     * Attachments last passed to SetListAttach. The reference is kept, so removals in
     * refreshAfterDeledOnServer also change the caller's list.
     */
    public ArrayList<NormalAttach> list_attach;
    BaseActivity activity;
    EditText etToHideKeyBoard;

    /**
     * 选择照片 宫格
     *
     * @param activity          BaseActivity
     * @param delegate          委托处理 WSDelegate
     * @param attachType        Attach类型 int
     * @param attachPath        Attach路径 String
     * @param popuPhotoKey      弹出拍照key String
     * @param etToHideKeyBoard  点击图片，隐藏其键盘
     */
    public SelectPhotoGrid(BaseActivity activity, WS.WSDelegate delegate, int attachType, String attachPath, String popuPhotoKey, EditText etToHideKeyBoard) {
        this.activity = activity;
        // PopuPhoto.key is static, so the last grid constructed sets the key that both the popup
        // call and the photo tags in this class use.
        PopuPhoto.key = popuPhotoKey;
        this.etToHideKeyBoard = etToHideKeyBoard;

        selectedBimp = new SelectedBimp(activity, delegate, attachType, attachPath);

        list_iv = new ArrayList<>();
        list_pg = new ArrayList<>();
        list_lbl = new ArrayList<>();
        list_attach = new ArrayList<>();

        list_iv.add((ImageView) activity.findViewById(R.id.selectphoto_iv_1_1));
        list_iv.add((ImageView) activity.findViewById(R.id.selectphoto_iv_1_2));
        list_iv.add((ImageView) activity.findViewById(R.id.selectphoto_iv_1_3));
        list_iv.add((ImageView) activity.findViewById(R.id.selectphoto_iv_1_4));
        list_iv.add((ImageView) activity.findViewById(R.id.selectphoto_iv_2_1));
        list_iv.add((ImageView) activity.findViewById(R.id.selectphoto_iv_2_2));
        list_iv.add((ImageView) activity.findViewById(R.id.selectphoto_iv_2_3));
        list_iv.add((ImageView) activity.findViewById(R.id.selectphoto_iv_2_4));
        list_iv.add((ImageView) activity.findViewById(R.id.selectphoto_iv_3_1));
        list_iv.add((ImageView) activity.findViewById(R.id.selectphoto_iv_3_2));
        list_iv.add((ImageView) activity.findViewById(R.id.selectphoto_iv_3_3));
        list_iv.add((ImageView) activity.findViewById(R.id.selectphoto_iv_3_4));

        list_pg.add((ProgressBar) activity.findViewById(R.id.selectphoto_pg_1_1));
        list_pg.add((ProgressBar) activity.findViewById(R.id.selectphoto_pg_1_2));
        list_pg.add((ProgressBar) activity.findViewById(R.id.selectphoto_pg_1_3));
        list_pg.add((ProgressBar) activity.findViewById(R.id.selectphoto_pg_1_4));
        list_pg.add((ProgressBar) activity.findViewById(R.id.selectphoto_pg_2_1));
        list_pg.add((ProgressBar) activity.findViewById(R.id.selectphoto_pg_2_2));
        list_pg.add((ProgressBar) activity.findViewById(R.id.selectphoto_pg_2_3));
        list_pg.add((ProgressBar) activity.findViewById(R.id.selectphoto_pg_2_4));
        list_pg.add((ProgressBar) activity.findViewById(R.id.selectphoto_pg_3_1));
        list_pg.add((ProgressBar) activity.findViewById(R.id.selectphoto_pg_3_2));
        list_pg.add((ProgressBar) activity.findViewById(R.id.selectphoto_pg_3_3));
        list_pg.add((ProgressBar) activity.findViewById(R.id.selectphoto_pg_3_4));

        list_lbl.add((TextView) activity.findViewById(R.id.selectphoto_lbl_1_1));
        list_lbl.add((TextView) activity.findViewById(R.id.selectphoto_lbl_1_2));
        list_lbl.add((TextView) activity.findViewById(R.id.selectphoto_lbl_1_3));
        list_lbl.add((TextView) activity.findViewById(R.id.selectphoto_lbl_1_4));
        list_lbl.add((TextView) activity.findViewById(R.id.selectphoto_lbl_2_1));
        list_lbl.add((TextView) activity.findViewById(R.id.selectphoto_lbl_2_2));
        list_lbl.add((TextView) activity.findViewById(R.id.selectphoto_lbl_2_3));
        list_lbl.add((TextView) activity.findViewById(R.id.selectphoto_lbl_2_4));
        list_lbl.add((TextView) activity.findViewById(R.id.selectphoto_lbl_3_1));
        list_lbl.add((TextView) activity.findViewById(R.id.selectphoto_lbl_3_2));
        list_lbl.add((TextView) activity.findViewById(R.id.selectphoto_lbl_3_3));
        list_lbl.add((TextView) activity.findViewById(R.id.selectphoto_lbl_3_4));

        for (int i = 0; i < list_iv.size(); i++) {
            ImageView iv = list_iv.get(i);
            // The slot index is stored as the content description so the shared click handler can
            // tell which slot was tapped.
            iv.setContentDescription(String.valueOf(i));
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    doClickFace(v);
                }
            });
        }

        // Rows two and three start hidden; refreshUI shows them once four and eight items exist.
        activity.findViewById(R.id.row_selectphoto_iv_2).setVisibility(View.GONE);
        activity.findViewById(R.id.row_selectphoto_iv_3).setVisibility(View.GONE);
    }

    /**
     * Decides by comparing the tapped slot with the item count. With three items, tapping slot 3
     * (the add button) opens the photo popup, while tapping slot 1 opens the gallery at item 1.
     */
    private void doClickFace(View v) {
        if (etToHideKeyBoard != null)
            activity.hideKeyBoard(etToHideKeyBoard);

        // Publishes the current list to the shared Bimp list, so the popup or gallery starts from
        // this grid's items; didSelectPhoto reads the result back.
        selectedBimp.copyToBitmp();

        ImageView iv = (ImageView) v;
        int index = Tools.getInt(iv.getContentDescription().toString());
        if (index == selectedBimp.size())
            PopuPhoto.Show(activity, PopuPhoto.key, v, false, 0, 0);
        else
            GalleryActivity.Show(activity, true, index);
    }

    /**
     * 拍照回调刷新UI
     */
    public void didSelectPhoto() {
        // The local list is replaced with Bimp's contents, so the shared list must hold the full
        // selection and not just the new picks.
        selectedBimp.copyFromBimp();
        refreshUI();
    }

    /**
     * 刷新UI
     */
    private void refreshUI() {
        // Slots below the count show their image, and the slot equal to the count shows the add
        // button. The remaining slots are INVISIBLE rather than GONE, so each row keeps its
        // four-column spacing.
        for (int i = 0; i < list_iv.size(); i++) {
            if (i<selectedBimp.size()){
                list_iv.get(i).setVisibility(View.VISIBLE);
                list_iv.get(i).setImageBitmap(selectedBimp.get(i).getBitmap());
                // The label shows only for items with no server file name, that is, picks not yet
                // uploaded.
                list_lbl.get(i).setVisibility(Tools.isNullOrEmpty(selectedBimp.get(i).oldFileName) ? View.VISIBLE : View.GONE);
            }
            else {
                // With 12 items no slot equals the count, so no add button is shown.
                list_iv.get(i).setVisibility(i == selectedBimp.size() ? View.VISIBLE : View.INVISIBLE);
                if (i == selectedBimp.size())
                    list_iv.get(i).setImageResource(R.drawable.dll_xml_addpic_button);

                list_lbl.get(i).setVisibility(View.GONE);
                list_pg.get(i).setVisibility(View.GONE);
            }
        }
        // With 4 items row two appears so its first slot can hold the add button; with 3 it stays
        // hidden because slot 3 in row one holds it. Row three follows the same rule at 8.
        activity.findViewById(R.id.row_selectphoto_iv_2).setVisibility((selectedBimp.size() < 4) ? View.GONE : View.VISIBLE);
        activity.findViewById(R.id.row_selectphoto_iv_3).setVisibility((selectedBimp.size() < 8) ? View.GONE : View.VISIBLE);
    }

    /**
     * 设置<NormalAttach>路径，下载到本地，注册ProgressBar观察者
     *
     * @param listAttach ArrayList&ltNormalAttach&gt list of attach
     */
    public void SetListAttach(ArrayList<NormalAttach> listAttach) {
        list_attach = listAttach;
        int i;

        // Attaches are appended after any items already in selectedBimp, while the binding loop
        // below pairs attach i with slot i. This therefore expects an empty grid and at most
        // twelve attaches.
        for (i = 0; i < list_attach.size(); i++) {
            selectedBimp.addItem(activity, list_attach.get(i));
        }

        // Drawn before binding so the slots are visible while their downloads run.
        refreshUI();

        for (i = 0; i < list_attach.size(); i++) {
            // The tag records the folder, the file name and the slot index; onPhotoTaskFinished
            // reads the index back to find the slot.
            PhotoTask.setImageViewTag(list_iv.get(i), selectedBimp.attachPath, selectedBimp.get(i).oldFileName, 0, i, PopuPhoto.key);
            PhotoTask.BindPhoto(activity, 1, list_iv.get(i), list_pg.get(i), null, this);
        }
    }

    /**
     * 观察者完成回调
     *
     * @param isOK     boolean 是否成功
     * @param iv       ImageView 观察者ImageView
     * @param ivTag    Tag
     */
    @Override
    public void onPhotoTaskFinished(boolean isOK, ImageView iv, String ivTag) {
        // The slot comes from the index stored in the tag by SetListAttach. On failure the
        // progress bar stays visible, and the label is hidden either way.
        int index = PhotoTask.getImageviewTagIndex(iv);
        list_iv.get(index).setVisibility(View.VISIBLE);
        list_lbl.get(index).setVisibility(View.INVISIBLE);
        list_pg.get(index).setVisibility(isOK ? View.GONE : View.VISIBLE);
        list_iv.get(index).setImageBitmap(selectedBimp.get(index).getBitmap());
    }

    /**
     * 服务器删除后通知本地删除
     *
     * @param oldFileName 以前名字
     */
    public void refreshAfterDeledOnServer(String oldFileName) {
        int i;
        // Only the first case-insensitive match is removed from each list. Later items shift down
        // one slot, and refreshUI redraws them in their new positions.
        for (i = 0; i < selectedBimp.size(); i++) {
            if (selectedBimp.get(i).oldFileName.equalsIgnoreCase(oldFileName)) {
                selectedBimp.remove(i);
                // refreshUI leaves the progress bars of filled slots alone, so the bar at the
                // removed position is hidden here.
                list_pg.get(i).setVisibility(View.GONE);
                break;
            }
        }

        for (i = 0; i < list_attach.size(); i++) {
            if (list_attach.get(i).Name.equalsIgnoreCase(oldFileName)) {
                list_attach.remove(i);
                break;
            }
        }

        refreshUI();
    }

    /**
     * 服务器上传成功后本地的保存变更
     * 本地路径=服务器路径，新文件名=服务器文件名
     *
     * @param serverFileName 服务器只需管文件夹内文件名
     */
    public void setCurrentOneUploadingFinished(String serverFileName) {
        // The helper copies the uploaded file to its local server path and records serverFileName
        // as the item's name, which makes refreshUI hide the label from then on.
        selectedBimp.setCurrentOneUploadingFinished(serverFileName);
        // The upload index is checked against the twelve labels before it is used.
        if (selectedBimp.uploadingBitmapIndex < list_lbl.size())
            list_lbl.get(selectedBimp.uploadingBitmapIndex).setVisibility(View.GONE);
    }
}
