/*
 * Serves as a single Function2 for two callbacks of the category tree screen, chosen by variant: 0
 * renders the activity's content inside Compose, and any other value handles a click on a category
 * at a list position. Both paths act only through the shared activity and return Unit.
 */
package app.categories;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import com.norralix.android.shop.categories.CategoryTreeActivity;
import com.norralix.android.shop.categories.model.ShopCategory;

import app.tracking.AnalyticsTrackingDelegate;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class CategoryTreeLambda implements Function2 {
    public final int variant;
    public final CategoryTreeActivity activity;

    public CategoryTreeLambda(CategoryTreeActivity activity, int variant) {
        this.variant = variant;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        switch (variant) {
            case 0: {
                // Composable content of the screen
                Composer composer = (Composer) first;
                int changed = (Integer) second;
                // The low two bits of changed equal 2 when no input changed, and only then may the
                // composer skip, jumping to the group end instead of recomposing Content.
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(951451633, changed, -1,
                                "com.norralix.android.shop.categories.CategoryTreeActivity.onCreate.<anonymous>.<anonymous> (CategoryTreeActivity.kt:45)");
                    }
                    activity.Content(composer, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            default: {
                // Category click: opens the next level, or performs the category's action when there is none
                ShopCategory category = (ShopCategory) first;
                int position = (Integer) second;
                // Tracking runs for every click before the branch, whether a sub level opens or an
                // action runs.
                AnalyticsTrackingDelegate.INSTANCE.trackCategory("CategoryTreeActivity", category);
                if (!activity.getViewModel().addCategorySubLevel(category, "CategoryTreeActivity", position)) {
                    // isNavigating is set only when no sub level was added, and it is set before
                    // the action runs.
                    activity.isNavigating = true;
                    activity.performAction(category.getAction());
                }
                return Unit.INSTANCE;
            }
        }
    }
}
