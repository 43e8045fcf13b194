package app.ads;

/** Companion of {@link ClickAction}; it holds no members. */
public final class ClickActionCompanion {
}
