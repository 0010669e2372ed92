/*
 * Wraps android.util.Log so each message is tagged with the calling class, method and line, unless
 * isShowLog(false) has switched output off; one e overload instead splits long messages under a
 * tag the caller gives.
 */
package com.midera.tqlpencomm.util;

import android.text.TextUtils;
import android.util.Log;

public class LogUtils {

	public static String tagPrefix = "";
	private static boolean isShow = true;

	/**设置是否打印日志*/
	public static void isShowLog(boolean data) {
		isShow = data;
	}

	/**v*/
	public static void v(String msg) {
		if(!isShow) return;
		Log.v(generateTag(), msg);
	}

	/**v*/
	public static void v(String msg, Throwable throwable) {
		if(!isShow) return;
		Log.v(generateTag(), msg, throwable);
	}

	/**d*/
	public static void d(String msg) {
		if(!isShow) return;
		Log.d(generateTag(), msg);
	}

	/**d*/
	public static void d(String msg, Throwable throwable) {
		if(!isShow) return;
		Log.d(generateTag(), msg, throwable);
	}

	/**i*/
	public static void i(String msg) {
		if(!isShow) return;
		Log.i(generateTag(), msg);
	}

	/**i*/
	public static void i(String msg, Throwable throwable) {
		if(!isShow) return;
		Log.i(generateTag(), msg, throwable);
	}

	/**w*/
	public static void w(String msg) {
		if(!isShow) return;
		Log.w(generateTag(), msg);
	}

	/**w*/
	public static void w(String msg, Throwable throwable) {
		if(!isShow) return;
		Log.w(generateTag(), msg, throwable);
	}

	/**e*/
	public static void e(String msg) {
		if(!isShow) return;
		Log.e(generateTag(), msg);
	}

	/**长数据 e*/
	public static void e(String tag, String msg) {

		//每2000字符，打印一次
		int length = 2000;

		// Each chunk is logged under the tag plus its start offset, e.g. a 4500-character message
		// gives offsets 0, 2000 and 4000, the last holding 500 characters; this overload does not
		// check isShow.
		if (msg.length() > length) {
			for (int i = 0; i < msg.length(); i+= length) {
				if (i + length < msg.length()) {
					Log.e(tag + "--->  " + i, "1111111111续集 - > " + msg.substring(i, i + length));
				} else {
					Log.e(tag + "--->  " + i, "1111111111续集 - > " + msg.substring(i, msg.length()));
				}
			}
		} else {
			Log.e(tag, msg);
		}
	}

	/**e*/
	public static void e(String msg, Throwable throwable) {
		if(!isShow) return;
		Log.e(generateTag(), msg, throwable);
	}

	/**生成一个名字*/
	private static String generateTag() {
		// Index 4 skips the Android runtime's stack-trace frames, generateTag and the public
		// method that called it, so generateTag must stay called directly from those methods;
		// adding a layer of calls shifts the reported frame.
		StackTraceElement caller = Thread.currentThread().getStackTrace()[4];
		String className = caller.getClassName();
		// Keeps only the simple class name; with no dot, lastIndexOf gives -1 and the whole name
		// stays.
		className = className.substring(className.lastIndexOf(".") + 1);

		String tag = String.format("%s.%s(L:%d)", className, caller.getMethodName(), caller.getLineNumber());
		// A non-empty tagPrefix is joined to the tag with a colon.
		return !TextUtils.isEmpty(tagPrefix) ? tagPrefix + ":" + tag : tag;
	}
}
