package content.store;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import newcontent.tutorial.TutorialSeenFlow;

import org.jetbrains.annotations.NotNull;

import tutorial.state.NewContentTutorialState;

/**
 * Store contract, per account, for the tutorial-seen flags. observe returns a flow type, and save
 * is a Kotlin suspending call that uses its Continuation.
 */
public interface NewContentTutorialStore {

    @NotNull
    TutorialSeenFlow observe(int accountId);

    Object save(
            int accountId,
            @NotNull NewContentTutorialState state,
            @NotNull Continuation<? super Unit> continuation
    );
}
