/*
 * Shows bracketed emoji tags such as "[OK]" as small images inside text. A static,
 * insertion-ordered table maps each tag to a drawable resource, and GetEmojiFace fills it the
 * first time it is called. ConverStringToSpannableString scans text with EMOJI_PATTERN and looks
 * each match up in that table. It covers each tag it finds with a 30 by 30 pixel ImageSpan and
 * leaves the underlying characters intact. The edit field routes its paste action through the same
 * conversion, so pasted tags appear as images at the cursor.
 */
package dradeLin;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.ClipboardManager;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.widget.EditText;

import com.pelbenia.R;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmojiEditText extends EditText {

	/**
	 * Three pages of 27 faces give 81 slots, which matches the 81 entries that initEmojiMap adds
	 * (001 to 081).
	 */
	public static int EmojiTotalPageCount = 3;
	public static int EmojiCountForOnePage = 27;// 每页27个表情
	/**
	 * A LinkedHashMap keeps insertion order, so iterating it yields the faces in resource order
	 * 001 to 081, ready to be cut into pages by the counts above. All instances share it, and it
	 * stays empty until GetEmojiFace is first called.
	 */
	private static HashMap<String, Integer> EmojiFaceMap = new LinkedHashMap<String, Integer>();// 表情文本匹配表情图片
	/**
	 * Matches a '[' followed by the shortest run of non-whitespace and then a ']'. Group 0
	 * includes the brackets, which is how the map keys are written. A tag containing a space, such
	 * as "[a b]", never matches.
	 */
	public static final Pattern EMOJI_PATTERN = Pattern.compile("\\[(\\S+?)\\]");

	public EmojiEditText(Context context) {
		super(context);
	}

	public EmojiEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public EmojiEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean onTextContextMenuItem(int id) {
		boolean consumed;
		switch (id) {
		case android.R.id.paste:// 点击了粘贴
			ClipboardManager clip = (ClipboardManager) getContext()
					.getSystemService(Context.CLIPBOARD_SERVICE); // 获取剪切板管理器
			String value = clip.getText().toString(); // 剪切板内容
			// The converted text is inserted at the selection start, and any characters between
			// selection start and end are left in place.
			int index = this.getSelectionStart(); // 插入光标开始位置
			Editable edit = this.getEditableText();
			edit.insert(index, ConverStringToSpannableString(this.getContext(),
					value));// 添加粘贴内容到编辑器
			consumed = true;
			break;
		default:
			consumed = super.onTextContextMenuItem(id);
			break;
		}
		return consumed;
	}

	/**
	 * 把表情文本替换成表情图片
	 */
	@SuppressWarnings("deprecation")
	public static CharSequence ConverStringToSpannableString(Context context,
			String value) {
		// The result has exactly the same characters as value, because only spans are added, so
		// toString() still yields the tags. Tags missing from the map, or whose resource fails to
		// decode, stay as plain text.
		SpannableString spanValue = SpannableString.valueOf(value);
		Matcher matcher = EMOJI_PATTERN.matcher(spanValue);
		int imgID = 0;
		String group = null;
		int start = 0;
		int end = 0;
		// find() resumes after the end of each match. With "[[OK]" the first match is "[[OK]",
		// which is not a key, so the inner "[OK]" is never seen.
		while (matcher.find()) {
			group = matcher.group(0);
			start = matcher.start();
			end = matcher.end();
			// GetEmojiFace is called instead of reading the field directly, so the table is filled
			// before the first lookup.
			if (GetEmojiFace().containsKey(group)) {
				imgID = GetEmojiFace().get(group);
				Bitmap bm = BitmapFactory.decodeResource(context.getResources(),
						imgID);
				if (bm != null) {
					int height = bm.getHeight();
					int width = bm.getWidth();
					int newHeight = 30;
					int newWidth = 30;

					// 计算缩放比例
					float scaleHeight = (float) newHeight / height;
					float scaleWidth = (float) newWidth / width;
					// 取得想要缩放的matrix参数
					Matrix matrix = new Matrix();
					// Example: a 60 by 45 source gives scaleWidth 0.5 and scaleHeight about 0.667,
					// so every face becomes exactly 30 by 30 pixels whatever its aspect ratio.
					matrix.postScale(scaleWidth, scaleHeight);
					// 得到新的图片
					bm = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);
					ImageSpan imgSpan = new ImageSpan(context, bm);
					// SPAN_EXCLUSIVE_EXCLUSIVE stops text typed right before or after the tag from
					// growing the span and being drawn under the image.
					spanValue.setSpan(imgSpan, start, end,
							Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
			}
		}

		return spanValue;
	}

	/**
	 * 获得表情文本与表情ID的对应map
	 */
	public static HashMap<String, Integer> GetEmojiFace() {
		// An empty map triggers the fill, so whichever caller comes first populates the shared
		// table.
		if (EmojiFaceMap.isEmpty()) {
			initEmojiMap();
		}
		return EmojiFaceMap;
	}

	/**
	 * 初始化表情与表情ID的对应
	 */
	public static void initEmojiMap() {
		// Clearing first means a repeated call leaves exactly these 81 entries in this order. The
		// insertion order here is the display order.
		EmojiFaceMap.clear();
		EmojiFaceMap.put("[龇牙]", R.drawable.chat_emoji_001);
		EmojiFaceMap.put("[大笑]", R.drawable.chat_emoji_002);
		EmojiFaceMap.put("[卖萌]", R.drawable.chat_emoji_003);
		EmojiFaceMap.put("[晕]", R.drawable.chat_emoji_004);
		EmojiFaceMap.put("[流泪]", R.drawable.chat_emoji_005);
		EmojiFaceMap.put("[馋]", R.drawable.chat_emoji_006);
		EmojiFaceMap.put("[抓狂]", R.drawable.chat_emoji_007);
		EmojiFaceMap.put("[不屑]", R.drawable.chat_emoji_008);
		EmojiFaceMap.put("[可爱]", R.drawable.chat_emoji_009);
		EmojiFaceMap.put("[怒]", R.drawable.chat_emoji_010);
		EmojiFaceMap.put("[汗]", R.drawable.chat_emoji_011);
		EmojiFaceMap.put("[微笑]", R.drawable.chat_emoji_012);
		EmojiFaceMap.put("[Zzz]", R.drawable.chat_emoji_013);
		EmojiFaceMap.put("[见钱眼开]", R.drawable.chat_emoji_014);
		EmojiFaceMap.put("[偷笑]", R.drawable.chat_emoji_015);
		EmojiFaceMap.put("[酷]", R.drawable.chat_emoji_016);
		EmojiFaceMap.put("[衰]", R.drawable.chat_emoji_017);
		EmojiFaceMap.put("[惊讶]", R.drawable.chat_emoji_018);
		EmojiFaceMap.put("[吓]", R.drawable.chat_emoji_019);
		EmojiFaceMap.put("[鄙视]", R.drawable.chat_emoji_020);
		EmojiFaceMap.put("[抠鼻]", R.drawable.chat_emoji_021);
		EmojiFaceMap.put("[色]", R.drawable.chat_emoji_022);
		EmojiFaceMap.put("[鼓掌]", R.drawable.chat_emoji_023);
		EmojiFaceMap.put("[难过]", R.drawable.chat_emoji_024);
		EmojiFaceMap.put("[思考]", R.drawable.chat_emoji_025);
		EmojiFaceMap.put("[为难]", R.drawable.chat_emoji_026);
		EmojiFaceMap.put("[欢呼]", R.drawable.chat_emoji_027);
		EmojiFaceMap.put("[加油]", R.drawable.chat_emoji_028);
		EmojiFaceMap.put("[白眼]", R.drawable.chat_emoji_029);
		EmojiFaceMap.put("[左哼哼]", R.drawable.chat_emoji_030);
		EmojiFaceMap.put("[右哼哼]", R.drawable.chat_emoji_031);
		EmojiFaceMap.put("[嘘]", R.drawable.chat_emoji_032);
		EmojiFaceMap.put("[委屈]", R.drawable.chat_emoji_033);
		EmojiFaceMap.put("[哈欠]", R.drawable.chat_emoji_034);
		EmojiFaceMap.put("[敲头]", R.drawable.chat_emoji_035);
		EmojiFaceMap.put("[疑问]", R.drawable.chat_emoji_036);
		EmojiFaceMap.put("[眨眼]", R.drawable.chat_emoji_037);
		EmojiFaceMap.put("[害羞]", R.drawable.chat_emoji_038);
		EmojiFaceMap.put("[快哭了]", R.drawable.chat_emoji_039);
		EmojiFaceMap.put("[再见]", R.drawable.chat_emoji_040);
		EmojiFaceMap.put("[倒霉]", R.drawable.chat_emoji_041);
		EmojiFaceMap.put("[强]", R.drawable.chat_emoji_042);
		EmojiFaceMap.put("[弱]", R.drawable.chat_emoji_043);
		EmojiFaceMap.put("[给力]", R.drawable.chat_emoji_044);
		EmojiFaceMap.put("[多云]", R.drawable.chat_emoji_045);
		EmojiFaceMap.put("[围观]", R.drawable.chat_emoji_046);
		EmojiFaceMap.put("[威武]", R.drawable.chat_emoji_047);
		EmojiFaceMap.put("[照相]", R.drawable.chat_emoji_048);
		EmojiFaceMap.put("[开车]", R.drawable.chat_emoji_049);
		EmojiFaceMap.put("[飞机]", R.drawable.chat_emoji_050);
		EmojiFaceMap.put("[示爱]", R.drawable.chat_emoji_051);
		EmojiFaceMap.put("[超人]", R.drawable.chat_emoji_052);
		EmojiFaceMap.put("[满意]", R.drawable.chat_emoji_053);
		EmojiFaceMap.put("[熊猫]", R.drawable.chat_emoji_054);
		EmojiFaceMap.put("[NO]", R.drawable.chat_emoji_055);
		EmojiFaceMap.put("[OK]", R.drawable.chat_emoji_056);
		EmojiFaceMap.put("[GOOD]", R.drawable.chat_emoji_057);
		EmojiFaceMap.put("[勾引]", R.drawable.chat_emoji_058);
		EmojiFaceMap.put("[胜利]", R.drawable.chat_emoji_059);

		EmojiFaceMap.put("[爱你]", R.drawable.chat_emoji_060);
		EmojiFaceMap.put("[拳头]", R.drawable.chat_emoji_061);
		EmojiFaceMap.put("[差劲]", R.drawable.chat_emoji_062);
		EmojiFaceMap.put("[握手]", R.drawable.chat_emoji_063);
		EmojiFaceMap.put("[鲜花]", R.drawable.chat_emoji_064);
		EmojiFaceMap.put("[爱心]", R.drawable.chat_emoji_065);
		EmojiFaceMap.put("[心碎]", R.drawable.chat_emoji_066);
		EmojiFaceMap.put("[猪头]", R.drawable.chat_emoji_067);
		EmojiFaceMap.put("[咖啡]", R.drawable.chat_emoji_068);
		EmojiFaceMap.put("[K歌]", R.drawable.chat_emoji_069);
		EmojiFaceMap.put("[月亮]", R.drawable.chat_emoji_070);
		EmojiFaceMap.put("[太阳]", R.drawable.chat_emoji_071);
		EmojiFaceMap.put("[啤酒]", R.drawable.chat_emoji_072);
		EmojiFaceMap.put("[萌]", R.drawable.chat_emoji_073);
		EmojiFaceMap.put("[礼物]", R.drawable.chat_emoji_074);
		EmojiFaceMap.put("[互粉]", R.drawable.chat_emoji_075);
		EmojiFaceMap.put("[闹钟]", R.drawable.chat_emoji_076);
		EmojiFaceMap.put("[骑车]", R.drawable.chat_emoji_077);
		EmojiFaceMap.put("[蛋糕]", R.drawable.chat_emoji_078);
		EmojiFaceMap.put("[围巾]", R.drawable.chat_emoji_079);
		EmojiFaceMap.put("[手套]", R.drawable.chat_emoji_080);
		EmojiFaceMap.put("[下雪]", R.drawable.chat_emoji_081);
	}
}
