package app.core

import android.content.Context
import android.widget.Toast

/** Shows [message] in a short toast. */
fun Context.toast(message: String) {
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
}
