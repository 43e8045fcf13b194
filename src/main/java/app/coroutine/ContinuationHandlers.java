/*
 * Declares what a select-style continuation exposes: a state object plus three three-argument
 * handlers, one each for resuming, transforming and cancelling.
 */
package app.coroutine;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

import org.jetbrains.annotations.NotNull;

public interface ContinuationHandlers {
    Function3<SelectWaiter<?>, Object, Object, Function1<Throwable, Unit>> getCancelHandler();

    @NotNull
    Function3<Object, SelectWaiter<?>, Object, Unit> getResumeHandler();

    @NotNull
    Object getState();

    @NotNull
    Function3<Object, Object, Object, Object> getTransformHandler();
}
