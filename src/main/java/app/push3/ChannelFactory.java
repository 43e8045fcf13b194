/*
 * Builds a notification channel with high importance from the given id and display name.
 */
package app.push3;

import android.app.NotificationChannel;
import android.app.NotificationManager;

public final class ChannelFactory
{
	public static NotificationChannel createChannel(final String channelId, final String channelName) {
		return new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
	}
}
