package com.zalnetor.android.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class ActivityUtil {

	/**
	 * 跳转到目标页面并携带参数
	 */
	public static void navigateTo(Activity act,
			Class<? extends Activity> descIntent, Bundle bundle) {
		Intent oppose = new Intent();
		oppose.putExtras(bundle);
		oppose.setClass(act.getApplication(), descIntent);
		act.startActivity(oppose);
		return;
	}
	
	/**
	 * 跳转到目标页面
	 */
	public static void navigateTo(Activity act,
			Class<? extends Activity> descIntent) {
		Intent oppose = new Intent();
		oppose.setClass(act.getApplication(), descIntent);
		act.startActivity(oppose);
		return;
	}


}
