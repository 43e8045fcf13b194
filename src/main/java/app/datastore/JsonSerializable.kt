package app.datastore

import com.google.gson.Gson

abstract class JsonSerializable {
    // Returns null when Gson fails to serialize this object
    inline fun <reified T : JsonSerializable> parseToJsonString(): String? {
        return try { Gson().toJson(this, T::class.java) } catch (e: Exception){ null }
    }

    /**
     * Unlike parseToJsonString, Gson failures propagate to the caller here instead of becoming
     * null.
     */
    inline fun <reified T : JsonSerializable> parseToString(): String {
        return Gson().toJson(this, T::class.java)
    }

    companion object
}
