package torreLin;

import android.app.Activity;
import android.content.Context;

import velmeVio.NormalAttach;

import melsaRix.melsarix.FileHelper;
import melsaRix.melsarix.ImageTools;
import melsaRix.melsarix.Tools;
import melsaRix.melsarix.WS;

import java.util.ArrayList;

/**
 * Holds one grid's selection apart from the shared static Bimp list. copyFromBimp and copyToBitmp
 * move item references between the two lists, not copies.
 */
public class SelectedBimp {
    private ArrayList<ImageItem> tempSelectBitmap; // 选择的文件列表
    public int attachType; // NormalAttach类型
    public String attachPath; // NormalAttach路径
    public int uploadingBitmapIndex; // 当前正在上传的Bitmap索引
    private Activity activity; // 所属Activity
    private WS.WSDelegate delegate; // NormalAttach 委托
    private ArrayList<String> listBase64; // 列表base64
    private int uploadingSpanIndex; // 当前正在上传的分段索引
    public String oldFileName; // 当前正在上传的旧文件名

    /**
     * 选择照片Bitmap
     * @param activity      Activity
     * @param delegate      NormalAttach委托 WSDelegate
     * @param attachType    NormalAttach类型 int
     * @param attachPath    NormalAttach路径 String
     */
    public SelectedBimp(Activity activity, WS.WSDelegate delegate, int attachType, String attachPath) {
        this.activity = activity;
        this.delegate = delegate;
        this.attachType = attachType;
        this.attachPath = attachPath;
        tempSelectBitmap = new ArrayList<>();
        oldFileName="";
    }

    /**
     * 拍照文件个数
     * @return 个数
     */
    public int size() {
        return tempSelectBitmap.size();
    }

    /**
     * 移除文件集合
     */
    public void Clear() {
        tempSelectBitmap.clear();
    }

    /**
     * 得到文件
     * @param index 索引
     * @return ImageItem
     */
    public ImageItem get(int index) {
        return tempSelectBitmap.get(index);
    }

    /**
     * 删除文件
     * @param index 索引
     */
    public void remove(int index) {
        tempSelectBitmap.remove(index);
    }

    /**
     * 添加文件
     * @param c 上下文Context
     * @param attach 附件
     */
    public void addItem(Context c,NormalAttach attach) {
        String serverFilePathOnLocal= FileHelper.getServerFilePathOnLocal(c,attach.Name);
        // Items loaded from attachments count as uploaded, so uploadPhoto skips them, and they
        // keep the server name in oldFileName.
        ImageItem item=new ImageItem();item.isUploaded=true;
        item.imagePath=serverFilePathOnLocal;item.attachPath=attachPath;item.oldFileName=attach.Name;
        tempSelectBitmap.add(item);
    }

    /**
     * 拷贝Bimp tempSelectBitmap到本地
     */
    public void copyFromBimp(){
        tempSelectBitmap.clear();
        tempSelectBitmap.addAll(Bimp.tempSelectBitmap);
    }

    /**
     * 拷贝本地到Bimp tempSelectBitmap
     */
    public void copyToBitmp(){
        Bimp.tempSelectBitmap.clear();
        Bimp.tempSelectBitmap.addAll(tempSelectBitmap);
    }

    /**
     * 发送文件
     * @param linkID 联系Id int
     * @return       true 发送   false不发送
     */
    public boolean uploadPhoto(int linkID) {
        // Only the first span of the first item not yet uploaded is sent here, and the method
        // returns true. Later spans go through uploadNextSpan, and the next item needs another
        // call. It returns false when nothing is left, including for an empty list.
        boolean bPost=false;
        for (int i = 0; i < tempSelectBitmap.size(); i++) {
            ImageItem itm=tempSelectBitmap.get(i);
            if (!itm.isUploaded)  {
                // A fresh pick has no old name: the one the caller set (a face it replaces) stays.
                if (!Tools.isNullOrEmpty(itm.oldFileName))
                    oldFileName=itm.oldFileName;
                uploadingBitmapIndex=i; // 索引
                uploadingSpanIndex=0; // 分段从0到n
                listBase64= ImageTools.splitBitmapForUpload(itm.imagePath,true);
                NormalAttach.Upload(activity, delegate, attachType, linkID, "", attachPath, oldFileName, "",listBase64.size(),uploadingSpanIndex,listBase64.get(uploadingSpanIndex));
                bPost=true;
                break;
            }
        }
        return bPost;
    }

    /**
     * 发送下一段
     * @param linkID 联系Id int
     */
    public void uploadNextSpan(int linkID){
        // Callers must stop after span listBase64.size()-1; one more call makes get throw
        // IndexOutOfBoundsException.
        uploadingSpanIndex++;
        NormalAttach.Upload(activity, delegate, attachType, linkID, "", attachPath, oldFileName, "",listBase64.size(),uploadingSpanIndex,listBase64.get(uploadingSpanIndex));
    }

    /**
     * 当前上传文件完成，保存路径serverFileName为本地的新名字（深复制文件）
     * @param serverFileName 服务器文件名
     */
    public void setCurrentOneUploadingFinished(String serverFileName){
        String serverFilePathOnLocal=FileHelper.getServerFilePathOnLocal(activity,serverFileName);
        // The file is copied to the local path of the server name first. The item is then marked
        // uploaded so uploadPhoto skips it, and oldFileName becomes the server name that
        // refreshAfterDeledOnServer matches.
        FileHelper.copyfile(activity,get(uploadingBitmapIndex).imagePath, serverFilePathOnLocal, true);
        get(uploadingBitmapIndex).isUploaded=true;
        get(uploadingBitmapIndex).imagePath = serverFilePathOnLocal;
        get(uploadingBitmapIndex).attachPath = attachPath;
        get(uploadingBitmapIndex).oldFileName=serverFileName;
    }
}
