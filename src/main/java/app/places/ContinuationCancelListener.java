package app.places;

import com.google.android.gms.tasks.OnCanceledListener;

import kotlin.Result;
import kotlin.coroutines.Continuation;

/**
 * Listener attached to a GMS task that resumes the waiting coroutine with null
 * when the task is canceled.
 */
public final class ContinuationCancelListener implements OnCanceledListener {

    /** Continuation of the coroutine waiting for the task. */
    public final Continuation<PlaceDetails> continuation;

    /**
     * Constructor for the ContinuationCancelListener object.
     *
     * @param continuation continuation of the coroutine waiting for the task
     */
    public ContinuationCancelListener(Continuation<PlaceDetails> continuation) {
        super();
        this.continuation = continuation;
    }

    /**
     * Resumes the waiting coroutine with a null result.
     */
    @Override
    public final void onCanceled() {
        Result.Companion companion = Result.Companion;
        continuation.resumeWith(null);
    }
}
