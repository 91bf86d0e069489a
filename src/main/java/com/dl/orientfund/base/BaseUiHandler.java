/*
 * Turns messages from BaseUi.sendMessage and from task callbacks into calls on the BaseUi. These
 * calls change the load flag, show toasts, or run onTaskComplete and onNetworkError. The what code
 * chooses the action, and the Bundle keys task and data carry the details.
 */
package com.dl.orientfund.base;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dl.orientfund.R;

public class BaseUiHandler extends Handler {
	protected BaseUi ui;

	public BaseUiHandler(BaseUi ui) {
		this.ui = ui;
	}

	public BaseUiHandler(Looper looper) {
		super(looper);
	}
	
	@Override
	public void handleMessage(Message msg) {
		try {

			// Codes: 0 parses data into a TaskResult, 6 passes an empty TaskResult, 1 reports a
			// network error, 2 and 3 set and clear the load flag, and 4 toasts data; any other
			// code does nothing.
			switch (msg.what) {
             
				case 1:
					ui.hideLoadBar();
					// A missing task key reads as 0.
					int task1 = msg.getData().getInt("task");
					ui.toast(ui.getString(R.string.err));
					ui.onNetworkError(task1);
					break;
					
				case 2 :
					ui.showLoadBar();
					break;
					
				case 3 :
					ui.hideLoadBar();
					break;
					
				case 4 :
					ui.hideLoadBar();
					String data4 = msg.getData().getString("data");
					ui.toast(data4);
					break;
	
				case 6 :
					ui.hideLoadBar();
					int task3 = msg.getData().getInt("task");
					String data5 = msg.getData().getString("data");
					if (data5 != null) {
						TaskResult result = new TaskResult();
						ui.onTaskComplete(task3, result);
					} else {
						// Without data, a non-zero task gets onTaskComplete with null, while task
						// 0 only shows the generic error toast.
						if (task3 != 0) {
							ui.onTaskComplete(task3, null);
						} else {
							ui.toast(ui.getString(R.string.err));
						}
					}
					break;
					
				case 0:
					ui.hideLoadBar();
					int task = msg.getData().getInt("task");
				    String data = msg.getData().getString("data");
				    if (data != null) {
				    	TaskResult result = TaskResult.getMessage(data);
				        ui.onTaskComplete(task, result);
				    } else {
				    	if (task != 0) {
				    		ui.onTaskComplete(task, null);
				    	} else {
				    		ui.toast(ui.getString(R.string.err));
				    	}
				    }
				    break;
			}
		} catch (Exception e) {
			e.printStackTrace();
			ui.toast(e.getMessage());
		}
	}
}
