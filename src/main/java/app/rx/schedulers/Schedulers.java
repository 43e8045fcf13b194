/*
 * Builds shared scheduler singletons once, during class initialization. Four of them are created
 * by static fields in nested holder classes. The static block touches the new-thread, single, io,
 * trampoline and computation schedulers in that order and null-checks each holder result. Any
 * failure is rethrown through ExceptionHelper.wrapOrThrow, so a failed creation aborts loading of
 * Schedulers. Only the single and io instances are stored here; the others stay reachable through
 * their holders.
 */
package app.rx.schedulers;

import java.util.Objects;

import app.rx.internal.ComputationScheduler;
import app.rx.internal.IoScheduler;
import app.rx.internal.NewThreadScheduler;
import app.rx.internal.SingleThreadScheduler;
import app.rx.internal.TrampolineScheduler;
import app.rx.util.ExceptionHelper;

/**
 * Provides access to shared scheduler instances.
 */
public final class Schedulers {
    /**
     * Assigned once in the static block, after SingleHolder.INSTANCE passes its null check.
     */
    public static final SingleThreadScheduler singleScheduler;
    public static final IoScheduler ioScheduler;

    static {
        // Referencing NewThreadHolder loads it and creates its scheduler; the result is checked
        // but not stored.
        try {
            Objects.requireNonNull(
                    NewThreadHolder.INSTANCE,
                    "Scheduler Supplier result can't be null"
            );
        } catch (Throwable e) {
            throw ExceptionHelper.wrapOrThrow(e);
        }

        // A local is used because the final field can be assigned only once, after the check
        // succeeds.
        SingleThreadScheduler single;
        try {
            single = SingleHolder.INSTANCE;
            Objects.requireNonNull(
                    single,
                    "Scheduler Supplier result can't be null"
            );
        } catch (Throwable e) {
            throw ExceptionHelper.wrapOrThrow(e);
        }
        singleScheduler = single;

        IoScheduler io;
        try {
            io = IoHolder.INSTANCE;
            Objects.requireNonNull(
                    io,
                    "Scheduler Supplier result can't be null"
            );
        } catch (Throwable e) {
            throw ExceptionHelper.wrapOrThrow(e);
        }
        ioScheduler = io;

        // Reading the field forces the trampoline scheduler to initialize.
        int trampolineState = TrampolineScheduler.state;

        // Loading ComputationHolder creates the computation scheduler; like the new-thread one, it
        // is only null-checked here.
        try {
            Objects.requireNonNull(
                    ComputationHolder.INSTANCE,
                    "Scheduler Supplier result can't be null"
            );
        } catch (Throwable e) {
            throw ExceptionHelper.wrapOrThrow(e);
        }
    }

    public static final class SingleHolder {

        public static final SingleThreadScheduler INSTANCE = new SingleThreadScheduler();
    }

    public static final class ComputationHolder {

        public static final ComputationScheduler INSTANCE = new ComputationScheduler();
    }

    public static final class IoHolder {

        public static final IoScheduler INSTANCE = new IoScheduler();
    }

    public static final class NewThreadHolder {

        public static final NewThreadScheduler INSTANCE = new NewThreadScheduler();
    }
}
