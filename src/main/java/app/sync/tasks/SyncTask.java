/*
 * Base type for sync work: subclasses supply run, and TaskRegistry wraps them by class.
 */
package app.sync.tasks;

public abstract class SyncTask {
    public abstract void run();
}
