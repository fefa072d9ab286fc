/*
 * An ImageView drawn as an on/off switch. Its background stays fixed while setChecked swaps the
 * foreground image between the check-on and check-off drawables and asks for a redraw. Each finger
 * lift toggles the state and then notifies the listener with the new value. Calling setChecked
 * from code does not notify the listener.
 */
package melsaRix.dllcontrols;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.pelbenia.R;

public class NewSwitch extends ImageView {

	/**
	 * Paint.setTextSize takes pixels, so this size does not scale with screen density.
	 */
	private static final int TEXT_SIZE = 12;

	private Paint mPaint;

	private boolean mChecked;

	private String mCheckedString = "";
	private String mUnCheckedString = "";

	private OnCheckedChangeListener mOnCheckedChangeListener;

	public NewSwitch(Context context) {
		this(context, null);
	}

	public NewSwitch(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public NewSwitch(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		this.setBackgroundResource(R.drawable.dll_offandon);
		// setChecked runs before configPaint, but its postInvalidate only schedules a draw, so
		// mPaint is set by the time onDraw runs.
		setChecked(false);
		configPaint();
	}

	/**
	 * 设置画笔
	 */
	private void configPaint() {
		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setTextSize(TEXT_SIZE);
		mPaint.setColor(0xffffffff);
	}
	
	
	/**
	 * 设置开关的打开和关闭
	 * @param checked
	 */
	public void setChecked(boolean checked) {
		this.mChecked = checked;
		if (mChecked) {
			setImageResource(R.drawable.dll_check_on);
		} else {
			setImageResource(R.drawable.dll_check_off);
		}
		postInvalidate();
	}

	/**
	 * 
	 * @return 返回开关是否打开
	 */
	public boolean isChecked() {
		return mChecked;
	}

	/**
	 * 绘制文本
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (mChecked) {
			// Checked text starts at 60% of the width and unchecked text at 10%, both on a
			// baseline at 70% of the height. For example, a 100 by 50 view draws checked text at x
			// 60, y 35.
			canvas.drawText(mCheckedString, getWidth() * 0.6f, getHeight() * 0.7f, mPaint);
		} else {
			canvas.drawText(mUnCheckedString, getWidth() * 0.1f, getHeight() * 0.7f, mPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();

		switch (action) {
		// Returning true for every action keeps the gesture coming to this view after ACTION_DOWN,
		// so the toggle on ACTION_UP can fire.
		case MotionEvent.ACTION_UP:
			setChecked(!mChecked);
			if (mOnCheckedChangeListener != null) {
				mOnCheckedChangeListener.onCheckedChanged(this, mChecked);
			}
			break;
		default:
			break;
		}
		return true;
	}

	public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
		mOnCheckedChangeListener = listener;
	}

	public static interface OnCheckedChangeListener {
		public void onCheckedChanged(NewSwitch view, boolean isChecked);
	}
}
