/*
 * Records a push action as taken, then opens the payload's link URL with ACTION_VIEW so the system
 * picks the app that handles it.
 */
package app.push3;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import analytics.events.PushTrackingEvent;

import core.EventTracker;

import java.util.HashMap;

import events.PushEvent;

public final class DeepLinkHandler implements PushHandler
{
	@Override
	public final boolean validate(HashMap<String, String> paramsMap) {
		return true;
	}

	@Override
	public final void handle(final Context context, final Bundle extras) {
		EventTracker.track(context, new PushEvent(extras), PushEventType.ACTION_TAKEN, PushTrackingEvent.CallbackSource.PUSH_CALLBACK, null);
		final String url = extras.getString("am-deeplink-url");
		// With no URL the push is only tracked and nothing opens.
		if (url != null) {
			final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			// Needed because the given Context may not be an Activity.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			context.startActivity(intent);
		}
	}
}
