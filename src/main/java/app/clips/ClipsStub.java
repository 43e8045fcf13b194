/*
 * Empty final class with no fields, methods or behavior of its own.
 */
package app.clips;

public final class ClipsStub { }
