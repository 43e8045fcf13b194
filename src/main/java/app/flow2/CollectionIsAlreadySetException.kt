/*
 * Signals that a new collection name was rejected because one is already set; the message names
 * both.
 */
package app.flow2

data class CollectionIsAlreadySetException(val newCollection:String, val oldCollection:String)
    :RuntimeException("Collection is already set to $oldCollection, cannot set to $newCollection"){
}
