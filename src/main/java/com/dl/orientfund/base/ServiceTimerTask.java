/*
 * TimerTask that sends BaseService's countdown value to the service handler on each run.
 */
package com.dl.orientfund.base;

import android.os.Message;

import java.util.TimerTask;

class ServiceTimerTask  extends  TimerTask {
	final BaseService service;

	ServiceTimerTask(BaseService service){
		this.service = service;
	}

	@Override 
	public void run() { 
		Message message = new Message();      
		// The post-decrement sends the value from before the decrement, so timers starting at 2
		// yields messages 2, 1 and 0.
		message.arg1 = service.timers--;
		service.handler.sendMessage(message); 
	}
}
