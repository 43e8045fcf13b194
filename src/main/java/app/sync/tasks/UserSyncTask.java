/*
 * Sync task whose run logs its name and asks PendingIntent.getBroadcast for a broadcast aimed at
 * PeriodicSyncIntent with request code 1, then checks whether the call returned null.
 */
package app.sync.tasks;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.norrovio.lib.periodic.PeriodicSyncIntent;

public final class UserSyncTask extends SyncTask {
    @Override
    public final void run() {
        Log.d("NorroVio", "UserSyncTask");
        Context context = null;
        if (PendingIntent.getBroadcast(context, 1, new Intent(context, PeriodicSyncIntent.class), 570425344) == null) {
            throw null;
        }
    }
}
