/*
 * Names the screens reported to analytics: each nested subclass carries a fixed string label in
 * the inherited name field and exposes a ready-made shared instance holding that label. Callers
 * pass an instance and read name to get the string to report. Labels mix styles, such as
 * "dashboard_view" in snake_case next to "Bestsellers" and "ProductView" in capitalised form, so
 * the exact strings matter to whatever consumes them. Because each subclass also has a public
 * constructor taking a name, a new instance can carry any label. Such an instance is still an
 * instance of that subclass.
 */
package app.analytics3;

import org.jetbrains.annotations.NotNull;

public abstract class AnalyticsScreenEvent {
    /**
     * The label sent for the screen; it is fixed at construction and never reassigned.
     */
    @NotNull
    public final String name;

    /**
     * Stores the label as given, with no check or normalisation, so case and spelling pass through
     * unchanged.
     */
    public AnalyticsScreenEvent(String name) {
        this.name = name;
    }

    /**
     * Each subclass follows the same pattern: a shared instance built with its canonical label,
     * plus a constructor that forwards any name to the base.
     */
    public static final class DashboardViewEvent extends AnalyticsScreenEvent {
        @NotNull public static final DashboardViewEvent instance = new DashboardViewEvent("dashboard_view");
        public DashboardViewEvent(String name) { super(name); }
    }

    public static final class BestsellersEvent extends AnalyticsScreenEvent {
        @NotNull public static final BestsellersEvent instance = new BestsellersEvent("Bestsellers");
        public BestsellersEvent(String name) { super(name); }
    }

    public static final class ShopRecommendedProductsEvent extends AnalyticsScreenEvent {
        @NotNull public static final ShopRecommendedProductsEvent instance = new ShopRecommendedProductsEvent("ShopRecommendedProducts");
        public ShopRecommendedProductsEvent(String name) { super(name); }
    }

    public static final class CategoryEvent extends AnalyticsScreenEvent {
        @NotNull public static final CategoryEvent instance = new CategoryEvent("Category");
        public CategoryEvent(String name) { super(name); }
    }

    /**
     * Its label "recommendations_tinder" is the same string used by
     * ProductListSource.RecommendationsTinderSource.
     */
    public static final class RecommendationsTinderEvent extends AnalyticsScreenEvent {
        @NotNull public static final RecommendationsTinderEvent instance = new RecommendationsTinderEvent("recommendations_tinder");
        public RecommendationsTinderEvent(String name) { super(name); }
    }

    public static final class DealsEvent extends AnalyticsScreenEvent {
        @NotNull public static final DealsEvent instance = new DealsEvent("deals");
        public DealsEvent(String name) { super(name); }
    }

    public static final class DealsDetailsEvent extends AnalyticsScreenEvent {
        @NotNull public static final DealsDetailsEvent instance = new DealsDetailsEvent("deals_details");
        public DealsDetailsEvent(String name) { super(name); }
    }

    /**
     * Label "search_view" differs from the plain "search" used by ProductListSource.SearchSource.
     */
    public static final class SearchViewEvent extends AnalyticsScreenEvent {
        @NotNull public static final SearchViewEvent instance = new SearchViewEvent("search_view");
        public SearchViewEvent(String name) { super(name); }
    }

    public static final class CalneFenEvent extends AnalyticsScreenEvent {
        /**
         * Label "buy_it_again" differs from the list source label "calneFen".
         */
        @NotNull public static final CalneFenEvent instance = new CalneFenEvent("buy_it_again");
        public CalneFenEvent(String name) { super(name); }
    }

    public static final class ProductViewEvent extends AnalyticsScreenEvent {
        @NotNull public static final ProductViewEvent instance = new ProductViewEvent("ProductView");
        public ProductViewEvent(String name) { super(name); }
    }

    /**
     * Label "basket_view" differs from the plain "basket" used by ProductListSource.BasketSource.
     */
    public static final class BasketViewEvent extends AnalyticsScreenEvent {
        @NotNull public static final BasketViewEvent instance = new BasketViewEvent("basket_view");
        public BasketViewEvent(String name) { super(name); }
    }

    public static final class SuggestedProductsEvent extends AnalyticsScreenEvent {
        @NotNull public static final SuggestedProductsEvent instance = new SuggestedProductsEvent("SuggestedProducts");
        public SuggestedProductsEvent(String name) { super(name); }
    }
}
