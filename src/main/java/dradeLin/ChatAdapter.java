/*
 * Binds a list of Chat messages to list-view rows for a chat screen. Each row uses one of eight
 * layouts, chosen by message type (text, image, voice or location) and by whether the logged-in
 * user sent it. getView hands each row to Cell_Chat.bindView. It reuses a recycled row only when
 * that row's held message has the same type, sender and receiver, then fills the time label,
 * avatar, progress bar and type-specific content. The adapter owns the message list, the logged-in
 * user ID and the ID of the voice message being played, and bindView reads all three on every
 * call.
 */
package dradeLin;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelbenia.R;

import melsaRix.melsarix.FileTask;
import melsaRix.melsarix.PhotoTask;
import melsaRix.melsarix.Tools;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.regex.Matcher;

public class ChatAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	/**
	 * Handlers attached to each row's content background; the one-argument constructor leaves both
	 * null, so bindView then clears any listener on that view.
	 */
	private View.OnClickListener chatBackgroundOnClick;
	private View.OnLongClickListener chatBackgroundOnLongClick;
	/** Tap on a row's avatar; it reads the row's holder from the avatar's grandparent (the row). */
	public View.OnClickListener chatFaceOnClick;
	/**
	 * Messages in display order; callers edit it directly, and the list view picks up changes only
	 * after notifyDataSetChanged.
	 */
	public ArrayList<Chat> listChat;
	private Activity activity;
	/**登录人ID,用于区分哪些是发送消息哪些是接收消息*/
	public int loginedUserID;
	/**图片显示尺寸（dp换算为像素）*/
	private int imgVerticalWidth = 0;
	/**
	 * Pixel sizes for image messages, set once by initImgSize; bindView applies a width and height
	 * pair only when both values are positive.
	 */
	private int imgVerticalHeight = 0;
	private int imghorizontalWidth = 0;
	private int imghorizontalHeight = 0;
	/**当前语音播放的哪一条，用于区分播放和停止*/
	public int currentPlayVoiceID;

	public ChatAdapter(Activity activity) {
		this.activity = activity;
		inflater = LayoutInflater.from(activity);
		this.listChat = new ArrayList<Chat>();
		initImgSize();
	}

	public ChatAdapter(Activity activity, View.OnClickListener chatBackgroundOnClick, View.OnLongClickListener chatBackgroundOnLongClick) {
		this.activity = activity;
		this.chatBackgroundOnClick = chatBackgroundOnClick;
		this.chatBackgroundOnLongClick = chatBackgroundOnLongClick;
		inflater = LayoutInflater.from(activity);
		this.listChat = new ArrayList<Chat>();
		initImgSize();
	}
	
	/**
	 * Converts the fixed dp sizes to pixels with the screen density, and the cast truncates: at a
	 * density of 1.5, 108dp gives 162px and 102dp gives 153px. Both constructors assign activity
	 * before calling this, which it needs for the display metrics.
	 */
	private void initImgSize()
	{
		float drawSize = 0.0f;

		//竖向图片宽高：108*144(dp)
		//横向图片宽高：144*102(dp)
		
		drawSize = 108f;
		imgVerticalWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, drawSize, activity.getResources().getDisplayMetrics());
		drawSize = 144f;
		imgVerticalHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, drawSize, activity.getResources().getDisplayMetrics());

		drawSize = 144f;
		imghorizontalWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, drawSize, activity.getResources().getDisplayMetrics());
		drawSize = 102f;
		imghorizontalHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, drawSize, activity.getResources().getDisplayMetrics());

	}

	@Override
	public int getCount() {
		return this.listChat.size();
	}

	@Override
	public Object getItem(int position) {
		return listChat.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row ID is the message's own ID rather than its position.
		return listChat.get(position).ID;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return Cell_Chat.bindView(position, convertView, this);
	}

	public static class Cell_Chat {
		public RelativeLayout chat_background;
		public ImageView iv_Face;
		public TextView txt_Context;
		public TextView txt_time;
		public Chat chat;
		public ProgressBar progressBar;
		public ImageView iv_Pic;// 图片
		public ImageView iv_voice;// 语音
		public ImageView iv_voice_unread;// 语音未读
		public TextView txt_voice_timeLength;// 语音时长
		public ImageView iv_location;// 位置

		public static View bindView(int position, View convertView, ChatAdapter adapter) {
			Chat item = adapter.listChat.get(position);
			// True when the logged-in user sent the message; it picks the outgoing layout and the
			// sent branch of voice rows.
			boolean isToChat = item.FromID == adapter.loginedUserID;

			Cell_Chat cellchat = null;
			if (convertView != null && convertView.getTag() != null) {
				Cell_Chat tagCellChat = (Cell_Chat) convertView.getTag();
				// A recycled row is reused only if its message matches in type, sender and
				// receiver, since these decided which layout was inflated and which child views
				// the holder found; otherwise a fresh layout replaces convertView. The holder's
				// chat is never null here, because every holder gets its message before it is
				// stored as a tag.
				if (tagCellChat != null && tagCellChat.chat.Type == item.Type && tagCellChat.chat.FromID == item.FromID && tagCellChat.chat.ToID == item.ToID) {
					cellchat = tagCellChat;
				}
			}
			if (cellchat == null) {
				convertView = getConvertView(isToChat, item.Type, adapter.inflater);
				cellchat = new Cell_Chat();
				cellchat.iv_Face = (ImageView) convertView.findViewById(R.id.chat_face);
				cellchat.txt_time = (TextView) convertView.findViewById(R.id.chat_send_Time);
				cellchat.chat_background = (RelativeLayout) convertView.findViewById(R.id.chat_contentBackground);
				cellchat.progressBar = (ProgressBar) convertView.findViewById(R.id.chat_progressBar);

				// Only the views of this row's own type are looked up and the others stay null,
				// which is why reuse is limited to rows of the same type.
				switch (item.Type) {
				case Chat.EnumType_Chat_Normal:// 文字
					cellchat.txt_Context = (TextView) convertView.findViewById(R.id.chat_content);
					break;
				case Chat.EnumType_Chat_Image:// 图片
					cellchat.iv_Pic = (ImageView) convertView.findViewById(R.id.chat_picture);
					break;
				case Chat.EnumType_Chat_Voice:// 语音
					cellchat.iv_voice = (ImageView) convertView.findViewById(R.id.chat_playVoice);
					cellchat.txt_voice_timeLength = (TextView) convertView.findViewById(R.id.chat_voice_timeLength);
					cellchat.iv_voice_unread = (ImageView) convertView.findViewById(R.id.chat_voice_unread);
					break;
				case Chat.EnumType_Chat_Map:// 位置
					cellchat.iv_location = (ImageView) convertView.findViewById(R.id.chat_location_picture);
					break;
				}
			}
			// The holder must point at the current message before it is stored as the tag, because
			// the next reuse check compares against it.
			cellchat.chat = item;
			convertView.setTag(cellchat);

			// The first row always shows its send time; later rows show it only when showGroupDate
			// finds at least five minutes since the previous message.
			if (position == 0) {
				cellchat.txt_time.setVisibility(View.VISIBLE);
				cellchat.txt_time.setText(formatChatSendTime(item.SendTime));
			} else {
				Chat lastItem = adapter.listChat.get(position - 1);

				if (position == adapter.getCount() - 1) {
					boolean result = showGroupDate(lastItem.SendTime, item.SendTime);
					if (result) {
						cellchat.txt_time.setVisibility(View.VISIBLE);
						cellchat.txt_time.setText(formatChatSendTime(item.SendTime));
					} else {
						cellchat.txt_time.setVisibility(View.GONE);
					}
				} else {
					boolean result = showGroupDate(lastItem.SendTime, item.SendTime);
					if (result) {
						cellchat.txt_time.setVisibility(View.VISIBLE);
						cellchat.txt_time.setText(formatChatSendTime(item.SendTime));
					} else {
						cellchat.txt_time.setVisibility(View.GONE);
					}
				}
			}

			cellchat.chat_background.setOnClickListener(adapter.chatBackgroundOnClick);
			cellchat.chat_background.setOnLongClickListener(adapter.chatBackgroundOnLongClick);
			// The holder is also tagged on the background, so the click and long-click handlers
			// can reach the row's message from the clicked view.
			cellchat.chat_background.setTag(cellchat);

			// A message with a non-positive ID shows the progress bar; image and voice rows may
			// change it again below.
			if (item.ID <= 0) {
				cellchat.progressBar.setVisibility(View.VISIBLE);
			} else {
				cellchat.progressBar.setVisibility(View.GONE);
			}

			/**设置头像*/
			cellchat.iv_Face.setOnClickListener(adapter.chatFaceOnClick);
			// The avatar is retagged for this row before the branch, even when the default face is
			// shown instead of a loaded one.
			PhotoTask.setImageViewTag(cellchat.iv_Face, item.FromPath, item.FromFace, position, 0, "Cell_Chat");
			if(Tools.isNullOrEmpty(item.FromFace))
			{
				cellchat.iv_Face.setImageResource(R.drawable.chat_default_face);
			}
			else {
				PhotoTask.BindPhoto(adapter.activity, 0, cellchat.iv_Face);
			}
			
			/**设置内容*/
			switch (item.Type) {
			case Chat.EnumType_Chat_Normal:// 文字
				// setPadding takes pixels, so content wrapped in square brackets gets a 4px top
				// inset and any other text none; the reset matters because the TextView may come
				// from a recycled row.
				if (item.Contents.startsWith("[") && item.Contents.endsWith("]")) {
					cellchat.txt_Context.setPadding(0, 4, 0, 0);
				} else {
					cellchat.txt_Context.setPadding(0, 0, 0, 0);
				}
				cellchat.txt_Context.setText(converStringToSpannableString(adapter.activity, item.Contents),TextView.BufferType.SPANNABLE);
				break;
			case Chat.EnumType_Chat_Image:// 图片
				// Clearing the bitmap first keeps a recycled row from showing the previous
				// picture; with empty contents the row stays blank and BindPhoto is not called.
				cellchat.iv_Pic.setImageBitmap(null);

				PhotoTask.setImageViewTag(cellchat.iv_Pic, item.FromPath, item.Contents, position, 0, "Cell_Chat_Pic");
				if (Tools.isNullOrEmpty(item.Contents)) {
					break;
				}
				
				// The ImageView's layout params are changed in place to the portrait or landscape
				// size computed by initImgSize.
				if (item.ImageVertical) {
					// 竖向图片
					if (adapter.imgVerticalWidth > 0 && adapter.imgVerticalHeight > 0) {
						ViewGroup.LayoutParams imgParms = cellchat.iv_Pic.getLayoutParams();
						imgParms.width = adapter.imgVerticalWidth;
						imgParms.height = adapter.imgVerticalHeight;
					}
				} else {
					// 横向图片
					if (adapter.imghorizontalHeight > 0 && adapter.imghorizontalWidth > 0) {
						ViewGroup.LayoutParams imgParms = cellchat.iv_Pic.getLayoutParams();
						imgParms.width = adapter.imghorizontalWidth;
						imgParms.height = adapter.imghorizontalHeight;
					}
				}
				
				// The bar is shown here even for a message that already has an ID, and it is
				// passed to BindPhoto along with the image view.
				cellchat.progressBar.setVisibility(View.VISIBLE);
				// 设置图片
				PhotoTask.BindPhoto(adapter.activity, 0, cellchat.iv_Pic, cellchat.progressBar,null);
				break;
			case Chat.EnumType_Chat_Voice:// 语音
				// In a row the user sent, the unread badge is always hidden. Both branches start
				// the file download only when Contents is non-empty, passing the row's progress
				// bar.
				if(isToChat) {
					cellchat.iv_voice_unread.setVisibility(View.GONE);
					
					if(Tools.isNullOrEmpty(item.Contents))
					{
						/**下载地址为空，不能进入或设置播放按钮状态*/
					}
					else
					{
						//文件下载
						FileTask.downFile(adapter.activity, item.FromPath,item.Contents, cellchat.progressBar);
					}
					// The icon is reset only on rows other than the one currently playing, so the
					// playing row keeps whatever icon it has.
					if(cellchat.chat.ID != adapter.currentPlayVoiceID)
						cellchat.iv_voice.setImageResource(R.drawable.chat_to_voice_playing);
					
				} else {
					// Received voice messages show the unread badge until IsRead is set.
					if(!item.IsRead&&item.FromID != adapter.loginedUserID)
					{
						cellchat.iv_voice_unread.setVisibility(View.VISIBLE);
					}
					else
					{
						cellchat.iv_voice_unread.setVisibility(View.GONE);
					}
					
					if(Tools.isNullOrEmpty(item.Contents))
					{
						/**下载地址为空，不能进入或设置播放按钮状态*/
					}
					else
					{
						//文件下载
						FileTask.downFile(adapter.activity, item.FromPath,item.Contents, cellchat.progressBar);
					}
					if(cellchat.chat.ID != adapter.currentPlayVoiceID)
						cellchat.iv_voice.setImageResource(R.drawable.chat_from_voice_playing);
				}
				
				ViewGroup.LayoutParams parms = cellchat.chat_background.getLayoutParams();
				// The background width grows with clip length in dp, so a 12-second clip gets
				// 140dp; the label shows the seconds followed by a double quote, as 12".
				parms.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, getWidthByVoiceLength(item.Seconds), adapter.activity.getResources().getDisplayMetrics());
				cellchat.txt_voice_timeLength.setText(String.valueOf(item.Seconds) + "\"");
				
				break;
			case Chat.EnumType_Chat_Map:// 位置
				cellchat.iv_location.setImageResource(R.drawable.chat_location);
				break;
			}
			
			return convertView;
		}

		/**
		 * Maps clip length in seconds to a bubble width in dp: up to 5 gives 80, 6 to 10 gives
		 * 120, 11 to 15 gives 140, 16 to 20 gives 160 and over 20 gives 180; zero and negative
		 * lengths fall in the first band.
		 */
		public static int getWidthByVoiceLength(int voiceTimeLength) {
			int defaultWidth = 80;
			// 1-5=80dp
			if (voiceTimeLength <= 5) {
				defaultWidth = 80;
			} else // 5-10=120dp
			if (voiceTimeLength > 5 && voiceTimeLength <= 10) {
				defaultWidth = 120;
			} else // 10-15=140dp
			if (voiceTimeLength > 10 && voiceTimeLength <= 15) {
				defaultWidth = 140;
			} else // 15-20=160dp
			if (voiceTimeLength > 15 && voiceTimeLength <= 20) {
				defaultWidth = 160;
			} else // 大于20=180dp
			if (voiceTimeLength > 20) {
				defaultWidth = 180;
			}
			return defaultWidth;
		}

		/**
		 * 获取不同类型聊天记录页面布局
		 * 
		 * @param isToChat
		 * @param type
		 * @param inflater
		 * @return
		 */
		public static View getConvertView(boolean isToChat, int type, LayoutInflater inflater) {
			// Inflating with a null parent drops the root's layout_ attributes. An unknown type
			// gets the text layout, but bindView then looks up no content view for it and its
			// content switch matches no case.
			View view = null;
			switch (type) {
			case Chat.EnumType_Chat_Normal:// 文字
				view = isToChat ? inflater.inflate(R.layout.chat_cell_chat_to_text, null) : inflater.inflate(R.layout.chat_cell_chat_from_text, null);
				break;
			case Chat.EnumType_Chat_Image:// 图片
				view = isToChat ? inflater.inflate(R.layout.chat_cell_chat_to_pic, null) : inflater.inflate(R.layout.chat_cell_chat_from_pic, null);
				break;
			case Chat.EnumType_Chat_Voice:// 语音
				view = isToChat ? inflater.inflate(R.layout.chat_cell_chat_to_voice, null) : inflater.inflate(R.layout.chat_cell_chat_from_voice, null);
				break;
			case Chat.EnumType_Chat_Map:// 位置
				view = isToChat ? inflater.inflate(R.layout.chat_cell_chat_to_location, null) : inflater.inflate(R.layout.chat_cell_chat_from_location, null);
				break;
			default:
				view = isToChat ? inflater.inflate(R.layout.chat_cell_chat_to_text, null) : inflater.inflate(R.layout.chat_cell_chat_from_text, null);
				break;
			}
			return view;
		}

		/**
		 * 规则：如果时间间隔大于五分钟，分组显示时间。 如果不满五分钟，不显示时间。
		 * 
		 * @param prev_Date
		 * @param next_Date
		 * @return
		 */
		public static boolean showGroupDate(String prev_Date, String next_Date) {
			// Both strings are parsed at minute precision and prev plus five minutes is compared
			// with next: 10:00 then 10:05 returns true, 10:00 then 10:04 returns false, and a next
			// earlier than prev returns false.
			Calendar prev = Calendar.getInstance();
			Calendar next = Calendar.getInstance();

			prev.setTime(Tools.ConverStrToDate(prev_Date, "yyyy-MM-dd HH:mm"));
			next.setTime(Tools.ConverStrToDate(next_Date, "yyyy-MM-dd HH:mm"));

			prev.add(Calendar.MINUTE, 5);
			return prev.compareTo(next) <= 0;
		}

		/**
		 * 格式化发送时间
		 */
		public static String formatChatSendTime(String chatSendTime) {
			Calendar sendTime = Calendar.getInstance();
			Calendar toDay = Calendar.getInstance();
			String formatSendTime = "";
			// Slashes become dashes first, so slash-separated dates parse with the same dash
			// pattern.
			sendTime.setTime(Tools.ConverStrToDate(chatSendTime.replaceAll("/", "-"), "yyyy-MM-dd HH:mm"));

			// The year is compared first, so the yesterday label applies only within one calendar
			// year; a message from the last day of a year viewed on the first day of the next
			// shows its month and day instead.
			if (sendTime.get(Calendar.YEAR) == toDay.get(Calendar.YEAR)) {
				if (sendTime.get(Calendar.DAY_OF_YEAR) == toDay.get(Calendar.DAY_OF_YEAR)) {
					// The hour stays on the 24-hour clock; 下午 marks 12 and later, and the minute
					// is zero-padded, e.g. 9:05.
					formatSendTime = (sendTime.get(Calendar.HOUR_OF_DAY) >= 12 ? "下午" : "早上") + sendTime.get(Calendar.HOUR_OF_DAY) + ":" + String.format("%02d", sendTime.get(Calendar.MINUTE));
				} else if (sendTime.get(Calendar.DAY_OF_YEAR) + 1 == toDay.get(Calendar.DAY_OF_YEAR)) {
					formatSendTime = "昨天" + (sendTime.get(Calendar.HOUR_OF_DAY) >= 12 ? "下午" : "早上") + sendTime.get(Calendar.HOUR_OF_DAY) + ":" + String.format("%02d", sendTime.get(Calendar.MINUTE));
				} else {
					// Older messages from this year and any from another year share this
					// month-and-day form with no year shown; a time of 14:07 is written as 下午14:07
					// after the date.
					formatSendTime = (sendTime.get(Calendar.MONTH) + 1) + "月" + sendTime.get(Calendar.DAY_OF_MONTH) + "日" + (sendTime.get(Calendar.HOUR_OF_DAY) >= 12 ? "下午" : "早上")
							+ sendTime.get(Calendar.HOUR_OF_DAY) + ":" + String.format("%02d", sendTime.get(Calendar.MINUTE));
				}
			} else {
				formatSendTime = (sendTime.get(Calendar.MONTH) + 1) + "月" + sendTime.get(Calendar.DAY_OF_MONTH) + "日" + (sendTime.get(Calendar.HOUR_OF_DAY) >= 12 ? "下午" : "早上")
						+ sendTime.get(Calendar.HOUR_OF_DAY) + ":" + String.format("%02d", sendTime.get(Calendar.MINUTE));
			}
			return formatSendTime;
		}
		
		/**
		 * 通过正则识别表情，转为SpannableString
		 * @param text
		 * @return
		 */
		public static CharSequence converStringToSpannableString(Context context , String text) {
			// Each match of EMOJI_PATTERN is looked up in the emoji map. A known key has its
			// drawable decoded to a bitmap and laid over the matched characters, while unknown
			// keys and failed decodes leave the text as it is. The bitmap is decoded anew for
			// every match.
			SpannableString value = SpannableString.valueOf(text);
			Matcher emojiMatcher = EmojiEditText.EMOJI_PATTERN.matcher(value);

			while (emojiMatcher.find()) {
				String emojiKey = emojiMatcher.group(0);
				int start = emojiMatcher.start();
				int end = emojiMatcher.end();	
				if (EmojiEditText.GetEmojiFace().containsKey(emojiKey)) {
					int imgID = EmojiEditText.GetEmojiFace().get(emojiKey);
					Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), imgID);
					if (bitmap != null) {
						ImageSpan imageSpan = new ImageSpan(context, bitmap, ImageSpan.ALIGN_BASELINE);
						// An exclusive span, so text typed at either edge does not join the span.
						value.setSpan(imageSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
				}
			}
			
			return value;
		}
		
	}

}
