/*
 * Empty base type for the marker actions; with no equals of its own, actions compare by identity.
 */
package app.actions;

public abstract class UiAction {
}
