/*
 * Holds one category record, which may nest subcategories and products of its own; as a data class
 * it gets generated equality, hashing and copying.
 */
package app.category2

import app.processing2.Product

data class Category2(
    val remoteId: Long = 0,
    val name: String = "",
    val key: String?,
    val number: Long,
    val order: Int = 0,
    val imagePath: String = "",
    val iconPath: String = "",
    val parentId: Long? = 0L,
    val verifyAge: Boolean,
    val productsCount: Int,
    val backgroundColor: String,
    val subCategories: List<Category2>? = null,
    val products: List<Product>? = null
) {
    /**
     * Prints every property, so nested subcategory and product lists are rendered in full through
     * their own toString.
     */
    override fun toString(): String {
        return "Category(remoteId=$remoteId, name=$name, key=$key, number=$number, order=$order, imagePath=$imagePath, iconPath=$iconPath, parentId=$parentId, verifyAge=$verifyAge, productsCount=$productsCount, backgroundColor=$backgroundColor, subCategories=$subCategories, products=$products)"
    }
}
