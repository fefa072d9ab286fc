/*
 * Shows a bottom popup for taking a photo or picking from the album, and turns camera and crop
 * results back into the Bimp selection. Show stores the caller, the one-photo flag and the crop
 * size in static fields. The click handlers, isFinishedTakePicture, isFinishedCropPicture and
 * showCropView read those fields later, so the activity that receives the result has to pass it to
 * these checks. cameraOrCropFileName carries the output file from the launch of a camera or crop
 * intent to the matching result check.
 */
package torreLin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.pelbenia.R;

import melsaRix.melsarix.Broadcast;
import melsaRix.melsarix.FileHelper;
import melsaRix.melsarix.Tools;

import java.io.File;

/**
 * Bottom menu offering camera, album or cancel. The instance of the last activity is kept in popu. Each Show
 * only rewrites the static settings that the click handlers and result checks read later.
 */
public class PopuPhoto extends PopupWindow
{
	public static Bitmap bimap;
	public static Activity SourceActivity;
	/**
	 * Names the file a camera or crop intent writes to. showCropView overwrites it, so after a
	 * crop it names the cropped output, not the source.
	 */
	public static String cameraOrCropFileName;
	private static final int TAKE_PICTURE = 1;
	public static final int CROP_PICTURE = 2;
	public static String key;
	public static boolean isOnePhoto = false;
	/**
	 * Crop runs only when both are positive. Each value serves as both the aspect ratio and the
	 * output size in pixels.
	 */
	public static int cropRectWidth, cropRectHeight;
	private static PopuPhoto popu = null;

	public static void Show(Activity activity, String key, View parentView, boolean isOnePhoto, int cropRectWidth, int cropRectHeight)
	{
		// Built for the activity that shows it. Later calls from the same activity reuse it.
		if (popu == null || SourceActivity != activity)
			popu = new PopuPhoto(activity);
		PopuPhoto.key = key;
		PopuPhoto.isOnePhoto = isOnePhoto;
		SourceActivity = activity;
		PopuPhoto.cropRectWidth = cropRectWidth;
		PopuPhoto.cropRectHeight = cropRectHeight;
		popu.showAtLocation(parentView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	private View mMenuView;

	@SuppressWarnings("deprecation")
	public PopuPhoto(Context context)
	{
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.selectphoto_popu_photo, null);

		mMenuView.findViewById(R.id.popu_photo_cancel_select)
				.setOnClickListener(new View.OnClickListener()
				{
					public void onClick(View v)
					{	
						dismiss();
					}
				});

		mMenuView.findViewById(R.id.popu_photo_from_pic).setOnClickListener(
				new View.OnClickListener()
				{
					public void onClick(View v)
					{
						dismiss();
						AlbumActivity.Show(SourceActivity);
					}
				});

		mMenuView
				.findViewById(R.id.popu_photo_take_picture)
				.setOnClickListener(new View.OnClickListener()
				{
					public void onClick(View v)
					{
						dismiss();
						// A fresh name is made for each capture and passed as EXTRA_OUTPUT, so the
						// camera writes the image there. isFinishedTakePicture later reads the
						// same field.
						cameraOrCropFileName = FileHelper.genNewFileName( SourceActivity , "jpeg" );
						Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");    
						intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(cameraOrCropFileName)));
						// The result is delivered to SourceActivity with request code 1.
						SourceActivity.startActivityForResult(intent, TAKE_PICTURE);
					}
				});

		this.setContentView(mMenuView);
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		this.setAnimationStyle(R.style.dll_popu_up);
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		this.setBackgroundDrawable(dw);
		mMenuView.setOnTouchListener(new View.OnTouchListener()
		{
			public boolean onTouch(View v, MotionEvent event)
			{
				// A touch released above the top of the cancel button dismisses the popup.
				// Returning true consumes every touch on the view.
				int height = mMenuView
						.findViewById(R.id.popu_photo_cancel_select).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP)
				{
					if (y < height)
						dismiss();
				}
				return true;
			}
		});
	}
	
	/**
	 * Does not inflate the menu or set listeners; only the Context constructor does that.
	 */
	public PopuPhoto(Context context, AttributeSet attrs) {
		super(context, attrs);
	}	
	/**
	 * Returns true for any successful camera result, even when the photo is not added. In
	 * one-photo mode with a crop size, the photo goes to crop; without one, it replaces the
	 * selection and opens the preview. In multi mode it is added only below the limit: 11 of 12
	 * becomes 12 and the type 0 broadcast is sent, while at 12 of 12 the photo is dropped.
	 */
	public static boolean isFinishedTakePicture(int requestCode, int resultCode, Intent data)
	{
		boolean result = false;
		if (resultCode == Activity.RESULT_OK && requestCode == TAKE_PICTURE) 
		{
			result = true;
			ImageItem takePhoto = new ImageItem();
			takePhoto.setImagePath(cameraOrCropFileName);
			if (isOnePhoto) 
			{
				if( cropRectWidth > 0 && cropRectHeight > 0 )
					showCropView(SourceActivity , cameraOrCropFileName);
				else
				{
					Bimp.Clear();
					Bimp.add(takePhoto);
					GalleryActivity.Show( SourceActivity, true );
				}
			} 	
			else 
			{
				if (Bimp.size() < PublicWay.num) 
				{
					Bimp.add(takePhoto);
					Broadcast.send(SourceActivity, 0, String.valueOf(true));
				}
			}
		}
		return result;
	}
	
	/**
	 * Reads cameraOrCropFileName, which showCropView set to the crop output, and makes that file
	 * the only selected item.
	 */
	public static boolean isFinishedCropPicture(int requestCode, int resultCode, Intent data)
	{
		boolean result = false;
		if (resultCode == Activity.RESULT_OK && requestCode == CROP_PICTURE ) 
		{		
			result = true;
			ImageItem takePhoto = new ImageItem();
			takePhoto.setImagePath( cameraOrCropFileName );
			Bimp.Clear();
			Bimp.add(takePhoto);	
		}
		return result;
	}	
	
    public static void showCropView(Activity activity , String fileName )
    {
    	// Picks the output name before launching so the result check can find the cropped file;
    	// the input fileName is left as it is.
    	cameraOrCropFileName = FileHelper.genNewFileName( activity , "jpeg" );
	    Intent intent = new Intent("com.android.camera.action.CROP");
	    Uri imageUri = Uri.fromFile(new File( fileName ));
	    intent.setDataAndType(imageUri, "image/*");
	    intent.putExtra("crop", "true"); 
	    // For example, 300 and 200 crop a 3:2 region and scale it to 300 by 200 pixels.
	    intent.putExtra("aspectX", cropRectWidth );
	    intent.putExtra("aspectY", cropRectHeight);
	    intent.putExtra("outputX", cropRectWidth );
	    intent.putExtra("outputY", cropRectHeight);
	    intent.putExtra("scale", true);
	    intent.putExtra("scaleUpIfNeeded", true);
	    // Asks for the bitmap in the result data only when Tools.isSDCard is false.
	    intent.putExtra("return-data", !Tools.isSDCard);
	    intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
	    intent.putExtra("noFaceDetection", true); 
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(cameraOrCropFileName)));
	    activity.startActivityForResult(intent, CROP_PICTURE );
    }



}
