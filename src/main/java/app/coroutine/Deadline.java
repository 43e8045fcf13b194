/*
 * Holds one immutable millisecond count; ResumeTask passes an instance as its resume token.
 */
package app.coroutine;

public final class Deadline {
    public final long millis;

    public Deadline(long millis) {
        this.millis = millis;
    }
}
