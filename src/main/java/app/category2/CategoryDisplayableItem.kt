package app.category2

import app.processing2.ProductDisplayableItem
import gradient.Gradient
import slider.SliderBannerItem

// كيان الفئة الأساسي القابل للعرض
data class CategoryDisplayableItem(
    val remoteId: Long,
    val parentCategoryId: Long?, // يمكن أن يكون null
    val categoryKey: Long, // مرتبط بـ number في Category2
    val name: String,
    val imagePath: String,
    val iconPath: String,
    val backgroundColor: Gradient, // تدرج لون الخلفية
    val verifyAge: Boolean,
    val subCategories: List<CategoryDisplayableItem>,
    val products: List<ProductDisplayableItem>, // قائمة المنتجات الجاهزة للعرض
    val sliders: List<SliderBannerItem> = emptyList() // قائمة الشرائح الإعلانية الجاهزة للعرض
)
