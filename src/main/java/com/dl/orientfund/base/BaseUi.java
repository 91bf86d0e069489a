/*
 * Abstract activity base for screens that run network tasks through a TaskPool. onCreate must run
 * first because it builds the BaseUiHandler, the TaskPool and the BaseApp reference that the other
 * methods use. Each doTaskAsync variant sets the load-bar flag and queues a task with a callback.
 * Results arrive through the handler, which calls onTaskComplete or onNetworkError for subclasses
 * to override. sendMessage packs the what code, task and data into the Bundle keys the handler
 * reads, and the navigation helpers differ in whether this activity stays open.
 */
package com.dl.orientfund.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;

import com.dl.orientfund.utils.KeyboardUtils;
import com.dl.orientfund.utils.ToastUtils;

import java.io.File;
import java.util.Map;
import java.util.regex.Pattern;

public abstract class BaseUi extends Activity {
	/**
	 * Matches 11 digits that begin with 1 followed by a digit from 3 to 8. With matches(),
	 * "13812345678" passes, while "12812345678" and any 10-digit number fail.
	 */
	protected static final Pattern PHONE_PATTERN=Pattern.compile("1[3-8][0-9]{9}");

	protected BaseUiHandler mbasehandler;
	protected TaskPool taskPool;

	/**
	 * Only a flag: showLoadBar and hideLoadBar set and clear it, and none of the code here draws a
	 * bar from it.
	 */
	protected boolean showLoadBar = false;
	protected boolean showDebugMsg = true;

	protected BaseApp app ;
	
	protected static final long MAX_CLICK_INTERVAL = 500;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		debugMemory("onCreate");
		mbasehandler = new BaseUiHandler(this);
		taskPool = new TaskPool(this);
		// The cast throws ClassCastException unless the application class in the manifest is
		// BaseApp or a subclass of it.
		app = (BaseApp)getApplicationContext();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		debugMemory("onRestart");
	}

	@Override
	protected void onResume() {
		super.onResume();
		debugMemory("onResume");
	}

	@Override
	protected void onPause() {
		super.onPause();
		debugMemory("onPause");
	}

	@Override
	public void onStart() {
		super.onStart();
		debugMemory("onStart");
	}

	@Override
	public void onStop() {
		super.onStop();
		debugMemory("onStop");
	}

	protected void toast(String msg) {
		ToastUtils.showToast(this, msg, 1000);
	}

	protected void toast(int msg) {
		ToastUtils.showToast(this, getString(msg), 1000);
	}

	public void overlay(Class<?> cls) {
		Intent intent = new Intent("android.intent.action.VIEW");
		// CLEAR_WHEN_TASK_RESET drops the started screen when the task is reset from the launcher;
		// this activity stays below it.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
		intent.setClass(this, cls);
		startActivity(intent);
	}
	
	public void overlay(Class<?> cls, Bundle bundle) {
		Intent intent = new Intent("android.intent.action.VIEW");
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
		intent.setClass(this, cls);
		intent.putExtras(bundle);
		startActivity(intent);
	}
	
	public void overlayForResult(Class<?> cls, int requestCode) {
		Intent intent = new Intent("android.intent.action.VIEW");
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
		intent.setClass(this, cls);
		startActivityForResult(intent, requestCode);
	}
	
	public void overlayForResult(Class<?> cls, int requestCode,Bundle Bundle) {
		Intent intent = new Intent("android.intent.action.VIEW");
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
		intent.setClass(this, cls);
		intent.putExtras(Bundle);
		startActivityForResult(intent, requestCode);
	}

	public void forward(Class<?> cls) {
		Intent intent = new Intent();
		intent.setClass(this, cls);
		// CLEAR_TOP reuses an existing instance of cls in the back stack and closes the screens
		// above it; finish() then closes this screen as well.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}

	public void forward(Class<?> cls, Bundle bundle) {
		Intent intent = new Intent();
		intent.setClass(this, cls);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtras(bundle);
		startActivity(intent);
		finish();
	}

	public Context getContext() {
		return this;
	}

	/**
	 * Returns the system layout inflater service instead of the one the Activity would supply.
	 */
	public LayoutInflater getLayoutInflater() {
		return (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public View getLayout(int resid) {
		return getLayoutInflater().inflate(resid, null);
	}

	public void showLoadBar() {
		showLoadBar = true;
	}

	public void hideLoadBar() {
		if (showLoadBar) {
			showLoadBar = false;
		}
	}

	public void doFinish() {
		this.finish();
		// System.exit ends the whole process, not just this activity.
		System.exit(0);
	}

	@Override
	public void finish() {
		super.finish();
	}

	public void debugMemory(String flag) {

	}

	/**
	 * Example: what 4 with data "Saved" makes BaseUiHandler clear the load flag and toast "Saved".
	 */
	public void sendMessage(int what) {
		Message msg = new Message();
		msg.what = what;
		mbasehandler.sendMessage(msg);
	}

	public void sendMessage(int what, String msg) {
		Bundle b = new Bundle();
		b.putString("data", msg);

		Message m = new Message();
		m.what = what;
		m.setData(b);

		mbasehandler.sendMessage(m);
	}

	/**
	 * The keys "task" and "data" are the ones BaseUiHandler reads for codes 0, 1 and 6.
	 */
	public void sendMessage(int what, int task, String msg) {
		Bundle b = new Bundle();
		b.putInt("task", task);
		b.putString("data", msg);

		Message m = new Message();
		m.what = what;
		m.setData(b);

		mbasehandler.sendMessage(m);
	}

	/**
	 * This is the only variant that passes false as the first argument to addTask.
	 */
	public void doHttpsTaskAsync(int task,String action){
		showLoadBar();
        taskPool.addTask(false, task, action, new BaseUiMessageHandlerOne(this), 0);
	}
	
	
	public void doTaskAsync(int task, String action) {
		showLoadBar();
		taskPool.addTask(task, action, new BaseUiMessageHandlerTwo(this), 0);
	}

	public void doTaskFileAsync(int task, String action, Map<String, File> files) {
		this.doTaskAsync(task, action, null, files, null);
	}
	
	/**
	 * A null callback is replaced with a BaseUiMessageHandlerThree for this activity.
	 */
	public void doTaskAsync(int task, String action, Map<String, String> params, Map<String, File> files, ResponseCallback callback) {
		showLoadBar();
		if(callback == null) {
			callback = new BaseUiMessageHandlerThree(this);
		}
		taskPool.addTask(task, action, params, files, callback, 0);
	}
	public void doTaskAsync(int task, String action, Map<String, String> params) {
		showLoadBar();
		taskPool.addTask(task, action, params, new BaseUiMessageHandlerFour(this), 0);
	}

	/**
	 * When showLoad is false the load flag is not set, but the task is queued either way.
	 */
	public void doTaskAsync(int task, String action, Map<String, String> params, boolean showLoad) {
		if(showLoad)showLoadBar();
		taskPool.addTask(task, action, params, new BaseUiMessageHandlerFive(this), 0);
	}

	

	/**
	 * result can be null when a task finished without data; see BaseUiHandler.
	 */
	public void onTaskComplete(int task, TaskResult result) {
		hideLoadBar();
	}

	public void onNetworkError(int task) {
	}

	/**
	 * Takes a View so it can be named as an onClick handler in a layout; it closes the soft
	 * keyboard before finishing.
	 */
	public void doBack(View v) {
		KeyboardUtils.closeInput(this);
		this.finish();
	}

}
