/*
 * Runs a one-to-one chat screen: it loads the history a page at a time, shows it through
 * ChatAdapter, and sends text, voice, picture and location messages. Each outgoing message is
 * first added to the list as a local row with a negative ID taken from the shared localChatID
 * counter, then sent through Chat's web-service calls; onWSOK copies the server's row into that
 * same slot and onWSError removes it. Voice and picture files go up one chunk per request, each
 * reply driving the next, with the pending rows kept in dicUploadEntity. A resize listener, the
 * emoji button's tag and currentState decide between the keyboard, the emoji pager and the share
 * panel, while broadcasts bring in new messages and picked photos.
 */
package dradeLin;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.text.ClipboardManager;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelbenia.R;

import dradeLin.ChatAdapter.Cell_Chat;

import melvoDex.BLocation;
import melvoDex.BMapActivity;
import melvoDex.MapHelper;

import torraTra.PullToRefreshBase;
import torraTra.PullToRefreshListView;

import torreLin.Bimp;
import torreLin.ImageItem;
import torreLin.PhotoPreviewActivity;
import torreLin.PopuPhoto;

import velmeVio.NormalAttach;

import melsaRix.melsarix.Broadcast;
import melsaRix.melsarix.FileHelper;
import melsaRix.melsarix.FileTask;
import melsaRix.melsarix.ImageTools;
import melsaRix.melsarix.PhotoTask;
import melsaRix.melsarix.TConfig;
import melsaRix.melsarix.Tools;
import melsaRix.melsarix.WS;
import melsaRix.melsarix.WSResult;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

/**
 * Acts as its own listener for pull refresh, scrolling, web-service replies, broadcasts, voice
 * bubble playback and location results, so all these callbacks share the fields below.
 */
public class ChatActivity extends Activity implements
		PullToRefreshBase.OnRefreshListener<ListView>, OnScrollListener, WS.WSDelegate,
		Broadcast.OnBroadcastMsg, VoiceBubbleListener, BLocation.BLocation_Delegate {
	/**
	 * Public and static, so it can be read without an instance; set from the intent in onCreate
	 * and put back to 0 in onDestroy.
	 */
	public static int TalkWithID = 0;// 当前正在与谁聊天
	private String TalkWithName;
	private String token;
	private int loginedUserID = 0;
	private Activity activity;
	private PullToRefreshListView listView;
	private ChatAdapter adapter;
	private ResizeRelativeLayout layoutMain;// 监测键盘出现
	private ImageButton btn_emoji;// 表情按钮
	private Button btn_keyboard;// 键盘按钮
	private Button btn_voiceToSpeak;// 说话按钮
	private Button btn_voice;// 弹出语音按钮
	private Button btn_send;// 发送按钮
	private Button btn_selectType;// 选择分享类型按钮
	private Dialog voiceDialog;// 录音声音对话框
	private ImageView voiceImage;// 录音图片
	private EmojiEditText editText;// 消息编辑框
	private View lineView;
	private View emojilayout;// 表情window
	private View[] arrayDots;
	private LinearLayout layoutPanel;// 分享图片布局

	private BLocation bl;

	/**
	 * BIGGER after the layout last grew (keyboard taken as hidden), SMALLER after it last shrank;
	 * chat_emoji_OnClick reads it to decide whether the keyboard must be closed first.
	 */
	private int currentState;// 键盘改变状态
	private static final int BIGGER = 1;// 布局变高
	private static final int SMALLER = 2;// 布局变矮

	/**
	 * Running sum of amplitude samples for the current recording, read by setDialogImage; it grows
	 * over the whole press and is set back to 0 on release.
	 */
	private double voiceValue;
	private PopuPhoto popuPhoto;

	private PopuChatCopy popuCopy;

	/**
	 * ID of the oldest loaded row, sent with Chat_Query so the next page holds older messages; 0
	 * means nothing has been loaded yet.
	 */
	private int minID = 0;// 记录最小ID
	/**
	 * Sender path and face for own rows, copied by initFromFacePath from the first loaded message
	 * this user sent to TalkWithID.
	 */
	private String fromPath = "";// 用户头像
	private String fromFace = "";
	private BroadcastReceiver chat_newMessage;

	/**
	 * A new recorder is made on each press; the last one is destroyed in onDestroy.
	 */
	private AudioRecoderManager audiaRecoder;
	private boolean isRecording = false;
	private Thread recordThread;
	/**
	 * File name and bubble of the voice message last tapped, so a second tap on the same file
	 * toggles playback and a tap on another first stops the old bubble.
	 */
	private String currentVoice = "";
	private View currentConvertView;

	private int currentEmojiPage = 0;// 当前表情页面
	private ArrayList<String> emojiKeys = new ArrayList<String>();// 所有键名

	/**
	 * IDs that the pending Chat_Del covers; the KChat_Del reply removes every row whose ID is in
	 * this list.
	 */
	private List<Integer> listDelChatID;

	/**
	 * Counter for local row IDs: it is decremented before each send, so rows get -1, -2 and so on,
	 * apart from positive server IDs. Static, so onDestroy resets it.
	 */
	static private int localChatID = 0;
	/**
	 * Seconds held so far, advanced by VoiceImgThread in steps of 0.2.
	 */
	static private float recordTime = 0.0f;// 录音时长
	/**
	 * Rows whose files are still uploading, keyed by local ID; the KChat_InsertWithFile reply
	 * looks the row up here to send its next chunk or to rename its voice file.
	 */
	static private HashMap<Integer, Chat> dicUploadEntity = new HashMap<Integer, Chat>();

	/**
	 * The outgoing and incoming animations last started by playStart, kept so the stop callbacks
	 * can halt them.
	 */
	private AnimationDrawable toAnimationDrawable;
	private AnimationDrawable fromAnimationDrawable;

	/**
	 * Runs on the main thread, where the resize listener posts to it: what 1 with arg1 BIGGER
	 * shows the emoji panel if the emoji button is in its enabled state, and SMALLER hides the
	 * panel because the keyboard now takes the space.
	 */
	@SuppressLint("HandlerLeak")
	private Handler layoutResizeHandle = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				if (msg.arg1 == ChatActivity.BIGGER) {
					currentState = BIGGER;
					setFaceVisible(true);
				} else if (msg.arg1 == ChatActivity.SMALLER) {
					currentState = SMALLER;
					setFaceVisible(false);
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Reads the extras written by Show, wires the input bar, list and emoji pager, then starts the
	 * first history load.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chat_chat_activity);
		activity = this;

		// 0 when the extra is missing.
		TalkWithID = this.getIntent().getIntExtra("P_To_ID", 0);
		TalkWithName = this.getIntent().getStringExtra("P_To_Name");
		token = this.getIntent().getStringExtra("P_token");
		loginedUserID = this.getIntent().getIntExtra("P_loginedUserID", 0);

		this.findViewById(R.id.title_bar_back_button).setOnClickListener(
				new title_bar_back_button_OnClick());
		((TextView) this.findViewById(R.id.title_bar_lbl))
				.setText(TalkWithName);

		this.findViewById(R.id.title_bar_right_button).setBackgroundResource(
				R.drawable.dll_xml_popu_cancel);
		this.findViewById(R.id.title_bar_right_button).setOnClickListener(
				new title_bar_right_button_OnClick());

		btn_voice = (Button) findViewById(R.id.chat_voice);
		btn_voice.setOnClickListener(new chat_voice_OnClick());

		btn_keyboard = (Button) findViewById(R.id.chat_keyboard);
		btn_keyboard.setOnClickListener(new chat_keyboard_OnClick());

		btn_voiceToSpeak = (Button) findViewById(R.id.chat_voiceToSpeak);
		btn_voiceToSpeak.setOnClickListener(new chat_voiceToSpeak_OnClick());
		btn_voiceToSpeak.setOnTouchListener(new chat_voiceToSpeak_OnTouch());

		btn_selectType = (Button) findViewById(R.id.chat_selectType);
		btn_selectType.setOnClickListener(new chat_selectType_OnClick());

		btn_send = (Button) findViewById(R.id.chat_send);
		btn_send.setOnClickListener(new chat_send_OnClick());

		btn_emoji = (ImageButton) findViewById(R.id.chat_emoji);
		btn_emoji.setOnClickListener(new chat_emoji_OnClick());

		editText = (EmojiEditText) findViewById(R.id.chat_input);
		lineView = findViewById(R.id.chat_panel_line);
		layoutPanel = (LinearLayout) findViewById(R.id.chat_panel);
		listView = (PullToRefreshListView) findViewById(R.id.chat_listView);
		emojilayout = findViewById(R.id.chat_emoji_layout);

		// Three dots, found below; onPageSelected highlights the one whose index equals the
		// selected page.
		arrayDots = new View[3];

		arrayDots[0] = findViewById(R.id.dot_0);
		arrayDots[1] = findViewById(R.id.dot_1);
		arrayDots[2] = findViewById(R.id.dot_2);

		// The tag holds the emoji button's current drawable ID and serves as its on/off state;
		// setFaceVisible casts it to Integer, so it has to be set before the first resize message
		// arrives.
		btn_emoji.setTag(R.drawable.chat_emoji_btn_normal);

		((ImageView) findViewById(R.id.chat_share_img))
				.setOnClickListener(new chat_share_img_OnClick());
		popuPhoto = new PopuPhoto(activity);

		((ImageView) findViewById(R.id.chat_share_location))
				.setOnClickListener(new chat_share_location_OnClick());

		editText.addTextChangedListener(new editTextChangeListener());
		editText.setOnTouchListener(new EditTextTouchListener());

		// The adapter calls back into this activity for taps, long presses and avatar taps; its
		// listChat is the one list that every send and reply below edits.
		adapter = new ChatAdapter(this,
				new chat_contentBackground_OnClick(),
				new chat_contentBackground_OnLongClick());
		adapter.loginedUserID = loginedUserID;
		adapter.chatFaceOnClick = new chat_face_OnClick();

		// TRANSCRIPT_MODE_NORMAL keeps the list at the bottom as rows are added, but only when it
		// was already scrolled to the end.
		listView.getRefreshableView().setTranscriptMode(
				ListView.TRANSCRIPT_MODE_NORMAL);
		// Only pulling down for older history is enabled; onWSOK turns it off once a short or
		// empty page shows there is nothing older.
		listView.setPullRefreshEnabled(true);
		listView.setPullLoadEnabled(false);
		listView.setScrollLoadEnabled(false);

		listView.setOnRefreshListener(this);
		listView.setOnScrollListener(this);

		listView.getRefreshableView().setAdapter(adapter);

		// Starts a pull refresh at once, which leads to onPullDownToRefresh and a Chat_Query with
		// minID still 0, that is the newest page.
		listView.doPullRefreshing(true, 0);

		// The returned receiver is kept so that onDestroy can unregister it.
		chat_newMessage = Broadcast.reg(this, this);

		// Keys are copied in the map's iteration order; getGridView picks a key from this list and
		// an image from the map's values by the same index, so both orders have to agree.
		emojiKeys.addAll(EmojiEditText.GetEmojiFace().keySet());

		// 初始化表情
		initEmojiViewPage();

		layoutMain = (ResizeRelativeLayout) findViewById(R.id.chat_layout_main);
		layoutMain.setOnResizeListener(new ResizeRelativeLayout.OnResizeListener() {

			@Override
			public void OnResize(int w, int h, int oldw, int oldh) {
				// For example, a height falling from 1200 to 700 as the keyboard opens sends
				// SMALLER, and growing back sends BIGGER; an unchanged height also counts as
				// BIGGER.
				int change = BIGGER;
				if (h < oldh) {
					change = SMALLER;
				}
				// The change is posted to the handler, so the panel switch runs later on the main
				// thread, outside this resize callback.
				Message msg = new Message();
				msg.what = 1;
				msg.arg1 = change;
				layoutResizeHandle.sendMessage(msg);
			}
		});

		// The screen starts with the keyboard assumed hidden.
		currentState = BIGGER;
	}

	/**
	 * 显示或隐藏表情界面
	 * 
	 * @param visible
	 */
	private void setFaceVisible(boolean visible) {
		// The panel opens only when asked and the emoji button is enabled; the share panel and its
		// line are hidden first so the two never show together, and focus goes to the input so a
		// picked face lands there. Any other call just hides the panel.
		int drawableID = (Integer) btn_emoji.getTag();
		if (visible && drawableID == R.drawable.chat_emoji_btn_enable) {
			if (lineView.getVisibility() == View.VISIBLE) {
				lineView.setVisibility(View.GONE);
			}
			if (layoutPanel.getVisibility() == View.VISIBLE) {
				layoutPanel.setVisibility(View.GONE);
			}
			editText.requestFocus();
			emojilayout.setVisibility(View.VISIBLE);
		} else {
			emojilayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Starts the screen for one partner; the extra keys written here have to match the ones read
	 * in onCreate.
	 */
	public static void Show(Activity _Activity, int toID, String toName,
			String token, int loginedUserID) {
		Intent intent = new Intent(_Activity, ChatActivity.class);
		intent.putExtra("P_To_ID", toID);
		intent.putExtra("P_To_Name", toName);
		intent.putExtra("P_token", token);
		intent.putExtra("P_loginedUserID", loginedUserID);
		_Activity.startActivity(intent);
	}

	@Override
	protected void onDestroy() {
		// The static counter, record time and upload map outlive this instance, so they are
		// cleared here; a chunk reply arriving afterwards finds no entry in dicUploadEntity.
		super.onDestroy();
		if (chat_newMessage != null) {
			LocalBroadcastManager.getInstance(this).unregisterReceiver(
					chat_newMessage);
		}
		if (audiaRecoder != null) {
			audiaRecoder.destroy();
		}
		recordTime = 0.0f;
		dicUploadEntity.clear();

		localChatID = 0;
		TalkWithID = 0;
	}

	/**
	 * 初始化发送消息用户头像与名称
	 */
	private void initFromFacePath() {
		// Searches only while either value is still empty, and both stay empty if no own message
		// to this partner has been loaded; each send calls it just before copying the values into
		// the new row.
		if (Tools.isNullOrEmpty(fromPath) || Tools.isNullOrEmpty(fromFace)) {
			for (Chat chat : adapter.listChat) {
				if (chat.FromID == loginedUserID && chat.ToID == TalkWithID) {
					fromPath = chat.FromPath;
					fromFace = chat.FromFace;
					break;
				}
			}
		}
	}

	/**
	 * 切换键盘显示模式
	 */
	private void changeInput() {
		// toggleSoftInput flips the keyboard, showing it if hidden and hiding it if shown.
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * 开通语音录制
	 * 
	 * @param event
	 */
	private void VoiceTouch(MotionEvent event) {
		// A press starts the recorder, the level dialog and the level thread; a release or cancel
		// stops recording and sends the file as a voice message.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN: // 按下
			try {
				btn_voiceToSpeak
						.setBackgroundResource(R.drawable.chat_voice_rcd_btn_pressed);
				// Set before the level thread starts, since VoiceImgThread loops only while it is
				// true.
				isRecording = true;
				showVoiceDialog();
				audiaRecoder = new AudioRecoderManager(activity);
				audiaRecoder.start();

				startVoiceImgThread();
			} catch (IOException e) {
				e.printStackTrace();
			}
			break;
		case MotionEvent.ACTION_UP: // 放开
		case MotionEvent.ACTION_CANCEL: // the system took the touch: the recording ends as on release
			try {
				btn_voiceToSpeak
						.setBackgroundResource(R.drawable.chat_voice_rcd_btn_nor);
				// Clearing it ends the level thread's loop at its next 200 ms tick.
				isRecording = false;
				if (voiceDialog.isShowing())
					voiceDialog.dismiss();

				// Only the file name is kept: for "dir/sub/v1" the last segment "v1" becomes
				// Contents, and FileToBase64ListString and the later rename both take that name.
				String voicePath = audiaRecoder.stop();
				if (!Tools.isNullOrEmpty(voicePath)) {
					String pathParts[] = voicePath.split("/");
					if (pathParts.length > 0) {
						voicePath = pathParts[pathParts.length - 1];
					}
				}
				// Reset so the next recording's level starts again from the lowest image.
				voiceValue = 0;

				initFromFacePath();

				localChatID--;
				Chat model = new Chat();
				model.FromID = loginedUserID;
				model.FromFace = fromFace;
				model.FromPath = fromPath;
				model.ID = localChatID;
				model.ToID = TalkWithID;
				model.IsRead = true;
				// Rounded up: eleven 0.2-second ticks give about 2.2, so Seconds becomes 3.
				model.Seconds = (int) Math.ceil(recordTime);
				model.SendTime = Tools.ConverDataToStr(Calendar.getInstance()
						.getTime(), "yyyy-MM-dd HH:mm");
				model.Type = Chat.EnumType_Chat_Voice;
				model.Contents = voicePath;
				// Chunk 0 goes first; each reply without a stored message advances uploadFileIndex
				// by one.
				model.uploadFileIndex = 0;
				model.uploadFileListString = FileHelper.FileToBase64ListString(
						activity, voicePath);
				adapter.listChat.add(model);
				adapter.notifyDataSetChanged();

				// 移除相同ID
				if (dicUploadEntity.containsKey(model.ID)) {
					dicUploadEntity.remove(model.ID);
				}
				dicUploadEntity.put(model.ID, model);
				// Nothing is sent when the file gave no chunks, and the row then stays in the list
				// under its local ID.
				if (model.uploadFileListString.size() > 0) {
					uploadFile(model.uploadFileIndex, model);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			break;
		}
	}

	/**
	 * 上传语音
	 * 
	 * @param uploadFileIndex
	 */
	private void uploadFile(int uploadFileIndex, Chat chat) {
		// Sends one chunk with the row's local ID, the total chunk count and this chunk's index;
		// the KChat_InsertWithFile reply in onWSOK either leads to the next chunk or carries the
		// stored message.
		Chat.Chat_InsertWithFile(activity, this, token, chat.ID, TalkWithID,
				chat.Seconds, chat.Type,
				chat.uploadFileListString.size(), uploadFileIndex,
				chat.uploadFileListString.get(uploadFileIndex));
	}

	/**
	 * 发送图片: a local Type 1 row, its file sent in chunks like a voice message.
	 */
	private void sendPicture(String imagePath) {
		// Contents stays empty until the server's reply fills it; the chunks come from ImageTools
		// rather than from a file as in the voice path.
		initFromFacePath();
		localChatID--;
		Chat model = new Chat();
		model.FromID = loginedUserID;
		model.FromFace = fromFace;
		model.FromPath = fromPath;
		model.ID = localChatID;
		model.ToID = TalkWithID;
		model.IsRead = true;
		model.SendTime = Tools.ConverDataToStr(Calendar.getInstance().getTime(),
				"yyyy-MM-dd HH:mm");
		model.Type = Chat.EnumType_Chat_Image;
		model.Contents = "";
		model.uploadFileListString = ImageTools.splitBitmapForUpload(imagePath, true);
		adapter.listChat.add(model);
		adapter.notifyDataSetChanged();
		dicUploadEntity.put(model.ID, model);
		uploadFile(0, model);
	}

	/**
	 * 开始录音时，启动另一个线程
	 */
	private void startVoiceImgThread() {
		// A new thread for each press; it polls the recorder that VoiceTouch started just before.
		recordThread = new Thread(VoiceImgThread);
		recordThread.start();
	}

	/**
	 * 显示录音
	 */
	private void showVoiceDialog() {
		// A new dialog on each press; voiceImage points at its image so that setDialogImage can
		// change it.
		voiceDialog = new Dialog(activity, R.style.chat_VoiceDialogStyle);
		voiceDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		voiceDialog.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		voiceDialog.setContentView(R.layout.chat_chat_voice_bg);
		voiceImage = (ImageView) voiceDialog.findViewById(R.id.dialog_img);
		voiceDialog.show();
	}

	/**
	 * Background loop: every 200 ms it adds 0.2 to recordTime and the recorder's amplitude to
	 * voiceValue, then asks the handler to redraw the level image on the main thread.
	 */
	private Runnable VoiceImgThread = new Runnable() {
		@SuppressLint("HandlerLeak")
		Handler handle = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					setDialogImage();
					break;
				default:
					break;
				}
			}
		};

		@Override
		public void run() {
			// Restarts at 0 for each recording, since VoiceTouch reads it on release to set the
			// message length.
			recordTime = 0.0f;
			while (isRecording) {
				try {
					Thread.sleep(200);
					recordTime += 0.2;
					int value = (int) audiaRecoder.getAmplitude();
					// After the first 0.6 seconds a reading of 0 or less is swapped for a random
					// value from 0 to 900 in steps of 100, which keeps voiceValue growing through
					// silent stretches.
					if (recordTime > 0.6 && value <= 0) {
						Random random = new Random();
						value = random.nextInt(10) * 100;
					}
					voiceValue += value;
					handle.sendEmptyMessage(1);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	};

	/**
	 * 根据语音声音大小改变声音图标。
	 */
	void setDialogImage() {
		// Maps the running sum to one of fourteen frames with bands that widen as the sum grows;
		// for example 3000 lies between 1600 and 3200 and shows frame 05, and anything above 28000
		// shows frame 14.
		if (voiceValue < 200.0) {
			voiceImage.setImageResource(R.drawable.chat_record_animate_01);
		} else if (voiceValue > 200.0 && voiceValue < 400) {
			voiceImage.setImageResource(R.drawable.chat_record_animate_02);
		} else if (voiceValue > 400.0 && voiceValue < 800) {
			voiceImage.setImageResource(R.drawable.chat_record_animate_03);
		} else if (voiceValue > 800.0 && voiceValue < 1600) {
			voiceImage.setImageResource(R.drawable.chat_record_animate_04);
		} else if (voiceValue > 1600.0 && voiceValue < 3200) {
			voiceImage.setImageResource(R.drawable.chat_record_animate_05);
		} else if (voiceValue > 3200.0 && voiceValue < 5000) {
			voiceImage.setImageResource(R.drawable.chat_record_animate_06);
		} else if (voiceValue > 5000.0 && voiceValue < 7000) {
			voiceImage.setImageResource(R.drawable.chat_record_animate_07);
		} else if (voiceValue > 7000.0 && voiceValue < 10000.0) {
			voiceImage.setImageResource(R.drawable.chat_record_animate_08);
		} else if (voiceValue > 10000.0 && voiceValue < 14000.0) {
			voiceImage.setImageResource(R.drawable.chat_record_animate_09);
		} else if (voiceValue > 14000.0 && voiceValue < 17000.0) {
			voiceImage.setImageResource(R.drawable.chat_record_animate_10);
		} else if (voiceValue > 17000.0 && voiceValue < 20000.0) {
			voiceImage.setImageResource(R.drawable.chat_record_animate_11);
		} else if (voiceValue > 20000.0 && voiceValue < 24000.0) {
			voiceImage.setImageResource(R.drawable.chat_record_animate_12);
		} else if (voiceValue > 24000.0 && voiceValue < 28000.0) {
			voiceImage.setImageResource(R.drawable.chat_record_animate_13);
		} else if (voiceValue > 28000.0) {
			voiceImage.setImageResource(R.drawable.chat_record_animate_14);
		}
	}

	/**
	 * Receives the location fix; only a positive latitude and longitude pass, anything else shows
	 * an error tip and sends nothing.
	 */
	@Override
	public void onLocationFinished(BLocation l) {
		if (l.lat <= 0 || l.lng <= 0) {
			Tools.ShowTip(activity, R.string.map_location_error);
		} else {
			initFromFacePath();

			localChatID--;
			Chat m = new Chat();
			m.ID = localChatID;
			// Stored as "lat,lng": 31.2 and 121.5 give "31.2,121.5", which the map tap handler
			// splits on the comma to read back.
			m.Contents = new StringBuilder().append(l.lat).append(",")
					.append(l.lng).toString();
			m.FromID = loginedUserID;
			m.FromFace = fromFace;
			m.FromPath = fromPath;
			m.ID = localChatID;
			m.ToID = TalkWithID;
			m.IsRead = true;
			m.Seconds = 0;
			m.SendTime = Tools.ConverDataToStr(Calendar.getInstance().getTime(),
					"yyyy-MM-dd HH:mm");
			m.Type = Chat.EnumType_Chat_Map;
			adapter.listChat.add(m);
			adapter.notifyDataSetChanged();
			// Sent under the same local ID, so the KChat_Insert reply in onWSOK can find this row.
			Chat.Chat_Insert(activity, this, token, localChatID, TalkWithID,
					m.Contents, 0, Chat.EnumType_Chat_Map);
		}
	}

	/**
	 * Type 1912 carries a message ID as its first parameter and fetches that single message; type
	 * 0 follows a photo pick and sends every picked image.
	 */
	@Override
	public void onBroadcastMsg(int msgType, ArrayList<Object> listParams) {
		switch (msgType) {
		case 1912:
			Chat.Chat_SelectOne(this, this, token,
					Integer.valueOf(listParams.get(0).toString()));
			break;
		// The photos picked through popuPhoto, each sent as a picture message.
		case 0:
			// Each picked path becomes its own row and upload; Bimp.Clear then empties the
			// selection so a later broadcast does not send them again.
			for (ImageItem item : Bimp.tempSelectBitmap) {
				sendPicture(item.imagePath);
			}
			Bimp.Clear();
			break;
		default:
			break;
		}
	}

	/**
	 * Every pull asks for messages older than minID; the rows arrive in onWSOK under KChat_Query.
	 */
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// 下拉刷新，按照最小聊天消息ID继续加载
		Chat.Chat_Query(this, this, token, TalkWithID, minID);
	}

	/**
	 * Pull-up loading is switched off in onCreate, so this runs only if that setting changes; it
	 * sends the same query as a pull down.
	 */
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// 上拉
		Chat.Chat_Query(this, this, token, TalkWithID, minID);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	/**
	 * While flinging, the busy flags of PhotoTask and FileTask are set, and touch scrolling clears
	 * them; on idle they are cleared and the list redrawn only if a fling had set them, so rows
	 * shown during the fling are bound again.
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:// 用户手指按在屏幕上滚动
			PhotoTask.mBusy = false;
			FileTask.mBusy = false;
			break;
		case OnScrollListener.SCROLL_STATE_IDLE:// 视图已经停止滚动
			if (PhotoTask.mBusy) {
				PhotoTask.mBusy = false;
				FileTask.mBusy = false;
				adapter.notifyDataSetChanged();
			}
			break;
		case OnScrollListener.SCROLL_STATE_FLING:// 手指离开屏幕后视图依靠惯性继续滑动
			PhotoTask.mBusy = true;
			FileTask.mBusy = true;
			break;
		}
	}

	/**
	 * Dispatches on the method name. Insert replies carry the local ID in msg and the stored
	 * message in data, and the matching local row is updated in place so it keeps its position.
	 */
	@Override
	public void onWSOK(String method, WSResult result) {
		if (method.equals(Chat.KChat_Insert)) {
			// Stays 0 if msg does not parse as a number.
			int localID = 0;
			try {
				localID = Integer.parseInt(result.msg);
			} catch (NumberFormatException nfe) {
				nfe.printStackTrace();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			Chat chat = Chat.genByJosn(result.data);
			// Searched from the end, where new local rows sit; the first match is updated and the
			// method returns.
			for (int i = adapter.listChat.size() - 1; i >= 0; i--) {
				Chat model = adapter.listChat.get(i);
				if (model != null && model.ID == localID) {
					// Fields are copied one by one into the existing object instead of replacing
					// it, so the row keeps its slot in listChat.
					this.adapter.listChat.get(i).ID = chat.ID;
					this.adapter.listChat.get(i).Contents = chat.Contents;
					this.adapter.listChat.get(i).FromFace = chat.FromFace;
					this.adapter.listChat.get(i).FromID = chat.FromID;
					this.adapter.listChat.get(i).FromName = chat.FromName;
					this.adapter.listChat.get(i).FromPath = chat.FromPath;
					this.adapter.listChat.get(i).IsRead = chat.IsRead;
					this.adapter.listChat.get(i).SendTime = chat.SendTime;
					this.adapter.listChat.get(i).ToFace = chat.ToFace;
					this.adapter.listChat.get(i).ToID = chat.ToID;
					this.adapter.listChat.get(i).ToName = chat.ToName;
					this.adapter.listChat.get(i).ToPath = chat.ToPath;
					this.adapter.listChat.get(i).Type = chat.Type;
					adapter.notifyDataSetChanged();
					this.listView.getRefreshableView().setSelection(
							adapter.getCount() - 1);
					return;
				}
			}
		} else if (method.equals(Chat.KChat_Query)) {
			ArrayList<Chat> list = Chat.genListByWSResult(result.data);
			if (list.size() > 0) {
				// Older rows go to the front of the list.
				adapter.listChat.addAll(0, list);

				adapter.notifyDataSetChanged();

				// A page shorter than TConfig.RowCount_PerPage is taken as the last one, so
				// pulling stops; an empty reply does the same below.
				if (list.size() < TConfig.RowCount_PerPage) {
					listView.setPullRefreshEnabled(false);
				}
				// First page: jump to the newest row. Later pages: select the last inserted row,
				// which keeps the view at the join instead of at the top.
				if (minID <= 0) {
					this.listView.getRefreshableView().setSelection(
							adapter.getCount() - 1);
				} else {
					this.listView.getRefreshableView().setSelection(
							list.size() - 1);
				}
				// The reply's first row becomes the new lower bound, so the reply has to come in
				// ascending ID order for the next query to reach further back.
				minID = list.get(0).ID;
			} else {
				listView.setPullRefreshEnabled(false);
			}

			// Both refresh states are closed whether rows came back or not.
			listView.onPullDownRefreshComplete();
			listView.onPullUpRefreshComplete();
		} else if (method.equalsIgnoreCase(Chat.KChat_SelectOne)) {
			Chat chat = Chat.genByJosn(result.data);
			if (chat != null) {
				// A row whose ID is already loaded is skipped, so a repeated broadcast adds
				// nothing.
				boolean exist = false;
				for (Chat entity : adapter.listChat) {
					if (entity.ID == chat.ID) {
						exist = true;
						break;
					}
				}
				if (!exist) {
					adapter.listChat.add(chat);
					// Rows are kept in ascending ID order after an insert; rows still sending (local
					// ID 0 or below) stay last, in the order they were sent.
					Collections.sort(adapter.listChat, new Comparator<Chat>() {
						@Override
						public int compare(Chat lhs, Chat rhs) {
							if ((lhs.ID <= 0) != (rhs.ID <= 0))
								return lhs.ID <= 0 ? 1 : -1;
							// Worked order: IDs 5, -1, 3, -2 sort to 3, 5, -1, -2.
							return lhs.ID > 0 ? lhs.ID - rhs.ID : rhs.ID - lhs.ID;
						}
					});
					adapter.notifyDataSetChanged();
				}
			}
		} else if (method.equalsIgnoreCase(Chat.KChat_InsertWithFile)) {
			// msg holds the local ID; a reply without it cannot be matched and is ignored.
			if (!Tools.isNullOrEmpty(result.msg)) {
				int localID = Integer.parseInt(result.msg);
				Chat localchat = null;
				if (dicUploadEntity.containsKey(localID)) {
					localchat = dicUploadEntity.get(localID);
				}

				// Empty or "null" data means the server took this chunk and waits for more, so the
				// next index is sent; the chain ends when a reply carries the stored message.
				if (Tools.isNullOrEmpty(result.data)
						|| result.data.equalsIgnoreCase("null")) {
					if (localchat != null) {
						localchat.uploadFileIndex++;
						uploadFile(localchat.uploadFileIndex, localchat);
					}
				} else {
					Chat chat = Chat.genByJosn(result.data);
					if (chat != null) {
						for (int i = adapter.listChat.size() - 1; i >= 0; i--) {
							Chat model = adapter.listChat.get(i);
							if (model != null && model.ID == localID) {
								if (localchat != null
										&& localchat.Type == Chat.EnumType_Chat_Voice) {
									// The recorded file was saved under its local name; the rename
									// makes it match the row's new Contents, which is the name
									// handed to AudioPlayManager on a tap.
									FileHelper.FileReName(activity,
											localchat.Contents, chat.Contents,
											true);
								}
								this.adapter.listChat.get(i).ID = chat.ID;
								this.adapter.listChat.get(i).Contents = chat.Contents;
								this.adapter.listChat.get(i).FromFace = chat.FromFace;
								this.adapter.listChat.get(i).FromID = chat.FromID;
								this.adapter.listChat.get(i).FromName = chat.FromName;
								this.adapter.listChat.get(i).FromPath = chat.FromPath;
								this.adapter.listChat.get(i).IsRead = chat.IsRead;
								this.adapter.listChat.get(i).SendTime = chat.SendTime;
								this.adapter.listChat.get(i).ToFace = chat.ToFace;
								this.adapter.listChat.get(i).ToID = chat.ToID;
								this.adapter.listChat.get(i).ToName = chat.ToName;
								this.adapter.listChat.get(i).ToPath = chat.ToPath;
								this.adapter.listChat.get(i).Type = chat.Type;
								this.adapter.listChat.get(i).ImageVertical = chat.ImageVertical;
								adapter.notifyDataSetChanged();
								if (adapter.getCount() > 0) {
									this.listView.getRefreshableView()
											.setSelection(adapter.getCount() - 1);
								}
								return;
							}
						}
					}
				}
			}
		} else if (method.equals(Chat.KChat_Del)) {
			// Closes the busy indicator shown when the delete was requested.
			Tools.hideWSRuning();
			// 删除行
			for (int i = adapter.listChat.size() - 1; i >= 0; i--) {
				// Walked backwards, so removing row i does not shift the rows still to be checked.
				if (listDelChatID.contains(adapter.listChat.get(i).ID)) {
					adapter.listChat.remove(i);
				}
			}
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Insert failures report msg as "localID&&message": "-3&&text" removes row -3 and shows the
	 * text. A msg without "&&" removes nothing and shows nothing.
	 */
	@Override
	public void onWSError(String method, WSResult result) {
		Tools.hideWSRuning();
		if (method.equals(Chat.KChat_Insert) || method.equals(Chat.KChat_InsertWithFile)) {
			if (!Tools.isNullOrEmpty(result.msg)) {
				try {
					String[] array = result.msg.split("&&");
					if (array.length > 1) {
						int localID = Integer.parseInt(array[0]);
						String errorMsg = array[1];
						// 移除行
						for (int i = adapter.listChat.size() - 1; i >= 0; i--) {
							Chat model = adapter.listChat.get(i);
							if (model != null && model.ID == localID) {
								adapter.listChat.remove(i);
								adapter.notifyDataSetChanged();
								this.listView.getRefreshableView().setSelection(
										adapter.getCount() - 1);
								break;
							}
						}

						Tools.ShowTip(this, errorMsg);
					}
				} catch (NumberFormatException nfe) {
					nfe.printStackTrace();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		} else if (method.equalsIgnoreCase(Chat.KChat_SelectOne)) {
			// 不提示
		} else {
			// A failed Chat_Query ends its pull, so the history can be pulled again.
			listView.onPullDownRefreshComplete();
			Tools.ShowTip(this, result.msg);
		}
	}

	/**
	 * Own messages get the outgoing animation and others the incoming one; the drawable is kept so
	 * playStoped and playCompletion can stop it, and currentPlayVoiceID tells the adapter which
	 * row is playing.
	 */
	@Override
	public void playStart(View messageBubble) {
		Cell_Chat cell = (Cell_Chat) messageBubble.getTag();
		if (cell != null && cell.iv_voice != null) {
			ImageView iv_voice = cell.iv_voice;
			if (cell.chat.FromID == loginedUserID) {
				iv_voice
						.setImageResource(R.drawable.chat_xml_chat_voice_to_playing);
				toAnimationDrawable = (AnimationDrawable) iv_voice
						.getDrawable();
				toAnimationDrawable.start();
			} else {
				iv_voice
						.setImageResource(R.drawable.chat_xml_chat_voice_from_playing);
				fromAnimationDrawable = (AnimationDrawable) iv_voice
						.getDrawable();
				fromAnimationDrawable.start();
			}
			adapter.currentPlayVoiceID = cell.chat.ID;
		}
	}

	/**
	 * Stops the animation for the bubble's side, if it is running, and puts back its still image.
	 */
	@Override
	public void playStoped(View messageBubble) {
		Cell_Chat cell = (Cell_Chat) messageBubble.getTag();
		if (cell != null && cell.iv_voice != null) {
			ImageView iv_voice = cell.iv_voice;
			if (cell.chat.FromID == loginedUserID) {
				if (toAnimationDrawable != null
						&& toAnimationDrawable.isRunning()) {
					toAnimationDrawable.stop();
				}
				iv_voice.setImageResource(R.drawable.chat_to_voice_playing);
			} else {
				if (fromAnimationDrawable != null
						&& fromAnimationDrawable.isRunning()) {
					fromAnimationDrawable.stop();
				}
				iv_voice.setImageResource(R.drawable.chat_from_voice_playing);
			}
		}
	}

	/**
	 * The same reset as playStoped, for playback that ran to its end.
	 */
	@Override
	public void playCompletion(View messageBubble) {
		Cell_Chat cell = (Cell_Chat) messageBubble.getTag();
		if (cell != null && cell.iv_voice != null) {
			ImageView iv_voice = cell.iv_voice;
			if (cell.chat.FromID == loginedUserID) {
				if (toAnimationDrawable != null
						&& toAnimationDrawable.isRunning()) {
					toAnimationDrawable.stop();
				}
				iv_voice.setImageResource(R.drawable.chat_to_voice_playing);
			} else {
				if (fromAnimationDrawable != null
						&& fromAnimationDrawable.isRunning()) {
					fromAnimationDrawable.stop();
				}
				iv_voice.setImageResource(R.drawable.chat_from_voice_playing);
			}
		}
	}

	/**
	 * Makes the cell's progress bar visible.
	 */
	@Override
	public void playDownload(View messageBubble) {
		Cell_Chat cell = (Cell_Chat) messageBubble.getTag();
		ProgressBar progressBar = cell.progressBar;
		if (progressBar != null) {
			progressBar.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void playFail(View messageBubble) {
	}

	/**
	 * Every result is passed to PopuPhoto; the activity itself handles no request codes.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		PopuPhoto.isFinishedTakePicture(requestCode, resultCode, data);
	}

	/**
	 * 初始化EmojiViewPager
	 */
	private void initEmojiViewPage() {
		// Builds one GridView per emoji page and gives them to a pager; the page listener keeps
		// currentEmojiPage in step with the selected page, because getGridView's click handler
		// uses it to work out the face index.
		ArrayList<View> pages = new ArrayList<View>();
		// One grid for each page of faces.
		for (int i = 0; i < EmojiEditText.EmojiTotalPageCount; i++) {
			pages.add(getGridView(i));
		}
		EmojiViewPageAdapter emojiAdapter = new EmojiViewPageAdapter(pages);
		ViewPager viewPager = (ViewPager) findViewById(R.id.chat_emoji_viewPage);
		viewPager.setAdapter(emojiAdapter);
		// currentEmojiPage is still 0 here, so the pager opens on the first page.
		viewPager.setCurrentItem(currentEmojiPage);
		emojiAdapter.notifyDataSetChanged();
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				currentEmojiPage = position;
				// One dot per page; the current page's dot is highlighted.
				for (int i = 0; i < arrayDots.length; i++) {
					if (i == position) {
						arrayDots[i]
								.setBackgroundResource(R.drawable.dll_dot3);
					} else {
						arrayDots[i].setBackgroundResource(R.drawable.dll_dot);
					}
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
	}

	/**
	 * 获取单个页面的表情
	 * 
	 * @param index
	 *            第几页
	 * @return 当前页面的GridView
	 */
	private GridView getGridView(int index) {
		// Seven columns; the cell at position EmojiCountForOnePage, after the page's faces, works
		// as backspace, and every other cell inserts a face at the cursor.
		GridView gv = new GridView(this);
		gv.setNumColumns(7);
		gv.setSelector(new ColorDrawable(Color.TRANSPARENT));
		gv.setBackgroundColor((Color.TRANSPARENT));
		gv.setCacheColorHint(0);
		gv.setHorizontalSpacing(5);
		gv.setVerticalSpacing(5);
		gv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		gv.setGravity(Gravity.CENTER);
		EmojiAdapter emojiAdapter = new EmojiAdapter(this, index);
		gv.setAdapter(emojiAdapter);
		gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				int selection = editText.getSelectionStart();
				if (position == EmojiEditText.EmojiCountForOnePage) {
					String text = editText.getText().toString();
					// Backspace: with text "ab[x]" and the cursor at 5, the slice from the last
					// "[" is "[x]"; if that is a face key all three characters go, otherwise only
					// the one before the cursor. Nothing happens with the cursor at 0.
					if (selection > 0) {
						text = text.substring(0, selection);
						if (text.endsWith("]") && text.contains("[")) {
							Integer leftIndex = text.lastIndexOf("[");
							String matchContext = text.substring(
									leftIndex, selection);
							if (EmojiEditText.GetEmojiFace().containsKey(
									matchContext)) {
								editText.getText().delete(leftIndex,
										selection);
							} else {
								editText.getText().delete(selection - 1,
										selection);
							}
						} else {
							editText.getText().delete(selection - 1,
									selection);
						}
					}
				} else {
					// Global face index is the page times faces per page plus the cell: with 20
					// faces a page, page 1 cell 3 is face 23. The page comes from
					// currentEmojiPage, not from the grid's own index.
					int index = (currentEmojiPage * EmojiEditText.EmojiCountForOnePage)
							+ position;
					Bitmap bitmap = BitmapFactory.decodeResource(
							getResources(),
							(Integer) EmojiEditText.GetEmojiFace().values()
									.toArray()[(index)]);
					if (bitmap != null) {
						// Scaled to 30 by 30 pixels: a 60-pixel image gets a factor of 0.5 each
						// way.
						int rawHeigh = bitmap.getHeight();
						int rawWidth = bitmap.getWidth();
						int newHeight = 30;
						int newWidth = 30;
						float heightScale = ((float) newHeight) / rawHeigh;
						float widthScale = ((float) newWidth) / rawWidth;
						Matrix matrix = new Matrix();
						matrix.postScale(widthScale, heightScale);
						Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0,
								rawWidth, rawHeigh, matrix, true);
						ImageSpan imgSpan = new ImageSpan(activity,
								newBitmap);
						String emojiStr = emojiKeys.get(index);
						SpannableString spannableString = new SpannableString(
								emojiStr);
						// The image span covers the key from "[" to "]" inclusive, so the text
						// keeps the key while the field shows the picture.
						spannableString.setSpan(imgSpan,
								emojiStr.indexOf('['),
								emojiStr.indexOf(']') + 1,
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						// A cursor at 0 appends instead of inserting at the start.
						if (selection > 0) {
							editText.getText().insert(selection,
									spannableString);
						} else {
							editText.append(spannableString);
						}
					} else {
						// Used when the resource cannot be decoded: the plain key is inserted and
						// the cursor moved past it, so a cursor at 2 and a 4-character key leave
						// it at 6.
						String text = editText.getText().toString();
						int count = editText.getSelectionStart();
						StringBuilder stringBuilder = new StringBuilder(
								text);
						stringBuilder.insert(count, emojiKeys.get(index));
						editText.setText(stringBuilder.toString());
						editText.setSelection((count)
								+ emojiKeys.get(index).length());
					}
				}
			}
		});
		return gv;
	}

	/**
	 * Shows the send button while the trimmed text is non-empty and the share button otherwise;
	 * text of only spaces counts as empty.
	 */
	class editTextChangeListener implements TextWatcher {
		@Override
		public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
				int arg3) {
		}

		@Override
		public void onTextChanged(CharSequence arg0, int arg1, int arg2,
				int arg3) {
			if (editText.getText().toString().trim().length() > 0) {
				btn_selectType.setVisibility(View.GONE);
				btn_send.setVisibility(View.VISIBLE);
			} else {
				btn_send.setVisibility(View.GONE);
				btn_selectType.setVisibility(View.VISIBLE);
			}
		}

		@Override
		public void afterTextChanged(Editable arg0) {
		}
	}

	/**
	 * On lifting a touch in the input: scroll to the newest row if it is not visible, close the
	 * share and emoji panels, and set the emoji button back to normal. Returns false so the field
	 * still handles the touch itself.
	 */
	class EditTextTouchListener implements OnTouchListener {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (v.getId() == R.id.chat_input) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (adapter.getCount() > 0) {
						if (listView.getRefreshableView()
								.getLastVisiblePosition() != listView
								.getRefreshableView().getCount() - 1) {
							listView.getRefreshableView().setSelection(
									adapter.getCount() - 1);
						}
					}
					if (layoutPanel.getVisibility() == View.VISIBLE) {
						layoutPanel.setVisibility(View.GONE);
					}
					btn_emoji
							.setBackgroundResource(R.drawable.chat_emoji_btn_normal);
					btn_emoji.setTag(R.drawable.chat_emoji_btn_normal);
					if (emojilayout.getVisibility() == View.VISIBLE) {
						emojilayout.setVisibility(View.GONE);
					}
				}
			}
			return false;
		}
	}

	/**
	 * Opens the copy and delete popup for the pressed row after hiding the keyboard; copying is
	 * offered only for text rows.
	 */
	class chat_contentBackground_OnLongClick implements OnLongClickListener {

		@Override
		public boolean onLongClick(View v) {
			Cell_Chat cell = (Cell_Chat) v.getTag();
			if (cell != null && cell.chat != null) {
				Tools.HideSoftInput(activity, editText);

				boolean canCopy = cell.chat.Type == Chat.EnumType_Chat_Normal;
				popuCopy = new PopuChatCopy(ChatActivity.this,
						new popu_chat_copy_OnClick(),
						new popu_chat_delete_OnClick(), cell.chat.FromName,
						canCopy);
				popuCopy.setChat(cell.chat);
				popuCopy.showAtLocation((View) findViewById(R.id.chat_layout_main),
						Gravity.CENTER, 0, 0);
			}
			// Consumed, so the tap handler does not run as well (e.g. play a voice message).
			return true;
		}

	}

	/**
	 * Acts on the row's type: voice toggles playback, image opens the preview, and map opens the
	 * map screen.
	 */
	class chat_contentBackground_OnClick implements OnClickListener {

		@Override
		public void onClick(View v) {
			if (v.getTag().toString().trim().length() > 0) {
				Cell_Chat cell = (Cell_Chat) v.getTag();
				if (cell != null && cell.chat != null) {
					if (cell.chat.Type == Chat.EnumType_Chat_Voice) {
						// Same file as last time: the player toggles. A different file: the
						// previous bubble's animation and the player are stopped before the new
						// file starts.
						if (currentVoice.equalsIgnoreCase(cell.chat.Contents)) {
							AudioPlayManager audioPlayer = AudioPlayManager
									.getInstance(ChatActivity.this,
											ChatActivity.this);
							audioPlayer.setConvertView(v);
							audioPlayer.setFileName(cell.chat.Contents);
							audioPlayer.startStopPlay();
						} else {
							if (currentConvertView != null) {
								playStoped(currentConvertView);
							}
							AudioPlayManager audioPlayer = AudioPlayManager
									.getInstance(ChatActivity.this,
											ChatActivity.this);
							audioPlayer.stopPlay();
							audioPlayer.setConvertView(v);
							audioPlayer.setFileName(cell.chat.Contents);
							audioPlayer.startStopPlay();
						}
						currentVoice = cell.chat.Contents;
						currentConvertView = v;

						// An unread incoming voice row is marked read locally, its unread dot
						// hidden and the server told through Chat_SetReaded; own messages are
						// never marked here.
						if (!cell.chat.IsRead
								&& cell.chat.FromID != loginedUserID) {
							for (Chat chat : adapter.listChat) {
								if (chat.Type == Chat.EnumType_Chat_Voice
										&& chat.ID == cell.chat.ID) {
									chat.IsRead = true;
									if (cell.iv_voice_unread != null) {
										cell.iv_voice_unread
												.setVisibility(View.GONE);
									}
									Chat.Chat_SetReaded(activity, ChatActivity.this, token, chat.ID);
									break;
								}
							}
						}
					} else if (cell.chat.Type == Chat.EnumType_Chat_Image) {
						ArrayList<NormalAttach> listImage = new ArrayList<NormalAttach>();
						NormalAttach image = new NormalAttach();
						// The preview gets the sender path and a single attachment named after
						// Contents.
						image.Name = cell.chat.Contents;
						listImage.add(image);
						PhotoPreviewActivity.Show(activity, cell.chat.FromPath, listImage, 0);
					} else if (cell.chat.Type == Chat.EnumType_Chat_Map) {
						MapHelper.MapLocation l = new MapHelper.MapLocation();
						// Contents has to be "lat,lng" as built in onLocationFinished; index 0 is
						// the latitude and 1 the longitude.
						l.Lat = (float) Double.parseDouble(cell.chat.Contents
								.split(",")[0]);
						l.Lng = (float) Double.parseDouble(cell.chat.Contents
								.split(",")[1]);
						l.Name = cell.chat.FromName;
						// BMapActivity reads the place and the route type (0: driving).
						ArrayList<Object> listParams = new ArrayList<Object>();
						listParams.add(l);
						listParams.add(0);
						startActivity(new Intent(activity, BMapActivity.class).putExtra(
								"baseListParam", listParams));
					}
				}
			}
		}
	}

	/**
	 * Every touch event goes to VoiceTouch; returning false leaves the button's own press handling
	 * in place.
	 */
	class chat_voiceToSpeak_OnTouch implements OnTouchListener {
		@Override
		public boolean onTouch(View arg0, MotionEvent event) {
			VoiceTouch(event);
			return false;
		}
	}

	class chat_voiceToSpeak_OnClick implements OnClickListener {
		@Override
		public void onClick(View arg0) {

		}
	}

	/**
	 * Switches the input bar to voice mode: hides the keyboard and text field, shows the
	 * hold-to-talk button, swaps send back to share, and closes the emoji panel with its button
	 * set to normal.
	 */
	class chat_voice_OnClick implements OnClickListener {
		@Override
		public void onClick(View arg0) {
			Tools.HideSoftInput(activity, editText);
			btn_voice.setVisibility(View.GONE);
			btn_keyboard.setVisibility(View.VISIBLE);
			editText.setVisibility(View.GONE);
			btn_voiceToSpeak.setVisibility(View.VISIBLE);
			if (btn_send.getVisibility() == View.VISIBLE) {
				btn_send.setVisibility(View.GONE);
				btn_selectType.setVisibility(View.VISIBLE);
			}
			btn_emoji.setBackgroundResource(R.drawable.chat_emoji_btn_normal);
			btn_emoji.setTag(R.drawable.chat_emoji_btn_normal);
			if (emojilayout.getVisibility() == View.VISIBLE) {
				emojilayout.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Back to text mode; the send button returns if text was typed before the switch.
	 */
	class chat_keyboard_OnClick implements OnClickListener {
		@Override
		public void onClick(View arg0) {
			btn_keyboard.setVisibility(View.GONE);
			btn_voice.setVisibility(View.VISIBLE);
			btn_voiceToSpeak.setVisibility(View.GONE);
			editText.setVisibility(View.VISIBLE);
			editText.requestFocus();
			if (editText.getText().toString().trim().length() > 0) {
				if (btn_send.getVisibility() == View.GONE) {
					btn_selectType.setVisibility(View.GONE);
					btn_send.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	/**
	 * Toggles the share panel, with lineView's visibility as its open or closed state; opening it
	 * scrolls to the newest row. The keyboard and emoji panel are closed either way.
	 */
	class chat_selectType_OnClick implements OnClickListener {
		@Override
		public void onClick(View arg0) {
			Tools.HideSoftInput(ChatActivity.this, editText);
			editText.clearFocus();
			if (lineView.getVisibility() == View.GONE) {
				if (adapter.getCount() > 0) {
					listView.getRefreshableView().setSelection(
							adapter.getCount() - 1);
				}
				lineView.setVisibility(View.VISIBLE);
				layoutPanel.setVisibility(View.VISIBLE);
			} else {
				lineView.setVisibility(View.GONE);
				layoutPanel.setVisibility(View.GONE);
			}
			btn_emoji.setBackgroundResource(R.drawable.chat_emoji_btn_normal);
			btn_emoji.setTag(R.drawable.chat_emoji_btn_normal);
			if (emojilayout.getVisibility() == View.VISIBLE) {
				emojilayout.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Adds the trimmed text as a local row, sends it under the same local ID, then clears the
	 * field, which through the text watcher brings back the share button.
	 */
	class chat_send_OnClick implements OnClickListener {
		@Override
		public void onClick(View arg0) {
			if (editText.getText().toString().trim().length() <= 0) {
				Tools.ShowTip(ChatActivity.this, R.string.chat_contentsIsNull);
			} else {
				initFromFacePath();

				localChatID = localChatID - 1;
				Chat entity = new Chat();
				entity.ID = localChatID;
				entity.Contents = editText.getText().toString().trim();
				entity.FromID = loginedUserID;
				entity.ToID = TalkWithID;
				entity.FromPath = fromPath;
				entity.FromFace = fromFace;
				entity.SendTime = Tools.ConverDataToStr(Calendar.getInstance()
						.getTime(), "yyyy-MM-dd HH:mm");
				entity.Type = Chat.EnumType_Chat_Normal;
				adapter.listChat.add(entity);
				adapter.notifyDataSetChanged();

				Chat.Chat_Insert(
						ChatActivity.this,
						ChatActivity.this,
						token,
						localChatID,
						TalkWithID,
						editText.getText().toString().trim(),
						0,
						Chat.EnumType_Chat_Normal);
				editText.setText("");
			}
		}
	}

	class title_bar_back_button_OnClick implements OnClickListener {
		@Override
		public void onClick(View v) {
			finish();
		}
	}

	/**
	 * Asks to delete the whole conversation: every loaded row's ID is collected, and only a
	 * non-empty list shows the dialog. The positive button is labelled cancel and does nothing;
	 * the negative one, labelled delete, sends Chat_Del.
	 */
	class title_bar_right_button_OnClick implements OnClickListener {
		@Override
		public void onClick(View v) {
			listDelChatID = new ArrayList<Integer>();
			for (Chat chat : adapter.listChat) {
				listDelChatID.add(chat.ID);
			}
			if (listDelChatID.size() > 0) {
				String message = String.format(
						getString(R.string.chat_del_tip), TalkWithName);
				Dialog dialog = new AlertDialog.Builder(activity)
						.setTitle(R.string.dll_dialog_alert)
						.setMessage(message)
						.setPositiveButton(R.string.dll_cancel,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
									}
								})
						.setNegativeButton(R.string.dll_delete,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {
										Tools.showWSRuning(activity, null);
										Chat.Chat_Del(
												activity,
												ChatActivity.this,
												token,
												listDelChatID);
									}
								}).create();
				dialog.show();
			}
		}
	}

	/**
	 * Closes the share panel and opens the photo picker for several photos, since isOnePhoto is
	 * false.
	 */
	class chat_share_img_OnClick implements OnClickListener {
		@Override
		public void onClick(View arg0) {
			layoutPanel.setVisibility(View.GONE);
			// The camera (onActivityResult) and the album hand the picked photos back in Bimp with
			// Broadcast 0; the key keeps editors from taking them.
			Bimp.Clear();
			PopuPhoto.key = "ChatActivity";
			PopuPhoto.isOnePhoto = false;
			PopuPhoto.SourceActivity = activity;
			popuPhoto.showAtLocation((View) findViewById(R.id.chat_layout_main),
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		}
	}

	/**
	 * Reuses one BLocation: the first tap creates and starts it, later taps restart it; the fix
	 * arrives in onLocationFinished.
	 */
	class chat_share_location_OnClick implements OnClickListener {
		@Override
		public void onClick(View arg0) {
			layoutPanel.setVisibility(View.GONE);
			if (bl == null) {
				bl = BLocation.Start(activity, ChatActivity.this);
			} else {
				bl.start();
			}
		}
	}

	/**
	 * The face view sits two levels below the view that holds the Cell_Chat tag, hence the two
	 * getParent calls.
	 */
	class chat_face_OnClick implements OnClickListener {
		@Override
		public void onClick(View v) {
			Cell_Chat cell = (Cell_Chat) (((View) v.getParent().getParent())
					.getTag());
			if (cell != null && cell.chat != null) {
				Chat.DoClickChatFace(ChatActivity.this, cell.chat);
			}
		}
	}

	/**
	 * Copies the row's text to the clipboard and confirms with a tip; the popup is dismissed even
	 * if copying throws.
	 */
	class popu_chat_copy_OnClick implements OnClickListener {
		@Override
		public void onClick(View v) {
			if (popuCopy != null) {
				try {
					Chat chat = popuCopy.getChat();
					if (chat != null) {
						if (!Tools.isNullOrEmpty(chat.Contents)) {
							ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
							cm.setText(chat.Contents);
							Tools.ShowTip(activity,
									R.string.chat_copySuccessful);
						}
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				popuCopy.dismiss();
			}
		}
	}

	/**
	 * Deletes the one row the popup was opened for; the KChat_Del reply removes it from the list.
	 */
	class popu_chat_delete_OnClick implements OnClickListener {
		@Override
		public void onClick(View v) {
			if (popuCopy != null) {
				try {
					Chat chat = popuCopy.getChat();
					if (chat != null) {
						listDelChatID = new ArrayList<Integer>();
						listDelChatID.add(chat.ID);
						Tools.showWSRuning(activity, null);
						Chat.Chat_Del(activity, ChatActivity.this, token,
								listDelChatID);
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				popuCopy.dismiss();
			}
		}
	}

	/**
	 * Marks the emoji button enabled. With the keyboard up (SMALLER) it only toggles the keyboard;
	 * the layout then grows and the BIGGER message makes setFaceVisible open the panel. Otherwise
	 * the panel opens at once.
	 */
	class chat_emoji_OnClick implements OnClickListener {
		@Override
		public void onClick(View v) {
			btn_emoji
					.setBackgroundResource(R.drawable.chat_emoji_btn_enable);
			btn_emoji.setTag(R.drawable.chat_emoji_btn_enable);
			if (currentState == SMALLER) {
				changeInput();
			} else {
				setFaceVisible(true);
			}
		}
	}
}
