/*
 * Shows the pictures in the static dataList as a checkable grid and records the choices in the
 * shared Bimp selection, capped at PublicWay.num. In single-photo mode a pick replaces the
 * selection and goes straight to cropping or preview; otherwise the finish button counts the
 * picks. Finishing, like a completed crop, sends Broadcast message 0, which this activity also
 * receives in onBroadcastMsg and handles by closing. A second receiver on the
 * data.broadcast.action intent redraws the grid, and both receivers are released in onDestroy.
 */
package torreLin;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.pelbenia.R;

import melsaRix.melsarix.Broadcast;
import melsaRix.melsarix.FileHelper;

import java.util.ArrayList;

/**
 * 展示所有照片
 */
public class ShowAllPhotoActivity extends Activity implements Broadcast.OnBroadcastMsg  {
    /**
     * Static, so its contents belong to the class and outlive any one instance of this activity.
     */
    public static ArrayList<ImageItem> dataList = new ArrayList<ImageItem>(); // data 照片列表
    private GridView gridView;
    private ProgressBar progressBar;
    private AlbumGridViewAdapter gridImageAdapter;
    private Button btn_ok;
    private Button btn_preview;
    private Context mContext;
    private BroadcastReceiver broadcastMsg;

    /**
     * 创建Activity
     * @param savedInstanceState Bundle
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.selectphoto_plugin_camera_show_all_photo);
        PublicWay.activityList.add(this);
        mContext = this;

        IntentFilter intentFilter = new IntentFilter("data.broadcast.action");
        registerReceiver(broadcastReceiver, intentFilter);

        progressBar = (ProgressBar) findViewById(R.id.showallphoto_progressbar);
        progressBar.setVisibility(View.GONE);
        gridView = (GridView) findViewById(R.id.showallphoto_myGrid);

        // The adapter is handed Bimp.tempSelectBitmap along with dataList, and broadcastReceiver
        // redraws it through notifyDataSetChanged.
        gridImageAdapter = new AlbumGridViewAdapter(this, dataList, Bimp.tempSelectBitmap);
        gridView.setAdapter(gridImageAdapter);

        Intent intent = getIntent();
        // folderName must be supplied in the intent, since getStringExtra returns null for a
        // missing extra and length() would then throw. Names longer than eight characters keep
        // their first nine, so "Screenshots" becomes "Screensho...".
        String folderName = intent.getStringExtra("folderName");
        if (folderName.length() > 8) {
            folderName = folderName.substring(0, 9) + "...";
        }
        TextView headTitle = (TextView) findViewById(R.id.showallphoto_headtitle);
        headTitle.setText(folderName);

        findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }

        });

        btn_preview = (Button) findViewById(R.id.btn_preview);
        btn_preview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Preview opens only when at least one picture is selected.
                if (Bimp.size() > 0) {
                    GalleryActivity.Show(ShowAllPhotoActivity.this, false);
                }
            }
        });

        btn_ok = (Button) findViewById(R.id.btn_ok);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Message 0 also reaches onBroadcastMsg here, so this screen closes after sending
                // it.
                Broadcast.send(mContext, 0, String.valueOf(true));
            }
        });

        initListener();

        isShowOkBt();

        broadcastMsg = Broadcast.reg(this, this);
    }

    /**
     * 初始化点击事件
     */
    private void initListener() {
        gridImageAdapter.setOnItemClickListener(
                new AlbumGridViewAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(final ToggleButton toggleButton,
                                            int position, boolean isChecked,
                                            Button checkBT) {
                        // Rejects a new check that would exceed the cap. With PublicWay.num at 9
                        // and 9 already chosen, 9 + 1 > 9, so the toggle is reset and its mark
                        // hidden.
                        if (Bimp.size() + 1 > PublicWay.num && isChecked) {
                            checkBT.setVisibility(View.GONE);
                            toggleButton.setChecked(false);
                            Toast.makeText(ShowAllPhotoActivity.this,
                                    getResources().getString(R.string.selectphoto_only_choose_num),
                                    Toast.LENGTH_LONG).show();
                            return;
                        }

                        if (isChecked) {
                            checkBT.setVisibility(View.VISIBLE);
                            // Single-photo mode empties the selection first, so it holds only this
                            // picture.
                            if (PopuPhoto.isOnePhoto) {
                                Bimp.Clear();
                            }
                            // The item is reset as a fresh pick. With isUploaded false,
                            // SelectedBimp.uploadPhoto sends it; the empty oldFileName keeps the
                            // grid label visible and leaves the replaced name in SelectedBimp
                            // unchanged.
                            dataList.get(position).isUploaded=false;
                            dataList.get(position).oldFileName="";
                            dataList.get(position).attachPath="";
                            Bimp.add(dataList.get(position));

                            if (PopuPhoto.isOnePhoto) {
                                // Cropping needs both crop sizes above zero. The picture is first
                                // copied to a new jpeg file, so the crop view is given the copy
                                // rather than the album file.
                                if (PopuPhoto.cropRectWidth > 0 && PopuPhoto.cropRectHeight > 0) {
                                    String tmpFileName = FileHelper.genNewFileName(mContext,"jpeg");
                                    FileHelper.copyfile(mContext, dataList.get(position).imagePath, tmpFileName,true);
                                    PopuPhoto.showCropView(ShowAllPhotoActivity.this, tmpFileName);
                                } else {
                                    // Without crop sizes the single pick goes straight to preview.
                                    GalleryActivity.Show(ShowAllPhotoActivity.this, false);
                                }
                            } else {
                                // The counter shows the picks over the cap, for example "(3/9)".
                                btn_ok.setText(getResources().getString(R.string.selectphoto_finish) + "("
                                        + Bimp.size() + "/" + PublicWay.num + ")");
                            }
                        } else {
                            checkBT.setVisibility(View.GONE);
                            Bimp.remove(dataList.get(position));
                            btn_ok.setText(getResources().getString(R.string.selectphoto_finish) + "("
                                    + Bimp.size() + "/" + PublicWay.num + ")");
                        }
                        isShowOkBt();
                    }
                });

    }

    /**
     * 显示确定按钮否
     */
    public void isShowOkBt() {
        // Both buttons are enabled and white only when something is selected; with nothing
        // selected they are greyed and unclickable. The counter text is set in either case.
        if (Bimp.size() > 0) {
            btn_ok.setText(getResources().getString(R.string.selectphoto_finish) + "(" + Bimp.size() + "/" + PublicWay.num + ")");
            btn_preview.setPressed(true);
            btn_ok.setPressed(true);
            btn_preview.setClickable(true);
            btn_ok.setClickable(true);
            btn_ok.setTextColor(Color.WHITE);
            btn_preview.setTextColor(Color.WHITE);
        } else {
            btn_ok.setText(getResources().getString(R.string.selectphoto_finish) + "(" + Bimp.size() + "/" + PublicWay.num + ")");
            btn_preview.setPressed(false);
            btn_preview.setClickable(false);
            btn_ok.setPressed(false);
            btn_ok.setClickable(false);
            btn_ok.setTextColor(Color.parseColor("#E1E0DE"));
            btn_preview.setTextColor(Color.parseColor("#E1E0DE"));

        }
    }

    /**
     * 重新启动活动
     */
    @Override
    protected void onRestart() {
        // The shared selection can change while another screen is on top, so the button state is
        // recomputed when this one returns.
        isShowOkBt();
        super.onRestart();
    }

    /**
     * Redraws the grid whenever the data.broadcast.action intent arrives, so the check marks
     * follow the current Bimp contents.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            gridImageAdapter.notifyDataSetChanged();
        }
    };

    /**
     * 活动结果
     * @param requestCode 请求码
     * @param resultCode  结果码
     * @param data        数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A finished crop ends selection just as the finish button does.
        if (resultCode == Activity.RESULT_OK
                && PopuPhoto.isFinishedCropPicture(requestCode, resultCode,
                data)) {
            Broadcast.send(mContext, 0, String.valueOf(true));
        }
    }

    /**
     * 活动销毁
     */
    @Override
    protected void onDestroy() {
        // The Broadcast.reg receiver is local and the other is system-wide, so each is released
        // through its own manager; leaving either registered would keep this destroyed activity
        // referenced.
        if (broadcastMsg != null) LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastMsg);
        unregisterReceiver(broadcastReceiver);
        super.onDestroy();
    }

    /**
     * 接收Broadcast消息
     * @param msgType    Broadcast消息类型 int
     * @param listParams ArrayList&ltObject&gt 参数列表
     */
    @Override
    public void onBroadcastMsg(int msgType, ArrayList<Object> listParams) {
        // Only message 0 is handled; any other type is ignored.
        switch (msgType) {
            case 0: // 接收Broadcast消息，关闭当前Activity
                finish();
                break;
        }
    }

}
