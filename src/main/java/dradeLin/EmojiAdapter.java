/*
 * Supplies one page of an emoji picker grid: each page holds EmojiEditText.EmojiCountForOnePage
 * face cells plus a final delete cell. The constructor copies the emoji map's drawable IDs into
 * faceList in iteration order. getView and getItem index that list at page times page size plus
 * position. Cells whose index reaches 81 are hidden instead of filled.
 */
package dradeLin;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pelbenia.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class EmojiAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private HashMap<String, Integer> emojiMap;
    /**
     * Zero-based page this adapter shows, fixed at construction.
     */
    private int currentPage;
    private ArrayList<Integer> faceList = new ArrayList<Integer>();

    public EmojiAdapter(Context context, int page) {
        inflater = LayoutInflater.from(context);
        currentPage = page;
        emojiMap = EmojiEditText.GetEmojiFace();
        // The faces follow the map's iteration order, which is the order initEmojiMap puts them
        // in (a LinkedHashMap).
        for (Map.Entry<String, Integer> entity : emojiMap.entrySet()) {
            faceList.add(entity.getValue());
        }
    }

    @Override
    public int getCount() {
        // One more than the page size, for the delete cell.
        return EmojiEditText.EmojiCountForOnePage + 1;
    }

    @Override
    public Object getItem(int position) {
        // The image the cell shows: the delete key's, or the face at this page's offset.
        return position == EmojiEditText.EmojiCountForOnePage ? R.drawable.chat_del_emoji_normal
                : faceList.get(EmojiEditText.EmojiCountForOnePage * currentPage + position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        cell_EmojiViewHolder cellEmoji = null;
        final ImageView iv;
        final LinearLayout layout;
        // A fresh cell stores its image and layout views in a holder tag, and a recycled cell
        // reads them back.
        if (convertView == null) {
            view = inflater.inflate(R.layout.chat_cell_chat_emoji_face, null);
            cellEmoji = new cell_EmojiViewHolder();
            cellEmoji.iv = (ImageView) view.findViewById(R.id.chat_emoji_face);
            cellEmoji.layout = (LinearLayout) view.findViewById(R.id.chat_emoji_face_layout);
            view.setTag(cellEmoji);
        } else {
            view = convertView;
            cellEmoji = (cell_EmojiViewHolder) view.getTag();
        }
        iv = cellEmoji.iv;
        layout = cellEmoji.layout;

        // 每页最后一格为删除按钮
        if (position == EmojiEditText.EmojiCountForOnePage) {
            iv.setImageResource(R.drawable.chat_del_emoji_normal);
            layout.setVisibility(View.VISIBLE);
        } else {
            // Offset into the flat face list. At 27 per page, page 2 position 3 gives index 57.
            int index = EmojiEditText.EmojiCountForOnePage * currentPage + position;
            if (index < 81) {// 表情添加数量
                iv.setImageResource(faceList.get(index));
                layout.setVisibility(View.VISIBLE);
            } else {
                // Clearing the drawable and hiding the layout leaves empty slots at the end of the
                // last page.
                iv.setImageDrawable(null);
                layout.setVisibility(View.GONE);
            }
        }
        return view;
    }

    public static class cell_EmojiViewHolder {
        ImageView iv;
        LinearLayout layout;
    }

}
