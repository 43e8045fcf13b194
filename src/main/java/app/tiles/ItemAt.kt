package app.tiles

import app.text.fonts.TileModel

internal class ItemAt(val items: List<TileModel>) : Function1<Int, Any?> {
  override operator fun invoke(index: Int): Any? {
    // Indexing throws for an out-of-range index even though the item itself is unused.
    items.get(index = index)
    // Every item has the same (null) content type
    return null
  }
}
