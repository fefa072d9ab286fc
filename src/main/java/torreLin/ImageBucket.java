/*
 * Named group of images; AlbumActivity merges every bucket's imageList into one grid.
 */
package torreLin;

import java.util.List;

public class ImageBucket {
  public int count = 0;
  public String bucketName;
  public List<ImageItem> imageList;
}
