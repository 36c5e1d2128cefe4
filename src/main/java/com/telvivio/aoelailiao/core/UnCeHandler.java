/*
 * Logs the message of any uncaught exception, flushes the log, then passes the crash to the
 * handler that was the default when this object was built.
 */
package com.telvivio.aoelailiao.core;

import com.telvivio.aoelailiao.BaseApplication;
import com.telvivio.swapshop.library.log.Log;

/*
 * 全局未捕获异常处理类：记录崩溃日志后交给系统默认处理类
 */

public class UnCeHandler implements Thread.UncaughtExceptionHandler {

	public static final String TAG = "CatchExcep";
	// 系统默认的UncaughtException处理类
	private Thread.UncaughtExceptionHandler defaultHandler;
	// 程序的Application对象
	BaseApplication application;

	/**
	 * 初始化
	 */
	public UnCeHandler(BaseApplication application) {
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		this.application = application;
	}

	/**
	 * 当UncaughtException发生时会转入该函数来处理
	 */
	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		Log.e("crash " + ex.getMessage());
		// Flushing first lets the crash line reach the log before the default handler takes over.
		Log.flush();
		defaultHandler.uncaughtException(thread, ex);
	}

}
