package melsaRix.melsarix;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;

/**
 * Names and bitmaps of server images kept in the data folder.
 */
public class ImageTools {

	/**
	 * "abc.jpg" becomes "abc_small.jpg", the small variant the server keeps beside each image.
	 */
	public static String getSmallName(String fileName) {
		int dot = fileName.lastIndexOf('.');
		if (dot < 0)
			return fileName + "_small";
		return fileName.substring(0, dot) + "_small" + fileName.substring(dot);
	}

	/**
	 * Local file name of a server file URL (path/name): its name, or its small name for size 0.
	 */
	public static String GetFileNameFromFileUrl(String fileUrl, int imageSizeType) {
		String name = fileUrl.substring(fileUrl.lastIndexOf('/') + 1).trim();
		if (name.length() == 0)
			return "";
		return imageSizeType == 0 ? getSmallName(name) : name;
	}

	/**
	 * A missing or unreadable file gives null; width and height above 0 scale the bitmap down to fit.
	 */
	public static Bitmap ImageFromDataPathByFileName(Context context, String fileName, int width, int height) {
		File file = new File(Tools.getDataPath(context), fileName);
		if (!file.exists())
			return null;
		BitmapFactory.Options opts = new BitmapFactory.Options();
		if (width > 0 && height > 0) {
			opts.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(file.getPath(), opts);
			opts.inSampleSize = Math.max(1, Math.min(opts.outWidth / width, opts.outHeight / height));
			opts.inJustDecodeBounds = false;
		}
		return BitmapFactory.decodeFile(file.getPath(), opts);
	}

	public static Bitmap ImageFromDataPathByFileUrl(Context context, String fileUrl, int width, int height, int imageSizeType) {
		return ImageFromDataPathByFileName(context, GetFileNameFromFileUrl(fileUrl, imageSizeType), width, height);
	}

	/**
	 * A photo file as Base64 chunks for upload; compress sends it as JPEG scaled to about 1000 px.
	 */
	public static ArrayList<String> splitBitmapForUpload(String imagePath, boolean compress) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		if (compress) {
			opts.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(imagePath, opts);
			opts.inSampleSize = Math.max(1, Math.max(opts.outWidth, opts.outHeight) / 1000);
			opts.inJustDecodeBounds = false;
		}
		Bitmap bitmap = BitmapFactory.decodeFile(imagePath, opts);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, compress ? 80 : 100, out);
		return FileHelper.splitBase64(out.toByteArray());
	}
}
