/*
 * Pairs an InventoryRepositoryImpl with a SettingsModel in two public final fields that the
 * constructor sets once.
 */
package app.inventory.jobs;

import app.settings4.SettingsModel;

public final class DataPair {
    public final InventoryRepositoryImpl data;
    public final SettingsModel key;

    public DataPair(InventoryRepositoryImpl inventoryRepositoryImpl, SettingsModel settingsModel) {
        this.data = inventoryRepositoryImpl;
        this.key = settingsModel;
    }
}
