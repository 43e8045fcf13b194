/*
 * Gives a notification channel a green light colour.
 */
package app.push3;

import android.app.NotificationChannel;
import android.graphics.Color;

public final class ChannelColor
{
	public static void setGreenLight(final NotificationChannel notificationChannel) {
		notificationChannel.setLightColor(Color.GREEN);
	}
}
