/*
 * Creates three shared z0.a_2 values once, at class initialization. Each is built from an integer,
 * a singleton composable and false.
 */
package app.clips.pager;

public abstract class PagerComposables {

    public static final z0.a_2 primary;
    public static final z0.a_2 secondary;
    public static final z0.a_2 tertiary;

    static {
        // Singleton instances are reused, so every reader sees the same three objects.
        PrimaryComposable primaryComposable = PrimaryComposable.instance;
        primary = new z0.a_2(219933441, primaryComposable, false);
        SecondaryComposable secondaryComposable = SecondaryComposable.instance;
        secondary = new z0.a_2(605795843, secondaryComposable, false);
        TertiaryComposable tertiaryComposable = TertiaryComposable.instance;
        tertiary = new z0.a_2(-40504682, tertiaryComposable, false);
    }
}
