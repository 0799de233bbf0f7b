/*
 * One-shot TimerTask that runs on the Timer's background thread and posts message code 1 to the
 * given handler, so the real work runs on that handler's looper.
 */
package com.telrafen.android.pill.reminder.activities;

import android.os.Handler;

import java.util.TimerTask;

class DelayedTriggerTask extends TimerTask {

    final MainActivity activity;
    final Handler handler;

    DelayedTriggerTask(MainActivity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.obtainMessage(1).sendToTarget();
    }
}
