/*
 * Fetches inventory, slider, suggestion, search, recommendation and promo data over an authorized
 * HTTP client and turns the server's response envelopes into app values. Each method asks
 * authorizeClient for a client, sends one request to a relative path and reads the body into a
 * request DTO. An exception from the request or body decoding is logged to nonFatalLogger and, in
 * methods that return something, replaced by a DTO built with null. Most list methods return the
 * value only when success is set and value is non-null, and otherwise return an empty list.
 * getProductDetails and getSpecialCategoryProducts throw ErrorSetException with the envelope's
 * errors instead, and getProductDetails also parses HTML detail fields into titled sections and
 * tables.
 */
package inventory.api

import html.HtmlColumn
import html.HtmlRow
import html.HtmlTable
import com.valtalia.domain.base.NoValueDto
import com.valtalia.model_datasource.category.special.SpecialCategoriesRequestDto
import com.valtalia.model_datasource.category.special.SpecialCategoryDto
import com.valtalia.model_datasource.category.special.SpecialCategoryRequestDto
import com.valtalia.model_datasource.inventory.InventoryRequestDto
import com.valtalia.model_datasource.inventory.LastCravingEanDto
import com.valtalia.model_datasource.inventory.LastCravingEanRequestDto
import com.valtalia.model_datasource.product.ProductDetailsRequestDto
import com.valtalia.model_datasource.product.ProductRecTinderDto
import com.valtalia.model_datasource.product.ProductRecTinderRequestDto
import com.valtalia.model_datasource.product.PromoProductDto
import com.valtalia.model_datasource.product.PromoProductsDto
import com.valtalia.model_datasource.productEan.ProductEanRequestDto
import com.valtalia.model_datasource.search.SearchRequestDto
import com.valtalia.model_datasource.stocks.StocksRequestDto
import com.valtalia.slider.SliderBannerItemsDto
import app.exceptions.ConversionException
import app.exceptions.ErrorSetException
import app.exceptions.ApiException
import logging.NonFatalLogger
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.request.post
import io.ktor.http.ContentType
import io.ktor.http.contentType
import productdetails.parseDetails
import productdetails.parseHtml
import productdetails.parseSpecs
import productdetails.removeEmptyColumns
import productdetails.toSearchItem
import app.sort.CacheMode
import app.sort.SortOption
import app.product2.ProductEan
import app.processing2.DetailsSectionType
import app.processing2.PickInfo
import app.processing2.ProductDetail
import app.processing2.ProductSearch
import app.processing2.Section
import auth.AuthorizeClient
import slider.PromoProductItem
import slider.PromoType

/**
 * Holds no state beyond its two constructor dependencies. authorizeClient.client() is called again
 * on every request rather than kept in a field, so each call uses whatever client it returns at
 * that moment.
 */
class InventoryApi2 (val authorizeClient: AuthorizeClient, val nonFatalLogger: NonFatalLogger): InventoryApi {

    /**
     * Returns the stocks envelope as it is, so callers check success themselves. After a failed
     * request they get StocksRequestDto(null), once the error has been logged.
     */
    override suspend fun getInventoryStocks(inventoryId: Long): StocksRequestDto {
        try {
            return authorizeClient.client().get("api/inventory/$inventoryId/stocks/extended").body<StocksRequestDto>()
        } catch (e: Exception) {
            nonFatalLogger.log(Exception("InventoryApi | getInventoryStocks(): with Exception: $e"))
        }

        return StocksRequestDto(null)
    }

    /**
     * Slider categories and the slider's own items (next method) use the same DTO type and
     * fallback and differ only in the path suffix.
     */
    override suspend fun getSliderBannerCategoryItems(sliderId: Long): SliderBannerItemsDto {
        try {
            return authorizeClient.client().get("api/sliders/${sliderId}/categories").body<SliderBannerItemsDto>()
        } catch (e: Exception) {
            nonFatalLogger.log(Exception("InventoryApi | getSliderBannersCategoriesItems(): with Exception: $e"))
        }

        return SliderBannerItemsDto(null)
    }

    override suspend fun getSliderBannerItems(sliderId: Long): SliderBannerItemsDto {
        try {
            return authorizeClient.client().get("api/sliders/${sliderId}").body<SliderBannerItemsDto>()
        } catch (e: Exception) {
            nonFatalLogger.log(Exception("InventoryApi | getSliderBannersItems(): with Exception: $e"))
        }

        return SliderBannerItemsDto(null)
    }

    /**
     * Of the list methods, only this one can throw ApiException. All its other failures collapse
     * into an empty list.
     */
    override suspend fun getTinderSuggestions(): List<ProductRecTinderDto> {
        val suggestionResponse = try {
            authorizeClient.client().get("api/suggestions").body<ProductRecTinderRequestDto>()
        } catch (e: Exception) {
            nonFatalLogger.log(Exception("InventoryApi | getTinderSuggestions(): with Exception: $e"))
            ProductRecTinderRequestDto(null)
        }

        // Runs before the success check, so an error with code LocationNotSupported escalates to
        // ApiException even when success is false. Any other failure falls through to the empty
        // list below.
        suggestionResponse.errors.find { it.code == "LocationNotSupported" }?.run {
            throw ApiException()
        }

        if (!suggestionResponse.success ||
            suggestionResponse.value == null)
            return listOf()

        return suggestionResponse.value!!
    }

    /**
     * Only the first 60 hits are requested (take 60, skip 0), so later results are never returned.
     * filter goes out as a query parameter, not in the path.
     */
    override suspend fun searchProducts(storeId: Long, filter: String): List<ProductSearch> {
        val searchResponse = try {
            val url =   "api/azure/${storeId}/search"
            authorizeClient.client().get(url) {
                parameter("filter", filter)
                parameter("take", 60)
                parameter("skip", 0)
            }.body<SearchRequestDto>()
        } catch (e: Exception) {
            nonFatalLogger.log(Exception("InventoryApi | searchProducts(): with Exception: $e"))
            SearchRequestDto(null)
        }

        return if (searchResponse.success &&
            searchResponse.value != null) {
            // Items that toSearchItem maps to null are dropped, so the result can be shorter than
            // the server's list.
            searchResponse.value!!.mapNotNull { it.toSearchItem() }
        } else listOf()
    }

    /**
     * cacheMode.name puts the enum constant's name into the path, so renaming a CacheMode constant
     * changes the URL that is called.
     */
    override suspend fun getSpecialProducts(inventoryId: Long, cacheMode: CacheMode): List<ProductSearch> {
        val specialResponse = try {
            authorizeClient.client().get("api/inventory/$inventoryId/special/${cacheMode.name}").body<SearchRequestDto>()
        } catch (e: Exception) {
            nonFatalLogger.log(Exception("InventoryApi | getSpecialProducts(): with Exception: $e"))
            SearchRequestDto(null)
        }

        return if (specialResponse.success &&
            specialResponse.value != null)
            specialResponse.value!!.mapNotNull { it.toSearchItem() }
        else listOf()
    }

    /**
     * Returns the DTOs unconverted. A failed request, a false success or a null value all give an
     * empty list.
     */
    override suspend fun getLastCravingProducts(inventoryId: Long): List<LastCravingEanDto> {
        val lastCravingsResponse = try {
            authorizeClient.client().get("api/inventory/$inventoryId/onelastcravings").body<LastCravingEanRequestDto>()
        } catch (e: Exception) {
            nonFatalLogger.log(Exception("InventoryApi | getLastCravingProducts(): with Exception: $e"))
            LastCravingEanRequestDto(null)
        }

        return if (lastCravingsResponse.success &&
            lastCravingsResponse.value != null)
            lastCravingsResponse.value!!
        else listOf()
    }

    /**
     * Like getInventoryStocks, returns the raw envelope and leaves success checks to the caller.
     */
    override suspend fun getFullInventory(inventoryId: Long): InventoryRequestDto {
        try {
            return authorizeClient.client().get("api/inventory/$inventoryId/full").body<InventoryRequestDto>()
        } catch (e: Exception) {
            nonFatalLogger.log(Exception("InventoryApi | getFullInventory(): with Exception: $e"))
        }

        return InventoryRequestDto(null)
    }

    /**
     * Unlike the list methods, a failed request or an unsuccessful or empty envelope raises
     * ErrorSetException carrying the envelope's errors rather than returning a default.
     */
    override suspend fun getProductDetails(inventoryId: Long, code: String): ProductDetail {
        val productResponse = try {
            authorizeClient.client().get("api/inventory/product/$code/$inventoryId").body<ProductDetailsRequestDto>()
        } catch (e: Exception) {
            nonFatalLogger.log(Exception("InventoryApi | getProductDetails(): with Exception: $e"))
            ProductDetailsRequestDto(null)
        }

        if (!productResponse.success ||
            productResponse.value == null) {
            throw ErrorSetException(productResponse.errors)
        }

        // The product is built first with the derived fields (description, nutritional tables,
        // allergens, section map) set to null. The parsing steps below fill them in by assigning
        // to product's fields.
        val productDto = productResponse.value!!
        val product = ProductDetail(
            ean = productDto.ean,
            headline = productDto.headline,
            title = productDto.title,
            subTitle = productDto.subTitle,
            price = productDto.price,
            priceBeforePromo = productDto.priceBeforePromo,
            vat = productDto.vat,
            maxQuantity = productDto.maxQuantity,
            packInfo = productDto.packInfo,
            mainCategoryId = productDto.mainCategoryId,
            subCategoryId = productDto.subCategoryId,
            imagePath = productDto.imagePath,
            imagePathLastComponent = productDto.imagePathLastComponent,
            isHit = productDto.isHit,
            isPromo = productDto.isPromo,
            isNew = productDto.isNew,
            isCold = productDto.isCold,
            isBundle = productDto.isBundle,
            dimensions = productDto.dimensions,
            information = productDto.information,
            ingredients = productDto.ingredients,
            dietary = productDto.dietary,
            storage = productDto.storage,
            misc = productDto.misc,
            contact = productDto.contact,
            weight = productDto.weight,
            nutrition = productDto.nutrition,
            pickInfo = productDto.pickInfo?.let {
                PickInfo(
                    shelf = it.shelf,
                    level = it.level,
                    levelColor = it.levelColor,
                    path = it.path
                )
            },
            quantity = productDto.quantity,
            supplier = productDto.supplier,
            id = productDto.id,
            description = null,
            nutritionalValues = null,
            calculatedNutritionalValues = null,
            allergens = null,
            infoSectionsMap = null,
            verifyAge = productDto.verifyAge ?: false,
            pricePerUnitText = productDto.pricePerUnitText
        )

        // Each of the six HTML fields is parsed on its own and tagged with its own
        // DetailsSectionType, which is what the final grouping uses to sort sections by origin.
        val informationMap = parseDetails(document = parseHtml(productDto.information), sectionType = DetailsSectionType.INFORMATION)
        val ingredientsMap = parseDetails(document = parseHtml(productDto.ingredients), sectionType = DetailsSectionType.INGREDIENTS)
        val dietaryMap = parseDetails(document = parseHtml(productDto.dietary), sectionType =  DetailsSectionType.DIETARY)
        val storageMap = parseDetails(document = parseHtml(productDto.storage), sectionType =  DetailsSectionType.STORAGE)
        val miscMap = parseDetails(document = parseHtml(productDto.misc), sectionType =  DetailsSectionType.MISC)
        val nutritionMap = parseDetails(document = parseHtml(productDto.nutrition), sectionType = DetailsSectionType.NUTRITION)

        // A field whose HTML produced sections is cleared, because its content now lives in those
        // sections. A field that parsed to nothing keeps its raw text.
        if (informationMap.isNotEmpty()) product.information = null
        if (ingredientsMap.isNotEmpty()) product.ingredients = null
        if (dietaryMap.isNotEmpty()) product.dietary = null
        if (storageMap.isNotEmpty()) product.storage = null
        if (miscMap.isNotEmpty()) product.misc = null
        if (nutritionMap.isNotEmpty()) product.nutrition = null

        // buildMap keeps insertion order, so sections stay in field order. If two fields produce
        // the same section name, the later putAll wins: a name found in both information and
        // nutrition keeps the nutrition entry.
        val map = buildMap {
            putAll(informationMap)
            putAll(ingredientsMap)
            putAll(dietaryMap)
            putAll(storageMap)
            putAll(miscMap)
            putAll(nutritionMap)
        }

        // A mutable copy lets each recognised section be removed once it has moved into a
        // dedicated field, so only the leftovers reach infoSectionsMap.
        val sectionsMap = map.toMutableMap()

        // The matched section's content becomes the description whichever field it came from, and
        // the section is dropped from the generic list.
        sectionsMap["Opis produktu"]?.let { sectionPair ->
            val description = sectionPair.second
            product.description = description
            sectionsMap.remove("Opis produktu")
        }

        // Overwrites product.ingredients, which may have been nulled above, with this section's
        // content. This holds even when the section came from a field other than ingredients.
        sectionsMap["Składniki"]?.let { sectionPair ->
            val ingredients = sectionPair.second
            product.ingredients = ingredients
            sectionsMap.remove("Składniki")
        }

        val ALERGIES_SECTION_NAME = "Zalecenia dla alergików"
        sectionsMap[ALERGIES_SECTION_NAME]?.let { sectionPair ->
            val allergies = sectionPair.second
            // Rows are split at each <br>, and each row becomes a HeadRow. For example,
            // "<span>A</span> - B" becomes "A - B" and then the columns "A" and "B". Every "-"
            // starts a new column, and each column value is trimmed.
            val rows = allergies.split("<br>")
                .map {
                    // keep only the text inside the <span> tag
                    val outputRow = it.replace(Regex("(<span>)(.*)(</span>)")) { match -> match.groupValues[2] }
                    val columns = outputRow.split("-").map { HtmlColumn(value = it.trim())}
                    HtmlRow.HeadRow(ArrayList(columns))
                }
            // removeEmptyColumns runs on the whole table. The section leaves the generic map only
            // once the allergens table has been set.
            if (rows.isNotEmpty()) {
                product.allergens = HtmlTable(
                    removeEmptyColumns(ArrayList(rows))
                )
                sectionsMap.remove(ALERGIES_SECTION_NAME)
            }
        }

        val NUTRITION_VALUES_SECTION_NAME = "Wartości odżywcze"
        // parseSpecs may return null. When it gives null or no rows, the section stays in
        // sectionsMap and still appears as a plain info section.
        sectionsMap[NUTRITION_VALUES_SECTION_NAME]?.let { sectionPair ->
            val values = parseSpecs(sectionPair.second)
            if (values?.isNotEmpty() == true) {
                product.nutritionalValues = HtmlTable(
                    values
                )
                sectionsMap.remove(NUTRITION_VALUES_SECTION_NAME)
            }
        }

        val CALCULATED_NUTRITION_VALUES_SECTION_NAME = "Obliczona wartość odżywcza"
        // Same rule as the nutritional values above: a section that parses to null or to no rows
        // stays among the generic sections.
        sectionsMap[CALCULATED_NUTRITION_VALUES_SECTION_NAME]?.let { sectionPair ->
            val values = parseSpecs(sectionPair.second)
            if (values?.isNotEmpty() == true) {
                product.calculatedNutritionalValues = HtmlTable(
                    values
                )
                sectionsMap.remove(CALCULATED_NUTRITION_VALUES_SECTION_NAME)
            }
        }

        // A list is created first for every type that still has sections, so the safe-call add
        // below always finds one. Types with no remaining sections get no key at all.
        val infoSectionsMap = mutableMapOf<DetailsSectionType, MutableList<Section>>()
        ///key is Section name
        ///value is Pair(first: SectionType,second: Section value)
        sectionsMap.entries.groupBy { it.value.first }.keys.forEach { key ->
            infoSectionsMap[key] = mutableListOf()
        }
        // Insertion order from buildMap and toMutableMap carries through, so each type's list
        // keeps the order in which its sections were parsed.
        sectionsMap.entries.forEach { sectionMap ->
            val sectionName = sectionMap.key
            val sectionValue = sectionMap.value
            val sectionType = sectionValue.first
            val sectionDetail = sectionValue.second
            val section =
                Section(
                    title = sectionName,
                    value = sectionDetail
                )
            infoSectionsMap[sectionType]?.add(section)
        }

        // Stored as a read-only map, but the inner lists are still the MutableLists built here.
        product.infoSectionsMap = infoSectionsMap.toMap()

        return product
    }

    /**
     * Throws ErrorSetException just like getProductDetails does, so callers must handle it rather
     * than expect an empty DTO.
     */
    override suspend fun getSpecialCategoryProducts(inventoryId: Long, categoryId: Long): SpecialCategoryDto {
        val productCategoryResponse = try {
            authorizeClient.client().get("api/inventory/$inventoryId/specialCategories/$categoryId/products").body<SpecialCategoryRequestDto>()
        } catch (e: Exception) {
            nonFatalLogger.log(Exception("InventoryApi | getSpecialCategoryProducts(): with Exception: $e"))
            SpecialCategoryRequestDto(null)
        }

        if (!productCategoryResponse.success ||
            productCategoryResponse.value == null)
            throw ErrorSetException(productCategoryResponse.errors)

        return productCategoryResponse.value!!
    }

    /**
     * Requests fixed pages of 20, sorted by sortOption's type and order. page is passed through
     * unchanged, with no check on its range.
     */
    override suspend fun calneFen(sortOption: SortOption, page: Int): List<ProductEan> {
        val buyAgainResponse = try {
            authorizeClient.client().get("api/calnefen") {
                parameter("page", page)
                parameter("pageSize", 20)
                parameter("sortType", sortOption.type)
                parameter("sortDir", sortOption.order)
            }.body<ProductEanRequestDto>()
        } catch (e: Exception) {
            nonFatalLogger.log(Exception("InventoryApi | calneFen(): with Exception: $e"))
            ProductEanRequestDto(null)
        }

        return if (buyAgainResponse.success &&
            buyAgainResponse.value != null)
            // return@mapNotNull null skips entries whose ean is null, so only entries with an ean
            // become ProductEan.
            buyAgainResponse.value!!.mapNotNull { ProductEan(it.ean ?: return@mapNotNull null) }
        else listOf()
    }

    /**
     * recommendationType and id both become path segments through their string forms. Entries are
     * filtered the same way as in calneFen.
     */
    override suspend fun getRecommendedProducts(recommendationType: String, id: Long?): List<ProductEan> {
        val recommendationsResponse = try {
            authorizeClient.client().get("api/recommendations/$recommendationType/$id").body<ProductEanRequestDto>()
        } catch (e: Exception) {
            nonFatalLogger.log(Exception("InventoryApi | getRecommendedProducts(): with Exception: $e"))
            ProductEanRequestDto(null)
        }

        return if (recommendationsResponse.success &&
            recommendationsResponse.value != null)
            recommendationsResponse.value!!.mapNotNull { ProductEan(it.ean ?: return@mapNotNull null) }
        else listOf()
    }

    /**
     * Unlike the other list methods, success is not checked here. Any non-null value is returned,
     * and a null value gives an empty list.
     */
    override suspend fun getSpecialCategories(inventoryId: Long): List<SpecialCategoryDto> {
        val categoriesResponse = try {
            authorizeClient.client().get("api/inventory/$inventoryId/specialCategories").body<SpecialCategoriesRequestDto>()
        } catch (e: Exception) {
            nonFatalLogger.log(Exception("InventoryApi | getSpecialCategories(): with Exception: $e"))
            SpecialCategoriesRequestDto(null)
        }

        return categoriesResponse.value ?: listOf()
    }

    /**
     * Converts each promo DTO into a PromoProductItem. Unlike the ean-list methods, incomplete
     * entries are not skipped.
     */
    override suspend fun getPromoProducts(inventoryId: Long): List<PromoProductItem> {
        val promoResponse = try {
            authorizeClient.client().get("api/inventory/promo/$inventoryId").body<PromoProductsDto>()
        } catch (e: Exception) {
            nonFatalLogger.log(Exception("InventoryApi | getPromoProducts(): with Exception: $e"))
            PromoProductsDto(null)
        }

        return if (promoResponse.success &&
            promoResponse.value != null)
            promoResponse.value!!.map { response ->
                val ean = response.ean ?: throw ConversionException(PromoProductDto::class.java, PromoProductItem::class.java, "ean")
                // Type strings are matched exactly and case-sensitively. Any unrecognised string
                // maps to PromoType.UNKNOWN, and only a null type throws.
                val type = response.type?.let { typeStr ->
                    when (typeStr) {
                        "ValtaliaPoleca"   -> PromoType.VALTALIA_RECOMMENDATION
                        "TopSprzedazy"  -> PromoType.BESTSELLERS
                        "SugerowaneProdukty" -> PromoType.SUGGESTED
                        "FrontPageSlider"   -> PromoType.SLIDER
                        else            -> PromoType.UNKNOWN
                    }
                } ?: throw ConversionException(PromoProductDto::class.java, PromoProductItem::class.java, "type")

                PromoProductItem(ean, type)
            }
        else listOf()
    }

    /**
     * Fire-and-forget: the body is read as NoValueDto and discarded, and any exception is only
     * logged. Callers cannot tell whether the request succeeded.
     */
    override suspend fun postTinderSeen(ean: String) {
        try {
            authorizeClient.client().post("api/suggestions/${ean}/seen") {
                contentType(ContentType.Application.Json)
            }.body<NoValueDto>()
        } catch (e: Exception) {
            nonFatalLogger.log(Exception("InventoryApi | postTinderSeen(): with Exception: $e"))
            ProductRecTinderRequestDto(null)
        }
    }
}
