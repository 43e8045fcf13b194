/*
 * Reference-counts use of the shared DatabaseHelper. Each open raises the count, each close lowers
 * it, and the helper is closed once the count reaches zero. For example, open, open, close leaves
 * the count at 1 and the helper open; one more close brings it to 0 and closes it.
 */
package app.storage;

import android.content.Context;
import android.util.Log;

import java.util.concurrent.atomic.AtomicInteger;

public final class DatabaseManager {
    public AtomicInteger openCount;
    public static DatabaseManager instance;
    public static DatabaseHelper helper;

    public static synchronized DatabaseManager getInstance() {
        DatabaseManager databaseManager;
        synchronized (DatabaseManager.class) {
            if (instance == null) {
                instance = new DatabaseManager();
                instance.openCount = new AtomicInteger(0);
            }
            databaseManager = instance;
        }
        return databaseManager;
    }


    public final synchronized DatabaseHelper open(Context context) {
        this.openCount.incrementAndGet();
        // Only the first open in a cycle fetches the helper; later opens reuse the static one.
        if (this.openCount.get() == 1) {
            helper = DatabaseHelper.getInstance(context);
        }
        return helper;
    }

    public final synchronized void close() {
        try {
            this.openCount.decrementAndGet();
            if (this.openCount.get() <= 0 && helper != null) {
                helper.close();
            }
        } catch (Exception e) {
            Log.e("NorroVio", "Couldn't close connection", e);
        }
    }
}
