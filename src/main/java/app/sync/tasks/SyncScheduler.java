/*
 * Sets one alarm that broadcasts to UserSyncActionIntent after an interval read from
 * PreferenceStore. getInstance lazily builds a single scheduler holding the first caller's context
 * and store, and scheduleSync works out the delay and sets the alarm.
 */
package app.sync.tasks;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.norrovio.lib.periodic.UserSyncActionIntent;

import settings.PreferenceStore;

public final class SyncScheduler {
    public static volatile SyncScheduler instance;
    public Context context;
    public PreferenceStore prefs;

    public static SyncScheduler getInstance(Context context) {
        // Double-checked locking on the volatile field lets later calls skip the lock; their
        // context argument is ignored once the instance exists.
        if (instance == null) {
            synchronized (SyncScheduler.class) {
                if (instance == null) {
                    SyncScheduler instance2 = new SyncScheduler();
                    instance2.prefs = new PreferenceStore(context);
                    instance2.context = context;
                    instance = instance2;
                }
            }
        }
        return instance;
    }

    public final void scheduleSync() {
        Context context2 = this.context;
        AlarmManager alarmManager = (AlarmManager) context2.getSystemService("alarm");
        Intent intent = new Intent(context2, UserSyncActionIntent.class);
        intent.setFlags(32768);
        PendingIntent broadcast = PendingIntent.getBroadcast(context2, 3, intent, 167772160);
        String string = this.prefs.getString("norrovio_seconds_between_events_sync");
        // With no stored value, 360 is recorded as a default and used.
        if (string == null) {
            PreferenceStore.defaults.putIfAbsent("norrovio_seconds_between_events_sync", String.valueOf(360));
            string = String.valueOf(360);
        }
        // A non-numeric stored string makes Integer.valueOf throw NumberFormatException.
        Integer valueOf = Integer.valueOf(string);
        // The interval never drops below 60 seconds.
        if (valueOf.intValue() < 60) {
            valueOf = 60;
        }
        // Example: a stored 30 is raised to 60, so the alarm fires 60000 ms from now; with no
        // stored value the delay is 360000 ms.
        alarmManager.set(1, System.currentTimeMillis() + (valueOf.intValue() * 1000), broadcast);
    }
}
