/*
 * Opens the AdvancedPushActionInApp activity for a push, first starting the app's launcher
 * activity when its process is not found among the running processes. handle scans the process
 * list for one named after the package; a null list is treated as not running, so the app launches
 * first. launchInAppActivity always runs last and forwards all extras to the in-app activity.
 */
package app.push3;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.norrovio.lib.push.AdvancedPushActionInApp;

import java.util.HashMap;
import java.util.List;

public final class ForegroundPushHandler implements PushHandler
{
	@Override
	public final boolean validate(HashMap<String, String> paramsMap) {
		return true;
	}

	@Override
	public final void handle(final Context context, final Bundle extras) {
		final ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		final List<ActivityManager.RunningAppProcessInfo> procInfos = activityManager.getRunningAppProcesses();
		final String packageName = context.getPackageName();

		if (procInfos == null) {
			//If procInfos is null, launch the default activity
			context.startActivity(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));

			launchInAppActivity(context, extras);
			return;
		}

		// Matches on process name only, whatever its importance, so a background process of this
		// app also counts as running.
		for (final ActivityManager.RunningAppProcessInfo procInfo : procInfos) {
			if (procInfo.processName.equals(packageName)) {
				//Do not launch the default activity if our own app process is already running
				launchInAppActivity(context, extras);
				return;
			}
		}
		//If app process is not running, launch its default activity first
		context.startActivity(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));

		launchInAppActivity(context, extras);
	}

	/**
	 * Public and static so it can be called without a handler instance; NEW_TASK is needed because
	 * the Context may not be an Activity.
	 */
	public static void launchInAppActivity(final Context context, final Bundle extras) {
		Intent dialogIntent = new Intent();
		dialogIntent.setClass(context, AdvancedPushActionInApp.class);
		dialogIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		dialogIntent.putExtras(extras);
		// Each call gets a timestamped action, so no two launches share one.
		dialogIntent.setAction("dialogCode" + System.currentTimeMillis());
		context.startActivity(dialogIntent);
	}
}
