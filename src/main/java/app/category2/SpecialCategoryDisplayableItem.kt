package app.category2

/**
 * Data class representing a simplified special category for display purposes.
 *
 * @property remoteId The remote ID of the special category.
 * @property categoryKey The key (number) of the special category.
 * @property name The name of the special category.
 * @property imagePath The path to the special category's main image.
 * @property iconPath The path to the special category's icon.
 * @property backgroundColor The background color for the special category.
 * @property verifyAge Indicates if access to this category requires age verification.
 */
class SpecialCategoryDisplayableItem(
    val remoteId: Long,
    val categoryKey: Long,
    val name: String,
    val imagePath: String,
    val iconPath: String,
    val verifyAge: Boolean,
    val code: String,
) {
    /**
     * Fixed for every instance and not a constructor parameter, so it never makes two items differ
     * in equals or hashCode.
     */
    val backgroundColor = "#F2F2F2"
    /**
     * Compares all seven constructor properties plus the constant backgroundColor; any new
     * property must be added here and in hashCode to keep them consistent.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SpecialCategoryDisplayableItem) return false

        if (remoteId != other.remoteId) return false
        if (categoryKey != other.categoryKey) return false
        if (name != other.name) return false
        if (imagePath != other.imagePath) return false
        if (iconPath != other.iconPath) return false
        if (backgroundColor != other.backgroundColor) return false
        if (verifyAge != other.verifyAge) return false
        if (code != other.code) return false

        return true
    }

    /**
     * Combines the fields in the same order as equals with the 31 multiplier, so equal items
     * always produce the same hash.
     */
    override fun hashCode(): Int {
        var result = remoteId.hashCode()
        result = 31 * result + categoryKey.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + imagePath.hashCode()
        result = 31 * result + iconPath.hashCode()
        result = 31 * result + backgroundColor.hashCode()
        result = 31 * result + verifyAge.hashCode()
        result = 31 * result + code.hashCode()
        return result
    }

    override fun toString(): String {
        return "SpecialCategoryDisplayableItem(remoteId=$remoteId, categoryKey=$categoryKey, name=$name, imagePath=$imagePath, iconPath=$iconPath, backgroundColor=$backgroundColor, verifyAge=$verifyAge, code=$code)"
    }


}
