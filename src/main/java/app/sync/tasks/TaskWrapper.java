/*
 * Wraps a SyncTask subclass with a mutable processed flag that starts false; toString puts in the
 * class and flag, then hands the builder and closing brace to ToStringHelper.build.
 */
package app.sync.tasks;

import strings.ToStringHelper;

public final class TaskWrapper<T extends SyncTask> {
    public final Class<T> taskClass;
    public boolean processed = false;

    public TaskWrapper(Class<T> taskClass) {
        this.taskClass = taskClass;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("TaskWrapper{task=");
        sb.append(this.taskClass);
        sb.append(", processed=");
        return ToStringHelper.build(sb, this.processed, '}');
    }
}
