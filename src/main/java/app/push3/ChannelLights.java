/*
 * Switches on the notification light for a channel.
 */
package app.push3;

import android.app.NotificationChannel;

public final class ChannelLights
{
	public static void enableLights(final NotificationChannel notificationChannel) {
		notificationChannel.enableLights(true);
	}
}
