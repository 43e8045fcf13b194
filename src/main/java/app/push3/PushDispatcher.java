/*
 * Receives a push payload as a Bundle, checks it, and either passes it straight to one of the
 * registered PushHandler objects or posts a system notification built from it. dispatch picks the
 * route from the push type string and whether the app is in the foreground; showNotification then
 * chooses or creates a notification channel, builds the notification from payload fields and user
 * preferences, and posts it. The static handlers map is shared with PayloadDownloadTask, which
 * finds handlers by the same type strings. Tapping or dismissing the notification sends broadcasts
 * to PushActionIntent and PushDismissIntent, each carrying the whole payload.
 */
package app.push3;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;

import androidx.core.graphics.drawable.IconCompat;

import analytics.events.PushTrackingEvent;

import com.norrovio.lib.push.PushActionIntent;
import com.norrovio.lib.push.PushDismissIntent;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import core.EventTracker;
import core.PreferenceStore;

import compat.ChannelDefaults;

import util.AppInfoHolder;
import util.NotificationTypeValidator;

import androidx.core.app.NotificationCompat;

import events.PushEvent;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.List;

public final class PushDispatcher
{
	/**
	 * Maps a push type string to the handler for it, keyed by PushTypes.typeName codes; a type
	 * with no entry is ignored by dispatch.
	 */
	public static final HashMap<String, PushHandler> handlers;

	static {
		handlers = new HashMap<>();
		handlers.put(PushTypes.typeName(2), new DeepLinkHandler());
		handlers.put(PushTypes.typeName(1), new InAppPushHandler());
		handlers.put(PushTypes.typeName(5), new ForegroundPushHandler());
		handlers.put(PushTypes.typeName(3), new DialogPushHandler());
		handlers.put(PushTypes.typeName(4), new LaunchAppHandler());
	}

	public final Bundle payload;
	public final Context context;
	/**
	 * Created for each dispatcher and read for the channel id, sound and vibration settings.
	 */
	public final PreferenceStore preferences;

	public PushDispatcher(final Context context, final Bundle payload) {
		this.payload = payload;
		this.context = context;
		preferences = new PreferenceStore(context);
	}

	/**
	 * Returns true only when a process with this app's package name reports IMPORTANCE_FOREGROUND;
	 * a null process list counts as background.
	 */
	public static boolean isAppInForeground(final Context context) {
		final List<ActivityManager.RunningAppProcessInfo> procInfos = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses();
		if (procInfos == null) return false;
		final String packageName = context.getPackageName();
		for (final ActivityManager.RunningAppProcessInfo procInfo : procInfos) {
			if (procInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && procInfo.processName.equals(packageName)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Does nothing when the type fails the validator or has no handler.
	 */
	public final void dispatch(String type) {
		Log.d("PushAction", type);
		if (NotificationTypeValidator.isValid(type)) {
			final PushHandler handler = handlers.get(type);

			if (handler != null) {
				// Every one of these seven payload fields must pass the validator; the first one
				// that fails ends dispatch without a notification.
				final String[] fields = {"pushId", "title", "msg", "url", "type", "cid", "mid"};
				for (int i = 0; i < 7; i++) {
					final String value = payload.getString(fields[i]);

					if (!NotificationTypeValidator.isValid(value)) return;
				}
				// The in-app type is handled only in the foreground; in the background it is
				// dropped and no notification is shown.
				if (type.equals(PushTypes.typeName(1))) {
					if (isAppInForeground(context)) handler.handle(context, payload);
				} else if (type.equals(PushTypes.typeName(5))) {
					if (isAppInForeground(context))
						handler.handle(context, payload);
					else showNotification();
				} else {
					// Every other registered type only posts a notification here; its handler is
					// not called.
					showNotification();
				}
			}
		}
	}

	/**
	 * Settles the channel first, because both channel creation and the NotificationCompat builder
	 * need the final channel id.
	 */
	public final void showNotification() {
		/* Picking up appropriate notification channel */
		String channelId = preferences.get("norrovio_notification_channel_id");
		// With no stored id, uses "DEFAULT" and records that value in PreferenceStore.defaults
		// unless an entry is already there.
		if (channelId == null) {
			PreferenceStore.defaults.putIfAbsent("norrovio_notification_channel_id", "DEFAULT");
			channelId = "DEFAULT";
		}

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			/*setting up channel id for Android Oreo and above, and building notification channel if not present*/
			if (payload.getString("sn") != null && !payload.getString("sn").isEmpty()) {
				// Each sound gets its own channel, e.g. sn "chime" gives channel
				// "NORROVIO_chime".
				channelId = "NORROVIO_" + payload.getString("sn");
			}
			final NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			// Channel settings are fixed once the channel exists, so later changes to the
			// vibration preference or the sound reach only channels created after the change.
			if (notificationManager != null && notificationManager.getNotificationChannel(channelId) == null) {
				// The display name counts the channels that already exist; with two channels
				// present, the new one is called "Channel 2".
				final NotificationChannel channel = ChannelFactory.createChannel(channelId, "Channel " + notificationManager.getNotificationChannels().size());

				ChannelDefaults.apply(channel);

				ChannelLights.enableLights(channel);

				ChannelColor.setGreenLight(channel);

				/* Channel vibrations enabling or disabling */
				String vibrationsEnabledStr = preferences.get("norrovio_notification_vibrations");
				if (vibrationsEnabledStr == null) {
					PreferenceStore.defaults.putIfAbsent("norrovio_notification_vibrations", "true");
					vibrationsEnabledStr = "true";
				}
				// parseBoolean yields true only for "true" in any letter case, so any other stored
				// text turns vibration off.
				channel.enableVibration(Boolean.parseBoolean(vibrationsEnabledStr));

				final AudioAttributes attributes = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION).build();

				final String soundName = payload.getString("sn");
				if (NotificationTypeValidator.isValid(soundName)) {
					channel.setSound(Uri.parse("android.resource://" + context.getPackageName() + "/raw/" + soundName), attributes);
				}

				notificationManager.createNotificationChannel(channel);
			}
		}

		final Intent intentDismiss = new Intent(context, PushDismissIntent.class);
		intentDismiss.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intentDismiss.putExtras(payload);
		// PendingIntents are matched by action as well as component, so the timestamped action
		// keeps each notification from reusing an earlier PendingIntent, and that intent's stale
		// extras, under request code 0.
		intentDismiss.setAction("dismissNotification" + System.currentTimeMillis());

		final PendingIntent deleteIntent = PendingIntent.getBroadcast(context, 0, intentDismiss, PendingIntent.FLAG_IMMUTABLE);

		final Intent intentAction = new Intent(context, PushActionIntent.class);
		intentAction.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intentAction.putExtras(payload);
		intentAction.setAction("actionNotification" + System.currentTimeMillis());

		// A tap sends the payload as a broadcast to PushActionIntent instead of opening an
		// activity directly.
		final PendingIntent contentIntent = PendingIntent.getBroadcast(context, 0, intentAction, PendingIntent.FLAG_IMMUTABLE);

		//Saving last called push time
		final SharedPreferences settings = context.getSharedPreferences("com.norrovio.lib.proprties.", Context.MODE_PRIVATE);
		final SharedPreferences.Editor e = settings.edit();
		// Stored as a decimal string of epoch milliseconds.
		e.putString("com.norrovio.lib.app.last.push.time", String.valueOf(System.currentTimeMillis()));
		e.apply();

		final AppInfoHolder applicationInfo = new AppInfoHolder();
		applicationInfo.context = context;

		final int resId = preferences.context.getResources().getIdentifier("norrovio_notification_small_icon", "drawable", preferences.context.getApplicationContext().getPackageName());

		// getIdentifier returns 0 when no drawable with that name exists, so the app's own icon is
		// used instead.
		int icon = (resId == 0) ? applicationInfo.getApplicationInfo().icon : resId;
		final NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, channelId);
		notificationBuilder.setSmallIcon(icon);

		Resources resources = null;
		try {
			resources = context.getApplicationContext()
				.getPackageManager()
				.getResourcesForApplication(applicationInfo.getApplicationInfo());
		} catch (PackageManager.NameNotFoundException e1) {
			Log.e("NorroVio", "Could not getResourcesForApplication");
		}
		// The large icon is always the application icon, decoded from the app's resources.
		notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(resources, applicationInfo.getApplicationInfo().icon));
		notificationBuilder.setContentTitle(payload.getString("title"));
		final NotificationCompat.BigTextStyle textStyle = new NotificationCompat.BigTextStyle();
		textStyle.bigText(payload.getString("msg"));
		notificationBuilder.setStyle(textStyle);
		notificationBuilder.setContentText(payload.getString("msg"));
		notificationBuilder.setAutoCancel(true);

		/* Setting up sound for notification according to preferences */
		String notificationSoundStr = preferences.get("norrovio_notification_sound");
		if (notificationSoundStr == null) {
			PreferenceStore.defaults.putIfAbsent("norrovio_notification_sound", "true");
			notificationSoundStr = "true";
		}
		// When the preference is on, a sound name made only of letters, digits and underscores
		// selects a raw resource; a null or empty name, or one like "chime-2", gets the system
		// default sound.
		if (Boolean.parseBoolean(notificationSoundStr)) {
			final String soundName = payload.getString("sn");
			notificationBuilder.setSound(
				(soundName != null && !soundName.isEmpty() && soundName.matches("^[a-zA-Z0-9_]*$")) ? Uri.parse("android.resource://" + context.getPackageName() + "/raw/" + soundName) : Settings.System.DEFAULT_NOTIFICATION_URI);
		}

		/* Setting up vibration for notification according to preferences */
		String notificationVibrationsStr = preferences.get("norrovio_notification_vibrations");
		if (notificationVibrationsStr == null) {
			PreferenceStore.defaults.putIfAbsent("norrovio_notification_vibrations", "true");
			notificationVibrationsStr = "true";
		}

		// In this pattern the first value is the delay before vibrating and the second is the
		// vibration time, both in milliseconds.
		if (Boolean.parseBoolean(notificationVibrationsStr)) notificationBuilder.setVibrate(new long[]{500, 500});

		notificationBuilder.setDeleteIntent(deleteIntent);
		notificationBuilder.setContentIntent(contentIntent);
		final String attachmentType = payload.getString("att-type");
		final String attachmentUrl = payload.getString("att-url");
		if (NotificationTypeValidator.isValid(attachmentType) && NotificationTypeValidator.isValid(attachmentUrl)) {
			// Case-insensitive substring check, so types such as "image/PNG" or "jpg" both
			// qualify; other types keep the big-text style.
			if (attachmentType.toLowerCase().contains("jpg") || attachmentType.toLowerCase().contains("png")) {
				final NotificationCompat.BigPictureStyle notificationStyle = new NotificationCompat.BigPictureStyle();
				try {
					final InputStream attachmentStream = (InputStream) FirebasePerfUrlConnection.getContent(new URL(attachmentUrl));
					final Bitmap bitmap;
					try {
						bitmap = BitmapFactory.decodeStream(attachmentStream);
					} finally {
						// Closing the stream releases its connection.
						if (attachmentStream != null) attachmentStream.close();
					}
					notificationStyle.bigPicture(bitmap);
					// Replaces the big-text style; if the download throws IOException, the style
					// stays as big text and the notification is still posted.
					notificationBuilder.setStyle(notificationStyle);
				} catch (final IOException e2) {
					e2.printStackTrace();
				}
			}
		}

		final NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// Every post uses id 0, so a new push replaces this app's notification already shown under
		// that id.
		notificationManager.notify(0, notificationBuilder.build());

		// Tracking runs after the notification is posted; any failure is only logged and the
		// notification stays.
		try {
			EventTracker.track(context, new PushEvent(payload), PushEventType.DISPLAYED, PushTrackingEvent.CallbackSource.PUSH_CALLBACK, null);
		} catch (final Exception e2) {
			Log.e("NorroVio", "Error occurred while synchronizing push displayed event", e2);
		}
	}
}
