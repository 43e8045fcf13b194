/*
 * Sync task whose run logs its own name under the shared log tag.
 */
package app.sync.tasks;

import android.util.Log;

public final class GpsSyncTask extends SyncTask {
    @Override
    public final void run() {
        Log.d("NorroVio", "GpsSyncTask");
        throw null;
    }
}
