// Stand-in for the iFlytek voice SDK (com.iflytek.msc.f): debug log, written from its callers in com.iflytek.msc.a.
package com.iflytek.msc.f;

import android.util.Log;

public class e {

	public static void a(String msg) {
		Log.d("MSC", msg);
	}
}
