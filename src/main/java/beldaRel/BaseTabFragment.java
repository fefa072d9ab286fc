/*
 * Fragment counterpart of the base activity, except that its root view is built once and kept in
 * the view field across onCreateView calls. The first call inflates the layout, sets up the title
 * bar from the hooks and runs baseInitViewWhenInViewIsnull. Every call then detaches the cached
 * view from any old parent, registers the broadcast receiver if none is held yet, and runs
 * baseInitView, baseLoadData and baseBindData again. Service replies and broadcasts go to the
 * base* hooks, and Show and ShowForResult pass arguments under the same "baseListParam" extra the
 * activity base reads.
 */
package beldaRel;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.pelbenia.R;

import melsaRix.melsarix.Broadcast;
import melsaRix.melsarix.Tools;
import melsaRix.melsarix.WS;
import melsaRix.melsarix.WSResult;

import java.util.ArrayList;

public abstract class BaseTabFragment extends Fragment implements WS.WSDelegate, Broadcast.OnBroadcastMsg {
    protected View view;
    protected BroadcastReceiver broadcastMsg;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the first call builds and decorates the view; later calls reuse it, so the
        // title-bar hooks are read once per fragment instance.
        if (view == null) {
            view = inflater.inflate(baseGetLayoutResID(), null);
            view.findViewById(R.id.title_bar).setVisibility(baseIsShowTitleBar() ? View.VISIBLE : View.GONE);
            ((TextView) view.findViewById(R.id.title_bar_lbl)).setText(baseGetTitleString());
            if (baseGetLeftButtonIconResID() > 0) {
                view.findViewById(R.id.title_bar_back_button).setBackgroundResource(baseGetLeftButtonIconResID());
            }
            // Unlike the activity base, the left listener defaults to null here, so the left
            // button is hidden unless a subclass supplies one.
            if (baseGetLeftButtonOnclick() != null) {
                view.findViewById(R.id.ll_bar_back_button).setOnClickListener(baseGetLeftButtonOnclick());
                view.findViewById(R.id.title_bar_back_button).setOnClickListener(baseGetLeftButtonOnclick());
            } else {
                view.findViewById(R.id.ll_bar_back_button).setVisibility(View.INVISIBLE);
            }
            if (baseGetRightButtonIconResID() > 0) {
                view.findViewById(R.id.title_bar_right_button).setBackgroundResource(baseGetRightButtonIconResID());
            }
            if (baseGetRightButtonOnclick() != null) {
                view.findViewById(R.id.ll_bar_right_button).setOnClickListener(baseGetRightButtonOnclick());
                view.findViewById(R.id.title_bar_right_button).setOnClickListener(baseGetRightButtonOnclick());
            } else {
                view.findViewById(R.id.ll_bar_right_button).setVisibility(View.INVISIBLE);
            }
            // Runs only right after inflation, for setup that must not repeat on later
            // onCreateView calls.
            baseInitViewWhenInViewIsnull();
        }

        //缓存的rootView需要判断是否已经被加过parent， 如果有parent需要从parent删除，要不然会发生这个rootView已经有parent的错误。
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }

        if (baseHasBroadcastMsg()) {
            // The null check keeps one registration across repeated onCreateView calls; it is
            // released only in onDestroy, not when the view is torn down.
            if (broadcastMsg == null) {
                //如果需要接收广播消息
                broadcastMsg = Broadcast.reg(getActivity(), this);
            }
        }

        //加载
        baseInitView();//初始化控件
        // Together with baseInitView, these hooks run on every onCreateView, including returns to
        // the cached view, so subclass code must tolerate repeated calls.
        baseLoadData();//加载数据
        baseBindData();//绑定数据
        return view;
    }


    @Override
    public void onDestroy() {
        if (broadcastMsg != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(broadcastMsg);
        }
        super.onDestroy();
    }

    //回调
    @Override
    public void onBroadcastMsg(int msgType, ArrayList<Object> parameterList) {
        baseOnBroadcastMsg(msgType, parameterList);
    }

    protected void baseOnBroadcastMsg(int msgType, ArrayList<Object> parameterList) {

    }

    @Override
    public void onWSOK(String service_method, WSResult result) {
        baseDoWSOK(service_method, result);
    }

    @Override
    public void onWSError(String service_method, WSResult result) {
        baseDoWSError(service_method, result);
    }

    protected abstract int baseGetLayoutResID();

    /*
    title - */

    protected boolean baseIsShowTitleBar() {
        return true;
    }

    protected abstract String baseGetTitleString();

    protected void baseSetTitleString(String title) {
        ((TextView) view.findViewById(R.id.title_bar_lbl)).setText(title);
    }

    protected abstract boolean baseHasBroadcastMsg();

    protected int baseGetLeftButtonIconResID() {
        return 0;
    }

    /**
     * Targets the whole left row, and 0 hides it; it uses the view field, so it only works after
     * the first onCreateView.
     */
    protected void baseSetLeftButtonIconResID(int resID) {
        if (resID == 0) {
            view.findViewById(R.id.ll_bar_back_button).setVisibility(View.INVISIBLE);
        } else {
            view.findViewById(R.id.ll_bar_back_button).setBackgroundResource(resID);
        }
    }

    protected View.OnClickListener baseGetLeftButtonOnclick() {
        return null;
    }

    protected int baseGetRightButtonIconResID() {
        return 0;
    }

    protected void baseSetRightButtonIconResID(int resID) {
        if (resID == 0) {
            view.findViewById(R.id.ll_bar_right_button).setVisibility(View.INVISIBLE);
        } else {
            view.findViewById(R.id.ll_bar_right_button).setBackgroundResource(resID);
        }
    }

    protected View.OnClickListener baseGetRightButtonOnclick() {
        return null;
    }

    protected abstract void baseInitView();

    protected void baseLoadData() {

    }

    protected void baseBindData() {

    }

    protected void baseDoWSOK(String service_method, WSResult result) {

    }

    /**
     * Same default failure handling as the activity base; an override that skips super must hide
     * the indicator itself.
     */
    protected void baseDoWSError(String service_method, WSResult result) {
        Tools.hideWSRuning();
        Tools.ShowTip(getActivity(), result.msg);
    }


    /**
     * Subclass setup for the freshly inflated view; view is already assigned, so its findViewById
     * can be used here.
     */
    protected abstract void baseInitViewWhenInViewIsnull();

    protected void hideKeyBoard(EditText et) {
        Tools.HideSoftInput(getActivity(), et);
    }

    protected void showKeyBoard(EditText et) {
        Tools.ShowSoftInput(getActivity(), et);
    }

    //这里对子类提供的函数不要用public了

    protected void Show(Class<?> activityClass, Object... params) {
        // Each argument becomes one list entry in order; the Intent is built with getActivity(),
        // so the fragment must be attached.
        ArrayList<Object> listParams = new ArrayList<Object>();
        for (Object obj : params) {
            listParams.add(obj);
        }
        Intent intent = new Intent(getActivity(), activityClass);
        intent.putExtra("baseListParam", listParams);
        startActivity(intent);
    }

    /**
     * Started through the fragment's own startActivityForResult, so requestCode identifies the
     * reply.
     */
    protected void ShowForResult(Class<?> activityClass, int requestCode, Object... params) {
        ArrayList<Object> listParams = new ArrayList<Object>();
        for (Object obj : params) {
            listParams.add(obj);
        }
        Intent intent = new Intent(getActivity(), activityClass);
        intent.putExtra("baseListParam", listParams);
        startActivityForResult(intent, requestCode);
    }


}
