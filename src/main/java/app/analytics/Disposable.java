/*
 * Declares one no-argument dispose method for implementers to supply.
 */
package app.analytics;

import org.jetbrains.annotations.NotNull;

public interface Disposable {
    @NotNull
    void dispose();
}
