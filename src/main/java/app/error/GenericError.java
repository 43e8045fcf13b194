/*
 * Checked exception with no message or cause, used where only the fact of failure matters.
 */
package app.error;

public final class GenericError extends Exception {}
