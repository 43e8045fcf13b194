package app.ui.color

/**
 * Normaliza el color: si es nulo, está en blanco o es blanco (#FFFFFF o #FFFFFFFF)
 * se devuelve el color por defecto
 */
fun normalizeColor(color: String?): String {
    // Null, blank, or opaque white (either hex form) falls back to grey; other values return
    // unchanged, unvalidated.
    if (color.isNullOrBlank() || color == "#FFFFFF" || color == "#FFFFFFFF") {
        return "#B8B8B8"
    }
    return color
}
