/*
 * Builds a swipeable help screen for either the categories or the brands preferences page.
 * createIntent passes a mode name as the MODE extra, and onCreate turns it back into a HelpMode.
 * onCreate then fills three parallel lists (drawable ids, titles, subtitles) with one entry per
 * page and hands them to a HelpPagesAdapter that backs the view pager and its tab indicator. Page
 * i is built from element i of each list, so the three lists must stay the same length and in the
 * same order.
 */
package com.norralix.android.profile.brandscategories.helppages;

import app.shared.core.ui.common.help.HelpMode;
import app.shared.core.ui.common.pager.HelpPagesAdapter;
import app.shared.core.settings.CountryManager;
import app.shared.core.databinding.HelpActivityBinding;
import lib.framework.kit.core.locale.LocalisedStrings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.norralix.android.base.TelnoRa;

import java.util.ArrayList;
import java.util.List;

public class CategoriesAndBrandsHelpActivity extends TelnoRa {

    public HelpActivityBinding helpBinding;

    public List<Integer> imageIds;
    public List<String> titles;
    public List<String> subtitles;

    public CategoriesAndBrandsHelpActivity() { }

    /**
     * Only the third vararg is used, e.g. createIntent(activity, a, b, "X") stores "X". With fewer
     * than three params no MODE extra is set, and HelpMode.valueOf in onCreate then receives null,
     * which throws.
     */
    public static Intent createIntent(Activity activity, String... params) {

        Intent intent = new Intent(activity, CategoriesAndBrandsHelpActivity.class);

        if (params.length > 2) {
            intent.putExtra("MODE", params[2]);
        }

        return intent;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        helpBinding = HelpActivityBinding.inflate(this.getLayoutInflater());
        setContentView(helpBinding.getRoot());

        // The lists are created anew on every onCreate, so a recreated activity starts from empty
        // lists before the switch fills them.
        imageIds = new ArrayList<>();
        titles = new ArrayList<>();
        subtitles = new ArrayList<>();


        // valueOf needs the exact constant name; an unknown name throws IllegalArgumentException.
        HelpMode mode = HelpMode.valueOf(getIntent().getStringExtra("MODE"));
        String languageCode = CountryManager.getInstance().getLanguageCode();

        // This branches on the constant's declaration position in HelpMode, not on its name, so
        // reordering the enum's constants changes which help set is shown. Any other position
        // leaves all three lists empty.
        switch (mode.ordinal()) {
            case 2: // categories help

                setToolbarTitle(LocalisedStrings.string("MyPreferencesCategoriesTitle"));
                helpBinding.subtitle.setText(LocalisedStrings.string("MyPreferencesCategoriesHelperSubtitle"));

                // Drawable names end in the language code, e.g. code "de" gives
                // img_categories_help_1_de. getIdentifier returns 0 when the package has no
                // drawable by that name.
                String image1Name = "img_categories_help_1_".concat(languageCode);
                String image2Name = "img_categories_help_2_".concat(languageCode);
                String image3Name = "img_categories_help_3_".concat(languageCode);

                imageIds.add(0, getResources().getIdentifier(image1Name, "drawable", getPackageName()));
                imageIds.add(1, getResources().getIdentifier(image2Name, "drawable", getPackageName()));
                imageIds.add(2, getResources().getIdentifier(image3Name, "drawable", getPackageName()));

                // Indexes 0 to 2 line up with the three images above; pages 1 and 2 use the same
                // title key.
                titles.add(0, LocalisedStrings.string("MyPreferencesCategoriesEmptyTitle"));
                titles.add(1, LocalisedStrings.string("MyCategoriesHelpEditTitleMessage"));
                titles.add(2, LocalisedStrings.string("MyCategoriesHelpEditTitleMessage"));

                subtitles.add(0, LocalisedStrings.string("MyPreferencesCategoriesEmptySubtitle"));
                subtitles.add(1, LocalisedStrings.string("MyCategoriesHelpRemoveSubtitleMessage"));
                subtitles.add(2, LocalisedStrings.string("MyCategoriesHelpSwipeSubtitleMessage"));

                break;

            case 1: // brands help

                setToolbarTitle(LocalisedStrings.string("MyBrandsTitle"));
                helpBinding.subtitle.setText(LocalisedStrings.string("MyPreferencesBrandsHelperSubtitle"));

                String brandsImage1Name = "img_brands_help_1_".concat(languageCode);
                String brandsImage2Name = "img_brands_help_2_".concat(languageCode);
                String brandsImage3Name = "img_brands_help_3_".concat(languageCode);
                String brandsImage4Name = "img_brands_help_4_".concat(languageCode);

                // Brands help has four pages, looked up the same way as the categories images.
                imageIds.add(0, getResources().getIdentifier(brandsImage1Name, "drawable", getPackageName()));
                imageIds.add(1, getResources().getIdentifier(brandsImage2Name, "drawable", getPackageName()));
                imageIds.add(2, getResources().getIdentifier(brandsImage3Name, "drawable", getPackageName()));
                imageIds.add(3, getResources().getIdentifier(brandsImage4Name, "drawable", getPackageName()));

                titles.add(0, LocalisedStrings.string("BrandsHelpPagesTitle"));
                titles.add(1, LocalisedStrings.string("BrandsHelpPagesTitle"));
                titles.add(2, LocalisedStrings.string("MyBrandsEmptyTitleMessage"));
                titles.add(3, LocalisedStrings.string("MyBrandsTitleMessage"));

                subtitles.add(0, LocalisedStrings.string("MyBrandsEmptyMessage"));
                subtitles.add(1, LocalisedStrings.string("MyBrandsEmptyFullMessage"));
                subtitles.add(2, LocalisedStrings.string("MyBrandsSubtitleMessage"));
                subtitles.add(3, LocalisedStrings.string("MyBrandsFilterSubtitleMessage"));


                break;

        }

        // The adapter is built after the switch so that it receives the filled lists.
        HelpPagesAdapter mHelpPagesAdapter = new HelpPagesAdapter(getSupportFragmentManager(), imageIds, titles, subtitles);
        helpBinding.viewPager.setAdapter(mHelpPagesAdapter);

        helpBinding.tabLayout.setViewPager(helpBinding.viewPager);

    }
}
