/*
 * Base activity that builds each screen in a fixed order and routes platform and service callbacks
 * into overridable base* hooks. onCreate reads the parameter list from the starting Intent, sets
 * the subclass layout, and sets up the shared title bar from the hook values. It then optionally
 * registers a broadcast receiver and finally runs baseInitView, baseLoadData and baseBindData.
 * Web-service replies and broadcast messages arrive through the implemented interfaces and go
 * straight to baseDoWSOK, baseDoWSError and baseOnBroadcastMsg. Show and ShowForResult pack their
 * arguments under the "baseListParam" extra that baseGetParams reads in the started activity.
 */
package beldaRel;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pelbenia.R;

import melsaRix.melsarix.Broadcast;
import melsaRix.melsarix.Tools;
import melsaRix.melsarix.WS;
import melsaRix.melsarix.WSResult;

import java.util.ArrayList;

public abstract class BaseActivity extends Activity implements WS.WSDelegate, Broadcast.OnBroadcastMsg {
    protected BroadcastReceiver broadcastMsg;
    protected ArrayList<Object> baseListParam;//子类获取参数

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and before any title hook, so subclasses can already use
        // their parsed parameters in baseGetTitleString and the button hooks.
        baseGetParams();//获取参数

        super.onCreate(savedInstanceState);
        setContentView(baseGetLayoutResID());//布局资源ID，设置内容视图

        findViewById(R.id.title_bar).setVisibility(baseIsShowTitleBar() ? View.VISIBLE : View.GONE);//显示标题栏
        ((TextView) findViewById(R.id.title_bar_lbl)).setText(baseGetTitleString());//标题

        // 0, the default, keeps the icon the layout already has; only a positive resource ID
        // replaces it.
        if (baseGetLeftButtonIconResID() > 0) {
            findViewById(R.id.title_bar_back_button).setBackgroundResource(baseGetLeftButtonIconResID());//左按钮图标
        }
        // The default left listener calls finish(), so the back button shows unless a subclass
        // returns null. Each call builds a new listener, so the row and the icon get separate
        // instances.
        if (baseGetLeftButtonOnclick() != null) {
            findViewById(R.id.ll_bar_back_button).setOnClickListener(baseGetLeftButtonOnclick());
            findViewById(R.id.title_bar_back_button).setOnClickListener(baseGetLeftButtonOnclick());
        } else {
            findViewById(R.id.ll_bar_back_button).setVisibility(View.INVISIBLE);
        }
        if (baseGetRightButtonIconResID() > 0) {
            findViewById(R.id.title_bar_right_button).setBackgroundResource(baseGetRightButtonIconResID());//右按钮图标
        }
        // The right listener defaults to null, so the right button stays hidden until a subclass
        // supplies one.
        if (baseGetRightButtonOnclick() != null) {
            findViewById(R.id.ll_bar_right_button).setOnClickListener(baseGetRightButtonOnclick());
            findViewById(R.id.title_bar_right_button).setOnClickListener(baseGetRightButtonOnclick());
        } else {
            findViewById(R.id.ll_bar_right_button).setVisibility(View.INVISIBLE);
        }

        // The receiver is kept in broadcastMsg so onDestroy can unregister it; when the hook
        // returns false nothing is registered and the field stays null.
        if (baseHasBroadcastMsg()) {
            //如果需要接收广播消息
            broadcastMsg = Broadcast.reg(this, this);
        }
        baseInitView();//初始化控件
        baseLoadData();//加载数据
        baseBindData();//绑定数据
    }

    /**
     * 覆写该函数，获取参数
     */
    protected void baseGetParams() {
        // Yields null when the activity was not started with the "baseListParam" extra, for
        // example not through Show or ShowForResult. Subclasses that index into the list need it
        // to be present.
        baseListParam = (ArrayList<Object>) getIntent().getSerializableExtra("baseListParam");

    }

    @Override
    protected void onDestroy() {
        if (broadcastMsg != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastMsg);
        }
        super.onDestroy();
    }



    /*
     * 触发自定义事件 - */

    /**
     * 触发广播事件
     *
     * @param msgType       广播消息类型
     * @param parameterList 广播参数
     */
    @Override
    public void onBroadcastMsg(int msgType, ArrayList<Object> parameterList) {
        baseOnBroadcastMsg(msgType, parameterList);
    }

    protected void baseOnBroadcastMsg(int msgType, ArrayList<Object> parameterList) {

    }

    public void onWSOK(String service_method, WSResult result) {
        baseDoWSOK(service_method, result);

    }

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
        ((TextView) findViewById(R.id.title_bar_lbl)).setText(title);
    }

    protected abstract boolean baseHasBroadcastMsg();

    protected int baseGetLeftButtonIconResID() {
        return 0;
    }

    /**
     * onCreate sets the icon on the inner button, but this sets the background of the whole left
     * row, and 0 hides that row rather than keeping the old icon.
     */
    protected void baseSetLeftButtonIconResID(int resID) {
        if (resID == 0) {
            findViewById(R.id.ll_bar_back_button).setVisibility(View.INVISIBLE);
        } else {
            findViewById(R.id.ll_bar_back_button).setBackgroundResource(resID);
        }
    }

    protected View.OnClickListener baseGetLeftButtonOnclick() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        };
    }

    protected int baseGetRightButtonIconResID() {
        return 0;
    }

    protected void baseSetRightButtonIconResID(int resID) {
        if (resID == 0) {
            findViewById(R.id.ll_bar_right_button).setVisibility(View.INVISIBLE);
        } else {
            findViewById(R.id.ll_bar_right_button).setBackgroundResource(resID);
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
     * Closes the running indicator and shows the reply's msg text; an override that skips super
     * has to hide the indicator itself.
     */
    protected void baseDoWSError(String service_method, WSResult result) {
        Tools.hideWSRuning();
        Tools.ShowTip(this, result.msg);
    }

    public void hideKeyBoard(EditText et) {
        Tools.HideSoftInput(this, et);
    }

    public void showKeyBoard(EditText et) {
        Tools.ShowSoftInput(this, et);
    }


    /**
     * Each argument becomes one list entry in call order, so Show(X.class, 5, "a") gives the
     * started activity a baseListParam of [5, "a"]; entries must be Serializable to travel in the
     * extra.
     */
    public void Show(Class<?> activityClass, Object... params) {
        ArrayList<Object> listParams = new ArrayList<Object>();
        for (Object obj : params) {
            listParams.add(obj);
        }
        Intent intent = new Intent(this, activityClass);
        intent.putExtra("baseListParam", listParams);
        startActivity(intent);
    }

    /**
     * Same packing as Show; the reply comes back through onActivityResult with requestCode.
     */
    public void ShowForResult(Class<?> activityClass, int requestCode, Object... params) {
        ArrayList<Object> listParams = new ArrayList<Object>();
        for (Object obj : params) {
            listParams.add(obj);
        }
        Intent intent = new Intent(this, activityClass);
        intent.putExtra("baseListParam", listParams);
        startActivityForResult(intent, requestCode);
    }
}
