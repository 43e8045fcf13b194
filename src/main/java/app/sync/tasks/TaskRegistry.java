/*
 * Builds, once when the class loads, a shared list of three TaskWrapper entries in the fixed order
 * UserSyncTask, AfterStartTask, GpsSyncTask.
 */
package app.sync.tasks;

import java.util.ArrayList;

public final class TaskRegistry {
    public static final ArrayList tasks;

    static {
        ArrayList arrayList = new ArrayList();
        tasks = arrayList;
        arrayList.add(0, new TaskWrapper(UserSyncTask.class));
        tasks.add(1, new TaskWrapper(AfterStartTask.class));
        tasks.add(2, new TaskWrapper(GpsSyncTask.class));
    }
}
