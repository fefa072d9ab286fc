/*
 * A ViewPager that passes a drag on only once it looks horizontal, so it can sit inside a
 * vertically scrolling parent. It drops moves that stay mostly vertical and, after a drag it never
 * took, drops an up that moved over 5 pixels from the down point.
 */
package melsaRix.dllcontrols;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ViewPagerForCell extends ViewPager
{
	/**
	 * Set once a drag is judged horizontal; UP or CANCEL clears it.
	 */
	private boolean viewPagerScroll = false;
	private float xDown;
	private float xMove;
	private float yDown;
	private float yMove;
		
	public ViewPagerForCell(Context context)
	{
		super(context);
	}
	
	public ViewPagerForCell(Context context,AttributeSet attrs)
	{
		super(context,attrs);
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev)
	{
		boolean result=false;
		if(ev.getAction()==MotionEvent.ACTION_DOWN){
			//记录按下的坐标
			xDown=ev.getRawX();
			yDown=ev.getRawY();
		}else if(ev.getAction()==MotionEvent.ACTION_MOVE){
			//记录移动的坐标
			xMove=ev.getRawX();
			yMove=ev.getRawY();
			if(viewPagerScroll){
				//已判定为横向滑动，不让父控件截获本控件的触屏消息
				getParent().requestDisallowInterceptTouchEvent(true);
				return super.dispatchTouchEvent(ev);
			}else{
				//水平方向有移动且竖直/水平移动比例小于0.8时才开始滑动，否则不分发该事件
				if(Math.abs(xMove - xDown)>0&&(Math.abs(yMove - yDown)/Math.abs(xMove - xDown)<0.8)){
					// With dx 10 and dy 7 the ratio 0.7 marks the drag horizontal and this move is
					// passed on; dy 9 gives 0.9 and the move is dropped.
					viewPagerScroll=true;
				}else{
					return result;
				}
			}
		}else if(ev.getAction()==MotionEvent.ACTION_UP){
			//抬起时重置滑动标志；未滑动时若移动超过5像素，则不分发该事件
			if(viewPagerScroll){
				viewPagerScroll=false;
			}else if(Math.abs(ev.getRawY()-yDown)>5||Math.abs(ev.getRawX()-xDown)>5){
				return result;
			}
		}else if(ev.getAction()==MotionEvent.ACTION_CANCEL){
			// A cancel also clears the flag, so the next gesture is judged afresh.
			viewPagerScroll=false;
		}
		result=super.dispatchTouchEvent(ev);
		return result;
	}
}
