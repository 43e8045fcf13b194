/*
 * Searches the inventory repository with a fixed empty query.
 */
package app.main

suspend fun searchInventory(viewModel: MainViewModel) {
    viewModel.inventoryRepository.search("")
}
