package torreLin;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.Serializable;

/**
 * One picked photo: its local file, and once uploaded its server folder and name.
 */
public class ImageItem implements Serializable {
	public String imagePath;
	public String attachPath;
	public String oldFileName;
	public boolean isUploaded;

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	/**
	 * The photo scaled down to about 500 px.
	 */
	public Bitmap getBitmap() {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(imagePath, opts);
		opts.inSampleSize = Math.max(1, Math.max(opts.outWidth, opts.outHeight) / 500);
		opts.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(imagePath, opts);
	}
}
