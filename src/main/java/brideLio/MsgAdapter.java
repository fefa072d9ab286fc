/*
 * Turns the activity's listMsg into list rows; MsgActivity fills and clears the list, and the
 * adapter only reads it by position. Each row comes from Cell_Msg.bindCell. bindCell reuses the
 * holder of a recycled view or inflates dll_msg_cell. It then sets the title, the formatted time
 * with the content, and the unread badge. Last, it shows one of two face images. The image is
 * queued through PhotoTask from the message's AttachPath and Photo.
 */
package brideLio;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelbenia.R;

import melsaRix.melsarix.PhotoTask;

import java.util.ArrayList;

public class MsgAdapter extends BaseAdapter {

	public Activity activity;

	public LayoutInflater inflater;

	/**
	 * Owned by MsgActivity; getCount and bindCell both read it, so a change must be followed by
	 * notifyDataSetChanged.
	 */
	public ArrayList<NormalMsg> listMsg;

	public MsgAdapter(Activity _activity) {
		activity = _activity;
		inflater = LayoutInflater.from(activity);
		listMsg = new ArrayList<NormalMsg>();
	}

	@Override
	public int getCount() {
		return listMsg.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// All row building is in the holder class, so getView stays a plain pass-through.
		return Cell_Msg.bindCell(convertView, position, this);
	}

	private static class Cell_Msg {
		public ImageView iv_face;
		public ImageView iv_face_user;
		public TextView lbl_title;
		public TextView lbl_detail_title;
		public TextView lbl_msg_count;

		public static View bindCell(View convertView, int position,
				MsgAdapter adapter) {
			Cell_Msg cell;
			// A recycled view is reused only when its tag is a Cell_Msg holder; otherwise a fresh
			// row is inflated.
			if (convertView != null
					&& convertView.getTag().getClass() == Cell_Msg.class)
				cell = (Cell_Msg) convertView.getTag();
			else {
				convertView = adapter.inflater.inflate(
						R.layout.dll_msg_cell, null);
				cell = new Cell_Msg();
				cell.iv_face = (ImageView) convertView
						.findViewById(R.id.iv_face);
				cell.iv_face_user = (ImageView) convertView
						.findViewById(R.id.iv_face_user);
				cell.lbl_title = (TextView) convertView
						.findViewById(R.id.lbl_title);
				cell.lbl_detail_title = (TextView) convertView
						.findViewById(R.id.lbl_detail_title);

				cell.lbl_msg_count = (TextView) convertView
						.findViewById(R.id.lbl_msgcount);

				// The holder is kept in the tag so that later recycles skip the findViewById
				// lookups.
				convertView.setTag(cell);
			}

			NormalMsg msg = adapter.listMsg.get(position);

			cell.lbl_title.setText(msg.Title);
			cell.lbl_detail_title.setText(NormalMsg
					.formatMsgTime(msg.MsgDate)
					+ "   " + msg.Content);
			// INVISIBLE rather than GONE keeps the badge's space in the layout, so read and unread
			// rows line up.
			cell.lbl_msg_count.setVisibility(msg.LoginedUserReaded ? View.INVISIBLE
					: View.VISIBLE);

			// Messages of types 5, 6 and 2 show their photo in iv_face_user, and every other type
			// uses iv_face. The view that is not used is hidden, and only the view shown gets a
			// photo bound.
			if (msg.MsgType == NormalMsg.Enum_InfoMember
					|| msg.MsgType == NormalMsg.Enum_InfoTalk
					|| msg.MsgType == NormalMsg.Enum_UserAuthentication) {
				cell.iv_face.setVisibility(View.INVISIBLE);
				cell.iv_face_user.setVisibility(View.VISIBLE);
				PhotoTask.setImageViewTag(cell.iv_face_user, msg.AttachPath,
						msg.Photo, 0, position, "Cell_Msg");
				PhotoTask.BindPhoto(adapter.activity, 0, cell.iv_face_user);
			} else {
				cell.iv_face.setVisibility(View.VISIBLE);
				cell.iv_face_user.setVisibility(View.INVISIBLE);
				PhotoTask.setImageViewTag(cell.iv_face, msg.AttachPath,
						msg.Photo, position, 0, "Cell_Msg");
				PhotoTask.BindPhoto(adapter.activity, 0, cell.iv_face);
			}
			return convertView;
		}
	}
}
