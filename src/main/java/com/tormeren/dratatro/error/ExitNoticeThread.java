/*
 * Runs on a worker thread. It prepares its own Looper so that it can show a fixed long toast away
 * from the main thread.
 */
package com.tormeren.dratatro.error;

import android.os.Looper;
import android.widget.Toast;

import com.dratatro.common.util.ToastUtils;

//退出程序提示异常, 子线程
final class ExitNoticeThread extends Thread {

	private final CrashHandler outer;

	ExitNoticeThread(final CrashHandler parent) {
		this.outer = parent;
	}

	@Override
	public void run() {
		// Toasts need a Looper on the thread that calls them. loop() then blocks this thread, and
		// nothing here makes it quit.
		Looper.prepare();
		ToastUtils.showToast("\u5f88\u62b1\u6b49\uff0c\u7a0b\u5e8f\u51fa\u73b0\u5f02\u5e38\uff0c\u5373\u5c06\u9000\u51fa\u3002", Toast.LENGTH_LONG);
		Looper.loop();
	}
}
