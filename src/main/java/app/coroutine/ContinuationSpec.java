/*
 * Adds a type parameter Q to the handler accessors without adding any members.
 */
package app.coroutine;

public interface ContinuationSpec<Q> extends ContinuationHandlers {
}
