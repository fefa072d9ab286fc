package torreLin;

import java.util.ArrayList;

/**
 * The photos picked in the album screens, shared until the editor that opened them takes them.
 */
public class Bimp {
	public static ArrayList<ImageItem> tempSelectBitmap = new ArrayList<ImageItem>();

	public static void add(ImageItem item) {
		tempSelectBitmap.add(item);
	}

	public static void remove(ImageItem item) {
		tempSelectBitmap.remove(item);
	}

	public static boolean contains(ImageItem item) {
		return tempSelectBitmap.contains(item);
	}

	public static int size() {
		return tempSelectBitmap.size();
	}

	public static void Clear() {
		tempSelectBitmap.clear();
	}
}
