/*
 * Tags where a list of products came from, mirroring the screen events in AnalyticsScreenEvent:
 * each nested subclass has a shared instance whose name field holds a fixed label. Code that
 * reports a product interaction picks one of these instances and reads name for the string. Labels
 * are mostly snake_case, but "calneFen" and "oneLastCraving" are camelCase, and several differ
 * from the matching screen label. For example, BestsellersSource uses "bestsellers" while the
 * screen event uses "Bestsellers". UnknownSource, labelled "unknown", is the generic tag for a
 * source that fits none of the others.
 */
package app.analytics3;

import org.jetbrains.annotations.NotNull;

public abstract class ProductListSource {

    /**
     * Label reported for this source; set once in the constructor.
     */
    @NotNull
    public final String name;
    /**
     * Stores the label as given; subclasses forward their name here unchanged.
     */
    public ProductListSource(String n) { this.name = n; }

    /**
     * One subclass per source, each declared on a single line with a shared instance and a
     * forwarding constructor; a new instance can carry any other label.
     */
    public static final class BasketSource                    extends ProductListSource { @NotNull public static final BasketSource instance                    = new BasketSource("basket"); public BasketSource(String n) { super(n); } }
    public static final class BestsellersSource               extends ProductListSource { @NotNull public static final BestsellersSource instance               = new BestsellersSource("bestsellers"); public BestsellersSource(String n) { super(n); } }
    /**
     * Label is camelCase "calneFen", unlike the snake_case "buy_it_again" used by the screen
     * event.
     */
    public static final class CalneFenSource               extends ProductListSource { @NotNull public static final CalneFenSource instance               = new CalneFenSource("calneFen"); public CalneFenSource(String n) { super(n); } }
    public static final class DealsSource               extends ProductListSource { @NotNull public static final DealsSource instance               = new DealsSource("deals"); public DealsSource(String n) { super(n); } }
    /**
     * Camel-case label "oneLastCraving", like CalneFenSource and unlike the snake_case labels
     * around it.
     */
    public static final class OneLastCravingSource             extends ProductListSource { @NotNull public static final OneLastCravingSource instance             = new OneLastCravingSource("oneLastCraving"); public OneLastCravingSource(String n) { super(n); } }
    public static final class ProductDetailsSource            extends ProductListSource { @NotNull public static final ProductDetailsSource instance            = new ProductDetailsSource("product_details"); public ProductDetailsSource(String n) { super(n); } }
    /**
     * Named with an Item suffix, unlike its neighbours; it carries the label "product_list".
     */
    public static final class ProductListSourceItem       extends ProductListSource { @NotNull public static final ProductListSourceItem instance       = new ProductListSourceItem("product_list"); public ProductListSourceItem(String n) { super(n); } }
    public static final class ProductRecommendationSource     extends ProductListSource { @NotNull public static final ProductRecommendationSource instance     = new ProductRecommendationSource("product_recommendation"); public ProductRecommendationSource(String n) { super(n); } }
    public static final class PromoProductsSource             extends ProductListSource { @NotNull public static final PromoProductsSource instance             = new PromoProductsSource("promo_products"); public PromoProductsSource(String n) { super(n); } }
    /**
     * Same label as AnalyticsScreenEvent.RecommendationsTinderEvent, so both report
     * "recommendations_tinder".
     */
    public static final class RecommendationsTinderSource     extends ProductListSource { @NotNull public static final RecommendationsTinderSource instance     = new RecommendationsTinderSource("recommendations_tinder"); public RecommendationsTinderSource(String n) { super(n); } }
    public static final class SearchSource                    extends ProductListSource { @NotNull public static final SearchSource instance                    = new SearchSource("search"); public SearchSource(String n) { super(n); } }
    public static final class SliderSource                    extends ProductListSource { @NotNull public static final SliderSource instance                    = new SliderSource("slider"); public SliderSource(String n) { super(n); } }
    public static final class SuggestedSource                 extends ProductListSource { @NotNull public static final SuggestedSource instance                 = new SuggestedSource("suggested"); public SuggestedSource(String n) { super(n); } }
    /**
     * Generic tag, labelled "unknown".
     */
    public static final class UnknownSource                   extends ProductListSource { @NotNull public static final UnknownSource instance                   = new UnknownSource("unknown"); public UnknownSource(String n) { super(n); } }
}
