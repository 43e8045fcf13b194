package analytics.events;

/** Push tracking: where the tracked push event came from. */
public final class PushTrackingEvent {
    public enum CallbackSource {
        PUSH_CALLBACK
    }
}
