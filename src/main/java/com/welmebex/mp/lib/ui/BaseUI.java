/*
 * Base activity for the payment screens. onCreate loads a frame layout with a header and back
 * button, then calls the subclass hooks initData, initViews, bindListeners and hideBackButton in
 * that order. setContentView places each subclass layout inside that frame rather than replacing
 * the window. Every created activity stays in the static activityStack until onDestroy, so
 * finishAll can close the whole flow. startLoad shows a blocking progress dialog, runs a QueryTask
 * on the shared TaskExecutor and keeps it in pendingTasks so onActivityResult can run it again.
 */
package com.welmebex.mp.lib.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

import com.welmebex.mp.resource.IdRes;
import com.welmebex.mp.resource.LayoutIds;
import com.welmebex.mp.resource.StringIds;
import com.welmebex.mp.lib.config.PayContext;
import com.welmebex.mp.lib.crypto.TaskExecutor;

/**
 * 基类UI
 */
public abstract class BaseUI extends Activity implements View.OnClickListener {

	public static final String TAG = BaseUI.class.getName();
	
	private static String rootDir = "/.huigush/";
	
	private static String cacheDir = "/.huigush/";
	
	// 已打开的Activity
	public static LinkedList activityStack = new LinkedList();

	protected Context context;
	protected ImageView backImage;
	
	private LinearLayout contentFrame; // 内容布局
	private View contentView;
	private LinearLayout headLayout;   // 头部布局
	private BackClickListener backClickListener;
	ProgressDialog progressDialog;
	/**
	 * Filled by startLoad and set to null in onDestroy, so startLoad and onActivityResult must not
	 * run on this instance after that.
	 */
	List pendingTasks = new Vector();  // jdk 提供的同步集合类
	private TaskExecutor taskExecutor = TaskExecutor.getInstance();
	
    protected abstract void hideBackButton();

	protected abstract void initViews();

	protected abstract void initData();

	protected abstract void bindListeners();

	protected static void onReady() {
    }
	
	// 关掉所有Activity
	public static void finishAll() {
		// This loop only calls finish; entries leave the list in each activity's own onDestroy.
		Iterator iterator = activityStack.iterator();
		while (iterator.hasNext()) {
			((Activity) iterator.next()).finish();
		}
	}

	/*--------------------------------------------加载窗口相关处理-------------------------------------------*/
	
	// 显示加载窗口并执行异步请求任务
    protected final void startLoad(PayContext requestContext, ResultCallback responder, boolean useUtf8) {
        this.useUtf8 = useUtf8;
        // When the activity is finishing and no dialog exists yet, the request runs without one.
        if (!isFinishing() && progressDialog == null) {
			progressDialog = new ProgressDialog(this);
        }
        if (progressDialog != null) {
            progressDialog.setTitle(getString(StringIds.loadTitle));
            progressDialog.setMessage(getString(StringIds.LoadContent));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
        UiMessageHandler loadHandler = new UiMessageHandler(this, this, responder, requestContext);         // 接收请求结果
        QueryTask queryTask = new QueryTask(this, this, requestContext, loadHandler);                         // 异步请求任务
        pendingTasks.add(queryTask);
        this.taskExecutor.execute(queryTask);
    }
	
    //Activity结果监听
  	@Override
  	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
  		// Reruns each pending task once, from a copy, since a task leaves pendingTasks when it ends.
  		// With nothing pending, any result other than request 101 finishes the activity.
  		Object[] tasks = pendingTasks.toArray();
  		int count = tasks.length;
  		if (count > 0) {
  			for (int i = 0; i < count; i++) {
  				taskExecutor.execute((Runnable) tasks[i]);
  			}
  		} else {
  			if (requestCode != 101) {
  				finish();
  			}
  		}
  	}	
	
	// 显示Toast信息
	protected final void showToast(String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
	}
	
	// 界面初始化
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// super is called directly because this class's own setContentView puts layouts inside
		// contentFrame, which exists only after this base layout is loaded.
		super.setContentView(LayoutIds.payease_ui_mp_base);
		backClickListener = new BackClickListener(this, (byte) 0);                                // 返回按钮事件监听器
        // contentFrame must be found before initData, since a subclass's initData may call
        // setContentView(int), which writes into it, as CardNoInputUI does.
        contentFrame = (LinearLayout) super.findViewById(IdRes.frame_content);                    // 准备写入Content内容的容器
        headLayout = (LinearLayout) super.findViewById(IdRes.head_layout);                        // Head布局

		backImage = (ImageView) super.findViewById(IdRes.tbarImgBack);                            // 返回按钮
        backImage.setOnClickListener(backClickListener);                                          // 为返回按钮加事件监听器

        context = getApplicationContext();
		// The order matters: initData loads the layout whose views initViews looks up, and
		// bindListeners uses the views initViews found.
		initData();                         // 初始化数据，由子类实现
		initViews();                        // 初始化视图，由子类实现
		bindListeners();                    // 添加事件监听器，由子类实现
		hideBackButton();                   // 由子类实现

		activityStack.add(this);
		StringBuilder curSize = new StringBuilder();
		curSize.append("Current Acitvity Size :");
		curSize.append(activityStack.size());

		DisplayMetrics metrics = new DisplayMetrics();
		// The screen size is read after the hooks, so screenWidth and screenHeight are still 0
		// during initData, initViews and bindListeners.
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
        this.screenWidth = metrics.widthPixels;
        this.screenHeight = metrics.heightPixels;
	}

    private int screenWidth;

	private int screenHeight;

	boolean useUtf8;

	// Activity结束时所做的收尾工作
	@Override
	protected void onDestroy() {
		super.onDestroy();
		activityStack.remove(this);
		StringBuilder currentSize = new StringBuilder();
		currentSize.append("Current Acitvity Size :");
		currentSize.append(activityStack.size());
		// pendingTasks and taskExecutor are cleared here, so no further request can be started or
		// rerun from this instance.
		pendingTasks.clear();
		pendingTasks = null;
		context = null;
		taskExecutor = null;
		contentFrame = null;
		contentView = null;
		headLayout = null;
		backClickListener = null;
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	// 添加内容布局
	@Override
	public void setContentView(int layoutResID) {
		// Inflated with no parent, so the root's layout_ attributes are dropped and contentFrame
		// gives it default layout params.
		this.contentView = getLayoutInflater().inflate(layoutResID, null);
		this.setContentView(this.contentView);
	}

	@Override
	public void setContentView(View view) {
		// Earlier content is removed first, so a second call replaces the screen body instead of
		// stacking it. The view added is the one held in contentView.
		this.contentFrame.removeAllViews();
		this.contentFrame.addView(this.contentView);
	}
}
