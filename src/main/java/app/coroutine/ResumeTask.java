/*
 * Runnable that, when run, tries to resume its waiter with the stored Deadline as the token and
 * Unit as the extra value, ignoring the boolean result.
 */
package app.coroutine;

import kotlin.Unit;

public final class ResumeTask implements Runnable {
    public final SelectWaiter waiter;
    public final Deadline expiry;

    public ResumeTask(SelectWaiter waiter, Deadline expiry) {
        this.waiter = waiter;
        this.expiry = expiry;
    }

    @Override
    public void run() {
        this.waiter.tryResume(this.expiry, Unit.INSTANCE);
    }
}
