/*
 * Stand-in for the outside analytics SDK's feedback service, which can't be had in this build.
 * It only tells the user that the service is not available.
 */
package com.umeng.fb;

import android.content.Context;
import android.widget.Toast;

public class FeedbackAgent {
	private final Context context;

	public FeedbackAgent(Context context) {
		this.context = context;
	}

	public void startFeedbackActivity() {
		// Toast only; the library opens its feedback screen.
		Toast.makeText(context, "此版本不提供软件反馈服务", Toast.LENGTH_SHORT).show();
	}
}
