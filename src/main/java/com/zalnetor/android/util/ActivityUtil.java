/*
 * Starts another activity through an explicit Intent, with or without a Bundle of extras.
 */
package com.zalnetor.android.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class ActivityUtil {

	/**
	 * 跳转到目标页面并携带参数
	 */
	public static void navigateTo(Activity act,
			Class<? extends Activity> target, Bundle bundle) {
		Intent intent = new Intent();
		// The bundle's entries are copied in as extras for the target to read.
		intent.putExtras(bundle);
		// The application context only resolves the package name; startActivity is still called on
		// act.
		intent.setClass(act.getApplication(), target);
		act.startActivity(intent);
		return;
	}
	
	/**
	 * 跳转到目标页面
	 */
	public static void navigateTo(Activity act,
			Class<? extends Activity> target) {
		Intent intent = new Intent();
		intent.setClass(act.getApplication(), target);
		act.startActivity(intent);
		return;
	}


}
