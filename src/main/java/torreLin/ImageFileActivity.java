/*
 * Lists the folders in AlbumActivity.contentList as a grid and opens a folder's photos in
 * ShowAllPhotoActivity. The chosen folder's images are handed over through the static
 * ShowAllPhotoActivity.dataList before that activity starts. A receiver registered through
 * Broadcast at creation lets a type 0 message close this screen, and onDestroy unregisters it.
 */
package torreLin;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelbenia.R;

import melsaRix.melsarix.Broadcast;

import java.util.ArrayList;

/**
 * The album folders (the buckets AlbumActivity loaded last). A folder opens ShowAllPhotoActivity
 * with its images; broadcast type 0 (picking done) closes this screen too.
 */
public class ImageFileActivity extends Activity implements Broadcast.OnBroadcastMsg
{
	/**
	 * The receiver returned by Broadcast.reg, kept so onDestroy can unregister it.
	 */
	private BroadcastReceiver broadcastMsg;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.selectphoto_plugin_camera_image_file);
		findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
		GridView gridView = (GridView) findViewById(R.id.fileGridView);
		gridView.setAdapter(new FolderAdapter());
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// Positions match contentList because FolderAdapter reads the same list.
				ImageBucket bucket = AlbumActivity.contentList.get(position);
				// Set before startActivity so the new screen finds it. The new list holds the same
				// ImageItem objects, so selections made there still match Bimp, whose contains
				// compares by identity.
				ShowAllPhotoActivity.dataList = new ArrayList<ImageItem>(bucket.imageList);
				Intent intent = new Intent(ImageFileActivity.this, ShowAllPhotoActivity.class);
				intent.putExtra("folderName", bucket.bucketName);
				startActivity(intent);
			}
		});
		broadcastMsg = Broadcast.reg(this, this);
	}

	public static void Show(Activity activity)
	{
		activity.startActivity(new Intent(activity, ImageFileActivity.class));
	}

	@Override
	protected void onDestroy()
	{
		// Unregistered through LocalBroadcastManager before the activity goes away, so no message
		// reaches a finished screen.
		if (broadcastMsg != null)
			LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastMsg);
		super.onDestroy();
	}

	public void onBroadcastMsg(int msgType, ArrayList<Object> listParams)
	{
		// Other message types are ignored here.
		if (msgType == 0)
			finish();
	}

	/**
	 * One cell a folder: its first image, name and image count.
	 */
	class FolderAdapter extends BaseAdapter
	{
		@Override
		public int getCount()
		{
			// The count follows contentList as it is now; its size decides the number of cells.
			return AlbumActivity.contentList.size();
		}

		@Override
		public Object getItem(int position)
		{
			return AlbumActivity.contentList.get(position);
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			// Recycled cells are reused, and all three fields are set on every bind.
			if (convertView == null)
				convertView = getLayoutInflater().inflate(R.layout.selectphoto_plugin_camera_select_folder, parent, false);
			// The folder's first image is decoded as its cover. The number shown is bucket.count,
			// which AlbumHelper raises with each image it adds.
			ImageBucket bucket = AlbumActivity.contentList.get(position);
			((ImageView) convertView.findViewById(R.id.file_image)).setImageBitmap(bucket.imageList.get(0).getBitmap());
			((TextView) convertView.findViewById(R.id.name)).setText(bucket.bucketName);
			((TextView) convertView.findViewById(R.id.filenum)).setText(String.valueOf(bucket.count));
			return convertView;
		}
	}
}
