/*
 * Stand-in for the outside analytics SDK's update service, which can't be had in this build.
 * It only tells the user that the service is not available.
 */
package com.umeng.update;

import android.content.Context;
import android.widget.Toast;

public class UmengUpdateAgent {

	public static void forceUpdate(Context context) {
		// Toast only; the library checks for updates.
		Toast.makeText(context, "此版本不提供检查更新服务", Toast.LENGTH_SHORT).show();
	}
}
