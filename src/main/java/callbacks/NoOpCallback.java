/*
 * Implements InventoryDataStore with a perform method that does nothing.
 */
package callbacks;

import analytics.InventoryDataStore;

import org.jetbrains.annotations.NotNull;

public final class NoOpCallback implements InventoryDataStore {

    @Override
    @NotNull
    public void perform() {
    }

}
