/*
 * Builds deal and deal detail models from BargainsApi responses and converts each item with
 * fromProductDetails. Each loader first takes the current settings from SettingsRepository and
 * captures them in a lambda that turns an item image URL into a SIZE_150 image URL. As a result,
 * all image URLs in one call come from a single settings snapshot.
 */
package app.deals2

import app.bargains.BargainsApi
import org.joda.time.LocalDate
import app.deal.Deal
import app.deal.DealDetails
import app.deal.Deals
import app.processing2.ProductState
import app.processing2.fromProductDetails
import app.store.SettingsStore
import app.settings4.SettingsRepository
import kotlinx.coroutines.flow.first

class DealsRepository(
    private val bargainsApi: BargainsApi,
    private val settingsRepository: SettingsRepository,
) : SettingsStore {
    /**
     * Returns null when the API gives no details for dealId; otherwise it copies the fields,
     * parses the optional end date and converts every item.
     */
    override suspend fun loadDealDetails(dealId: Long): DealDetails? {
        // first() suspends until the settings flow emits once and takes that value, which may be
        // null.
        val settings = settingsRepository.getSettings().first()
        // When no settings are available, every image URL resolves to an empty string instead of a
        // sized URL.
        val loadImage: (String) -> String = { imageURL ->
            if (settings != null) {
                settingsRepository.getImageUrl(
                    settings,
                    SettingsRepository.ImageSize.SIZE_150,
                    imageURL
                )
            } else {
                ""
            }
        }
        val dealDetails2 = bargainsApi.getDealDetails(dealId)

        // The return inside let exits the function, so the null return below is reached only when
        // the API result is null; an end date that does not match the pattern makes
        // LocalDate.parse throw to the caller.
        dealDetails2?.let { details ->
            return DealDetails(
                details.id,
                details.promoZoneName,
                details.bannerUrl,
                details.shortDescription,
                details.description,
                details.endDate?.let {
                    // The end date is trimmed and every "T" is removed before parsing the ISO date and time.
                    LocalDate.parse(it.trim().replace("T", ""), org.joda.time.format.DateTimeFormat.forPattern("yyyy-MM-ddHH:mm:ss"))
                },
                details.items.map { productDetails ->
                    productDetails.fromProductDetails(
                        ProductState.OutOfStock(0, 0),
                        loadImage
                    )
                }
            )
        }

        return null
    }

    /**
     * Unlike loadDealDetails, this never returns null: each API deal becomes a Deal without a
     * description or end date, and its items are converted the same way.
     */
    override suspend fun loadDeals(): Deals {

        val settings = settingsRepository.getSettings().first()
        val loadImage: (String) -> String =
            { imageURL ->
                if (settings != null) {
                    settingsRepository.getImageUrl(
                        settings,
                        SettingsRepository.ImageSize.SIZE_150,
                        imageURL
                    )
                } else {
                    ""
                }
            }

        // Inside map, the lambda parameter named deals shadows the outer response and stands for
        // one deal.
        return bargainsApi.getDeals().let { deals ->
            Deals(
                deals.deals.map { deals ->
                    Deal(
                        deals.id,
                        deals.promoZoneName,
                        deals.bannerUrl,
                        deals.shortDescription,
                        deals.items.map {
                            // Every item starts as OutOfStock(0, 0) regardless of its own fields,
                            // and its image URL goes through the shared loadImage.
                            it.fromProductDetails(
                                ProductState.OutOfStock(0, 0),
                                loadImage
                            )
                        }
                    )
                }
            )
        }
    }
}
