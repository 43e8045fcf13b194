package content.store;

import app.cache.VisitedCountsFlow;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;

import tutorial.state.NewContentVisitedState;

/**
 * Store contract, per account, for the content-visited flags. observe returns a flow of visited
 * counts, and save is a Kotlin suspending call.
 */
public interface NewContentVisitedStore {

    @NotNull
    VisitedCountsFlow observe(int accountId);

    Object save(
            int accountId,
            @NotNull NewContentVisitedState state,
            @NotNull Continuation<? super Unit> continuation
    );
}
