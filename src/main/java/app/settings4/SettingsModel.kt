/*
 * Holds three nullable URL settings in a data class that extends JsonSerializable.
 */
package app.settings4

import app.datastore.JsonSerializable

data class SettingsModel(
  val storageBaseUrl: String?,
  val imageTransformationUrl: String?,
  val productBaseUrl: String?,
) : JsonSerializable()
