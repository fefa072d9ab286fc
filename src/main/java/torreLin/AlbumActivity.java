/*
 * Lets the user pick photos in a grid built from every image bucket, and keeps the choice in the
 * static Bimp selection that other screens share. onCreate flattens the buckets from AlbumHelper
 * into dataList and binds that list to AlbumGridViewAdapter. It then installs the item listener,
 * which adds or removes items up to PublicWay.num. The finish button, a finished crop and incoming
 * broadcasts all lead to onBroadcastMsg, where type 0 closes the activity and type 1 redraws the
 * grid. PopuPhoto's static flags decide whether a single pick goes straight to crop or to the
 * preview.
 */
package torreLin;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.pelbenia.R;

import melsaRix.melsarix.Broadcast;
import melsaRix.melsarix.FileHelper;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ShowToast")
public class AlbumActivity extends Activity implements Broadcast.OnBroadcastMsg
{
	private boolean isFromSelected = false;
	/**
	 * Static, so it outlives this activity. Each onCreate decodes it again from the no-pictures
	 * drawable.
	 */
	public static Bitmap bitmap;
	private Button btn_ok;
	private Button btn_preview;
	private Context mContext;
	private AlbumGridViewAdapter gridImageAdapter;
	private AlbumHelper helper;
	/**
	 * Static bucket list from the most recent onCreate. dataList is built from it.
	 */
	public static List<ImageBucket> contentList;
	private GridView gridView;
	/**
	 * Holds every image of every bucket, in bucket order, and grid positions index into it. With
	 * buckets of 3 and 5 images, positions 0–2 are the first bucket and 3–7 the second.
	 */
	private ArrayList<ImageItem> dataList;	
	/**
	 * Holds the receiver returned by Broadcast.reg, which onDestroy unregisters through
	 * LocalBroadcastManager.
	 */
	protected BroadcastReceiver broadcastMsg;

	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.selectphoto_plugin_camera_album);
		PublicWay.activityList.add(this);
		mContext = this;
		
		bitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.selectphoto_plugin_camera_no_pictures);
		helper = AlbumHelper.getHelper();
		// The helper gets the application context rather than the activity, before the bucket list
		// is requested.
		helper.init(getApplicationContext());
		contentList = helper.getImagesBucketList(false);
		dataList = new ArrayList<ImageItem>();
		for(int i = 0; i<contentList.size(); i++)
			dataList.addAll(contentList.get(i).imageList);

		findViewById(R.id.btn_album).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				ImageFileActivity.Show(AlbumActivity.this );	
			}
		});
		
		findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});

		// 预览按钮
		btn_preview = (Button) findViewById(R.id.btn_preview);
		btn_preview.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				if (Bimp.size() > 0)
					GalleryActivity.Show(AlbumActivity.this , false);
			}
		});


		btn_ok = (Button) findViewById(R.id.btn_ok);
		btn_ok.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				// Sends message type 0, which onBroadcastMsg handles by finishing this activity.
				// The selection itself is already in Bimp.
				Broadcast.send(mContext, 0 , String.valueOf(true) );
			}
		});

		gridView = (GridView) findViewById(R.id.myGrid);
		// The adapter shares dataList, so the positions its click listener reports index this same
		// list.
		gridImageAdapter = new AlbumGridViewAdapter(this, dataList,
				Bimp.tempSelectBitmap);
		gridView.setAdapter(gridImageAdapter);
		gridView.setEmptyView((TextView)findViewById(R.id.myText));
		// The label shows the count over the limit. For example, 3 chosen with PublicWay.num at 12
		// gives the finish text followed by (3/12).
		btn_ok.setText( getResources().getString(R.string.selectphoto_finish) + "(" + Bimp.size()+ "/"
				+ PublicWay.num + ")");
		initListener();
		isShowOkBt();
		// One-photo mode hides the bottom bar, because there a single pick goes straight to crop
		// or to the preview.
		if( PopuPhoto.isOnePhoto )
			findViewById(R.id.bottom_layout).setVisibility(View.GONE);
		broadcastMsg = Broadcast.reg(mContext, this);

		// Defaults to false when the activity was started through the one-argument Show.
		this.isFromSelected = getIntent().getBooleanExtra("isFromSelected" , false );
	}

	public static void Show(Activity activity)
	{
		Intent intent = new Intent(activity, AlbumActivity.class);
		activity.startActivity(intent);
	}

	/**
	 * Works like Show(Activity) but also puts isFromSelected into the intent, where onCreate reads
	 * it back.
	 */
	public static void Show(Activity activity , boolean isFromSelected )
	{
		Intent intent = new Intent(activity, AlbumActivity.class);
		intent.putExtra("isFromSelected" , isFromSelected);
		activity.startActivity(intent);
	}


	private void initListener()
	{
		gridImageAdapter.setOnItemClickListener(new AlbumGridViewAdapter.OnItemClickListener()
		{
			public void onItemClick(final ToggleButton toggleButton,
					final int position, boolean isChecked, final Button chooseBt)
			{
				
				// At the limit every tap is unchecked again. Tapping an item that is already
				// chosen still removes it. Otherwise a long toast reports the limit.
				if (Bimp.size() >= PublicWay.num)
				{
					toggleButton.setChecked(false);
					chooseBt.setVisibility(View.GONE);
					if (!removeOneData(dataList.get(position)))	
						Toast.makeText( AlbumActivity.this ,	R.string.selectphoto_only_choose_num, Toast.LENGTH_LONG).show();
				}
				else
				{
					if (isChecked)
					{
						// One-photo mode keeps at most one item, so the previous choice is dropped
						// before the new one is added.
						if( PopuPhoto.isOnePhoto )
							Bimp.Clear();
						// Resets the upload fields so the picked item counts as a new,
						// not-yet-uploaded image.
						dataList.get(position).isUploaded = false;
						dataList.get(position).oldFileName = "";
						dataList.get(position).attachPath = "";
						Bimp.add(dataList.get(position));
						if( PopuPhoto.isOnePhoto ) 
						{
							// When both crop sizes are positive, the image is copied to a fresh
							// jpeg name and the crop screen works on that copy. Otherwise the pick
							// opens the preview directly.
							if( PopuPhoto.cropRectWidth > 0 && PopuPhoto.cropRectHeight > 0 )
							{
								String tmpFileName = FileHelper.genNewFileName(mContext, "jpeg");
								FileHelper.copyfile(mContext, dataList.get(position).imagePath, tmpFileName, true  );
								PopuPhoto.showCropView(AlbumActivity.this , tmpFileName);
							}
							else
								GalleryActivity.Show(AlbumActivity.this, false);
						}
						else
						{
							chooseBt.setVisibility(View.VISIBLE);
							btn_ok.setText( getResources().getString(R.string.selectphoto_finish) + "(" + Bimp.size() + "/"	+ PublicWay.num + ")");
						}
					} 
					else
					{
						// Unchecking removes the item and hides its marker, and the label drops by
						// one, for example from (4/12) to (3/12).
						Bimp.remove(dataList.get(position));
						chooseBt.setVisibility(View.GONE);
						btn_ok.setText( getResources().getString(R.string.selectphoto_finish) + "(" + Bimp.size() + "/"	+ PublicWay.num + ")");
					}
					isShowOkBt();
				}
			}
		});

	}

	/**
	 * isFinishedCropPicture has already replaced the selection with the cropped file, so the type
	 * 0 broadcast only has to close this activity.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK && PopuPhoto.isFinishedCropPicture(requestCode, resultCode, data))
			Broadcast.send(mContext, 0, String.valueOf(true));
	}



	/**
	 * Returns true only if the item was in the selection; on false the caller shows the limit
	 * toast. For example, at 12/12, tapping an already chosen image removes it and the label reads
	 * (11/12).
	 */
	private boolean removeOneData(ImageItem imageItem)
	{
		if (Bimp.contains(imageItem))
		{
			Bimp.remove(imageItem);
			btn_ok.setText( getResources().getString(R.string.selectphoto_finish) + "(" + Bimp.size() + "/"+ PublicWay.num + ")");
			return true;
		}
		return false;
	}

	/**
	 * Enables finish and preview only when something is selected. Both branches refresh the count
	 * label.
	 */
	public void isShowOkBt()
	{
		if (Bimp.size() > 0)
		{
			btn_ok.setText( getResources().getString(R.string.selectphoto_finish) + "(" + Bimp.size() + "/"+ PublicWay.num + ")");
			btn_preview.setPressed(true);
			btn_ok.setPressed(true);
			btn_preview.setClickable(true);
			btn_ok.setClickable(true);
			btn_ok.setTextColor(Color.WHITE);
			btn_preview.setTextColor(Color.WHITE);
		} else 
		{
			btn_ok.setText( getResources().getString(R.string.selectphoto_finish) + "(" + Bimp.size() + "/"+ PublicWay.num + ")");
			btn_preview.setPressed(false);
			btn_preview.setClickable(false);
			btn_ok.setPressed(false);
			btn_ok.setClickable(false);
			btn_ok.setTextColor(Color.parseColor("#E1E0DE"));
			btn_preview.setTextColor(Color.parseColor("#E1E0DE"));
		}
	}

	/**
	 * Bimp is static and may have changed while this activity was stopped, so the buttons are
	 * recomputed on return.
	 */
	protected void onRestart()
	{
		isShowOkBt();
		super.onRestart();
	}

	protected void onDestroy()
	{
		// Unregisters before super.onDestroy so no later broadcast reaches a destroyed activity.
		if (broadcastMsg != null)
			LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastMsg);
		super.onDestroy();
	}

	/**
	 * Type 0 finishes the activity and type 1 redraws the grid; any other type is ignored.
	 */
	public void onBroadcastMsg(int msgType, ArrayList<Object> listParams)
	{
		switch (msgType)
		{
		case 0:
			this.finish();
			break;
			

		case 1:
			gridImageAdapter.notifyDataSetChanged();
			break;
		}
	}
}
