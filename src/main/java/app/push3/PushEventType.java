package app.push3;

/** What happened to a push: shown, acted on or dismissed. */
public enum PushEventType {
    DISPLAYED,
    ACTION_TAKEN,
    DISMISSED
}
