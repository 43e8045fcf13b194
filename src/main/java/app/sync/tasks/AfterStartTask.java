/*
 * Sync task whose run logs its name and calls StartupHelper.start with a null argument.
 */
package app.sync.tasks;

import android.util.Log;

import startup.StartupHelper;

public final class AfterStartTask extends SyncTask {
    @Override
    public final void run() {
        Log.d("NorroVio", "AfterStartTask");
        StartupHelper.start(null);
        throw null;
    }
}
