package compat;

import android.app.NotificationChannel;

/** Settings every push channel gets when it is created. */
public final class ChannelDefaults {
    public static void apply(NotificationChannel channel) {
        channel.setShowBadge(true);
    }
}
