package app.basket.mapping

import app.analytics3.ItemInBasketDisplayable
import app.processing2.SimpleProductItem

/**
 * The short row of a basket item (image, title, pack info, price, quantity, age check), as the
 * basket diff shows items missing from a new dark store.
 */
fun ItemInBasketDisplayable.toSimpleItem() = SimpleProductItem(
    image = imagePath,
    title = title,
    pickInfo = packInfo.orEmpty(),
    price = price,
    quantity = quantity,
    verifyAge = verifyAge,
)
