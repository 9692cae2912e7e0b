/*
 * Maps an Android layout resource to its data-binding class and builds that binding for an
 * inflated root view. A static SparseIntArray turns each R.layout value into a local number from 1
 * to 145. getDataBinder looks that number up, requires a tag on the root view, and splits the
 * numbers into three ranges of fifty. For a matching number, it compares the tag with the layout's
 * expected string before constructing the binding. Numbers from 101 up go to
 * getDataBinderForGroup, which applies the same check. Layouts missing from the table yield null,
 * and collectDependencies supplies one more mapper from the androidx base adapters library.
 */
package com.norralix.android;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.store.app.databinding.ActivityAllBrandsCategoriesBinding;
import com.store.app.databinding.ActivityRecentlyViewedBinding;
import com.store.app.databinding.ActivityZoomBinding;
import com.store.app.databinding.DialogRateMeBinding;
import com.store.app.databinding.RowProfileStandardBinding;
import com.store.app.databinding.ViewPdpScrollItemsLayoutBinding;
import com.store.app.databinding.FragmentMyBrandsBinding;
import com.store.app.databinding.ItemBallotClosedBinding;
import com.store.app.databinding.ItemInboxLayoutBinding;
import com.store.app.databinding.ItemSearchNoResultsBinding;
import com.store.app.databinding.ModuleCurrencyBinding;
import com.store.app.databinding.PartialPersonalisationAttributeBinding;
import com.store.app.databinding.ViewBrandsGenderBinding;
import com.store.app.databinding.ActivityLanguageSelectionBinding;
import com.store.app.databinding.AppLanguageRowBinding;
import com.store.app.databinding.FilterListBinding;
import com.store.app.databinding.RowStoresListBinding;
import com.store.app.databinding.ActivityRegisterBinding;
import com.store.app.databinding.FragmentMyCategoriesBinding;
import com.store.app.databinding.ItemInstagramBinding;
import com.store.app.databinding.ItemSearchSuggestionBinding;
import com.store.app.databinding.ModuleGiftScrollBinding2;
import com.store.app.databinding.PartialWishlistEmptyLayoutMainBinding;
import com.store.app.databinding.ViewChevronButtonBinding;
import com.store.app.databinding.ActivityLoginBinding;
import com.store.app.databinding.CategoryBrandItemBinding;
import com.store.app.databinding.FlagViewLayoutBinding;
import com.store.app.databinding.SpeechDialogBaseBinding;
import com.store.app.databinding.ViewPromoHeaderBinding;
import com.store.app.databinding.ActivityResetPasswordBinding;
import com.store.app.databinding.FragmentOnboardingAlertBinding;
import com.store.app.databinding.ItemModuleGiftScrollBinding2;
import com.store.app.databinding.ItemSortBinding;
import com.store.app.databinding.ModuleGiftingBannerCardBinding2;
import com.store.app.databinding.ActivityBrandsAToZBinding;
import com.store.app.databinding.ActivityLuxuryWebviewBinding;
import com.store.app.databinding.CheckoutLanguageRowBinding;
import com.store.app.databinding.FormsAdditionalViewBinding;
import com.store.app.databinding.ItemBasketBinding;
import com.store.app.databinding.PickerSwatchItemBinding;
import com.store.app.databinding.SpinnerBinding;
import com.store.app.databinding.ViewSocialBinding;
import com.store.app.databinding.ItemNavigationDrawerBinding;
import com.store.app.databinding.ItemStickySearchbarBinding;
import com.store.app.databinding.ModuleGiftingHeaderDescriptionBinding2;
import com.store.app.databinding.ActivityMyBrandsCategoriesBinding;
import com.store.app.databinding.ActivitySelectRegionBinding;
import com.store.app.databinding.CollectionWrapperLayoutBinding;
import com.store.app.databinding.FormsSectionHeaderBinding;
import com.store.app.databinding.FragmentPdpStockNotificationsPickerBinding;
import com.store.app.databinding.ItemBasketSummaryBinding;
import com.store.app.databinding.ProfileImageAlertDialogBinding;
import com.store.app.databinding.StoreClickAndCollectBinding;
import com.store.app.databinding.ViewHolderStoreMapCategoriesBinding;
import com.store.app.databinding.ViewSwipeToLikeCardBinding;
import com.store.app.databinding.ActivityCheckoutBinding;
import com.store.app.databinding.ItemOrderModuleRowBinding;
import com.store.app.databinding.ItemStoreEventBinding2;
import com.store.app.databinding.ModuleOrdersBinding;
import com.store.app.databinding.ActivityMyDetailsBinding;
import com.store.app.databinding.ColumnOrdersBinding;
import com.store.app.databinding.FragmentPersonalisationGiftMessageBinding;
import com.store.app.databinding.ItemBrandsCategoriesBinding;
import com.store.app.databinding.RegionDetailsBenefitsRowBinding;
import com.store.app.databinding.StoreMapsDialogBinding;
import com.store.app.databinding.ViewMyCategoriesEmptyBinding;
import com.store.app.databinding.ActivityDebugBinding;
import com.store.app.databinding.ActivityStoreMapSearchBinding;
import com.store.app.databinding.ItemStoreMapSearchSuggestionBinding;
import com.store.app.databinding.ModuleProductListBinding;
import com.store.app.databinding.ActivityOnboardingLoginBinding2;
import com.store.app.databinding.DialogBaseBinding;
import com.store.app.databinding.FragmentPersonalisationListBinding;
import com.store.app.databinding.RegionDetailsHeaderBinding;
import com.store.app.databinding.StoreSeasonalOpeningHoursBinding;
import com.store.app.databinding.ViewNavigationDrawerBinding;
import com.store.app.databinding.ItemCategoryChildBinding;
import com.store.app.databinding.ItemPersonalisationInputBinding;
import com.store.app.databinding.ItemStoresServicesRowBinding;
import com.store.app.databinding.ModuleScrollBinding;
import com.store.app.databinding.ViewSwipeToLikeNothingToShowBinding;
import com.store.app.databinding.ActivityPermissionBinding;
import com.store.app.databinding.DialogBodyBinding;
import com.store.app.databinding.FragmentPersonalisationMainBinding;
import com.store.app.databinding.RegionDetailsRowBinding;
import com.store.app.databinding.ToolbarDualLineBinding;
import com.store.app.databinding.ViewOptionsSpinnerBinding;
import com.store.app.databinding.ActivityETicketsAddBinding;
import com.store.app.databinding.ItemPersonalisationOptionBinding;
import com.store.app.databinding.ItemSwipeToLikeBinding;
import com.store.app.databinding.ModuleSfPlusBinding;
import com.store.app.databinding.ActivityPreferencesBinding;
import com.store.app.databinding.DialogETicketOrderCompleteBinding;
import com.store.app.databinding.FragmentPersonalisationOptionBinding;
import com.store.app.databinding.RowEventsListBinding;
import com.store.app.databinding.ViewPdpAddToBrandBinding;
import com.store.app.databinding.ActivityEventDetailsBinding;
import com.store.app.databinding.ActivityTaxCalculatorBinding;
import com.store.app.databinding.FragmentBaseFormBinding;
import com.store.app.databinding.ItemPersonalisationOptionRowBinding;
import com.store.app.databinding.ItemSwipeToLikeEmptyBinding;
import com.store.app.databinding.ModuleSwipeToLikeBinding;
import com.store.app.databinding.ActivityProduct360Binding;
import com.store.app.databinding.DialogListBinding;
import com.store.app.databinding.FragmentSortBinding2;
import com.store.app.databinding.ItemDefaultFilterBinding;
import com.store.app.databinding.RowPrefHeaderBinding;
import com.store.app.databinding.ZoomImageItemLayoutBinding;
import com.store.app.databinding.ActivityFilterBinding;
import com.store.app.databinding.ActivityTransparentSearchBinding2;
import com.store.app.databinding.FragmentCategoryTreeBinding;
import com.store.app.databinding.ItemPromoBinding;
import com.store.app.databinding.ItemTicketListBinding;
import com.store.app.databinding.ModuleWishListBinding;
import com.store.app.databinding.DialogListItemBinding;
import com.store.app.databinding.RowPrefPushBinding;
import com.store.app.databinding.ActivityFingerprintAuthenticationBinding;
import com.store.app.databinding.ActivityVideoBinding;
import com.store.app.databinding.FragmentStoresDetailsBinding2;
import com.store.app.databinding.ItemFilterListRowBinding;
import com.store.app.databinding.ItemRegionBinding;
import com.store.app.databinding.ItemTopTextRegionViewHolderBinding;
import com.store.app.databinding.OnboardingActivityBinding;
import com.store.app.databinding.ViewBasketErrorBinding;
import com.store.app.databinding.ViewPdpGiftMessageBinding;
import com.store.app.databinding.ActivityProfileBinding;
import com.store.app.databinding.DialogPickerBinding;
import com.store.app.databinding.RowProfileFingerprintBinding;
import com.store.app.databinding.ActivityForgotPasswordBinding;
import com.store.app.databinding.ActivityWebViewBinding;
import com.store.app.databinding.FragmentStoresMapBinding;
import com.store.app.databinding.ItemFilterPricebarBinding;
import com.store.app.databinding.ItemRowFilterOptionBinding;
import com.store.app.databinding.ItemWishListModuleBinding;
import com.store.app.databinding.OnboardingBaseFragmentBinding2;
import com.store.app.databinding.ViewBasketFooterBinding;
import com.store.app.databinding.ActivityProfileFeedbackBinding;
import com.store.app.databinding.DialogPromptsBinding;
import com.store.app.databinding.RowProfileHeaderBinding;
import com.store.app.databinding.ActivityGiftMessageBinding;
import com.store.app.databinding.FragmentHelpPagesLayoutBinding;
import com.store.app.databinding.ItemAddBrandsGenderSelectorBinding;
import com.store.app.databinding.ItemSearchHeaderBinding;
import com.store.app.databinding.LayoutPdpImageBinding;
import com.store.app.databinding.ViewBasketHeaderBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends DataBinderMapper so the data binding runtime can ask it for bindings by layout id. The
 * class has no instance fields, only the static table, so every instance answers the same way.
 * Each successful call builds a new binding object; nothing is cached here. Exceptions thrown for
 * a missing or wrong tag are unchecked and are not caught anywhere in this class, so they reach
 * whoever asked for the binding.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Keys are R.layout values and values are the local numbers 1 to 145 that the switch
     * statements below dispatch on. The initial capacity of 145 equals the number of puts in the
     * static block, so the array is filled without resizing. SparseIntArray.get returns 0 for a
     * key that was never put, so 0 must never be used as a local number. The table starts at 1,
     * and both getDataBinder overloads treat any result not above 0 as an unknown layout.
     */
    public static final SparseIntArray layoutIds = new SparseIntArray(145);
    static {
        // Numbers follow the layout names in alphabetical order, from
        // activity_all_brands_categories at 1 to zoom_image_item_layout at 145. Each number here
        // must equal the case label that builds the same layout. Inserting a layout in the middle
        // therefore shifts every later number and its case. It can also move layouts across the
        // group boundaries after 50 and 100, which decide whether a case lives in getDataBinder or
        // in getDataBinderForGroup.
        layoutIds.put(R.layout.activity_all_brands_categories, 1);
        layoutIds.put(R.layout.activity_brands_a_to_z, 2);
        layoutIds.put(R.layout.activity_checkout, 3);
        layoutIds.put(R.layout.activity_debug, 4);
        layoutIds.put(R.layout.activity_e_tickets_add, 5);
        layoutIds.put(R.layout.activity_event_details, 6);
        layoutIds.put(R.layout.activity_filter, 7);
        layoutIds.put(R.layout.activity_fingerprint_authentication, 8);
        layoutIds.put(R.layout.activity_forgot_password, 9);
        layoutIds.put(R.layout.activity_gift_message, 10);
        layoutIds.put(R.layout.activity_language_selection, 11);
        layoutIds.put(R.layout.activity_login, 12);
        layoutIds.put(R.layout.activity_luxury_webview, 13);
        layoutIds.put(R.layout.activity_my_brands_categories, 14);
        layoutIds.put(R.layout.activity_my_details, 15);
        layoutIds.put(R.layout.activity_onboarding_login, 16);
        layoutIds.put(R.layout.activity_permission, 17);
        layoutIds.put(R.layout.activity_preferences, 18);
        // activity_product_360 is number 19. Its expected tag keeps the layout's own digits and
        // still ends with the "_0" suffix, giving "layout/activity_product_360_0", so the digits
        // in the name must not be mistaken for that suffix.
        layoutIds.put(R.layout.activity_product_360, 19);
        layoutIds.put(R.layout.activity_profile, 20);
        layoutIds.put(R.layout.activity_profile_feedback, 21);
        layoutIds.put(R.layout.activity_recently_viewed, 22);
        layoutIds.put(R.layout.activity_register, 23);
        layoutIds.put(R.layout.activity_reset_password, 24);
        layoutIds.put(R.layout.activity_select_region, 25);
        layoutIds.put(R.layout.activity_store_map_search, 26);
        layoutIds.put(R.layout.activity_tax_calculator, 27);
        // activity_transparent_search is number 28. Its binding class has a trailing 2
        // (ActivityTransparentSearchBinding2), so this entry, the case for 28 and that import must
        // stay in step.
        layoutIds.put(R.layout.activity_transparent_search, 28);
        layoutIds.put(R.layout.activity_video, 29);
        layoutIds.put(R.layout.activity_web_view, 30);
        layoutIds.put(R.layout.activity_zoom, 31);
        layoutIds.put(R.layout.app_language_row, 32);
        layoutIds.put(R.layout.category_brand_item, 33);
        layoutIds.put(R.layout.checkout_language_row, 34);
        layoutIds.put(R.layout.collection_wrapper_layout, 35);
        layoutIds.put(R.layout.column_orders, 36);
        layoutIds.put(R.layout.dialog_base, 37);
        layoutIds.put(R.layout.dialog_body, 38);
        layoutIds.put(R.layout.dialog_e_ticket_order_complete, 39);
        layoutIds.put(R.layout.dialog_list, 40);
        layoutIds.put(R.layout.dialog_list_item, 41);
        layoutIds.put(R.layout.dialog_picker, 42);
        layoutIds.put(R.layout.dialog_prompts, 43);
        layoutIds.put(R.layout.dialog_rate_me, 44);
        layoutIds.put(R.layout.filter_list, 45);
        layoutIds.put(R.layout.flag_view_layout, 46);
        layoutIds.put(R.layout.forms_additional_view, 47);
        layoutIds.put(R.layout.forms_section_header, 48);
        layoutIds.put(R.layout.fragment_base_form, 49);
        // fragment_category_tree takes 50, the last number of the first range: (50 - 1) / 50 = 0,
        // so its case sits in the first inner switch of getDataBinder.
        layoutIds.put(R.layout.fragment_category_tree, 50);
        // fragment_help_pages_layout takes 51, where the second range begins: (51 - 1) / 50 = 1,
        // so its case is the first one in the second inner switch.
        layoutIds.put(R.layout.fragment_help_pages_layout, 51);
        layoutIds.put(R.layout.fragment_my_brands, 52);
        layoutIds.put(R.layout.fragment_my_categories, 53);
        layoutIds.put(R.layout.fragment_onboarding_alert, 54);
        layoutIds.put(R.layout.fragment_pdp_stock_notifications_picker, 55);
        layoutIds.put(R.layout.fragment_personalisation_gift_message, 56);
        layoutIds.put(R.layout.fragment_personalisation_list, 57);
        layoutIds.put(R.layout.fragment_personalisation_main, 58);
        layoutIds.put(R.layout.fragment_personalisation_option, 59);
        layoutIds.put(R.layout.fragment_sort, 60);
        layoutIds.put(R.layout.fragment_stores_details, 61);
        layoutIds.put(R.layout.fragment_stores_map, 62);
        layoutIds.put(R.layout.item_add_brands_gender_selector, 63);
        layoutIds.put(R.layout.item_ballot_closed, 64);
        layoutIds.put(R.layout.item_basket, 65);
        layoutIds.put(R.layout.item_basket_summary, 66);
        layoutIds.put(R.layout.item_brands_categories, 67);
        layoutIds.put(R.layout.item_category_child, 68);
        layoutIds.put(R.layout.item_default_filter, 69);
        layoutIds.put(R.layout.item_filter_list_row, 70);
        layoutIds.put(R.layout.item_filter_pricebar, 71);
        layoutIds.put(R.layout.item_inbox_layout, 72);
        layoutIds.put(R.layout.item_instagram, 73);
        layoutIds.put(R.layout.item_module_gift_scroll, 74);
        layoutIds.put(R.layout.item_navigation_drawer, 75);
        layoutIds.put(R.layout.item_order_module_row, 76);
        layoutIds.put(R.layout.item_personalisation_input, 77);
        layoutIds.put(R.layout.item_personalisation_option, 78);
        layoutIds.put(R.layout.item_personalisation_option_row, 79);
        layoutIds.put(R.layout.item_promo, 80);
        layoutIds.put(R.layout.item_region, 81);
        layoutIds.put(R.layout.item_row_filter_option, 82);
        layoutIds.put(R.layout.item_search_header, 83);
        layoutIds.put(R.layout.item_search_no_results, 84);
        layoutIds.put(R.layout.item_search_suggestion, 85);
        layoutIds.put(R.layout.item_sort, 86);
        layoutIds.put(R.layout.item_sticky_searchbar, 87);
        layoutIds.put(R.layout.item_store_event, 88);
        layoutIds.put(R.layout.item_store_map_search_suggestion, 89);
        layoutIds.put(R.layout.item_stores_services_row, 90);
        layoutIds.put(R.layout.item_swipe_to_like, 91);
        layoutIds.put(R.layout.item_swipe_to_like_empty, 92);
        layoutIds.put(R.layout.item_ticket_list, 93);
        layoutIds.put(R.layout.item_top_text_region_view_holder, 94);
        layoutIds.put(R.layout.item_wish_list_module, 95);
        layoutIds.put(R.layout.layout_pdp_image, 96);
        layoutIds.put(R.layout.module_currency, 97);
        layoutIds.put(R.layout.module_gift_scroll, 98);
        layoutIds.put(R.layout.module_gifting_banner_card, 99);
        // module_gifting_header_description takes 100, the last number handled directly in
        // getDataBinder: (100 - 1) / 50 = 1.
        layoutIds.put(R.layout.module_gifting_header_description, 100);
        // module_orders takes 101: (101 - 1) / 50 = 2, so it is the first number built through
        // getDataBinderForGroup rather than inside getDataBinder.
        layoutIds.put(R.layout.module_orders, 101);
        layoutIds.put(R.layout.module_product_list, 102);
        layoutIds.put(R.layout.module_scroll, 103);
        layoutIds.put(R.layout.module_sf_plus, 104);
        layoutIds.put(R.layout.module_swipe_to_like, 105);
        layoutIds.put(R.layout.module_wish_list, 106);
        layoutIds.put(R.layout.onboarding_activity, 107);
        layoutIds.put(R.layout.onboarding_base_fragment, 108);
        layoutIds.put(R.layout.partial_personalisation_attribute, 109);
        layoutIds.put(R.layout.partial_wishlist_empty_layout_main, 110);
        layoutIds.put(R.layout.picker_swatch_item, 111);
        layoutIds.put(R.layout.profile_image_alert_dialog, 112);
        layoutIds.put(R.layout.region_details_benefits_row, 113);
        layoutIds.put(R.layout.region_details_header, 114);
        layoutIds.put(R.layout.region_details_row, 115);
        layoutIds.put(R.layout.row_events_list, 116);
        layoutIds.put(R.layout.row_pref_header, 117);
        layoutIds.put(R.layout.row_pref_push, 118);
        layoutIds.put(R.layout.row_profile_fingerprint, 119);
        layoutIds.put(R.layout.row_profile_header, 120);
        layoutIds.put(R.layout.row_profile_standard, 121);
        layoutIds.put(R.layout.row_stores_list, 122);
        layoutIds.put(R.layout.speech_dialog_base, 123);
        layoutIds.put(R.layout.spinner, 124);
        layoutIds.put(R.layout.store_click_and_collect, 125);
        layoutIds.put(R.layout.store_maps_dialog, 126);
        layoutIds.put(R.layout.store_seasonal_opening_hours, 127);
        layoutIds.put(R.layout.toolbar_dual_line, 128);
        layoutIds.put(R.layout.view_basket_error, 129);
        layoutIds.put(R.layout.view_basket_footer, 130);
        layoutIds.put(R.layout.view_basket_header, 131);
        layoutIds.put(R.layout.view_brands_gender, 132);
        layoutIds.put(R.layout.view_chevron_button, 133);
        layoutIds.put(R.layout.view_holder_store_map_categories, 134);
        layoutIds.put(R.layout.view_my_categories_empty, 135);
        layoutIds.put(R.layout.view_navigation_drawer, 136);
        layoutIds.put(R.layout.view_options_spinner, 137);
        layoutIds.put(R.layout.view_pdp_add_to_brand, 138);
        layoutIds.put(R.layout.view_pdp_gift_message, 139);
        layoutIds.put(R.layout.view_pdp_scroll_items_layout, 140);
        layoutIds.put(R.layout.view_promo_header, 141);
        layoutIds.put(R.layout.view_social, 142);
        layoutIds.put(R.layout.view_swipe_to_like_card, 143);
        layoutIds.put(R.layout.view_swipe_to_like_nothing_to_show, 144);
        // zoom_image_item_layout takes 145, the highest number and the 145th entry, matching the
        // initial capacity. (145 - 1) / 50 = 2, so it is built by the last case of
        // getDataBinderForGroup.
        layoutIds.put(R.layout.zoom_image_item_layout, 145);
    }

    /**
     * Returns a new list on every call, holding one new mapper from the androidx data binding base
     * adapters library. The runtime can then consult that mapper as well as this table. Nothing in
     * the list is shared between calls.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Capacity 1 matches the single mapper added just below.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    /**
     * Turns layoutId into a local number, then reads the root view's tag and picks a range by
     * integer division. For any number present in the table, the result is always a new binding or
     * an exception. A tag equal to the layout's expected "layout/<name>_0" string builds the
     * binding. Any other tag throws IllegalArgumentException naming the layout and the tag
     * received. Null is returned only when layoutId is not a key of the table, because every
     * number from 1 to 145 has a case.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // For an R.layout value that was never put, SparseIntArray.get yields 0, which the test
        // below treats as unknown instead of raising an error.
        int localizedLayoutId = layoutIds.get(layoutId);
        // The tag is read only for layouts in the table. An unknown layoutId returns null even if
        // the view has no tag, so a missing tag is reported only for layouts this mapper builds.
        if(localizedLayoutId > 0) {
            // The tag is handled as a plain Object and compared with String.equals below. A tag of
            // another type never matches and leads to IllegalArgumentException, not a
            // ClassCastException.
            Object tag = view.getTag();
            // A missing tag fails before any layout-specific check and throws a plain
            // RuntimeException, not the IllegalArgumentException used for a tag that is present
            // but wrong. Because of this check, the tag passed on to getDataBinderForGroup from
            // here is never null.
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Ids are handled in groups of 50; the third group lives in getDataBinderForGroup
            switch((localizedLayoutId - 1) / 50) {
                // Covers numbers 1 to 50. Every inner case either returns a binding or throws, so
                // the break after this inner switch runs only for a number in this range that has
                // no case. The table as filled never produces such a number.
                case 0: {
                    switch(localizedLayoutId) {
                        // Every inner case has the same shape: compare the tag with this layout's
                        // expected string, construct the binding from the component and root view
                        // on a match, and otherwise throw. The string constant is the receiver of
                        // equals, so the comparison itself cannot throw whatever the tag holds.
                        case 1: {
                            // The expected tag is the layout name from the entry for number 1,
                            // wrapped as "layout/" plus the name plus "_0". The same name also
                            // appears in the exception text. Renaming the layout means changing
                            // the table key, this string and the message together, or a correctly
                            // tagged view will be rejected.
                            if("layout/activity_all_brands_categories_0".equals(tag)) {
                                return new ActivityAllBrandsCategoriesBinding(bindingComponent, view);
                            }
                            // The received tag is joined into the message by string concatenation,
                            // so a non-String tag is shown through its toString. Throwing here
                            // instead of returning null means a known layout with a mismatched tag
                            // is never silently skipped.
                            throw new IllegalArgumentException("The tag for activity_all_brands_categories is invalid. Received: " + tag);
                        }
                        case 2: {
                            if("layout/activity_brands_a_to_z_0".equals(tag)) {
                                return new ActivityBrandsAToZBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for activity_brands_a_to_z is invalid. Received: " + tag);
                        }
                        case 3: {
                            if("layout/activity_checkout_0".equals(tag)) {
                                return new ActivityCheckoutBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for activity_checkout is invalid. Received: " + tag);
                        }
                        case 4: {
                            if("layout/activity_debug_0".equals(tag)) {
                                return new ActivityDebugBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for activity_debug is invalid. Received: " + tag);
                        }
                        case 5: {
                            if("layout/activity_e_tickets_add_0".equals(tag)) {
                                return new ActivityETicketsAddBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for activity_e_tickets_add is invalid. Received: " + tag);
                        }
                        case 6: {
                            if("layout/activity_event_details_0".equals(tag)) {
                                return new ActivityEventDetailsBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for activity_event_details is invalid. Received: " + tag);
                        }
                        case 7: {
                            if("layout/activity_filter_0".equals(tag)) {
                                return new ActivityFilterBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for activity_filter is invalid. Received: " + tag);
                        }
                        case 8: {
                            if("layout/activity_fingerprint_authentication_0".equals(tag)) {
                                return new ActivityFingerprintAuthenticationBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for activity_fingerprint_authentication is invalid. Received: " + tag);
                        }
                        case 9: {
                            if("layout/activity_forgot_password_0".equals(tag)) {
                                return new ActivityForgotPasswordBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for activity_forgot_password is invalid. Received: " + tag);
                        }
                        case 10: {
                            if("layout/activity_gift_message_0".equals(tag)) {
                                return new ActivityGiftMessageBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for activity_gift_message is invalid. Received: " + tag);
                        }
                        case 11: {
                            if("layout/activity_language_selection_0".equals(tag)) {
                                return new ActivityLanguageSelectionBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for activity_language_selection is invalid. Received: " + tag);
                        }
                        case 12: {
                            if("layout/activity_login_0".equals(tag)) {
                                return new ActivityLoginBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
                        }
                        case 13: {
                            if("layout/activity_luxury_webview_0".equals(tag)) {
                                return new ActivityLuxuryWebviewBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for activity_luxury_webview is invalid. Received: " + tag);
                        }
                        case 14: {
                            if("layout/activity_my_brands_categories_0".equals(tag)) {
                                return new ActivityMyBrandsCategoriesBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for activity_my_brands_categories is invalid. Received: " + tag);
                        }
                        case 15: {
                            if("layout/activity_my_details_0".equals(tag)) {
                                return new ActivityMyDetailsBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for activity_my_details is invalid. Received: " + tag);
                        }
                        // activity_onboarding_login is number 16, in the first range (15 / 50 =
                        // 0). Its binding class carries a trailing 2
                        // (ActivityOnboardingLoginBinding2), unlike the plain layout name in the
                        // tag and the message.
                        case 16: {
                            if("layout/activity_onboarding_login_0".equals(tag)) {
                                return new ActivityOnboardingLoginBinding2(bindingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for activity_onboarding_login is invalid. Received: " + tag);
                        }
                        case 17: {
                            if("layout/activity_permission_0".equals(tag)) {
                                return new ActivityPermissionBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for activity_permission is invalid. Received: " + tag);
                        }
                        case 18: {
                            if("layout/activity_preferences_0".equals(tag)) {
                                return new ActivityPreferencesBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for activity_preferences is invalid. Received: " + tag);
                        }
                        // Number 19 is in the first range (18 / 50 = 0). The check here needs the
                        // full "layout/activity_product_360_0" string; a tag ending at the layout
                        // name without "_0" is rejected.
                        case 19: {
                            if("layout/activity_product_360_0".equals(tag)) {
                                return new ActivityProduct360Binding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for activity_product_360 is invalid. Received: " + tag);
                        }
                        case 20: {
                            if("layout/activity_profile_0".equals(tag)) {
                                return new ActivityProfileBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for activity_profile is invalid. Received: " + tag);
                        }
                        case 21: {
                            if("layout/activity_profile_feedback_0".equals(tag)) {
                                return new ActivityProfileFeedbackBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for activity_profile_feedback is invalid. Received: " + tag);
                        }
                        case 22: {
                            if("layout/activity_recently_viewed_0".equals(tag)) {
                                return new ActivityRecentlyViewedBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for activity_recently_viewed is invalid. Received: " + tag);
                        }
                        case 23: {
                            if("layout/activity_register_0".equals(tag)) {
                                return new ActivityRegisterBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for activity_register is invalid. Received: " + tag);
                        }
                        case 24: {
                            if("layout/activity_reset_password_0".equals(tag)) {
                                return new ActivityResetPasswordBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for activity_reset_password is invalid. Received: " + tag);
                        }
                        case 25: {
                            if("layout/activity_select_region_0".equals(tag)) {
                                return new ActivitySelectRegionBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for activity_select_region is invalid. Received: " + tag);
                        }
                        case 26: {
                            if("layout/activity_store_map_search_0".equals(tag)) {
                                return new ActivityStoreMapSearchBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for activity_store_map_search is invalid. Received: " + tag);
                        }
                        case 27: {
                            if("layout/activity_tax_calculator_0".equals(tag)) {
                                return new ActivityTaxCalculatorBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for activity_tax_calculator is invalid. Received: " + tag);
                        }
                        // Number 28, first range (27 / 50 = 0). A matching tag yields
                        // ActivityTransparentSearchBinding2, whose name differs from the layout
                        // name by its trailing 2.
                        case 28: {
                            if("layout/activity_transparent_search_0".equals(tag)) {
                                return new ActivityTransparentSearchBinding2(bindingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for activity_transparent_search is invalid. Received: " + tag);
                        }
                        case 29: {
                            if("layout/activity_video_0".equals(tag)) {
                                return new ActivityVideoBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for activity_video is invalid. Received: " + tag);
                        }
                        case 30: {
                            if("layout/activity_web_view_0".equals(tag)) {
                                return new ActivityWebViewBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for activity_web_view is invalid. Received: " + tag);
                        }
                        case 31: {
                            if("layout/activity_zoom_0".equals(tag)) {
                                return new ActivityZoomBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for activity_zoom is invalid. Received: " + tag);
                        }
                        case 32: {
                            if("layout/app_language_row_0".equals(tag)) {
                                return new AppLanguageRowBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for app_language_row is invalid. Received: " + tag);
                        }
                        case 33: {
                            if("layout/category_brand_item_0".equals(tag)) {
                                return new CategoryBrandItemBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for category_brand_item is invalid. Received: " + tag);
                        }
                        case 34: {
                            if("layout/checkout_language_row_0".equals(tag)) {
                                return new CheckoutLanguageRowBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for checkout_language_row is invalid. Received: " + tag);
                        }
                        case 35: {
                            if("layout/collection_wrapper_layout_0".equals(tag)) {
                                return new CollectionWrapperLayoutBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for collection_wrapper_layout is invalid. Received: " + tag);
                        }
                        case 36: {
                            if("layout/column_orders_0".equals(tag)) {
                                return new ColumnOrdersBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for column_orders is invalid. Received: " + tag);
                        }
                        case 37: {
                            if("layout/dialog_base_0".equals(tag)) {
                                return new DialogBaseBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for dialog_base is invalid. Received: " + tag);
                        }
                        case 38: {
                            if("layout/dialog_body_0".equals(tag)) {
                                return new DialogBodyBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for dialog_body is invalid. Received: " + tag);
                        }
                        case 39: {
                            if("layout/dialog_e_ticket_order_complete_0".equals(tag)) {
                                return new DialogETicketOrderCompleteBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for dialog_e_ticket_order_complete is invalid. Received: " + tag);
                        }
                        case 40: {
                            if("layout/dialog_list_0".equals(tag)) {
                                return new DialogListBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for dialog_list is invalid. Received: " + tag);
                        }
                        case 41: {
                            if("layout/dialog_list_item_0".equals(tag)) {
                                return new DialogListItemBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for dialog_list_item is invalid. Received: " + tag);
                        }
                        case 42: {
                            if("layout/dialog_picker_0".equals(tag)) {
                                return new DialogPickerBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for dialog_picker is invalid. Received: " + tag);
                        }
                        case 43: {
                            if("layout/dialog_prompts_0".equals(tag)) {
                                return new DialogPromptsBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for dialog_prompts is invalid. Received: " + tag);
                        }
                        case 44: {
                            if("layout/dialog_rate_me_0".equals(tag)) {
                                return new DialogRateMeBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for dialog_rate_me is invalid. Received: " + tag);
                        }
                        case 45: {
                            if("layout/filter_list_0".equals(tag)) {
                                return new FilterListBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for filter_list is invalid. Received: " + tag);
                        }
                        case 46: {
                            if("layout/flag_view_layout_0".equals(tag)) {
                                return new FlagViewLayoutBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for flag_view_layout is invalid. Received: " + tag);
                        }
                        case 47: {
                            if("layout/forms_additional_view_0".equals(tag)) {
                                return new FormsAdditionalViewBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for forms_additional_view is invalid. Received: " + tag);
                        }
                        case 48: {
                            if("layout/forms_section_header_0".equals(tag)) {
                                return new FormsSectionHeaderBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for forms_section_header is invalid. Received: " + tag);
                        }
                        case 49: {
                            if("layout/fragment_base_form_0".equals(tag)) {
                                return new FragmentBaseFormBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for fragment_base_form is invalid. Received: " + tag);
                        }
                        // Number 50 is the last case of the first range. Moving any layout in or
                        // out of the table before it would push fragment_category_tree to 51, and
                        // this case would then belong in the second inner switch.
                        case 50: {
                            if("layout/fragment_category_tree_0".equals(tag)) {
                                return new FragmentCategoryTreeBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for fragment_category_tree is invalid. Received: " + tag);
                        }
                    }
                    // Reached only if the number is in 1 to 50 but has no case. The outer switch
                    // then ends and the method returns null, as it does for unknown layouts.
                    break;
                }
                // Covers numbers 51 to 100, checked with the same compare-then-construct rule as
                // the first range.
                case 1: {
                    switch(localizedLayoutId) {
                        // Number 51: (51 - 1) / 50 = 1, so fragment_help_pages_layout is matched
                        // here rather than in the first inner switch.
                        case 51: {
                            if("layout/fragment_help_pages_layout_0".equals(tag)) {
                                return new FragmentHelpPagesLayoutBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for fragment_help_pages_layout is invalid. Received: " + tag);
                        }
                        case 52: {
                            if("layout/fragment_my_brands_0".equals(tag)) {
                                return new FragmentMyBrandsBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for fragment_my_brands is invalid. Received: " + tag);
                        }
                        case 53: {
                            if("layout/fragment_my_categories_0".equals(tag)) {
                                return new FragmentMyCategoriesBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for fragment_my_categories is invalid. Received: " + tag);
                        }
                        case 54: {
                            if("layout/fragment_onboarding_alert_0".equals(tag)) {
                                return new FragmentOnboardingAlertBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for fragment_onboarding_alert is invalid. Received: " + tag);
                        }
                        case 55: {
                            if("layout/fragment_pdp_stock_notifications_picker_0".equals(tag)) {
                                return new FragmentPdpStockNotificationsPickerBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for fragment_pdp_stock_notifications_picker is invalid. Received: " + tag);
                        }
                        case 56: {
                            if("layout/fragment_personalisation_gift_message_0".equals(tag)) {
                                return new FragmentPersonalisationGiftMessageBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for fragment_personalisation_gift_message is invalid. Received: " + tag);
                        }
                        case 57: {
                            if("layout/fragment_personalisation_list_0".equals(tag)) {
                                return new FragmentPersonalisationListBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for fragment_personalisation_list is invalid. Received: " + tag);
                        }
                        case 58: {
                            if("layout/fragment_personalisation_main_0".equals(tag)) {
                                return new FragmentPersonalisationMainBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for fragment_personalisation_main is invalid. Received: " + tag);
                        }
                        case 59: {
                            if("layout/fragment_personalisation_option_0".equals(tag)) {
                                return new FragmentPersonalisationOptionBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for fragment_personalisation_option is invalid. Received: " + tag);
                        }
                        // fragment_sort is number 60, in the second range because 59 / 50 = 1. Its
                        // binding class is FragmentSortBinding2, so a search for
                        // FragmentSortBinding alone will not find where it is built.
                        case 60: {
                            if("layout/fragment_sort_0".equals(tag)) {
                                return new FragmentSortBinding2(bindingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for fragment_sort is invalid. Received: " + tag);
                        }
                        // fragment_stores_details is number 61 (60 / 50 = 1). Its binding class is
                        // FragmentStoresDetailsBinding2, while the tag and the message use the
                        // plain layout name.
                        case 61: {
                            if("layout/fragment_stores_details_0".equals(tag)) {
                                return new FragmentStoresDetailsBinding2(bindingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for fragment_stores_details is invalid. Received: " + tag);
                        }
                        case 62: {
                            if("layout/fragment_stores_map_0".equals(tag)) {
                                return new FragmentStoresMapBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for fragment_stores_map is invalid. Received: " + tag);
                        }
                        case 63: {
                            if("layout/item_add_brands_gender_selector_0".equals(tag)) {
                                return new ItemAddBrandsGenderSelectorBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for item_add_brands_gender_selector is invalid. Received: " + tag);
                        }
                        case 64: {
                            if("layout/item_ballot_closed_0".equals(tag)) {
                                return new ItemBallotClosedBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for item_ballot_closed is invalid. Received: " + tag);
                        }
                        case 65: {
                            if("layout/item_basket_0".equals(tag)) {
                                return new ItemBasketBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for item_basket is invalid. Received: " + tag);
                        }
                        case 66: {
                            if("layout/item_basket_summary_0".equals(tag)) {
                                return new ItemBasketSummaryBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for item_basket_summary is invalid. Received: " + tag);
                        }
                        case 67: {
                            if("layout/item_brands_categories_0".equals(tag)) {
                                return new ItemBrandsCategoriesBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for item_brands_categories is invalid. Received: " + tag);
                        }
                        case 68: {
                            if("layout/item_category_child_0".equals(tag)) {
                                return new ItemCategoryChildBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for item_category_child is invalid. Received: " + tag);
                        }
                        case 69: {
                            if("layout/item_default_filter_0".equals(tag)) {
                                return new ItemDefaultFilterBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for item_default_filter is invalid. Received: " + tag);
                        }
                        case 70: {
                            if("layout/item_filter_list_row_0".equals(tag)) {
                                return new ItemFilterListRowBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for item_filter_list_row is invalid. Received: " + tag);
                        }
                        case 71: {
                            if("layout/item_filter_pricebar_0".equals(tag)) {
                                return new ItemFilterPricebarBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for item_filter_pricebar is invalid. Received: " + tag);
                        }
                        case 72: {
                            if("layout/item_inbox_layout_0".equals(tag)) {
                                return new ItemInboxLayoutBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for item_inbox_layout is invalid. Received: " + tag);
                        }
                        case 73: {
                            if("layout/item_instagram_0".equals(tag)) {
                                return new ItemInstagramBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for item_instagram is invalid. Received: " + tag);
                        }
                        // item_module_gift_scroll is number 74 (73 / 50 = 1). It is built as
                        // ItemModuleGiftScrollBinding2, a name the import list must also carry.
                        case 74: {
                            if("layout/item_module_gift_scroll_0".equals(tag)) {
                                return new ItemModuleGiftScrollBinding2(bindingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for item_module_gift_scroll is invalid. Received: " + tag);
                        }
                        case 75: {
                            if("layout/item_navigation_drawer_0".equals(tag)) {
                                return new ItemNavigationDrawerBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for item_navigation_drawer is invalid. Received: " + tag);
                        }
                        case 76: {
                            if("layout/item_order_module_row_0".equals(tag)) {
                                return new ItemOrderModuleRowBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for item_order_module_row is invalid. Received: " + tag);
                        }
                        case 77: {
                            if("layout/item_personalisation_input_0".equals(tag)) {
                                return new ItemPersonalisationInputBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for item_personalisation_input is invalid. Received: " + tag);
                        }
                        case 78: {
                            if("layout/item_personalisation_option_0".equals(tag)) {
                                return new ItemPersonalisationOptionBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for item_personalisation_option is invalid. Received: " + tag);
                        }
                        case 79: {
                            if("layout/item_personalisation_option_row_0".equals(tag)) {
                                return new ItemPersonalisationOptionRowBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for item_personalisation_option_row is invalid. Received: " + tag);
                        }
                        case 80: {
                            if("layout/item_promo_0".equals(tag)) {
                                return new ItemPromoBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for item_promo is invalid. Received: " + tag);
                        }
                        case 81: {
                            if("layout/item_region_0".equals(tag)) {
                                return new ItemRegionBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for item_region is invalid. Received: " + tag);
                        }
                        case 82: {
                            if("layout/item_row_filter_option_0".equals(tag)) {
                                return new ItemRowFilterOptionBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for item_row_filter_option is invalid. Received: " + tag);
                        }
                        case 83: {
                            if("layout/item_search_header_0".equals(tag)) {
                                return new ItemSearchHeaderBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for item_search_header is invalid. Received: " + tag);
                        }
                        case 84: {
                            if("layout/item_search_no_results_0".equals(tag)) {
                                return new ItemSearchNoResultsBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for item_search_no_results is invalid. Received: " + tag);
                        }
                        case 85: {
                            if("layout/item_search_suggestion_0".equals(tag)) {
                                return new ItemSearchSuggestionBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for item_search_suggestion is invalid. Received: " + tag);
                        }
                        case 86: {
                            if("layout/item_sort_0".equals(tag)) {
                                return new ItemSortBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for item_sort is invalid. Received: " + tag);
                        }
                        case 87: {
                            if("layout/item_sticky_searchbar_0".equals(tag)) {
                                return new ItemStickySearchbarBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for item_sticky_searchbar is invalid. Received: " + tag);
                        }
                        // item_store_event is number 88, and 87 / 50 = 1 keeps it in the second
                        // range. A matching tag constructs ItemStoreEventBinding2.
                        case 88: {
                            if("layout/item_store_event_0".equals(tag)) {
                                return new ItemStoreEventBinding2(bindingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for item_store_event is invalid. Received: " + tag);
                        }
                        case 89: {
                            if("layout/item_store_map_search_suggestion_0".equals(tag)) {
                                return new ItemStoreMapSearchSuggestionBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for item_store_map_search_suggestion is invalid. Received: " + tag);
                        }
                        case 90: {
                            if("layout/item_stores_services_row_0".equals(tag)) {
                                return new ItemStoresServicesRowBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for item_stores_services_row is invalid. Received: " + tag);
                        }
                        case 91: {
                            if("layout/item_swipe_to_like_0".equals(tag)) {
                                return new ItemSwipeToLikeBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for item_swipe_to_like is invalid. Received: " + tag);
                        }
                        case 92: {
                            if("layout/item_swipe_to_like_empty_0".equals(tag)) {
                                return new ItemSwipeToLikeEmptyBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for item_swipe_to_like_empty is invalid. Received: " + tag);
                        }
                        case 93: {
                            if("layout/item_ticket_list_0".equals(tag)) {
                                return new ItemTicketListBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for item_ticket_list is invalid. Received: " + tag);
                        }
                        case 94: {
                            if("layout/item_top_text_region_view_holder_0".equals(tag)) {
                                return new ItemTopTextRegionViewHolderBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for item_top_text_region_view_holder is invalid. Received: " + tag);
                        }
                        case 95: {
                            if("layout/item_wish_list_module_0".equals(tag)) {
                                return new ItemWishListModuleBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for item_wish_list_module is invalid. Received: " + tag);
                        }
                        case 96: {
                            if("layout/layout_pdp_image_0".equals(tag)) {
                                return new LayoutPdpImageBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for layout_pdp_image is invalid. Received: " + tag);
                        }
                        case 97: {
                            if("layout/module_currency_0".equals(tag)) {
                                return new ModuleCurrencyBinding(bindingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for module_currency is invalid. Received: " + tag);
                        }
                        // module_gift_scroll is number 98 (97 / 50 = 1). Its class
                        // ModuleGiftScrollBinding2 is distinct from ItemModuleGiftScrollBinding2
                        // used for number 74, so the two must not be swapped.
                        case 98: {
                            if("layout/module_gift_scroll_0".equals(tag)) {
                                return new ModuleGiftScrollBinding2(bindingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for module_gift_scroll is invalid. Received: " + tag);
                        }
                        // module_gifting_banner_card is number 99 (98 / 50 = 1). It is built as
                        // ModuleGiftingBannerCardBinding2.
                        case 99: {
                            if("layout/module_gifting_banner_card_0".equals(tag)) {
                                return new ModuleGiftingBannerCardBinding2(bindingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for module_gifting_banner_card is invalid. Received: " + tag);
                        }
                        // Number 100 is the last case of the second range: 99 / 50 = 1. It is
                        // built as ModuleGiftingHeaderDescriptionBinding2. Any number above it is
                        // left to getDataBinderForGroup.
                        case 100: {
                            if("layout/module_gifting_header_description_0".equals(tag)) {
                                return new ModuleGiftingHeaderDescriptionBinding2(bindingComponent, view);
                            }
                            throw new IllegalArgumentException("The tag for module_gifting_header_description is invalid. Received: " + tag);
                        }
                    }
                    // Like the first range's break, this is reached only for a number from 51 to
                    // 100 that has no case, and it leads to the null return.
                    break;
                }
                // Numbers 101 to 150 land here. The already checked tag and the local number are
                // handed over, so the helper neither repeats the table lookup nor the null-tag
                // test.
                case 2: {
                    // The helper's result is returned as is: a new binding, an
                    // IllegalArgumentException for a wrong tag, or null for a number from 146 to
                    // 150, which the table never holds.
                    return getDataBinderForGroup(bindingComponent, view, localizedLayoutId, tag);
                }
            }
        }
        // Reached for layouts not in the table, and in principle through the two breaks above. It
        // is the only way getDataBinder returns without a binding or an exception.
        return null;
    }

    /**
     * Handles local numbers 101 to 145 with the same compare-then-construct rule used inside
     * getDataBinder. It works on the local number directly and never consults the table, so
     * callers must pass the mapped number, not an R.layout value. It does not test tag for null: a
     * direct call with a null tag and a number in range throws IllegalArgumentException reporting
     * "Received: null". A number outside 101 to 145 returns null. Being public final, it cannot be
     * overridden by a subclass.
     */
    public final ViewDataBinding getDataBinderForGroup(DataBindingComponent bindingComponent, View view,
            int localizedLayoutId, Object tag) {
        // Dispatches on the local number that getDataBinder already derived. An R.layout value
        // passed here would almost never fall in 101 to 145 and would simply return null.
        switch(localizedLayoutId) {
            // Number 101, the first of this range: (101 - 1) / 50 = 2 in getDataBinder sends it
            // here.
            case 101: {
                if("layout/module_orders_0".equals(tag)) {
                    return new ModuleOrdersBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for module_orders is invalid. Received: " + tag);
            }
            case 102: {
                if("layout/module_product_list_0".equals(tag)) {
                    return new ModuleProductListBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for module_product_list is invalid. Received: " + tag);
            }
            case 103: {
                if("layout/module_scroll_0".equals(tag)) {
                    return new ModuleScrollBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for module_scroll is invalid. Received: " + tag);
            }
            case 104: {
                if("layout/module_sf_plus_0".equals(tag)) {
                    return new ModuleSfPlusBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for module_sf_plus is invalid. Received: " + tag);
            }
            case 105: {
                if("layout/module_swipe_to_like_0".equals(tag)) {
                    return new ModuleSwipeToLikeBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for module_swipe_to_like is invalid. Received: " + tag);
            }
            case 106: {
                if("layout/module_wish_list_0".equals(tag)) {
                    return new ModuleWishListBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for module_wish_list is invalid. Received: " + tag);
            }
            case 107: {
                if("layout/onboarding_activity_0".equals(tag)) {
                    return new OnboardingActivityBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for onboarding_activity is invalid. Received: " + tag);
            }
            // onboarding_base_fragment is number 108 (107 / 50 = 2). Its binding class
            // OnboardingBaseFragmentBinding2 has a trailing 2 not found in the tag or the message.
            case 108: {
                if("layout/onboarding_base_fragment_0".equals(tag)) {
                    return new OnboardingBaseFragmentBinding2(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for onboarding_base_fragment is invalid. Received: " + tag);
            }
            case 109: {
                if("layout/partial_personalisation_attribute_0".equals(tag)) {
                    return new PartialPersonalisationAttributeBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for partial_personalisation_attribute is invalid. Received: " + tag);
            }
            case 110: {
                if("layout/partial_wishlist_empty_layout_main_0".equals(tag)) {
                    return new PartialWishlistEmptyLayoutMainBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for partial_wishlist_empty_layout_main is invalid. Received: " + tag);
            }
            case 111: {
                if("layout/picker_swatch_item_0".equals(tag)) {
                    return new PickerSwatchItemBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for picker_swatch_item is invalid. Received: " + tag);
            }
            case 112: {
                if("layout/profile_image_alert_dialog_0".equals(tag)) {
                    return new ProfileImageAlertDialogBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for profile_image_alert_dialog is invalid. Received: " + tag);
            }
            case 113: {
                if("layout/region_details_benefits_row_0".equals(tag)) {
                    return new RegionDetailsBenefitsRowBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for region_details_benefits_row is invalid. Received: " + tag);
            }
            case 114: {
                if("layout/region_details_header_0".equals(tag)) {
                    return new RegionDetailsHeaderBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for region_details_header is invalid. Received: " + tag);
            }
            case 115: {
                if("layout/region_details_row_0".equals(tag)) {
                    return new RegionDetailsRowBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for region_details_row is invalid. Received: " + tag);
            }
            case 116: {
                if("layout/row_events_list_0".equals(tag)) {
                    return new RowEventsListBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for row_events_list is invalid. Received: " + tag);
            }
            case 117: {
                if("layout/row_pref_header_0".equals(tag)) {
                    return new RowPrefHeaderBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for row_pref_header is invalid. Received: " + tag);
            }
            case 118: {
                if("layout/row_pref_push_0".equals(tag)) {
                    return new RowPrefPushBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for row_pref_push is invalid. Received: " + tag);
            }
            case 119: {
                if("layout/row_profile_fingerprint_0".equals(tag)) {
                    return new RowProfileFingerprintBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for row_profile_fingerprint is invalid. Received: " + tag);
            }
            case 120: {
                if("layout/row_profile_header_0".equals(tag)) {
                    return new RowProfileHeaderBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for row_profile_header is invalid. Received: " + tag);
            }
            case 121: {
                if("layout/row_profile_standard_0".equals(tag)) {
                    return new RowProfileStandardBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for row_profile_standard is invalid. Received: " + tag);
            }
            case 122: {
                if("layout/row_stores_list_0".equals(tag)) {
                    return new RowStoresListBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for row_stores_list is invalid. Received: " + tag);
            }
            case 123: {
                if("layout/speech_dialog_base_0".equals(tag)) {
                    return new SpeechDialogBaseBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for speech_dialog_base is invalid. Received: " + tag);
            }
            // The layout name is the single word spinner, so the expected tag is just
            // "layout/spinner_0". This is distinct from view_options_spinner at 137, whose tag
            // must carry its full name.
            case 124: {
                if("layout/spinner_0".equals(tag)) {
                    return new SpinnerBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for spinner is invalid. Received: " + tag);
            }
            case 125: {
                if("layout/store_click_and_collect_0".equals(tag)) {
                    return new StoreClickAndCollectBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for store_click_and_collect is invalid. Received: " + tag);
            }
            case 126: {
                if("layout/store_maps_dialog_0".equals(tag)) {
                    return new StoreMapsDialogBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for store_maps_dialog is invalid. Received: " + tag);
            }
            case 127: {
                if("layout/store_seasonal_opening_hours_0".equals(tag)) {
                    return new StoreSeasonalOpeningHoursBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for store_seasonal_opening_hours is invalid. Received: " + tag);
            }
            case 128: {
                if("layout/toolbar_dual_line_0".equals(tag)) {
                    return new ToolbarDualLineBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for toolbar_dual_line is invalid. Received: " + tag);
            }
            case 129: {
                if("layout/view_basket_error_0".equals(tag)) {
                    return new ViewBasketErrorBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for view_basket_error is invalid. Received: " + tag);
            }
            case 130: {
                if("layout/view_basket_footer_0".equals(tag)) {
                    return new ViewBasketFooterBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for view_basket_footer is invalid. Received: " + tag);
            }
            case 131: {
                if("layout/view_basket_header_0".equals(tag)) {
                    return new ViewBasketHeaderBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for view_basket_header is invalid. Received: " + tag);
            }
            case 132: {
                if("layout/view_brands_gender_0".equals(tag)) {
                    return new ViewBrandsGenderBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for view_brands_gender is invalid. Received: " + tag);
            }
            case 133: {
                if("layout/view_chevron_button_0".equals(tag)) {
                    return new ViewChevronButtonBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for view_chevron_button is invalid. Received: " + tag);
            }
            case 134: {
                if("layout/view_holder_store_map_categories_0".equals(tag)) {
                    return new ViewHolderStoreMapCategoriesBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for view_holder_store_map_categories is invalid. Received: " + tag);
            }
            case 135: {
                if("layout/view_my_categories_empty_0".equals(tag)) {
                    return new ViewMyCategoriesEmptyBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for view_my_categories_empty is invalid. Received: " + tag);
            }
            case 136: {
                if("layout/view_navigation_drawer_0".equals(tag)) {
                    return new ViewNavigationDrawerBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for view_navigation_drawer is invalid. Received: " + tag);
            }
            case 137: {
                if("layout/view_options_spinner_0".equals(tag)) {
                    return new ViewOptionsSpinnerBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for view_options_spinner is invalid. Received: " + tag);
            }
            case 138: {
                if("layout/view_pdp_add_to_brand_0".equals(tag)) {
                    return new ViewPdpAddToBrandBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for view_pdp_add_to_brand is invalid. Received: " + tag);
            }
            case 139: {
                if("layout/view_pdp_gift_message_0".equals(tag)) {
                    return new ViewPdpGiftMessageBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for view_pdp_gift_message is invalid. Received: " + tag);
            }
            case 140: {
                if("layout/view_pdp_scroll_items_layout_0".equals(tag)) {
                    return new ViewPdpScrollItemsLayoutBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for view_pdp_scroll_items_layout is invalid. Received: " + tag);
            }
            case 141: {
                if("layout/view_promo_header_0".equals(tag)) {
                    return new ViewPromoHeaderBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for view_promo_header is invalid. Received: " + tag);
            }
            case 142: {
                if("layout/view_social_0".equals(tag)) {
                    return new ViewSocialBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for view_social is invalid. Received: " + tag);
            }
            case 143: {
                if("layout/view_swipe_to_like_card_0".equals(tag)) {
                    return new ViewSwipeToLikeCardBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for view_swipe_to_like_card is invalid. Received: " + tag);
            }
            case 144: {
                if("layout/view_swipe_to_like_nothing_to_show_0".equals(tag)) {
                    return new ViewSwipeToLikeNothingToShowBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for view_swipe_to_like_nothing_to_show is invalid. Received: " + tag);
            }
            // Number 145, the last case: 144 / 50 = 2. Adding a layout that sorts after
            // zoom_image_item_layout would need number 146, a new case here and a larger table
            // capacity.
            case 145: {
                if("layout/zoom_image_item_layout_0".equals(tag)) {
                    return new ZoomImageItemLayoutBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for zoom_image_item_layout is invalid. Received: " + tag);
            }
        }
        // Reached only for numbers with no case, i.e. outside 101 to 145, which happens only on
        // direct calls or numbers 146 to 150 from getDataBinder.
        return null;
    }

    /**
     * Handles a layout whose inflation produced several root views. It repeats the single-view
     * overload's guard: unknown layouts pass through, and a known layout with an untagged first
     * view throws. It constructs no binding for any layout in the table, so every path ends in
     * null or that RuntimeException.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // Returns early for a null or empty array. Reading views[0] below would otherwise throw
        // NullPointerException or ArrayIndexOutOfBoundsException.
        if(views == null || views.length == 0) {
            return null;
        }
        // Same lookup as the single-view overload: 0 for an R.layout value not in the table, which
        // skips the tag check.
        int localizedLayoutId = layoutIds.get(layoutId);
        // The tag is inspected only for layouts in the table, matching the single-view overload,
        // so unknown layouts never throw even when untagged.
        if(localizedLayoutId > 0) {
            // Only the first view's tag is read; the other elements of the array are not inspected
            // at all.
            Object tag = views[0].getTag();
            // A missing tag on the first view still throws, even though no binding would be built
            // afterwards. This keeps an untagged root reported in the same way as with the
            // single-view overload.
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        // Reached both for unknown layouts and for known ones whose first view has a tag, so
        // callers get null from this overload in every case that does not throw.
        return null;
    }
}
