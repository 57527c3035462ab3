/*
 * Each run increments counter, waits 20 ms on the running thread, then sends the progress handler
 * a message whose arg1 is the new count; e.g. the third run sends arg1 = 3.
 */
package com.melbetix.weima.user;

import android.os.Message;

/**
 * UserFragmentTicker 滚动时钟。
 */
class UserFragmentTicker implements Runnable{

	//进度更新Handler
	final UserFragment.ProgressUpdateHandler handler;
	/**
	 * Kept across runs, so reusing one instance keeps counting up from its last value.
	 */
	int counter;
	
	UserFragmentTicker(UserFragment.ProgressUpdateHandler handler) {
		this.handler = handler;
		this.counter = 0;
	}
	
	@Override
	public void run() {
		counter++;
		Message message = handler.obtainMessage();
		message.arg1 = counter;
		
		try {
			Thread.sleep(20);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		
		handler.sendMessage(message);
	}
}
