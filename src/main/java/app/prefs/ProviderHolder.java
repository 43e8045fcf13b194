/*
 * Holds one shared BestsellersDataSource in the static Companion field.
 */
package app.prefs;

import org.jetbrains.annotations.NotNull;

public abstract class ProviderHolder {

    @NotNull
    public static final BestsellersDataSource Companion = new BestsellersDataSource();
}
