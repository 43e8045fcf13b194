/*
 * Records a push action as taken, then starts the app's launcher activity with every push extra
 * attached.
 */
package app.push3;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import analytics.events.PushTrackingEvent;

import core.EventTracker;

import java.util.HashMap;

import events.PushEvent;

public final class LaunchAppHandler implements PushHandler
{
	@Override
	public final boolean validate(HashMap<String, String> paramsMap) {
		return true;
	}

	@Override
	public final void handle(final Context context, final Bundle extras) {
		EventTracker.track(context, new PushEvent(extras), PushEventType.ACTION_TAKEN, PushTrackingEvent.CallbackSource.PUSH_CALLBACK, null);
		// getLaunchIntentForPackage returns null when the package has no launcher activity.
		Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		launchIntent.setAction(Intent.ACTION_MAIN);
		// setFlags replaces the launch intent's flags with NEW_TASK alone.
		launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		launchIntent.putExtras(extras);
		context.startActivity(launchIntent);
	}
}
