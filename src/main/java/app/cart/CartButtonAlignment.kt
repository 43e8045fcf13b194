package app.cart

/** Side of the add pill's label on which its icon stands (app.ui.buttons.ProductCounter). */
enum class CartButtonAlignment { START, END }
