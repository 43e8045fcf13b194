/*
 * Holds one special category record with an optional product list, and writes equality, hashing
 * and text form by hand over all twelve constructor properties. equals and hashCode read the same
 * properties, so instances that compare equal also hash equally, as hash-based sets and maps
 * require.
 */
package app.category2

import app.processing2.Product

class SpecialCategory(
    val remoteId: Long,
    val name: String,
    val key: String?,
    val number: Long,
    val code: String,
    val verifyAge: Boolean,
    val imagePath: String,
    val iconPath: String,
    val order: Int,
    val isActive: Boolean,
    val isVisible: Boolean,
    val products: List<Product>?
) {
    /**
     * Checks identity, then type, then each property in turn; nullable key and products count as
     * equal when both are null.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SpecialCategory) return false

        if (remoteId != other.remoteId) return false
        if (name != other.name) return false
        if (key != other.key) return false
        if (number != other.number) return false
        if (code != other.code) return false
        if (verifyAge != other.verifyAge) return false
        if (imagePath != other.imagePath) return false
        if (iconPath != other.iconPath) return false
        if (order != other.order) return false
        if (isActive != other.isActive) return false
        if (isVisible != other.isVisible) return false
        if (products != other.products) return false

        return true
    }

    override fun hashCode(): Int {
        // Starts from remoteId's hash, then for each later property multiplies by 31 and adds that
        // property's hash; Int overflow simply wraps.
        var result = remoteId.hashCode()
        result = 31 * result + name.hashCode()
        // A null key adds 0, as does a null products list below.
        result = 31 * result + (key?.hashCode() ?: 0)
        result = 31 * result + number.hashCode()
        result = 31 * result + code.hashCode()
        result = 31 * result + verifyAge.hashCode()
        result = 31 * result + imagePath.hashCode()
        result = 31 * result + iconPath.hashCode()
        result = 31 * result + order
        result = 31 * result + isActive.hashCode()
        result = 31 * result + isVisible.hashCode()
        result = 31 * result + (products?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "SpecialCategory(remoteId=$remoteId, name=$name, key=$key, number=$number, code=$code, verifyAge=$verifyAge, imagePath=$imagePath, iconPath=$iconPath, order=$order, isActive=$isActive, isVisible=$isVisible, products=$products)"
    }


}
