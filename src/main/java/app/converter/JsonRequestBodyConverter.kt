/*
 * Serializes a value to JSON through the given Gson TypeAdapter, writing UTF-8 text via a
 * JsonWriter, and returns the written output paired with a JSON media type.
 */
package app.converter

import az.e_2
import az.f_2
import com.google.gson.Gson
import com.google.gson.TypeAdapter
import java.io.OutputStreamWriter
import java.nio.charset.Charset
import ly.e0_2
import ly.z_2
import o00.j_2

class JsonRequestBodyConverter<T> constructor(
    val gson: Gson,
    val adapter: TypeAdapter<T>) : j_2<T, e0_2> {

  override fun convert(value: T): e0_2 {
    val buffer = e_2()
    val writer = OutputStreamWriter(f_2(buffer), UTF_8)
    val jsonWriter = gson.newJsonWriter(writer)
    adapter.write(jsonWriter, value)
    // Closing the JsonWriter also closes and flushes the stream writer, so this must happen before
    // the output is read back below.
    jsonWriter.close()
    return e0_2(MEDIA_TYPE, buffer.X(buffer.d))
  }

  companion object {
    private val pattern = z_2.d
    val MEDIA_TYPE = z_2.a_2.a("application/json; charset=UTF-8")
    val UTF_8 = Charset.forName("UTF-8")
  }
}
