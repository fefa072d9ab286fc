/*
 * Gathers static helpers for EditText fields on forms: making a field read-only, shaking a field
 * or view with the dll_text_shake animation, turning a field into a date picker, and checking its
 * text. Each check reads the field's current text. On failure it calls shakeEditText, which also
 * moves focus to the field, and then shows the given string resource through Tools.ShowTip when
 * that ID is above 0. isInt and isYear let empty text pass. isNull returns true for empty text,
 * the opposite sense of the other checks, which return true when the input is valid.
 */
package melsaRix.dllcontrols;

import android.app.DatePickerDialog;
import android.content.Context;
import android.text.format.DateFormat;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.DatePicker;
import android.widget.EditText;

import com.pelbenia.R;

import melsaRix.melsarix.Tools;

import java.util.Calendar;

public class EditHelper {

	/**
	 * 设置EditText控件是否可编辑
	 * 
	 * @param et
	 * @param isReadOnly
	 *            设置EditText控件是否只读
	 */
	public static void SetEditTextReadOnly(EditText et, boolean isReadOnly) {
		// Clearing both focus flags stops a tap from opening the keyboard, while the view still
		// receives clicks; SetDateInput depends on this.
		et.setCursorVisible(!isReadOnly);// 只读时隐藏光标
		et.setFocusable(!isReadOnly);// 是否获得焦点
		et.setFocusableInTouchMode(!isReadOnly);// 是否可通过触摸获得焦点
	}

	/***
	 * EditText的抖动（可以辅助一些提示、警告）
	 * 
	 * @param txt
	 */
	public static void shakeEditText(Context context, EditText txt) {
		// Focus is requested first so that the shaken field is the one the user types into next.
		txt.requestFocus();
		Animation anim = AnimationUtils.loadAnimation(context,
				R.anim.dll_text_shake);
		txt.startAnimation(anim);

	}

	/***
	 * 使View抖动（可以辅助一些提示、警告）
	 * 
	 * @param view
	 */
	public static void shakeView(Context context, View view) {
		Animation anim = AnimationUtils.loadAnimation(context,
				R.anim.dll_text_shake);
		view.startAnimation(anim);

	}

	/**
	 * 设置一个可以点击，弹出日期选择对话框，并在EditText控件上显示格式化日期
	 * 
	 * @param context
	 * @param et
	 * @param titleResID
	 *            标题资源ID，0将不显示标题
	 * @param defaultDate
	 *            默认日期（yyyy-MM-dd），为空时使用控件中的日期
	 */
	public static void SetDateInput(final Context context, final EditText et,
			final int titleResID, final String defaultDate) {
		// The field is made read-only first, so a tap opens the dialog through the click listener
		// instead of the keyboard.
		EditHelper.SetEditTextReadOnly(et, true);
		et.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Calendar c = Calendar.getInstance();

				String[] ss;
				// The field's text is read on every click, so without a defaultDate the picker
				// reopens at the last chosen date. With a defaultDate it always opens at that
				// date.
				if (Tools.isNullOrEmpty(defaultDate)) {
					ss = et.getText().toString().split("-");
				} else {
					ss = defaultDate.split("-");
				}
				// The text is used only when it has exactly three dash-separated parts; otherwise
				// the current date from Calendar.getInstance stays. Calendar months start at 0, so
				// a middle part of 3 becomes month 2.
				if (ss.length == 3) {
					c.set(Tools.getInt(ss[0]), Tools.getInt(ss[1]) - 1,
							Tools.getInt(ss[2]));
				}

				// 无有效日期时以当前日期为默认
				DatePickerDialog dialog = new DatePickerDialog(context,
						new DatePickerDialog.OnDateSetListener() {
							@Override
							public void onDateSet(DatePicker view, int year,
									int monthOfYear, int dayOfMonth) {
								// The picker's monthOfYear is already zero-based, so it goes into
								// the Calendar unchanged, and DateFormat writes it back as a
								// 1-based month.
								c.set(year, monthOfYear, dayOfMonth);
								et.setText(DateFormat.format("yyyy-MM-dd", c));
							}
						}, c.get(Calendar.YEAR), // 传入年份
						c.get(Calendar.MONTH), // 传入月份
						c.get(Calendar.DAY_OF_MONTH) // 传入天数
				);
				// A titleResID of 0 or less leaves the dialog with its default title.
				if (titleResID > 0) {
					dialog.setTitle(titleResID);// 设置对话框title
				}
				dialog.show();
			}
		});
	}
	
	
	/**
	 * 判断EditText输入是否在一个范围内，不在该范围则抖动并提示；输入为空视为通过
	 * 
	 * @param c
	 * @param et
	 * @param min
	 *            最小值 大于0有效
	 * @param max
	 *            最大值 大于0有效
	 * @param errorMsgResID
	 *            错误信息，0为不提示
	 */
	public static boolean isInt(Context c, EditText et, int min, int max,
			int errorMsgResID) {
		boolean isok = true;
		String text = et.getText().toString().trim();
		if (Tools.isNullOrEmpty(text)) {
			return isok;
		}
		int value = Tools.getInt(text);

		// A bound of 0 or less turns that side off, and both bounds are inclusive. With min 1 and
		// max 10, the text 12 fails the max test, so the field shakes and the tip shows. With min
		// 0, a negative value passes.
		if (min > 0) {
			if (value >= min)
				isok = true;
			else
				isok = false;
		}

		if (isok) {
			// 上边通过了
			if (max > 0) {
				if (value <= max)
					isok = true;
				else
					isok = false;
			}
		}
		if (!isok) {
			shakeEditText(c, et);
			if (errorMsgResID > 0) {
				Tools.ShowTip(c, errorMsgResID);
			}
			return false;
		}else{
			return isok;
		}
	}
	/**
	 * 判断EditText输入的年份是否在一个范围内，不在该范围则抖动并提示；输入为空视为通过
	 * 
	 * @param c
	 * @param et
	 * @param minYear
	 *            最小年，大于0有效，否则要求大于1900
	 * @param maxYear
	 *            最大年，大于0有效，否则要求小于3000
	 * @param errorMsgResID
	 *            错误信息，0为不提示
	 */
	public static boolean isYear(Context c, EditText et, int minYear,
			int maxYear, int errorMsgResID) {
		boolean isok = true;
		String yearStr = et.getText().toString().trim();
		if (Tools.isNullOrEmpty(yearStr)) {
			return isok;
		}
		int year = Tools.getInt(yearStr);

		// Bounds that are given are inclusive. Without them the limits are exclusive: with both
		// bounds at 0, the text 1900 fails, 1901 passes, 2999 passes and 3000 fails.
		if (minYear > 0) {
			if (year >= minYear)
				isok = true;
			else
				isok = false;
		} else {
			if (year > 1900)
				isok = true;
			else
				isok = false;
		}

		if (isok) {
			// 上边通过了
			if (maxYear > 0) {
				if (year <= maxYear)
					isok = true;
				else
					isok = false;
			} else {
				if (year < 3000)
					isok = true;
				else
					isok = false;
			}
		}
		if (!isok) {
			shakeEditText(c, et);
			if (errorMsgResID > 0) {
				Tools.ShowTip(c, errorMsgResID);
			}
			return false;
		}else{
			return isok;
		}
	}

	/**
	 * 判断EditText控件输入是否为空，为空则抖动并提示
	 * 
	 * @param et
	 * @param errorMsgResID
	 *            出错时提示信息，0为不提示
	 * @return 是否为空
	 */
	public static boolean isNull(Context c, EditText et, int errorMsgResID) {
		// Text made only of whitespace counts as empty because of the trim.
		if (Tools.isNullOrEmpty(et.getText().toString().trim())) {
			// 无输入
			EditHelper.shakeEditText(c, et);
			if (errorMsgResID > 0) {
				Tools.ShowTip(c, errorMsgResID);
			}
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 判断EditText控件输入是否为有效手机号，不是则抖动并提示
	 * 
	 * @param c
	 * @param et
	 * @param errorMsgResID
	 *            出错时提示信息，0为不提示
	 * @return 是否为有效手机号
	 */
	public static boolean isMobile(Context c, EditText et, int errorMsgResID) {
		// Unlike isInt and isYear, this check and the three below it do not trim the text or let
		// empty text pass; the Tools Reg method alone decides.
		if (!Tools.RegMobile(et.getText().toString())) {
			EditHelper.shakeEditText(c, et);
			if (errorMsgResID > 0) {
				Tools.ShowTip(c, errorMsgResID);
			}
			return false;
		} else {
			return true;
		}
	}

	/**
	 * 判断EditText控件输入是否为有效邮箱
	 * 
	 * @param c
	 * @param et
	 * @param errorMsgResID
	 *            出错时提示信息，0为不提示
	 * @return 是否为有效邮箱
	 */
	public static boolean isEmail(Context c, EditText et, int errorMsgResID) {
		if (!Tools.RegEmail(et.getText().toString())) {
			EditHelper.shakeEditText(c, et);
			if (errorMsgResID > 0) {
				Tools.ShowTip(c, errorMsgResID);
			}
			return false;
		} else {
			return true;
		}
	}

	/**
	 * 判断EditText控件输入是否为有效网址
	 * 
	 * @param c
	 * @param et
	 * @param errorMsgResID
	 *            出错时提示信息，0为不提示
	 * @return 是否为有效网址
	 */
	public static boolean isUrl(Context c, EditText et, int errorMsgResID) {
		if (!Tools.RegUrl(et.getText().toString())) {
			EditHelper.shakeEditText(c, et);
			if (errorMsgResID > 0) {
				Tools.ShowTip(c, errorMsgResID);
			}
			return false;
		} else {
			return true;
		}
	}

	/**
	 * 判断EditText控件输入是否为有效用户名
	 * 
	 * @param c
	 * @param et
	 * @param errorMsgResID
	 *            出错时提示信息，0为不提示
	 * @return 是否为有效用户名
	 */
	public static boolean isUserName(Context c, EditText et, int errorMsgResID) {
		if (!Tools.RegUserName(et.getText().toString())) {
			EditHelper.shakeEditText(c, et);
			if (errorMsgResID > 0) {
				Tools.ShowTip(c, errorMsgResID);
			}
			return false;
		} else {
			return true;
		}
	}
}
