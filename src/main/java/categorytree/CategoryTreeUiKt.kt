/*
 * Draws a shop category tree as a chain of nested levels. CategoryTreeUI takes the category list
 * for one depth from the view-model state, renders it through CategoryTreeRows, then calls itself
 * for the next depth inside an animated slide. Each drawn row is a main row, a sub-level row or a
 * separator. A tap on any drawn row goes back through the single callback with the tapped
 * ShopCategory and an integer. That integer is 0 for main-layout rows at the top level, and
 * otherwise the 1-based section number counted by separators.
 */
@file:JvmName("CategoryTreeUiKt")

package categorytree

import android.content.Context
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImagePainter
import coil3.compose.rememberAsyncImagePainter
import coil3.request.ImageRequest
import coil3.size.Size
import com.norralix.android.R
import com.norralix.android.shop.categories.model.ShopCategory
import app.compose.extensions.noRippleClickable
import app.compose.extensions.testTagModifier
import app.session.AppUtils
import app.theme.lText18
import app.theme.sDisplay24
import app.theme.typography
import app.categories.CategoryLayout
import app.categories.CategoryTreeViewModelState
import views.composable.Progress

/**
 * Renders one depth and, recursively, every deeper one. While loading, only the progress indicator
 * is drawn, and no depth shows, because the nested calls sit inside the else branch.
 */
@Composable
fun CategoryTreeUI(categoryTreeUIState: CategoryTreeViewModelState, categorySelectedCallback: (ShopCategory, Int) -> Unit, level: Int = 0) {
    if (categoryTreeUIState.isLoading) {
        Progress()
    } else {
        // Returns without drawing anything when the tree has no entry at this depth. The entry is
        // read again whenever the tree changes; a level sliding out after back has no entry any
        // more and keeps showing the last one it had.
        val shownCategories = remember(level) { arrayOfNulls<Pair<List<ShopCategory>, CategoryLayout>>(1) }
        val categories = (categoryTreeUIState.categoryTree.getOrNull(level) ?: shownCategories[0])
            ?.also { shownCategories[0] = it } ?: return
        // Read once here and passed down so that rows can resolve colour resources.
        val context = LocalContext.current

        CategoryTreeRows(context, level, categories, categorySelectedCallback)

        // Deeper levels slide in from and out to the right edge
        AnimatedVisibility(
            visible = level < categoryTreeUIState.categoryTree.lastIndex,
            enter = slideInHorizontally { it },
            exit = slideOutHorizontally { it }
        ) {
            // Each nested call keeps its own remembered entry, keyed by its level. With a tree of
            // three lists, lastIndex is 2, so levels 0 and 1 show their child and level 2 shows
            // none.
            CategoryTreeUI(categoryTreeUIState, categorySelectedCallback, level + 1)
        }
    }
}

@Composable
fun CategoryTreeRows(context: Context, level: Int, categories: Pair<List<ShopCategory>, CategoryLayout>, categorySelectedCallback: (ShopCategory, Int) -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())
            .background(colorResource(id = R.color.background_white))
            .navigationBarsPadding()
            .padding(top = 16.dp, bottom = 32.dp)
    ) {
        // Counts sections. It starts at 1 and grows at each separator except one at index 0. For
        // [separator, a, b, separator, c], the first separator, a and b report 1, while the second
        // separator and c report 2.
        var separatorCount = 1
        categories.first.forEachIndexed { i, category ->
            if (level == 0 && categories.second == CategoryLayout.MAIN) {
                // The main layout applies only at depth 0, and these rows always report 0.
                MainLevelCategory(context, category) { categorySelectedCallback(it, 0) }
            } else {
                if (category.isSeparator && i > 0) separatorCount++
                val level = separatorCount
                // Images are shown only for the IMAGES layout. Separator rows are clickable too
                // and report their own section number.
                SubLevelCategory(context, categories.second == CategoryLayout.IMAGES, category) { categorySelectedCallback(it, level) }
            }
        }
    }
}

@Composable
fun MainLevelCategory(context: Context, category: ShopCategory, onClick: (ShopCategory) -> Unit) {
    // Rows with a null name are skipped entirely, leaving no space and no tap target.
    category.name?.let { name ->
        Row(modifier = Modifier.fillMaxWidth()
            .noRippleClickable { onClick(category) }
            .semantics(mergeDescendants = true) {}
            .testTagModifier("CATEGORY_ROW")
            .padding(horizontal = 16.dp, vertical = 14.dp),
            verticalAlignment = Alignment.CenterVertically) {

            // Weight 1f makes the text fill the row so the chevron sits at the end. The colour
            // comes from category.colour, with textview_black passed as the fallback resource.
            Text(name,
                modifier = Modifier
                    .testTagModifier("CATEGORY_TEXT")
                    .weight(1f),
                style = typography.sDisplay24
                    .copy(color = AppUtils.parseHexWithColorResDefault(category.colour, R.color.textview_black, context)),
            )

            CategoryChevron()
        }
    }
}

@Composable
fun SubLevelCategory(context: Context, showImage: Boolean, category: ShopCategory, onClick: (ShopCategory) -> Unit) {
    // mergeDescendants lets accessibility services read the row as one element. Unlike main rows,
    // a null name still leaves a clickable row here.
    Row(modifier = Modifier.fillMaxWidth()
        .noRippleClickable { onClick(category) }
        .semantics(mergeDescendants = true) {}
        .testTagModifier("CATEGORY_ROW")
        .padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically) {

        if (category.isSeparator) {
            // Separator rows draw only a heading, with no image or chevron.
            CategorySeparator(context, category)
        } else {
            if (showImage) {
                CategoryImage(category)
            }
            SubCategoryText(context, category)
            CategoryChevron()
        }
    }
}

@Composable
fun CategorySeparator(context: Context, category: ShopCategory) {
    // Marked as a heading for accessibility. The 42dp top padding spaces the sections apart.
    category.name?.let { name ->
        Text(name,
            modifier = Modifier
                .semantics { heading() }
                .testTagModifier("SEPARATOR_TEXT")
                .padding(top = 42.dp, bottom = 10.dp),
            style = typography.sDisplay24
                .copy(color = AppUtils.parseHexWithColorResDefault(category.colour, R.color.textview_black, context)),
        )
    }
}

@Composable
fun CategoryImage(category: ShopCategory) {
    // Size.ORIGINAL asks Coil to load the image at its own size rather than the slot size. The
    // 32dp circular clip with Crop then trims it to fit.
    val iconPainter = rememberAsyncImagePainter(ImageRequest.Builder(LocalContext.current).data(category.imageUrl).size(Size.ORIGINAL).build())
    // Collecting the painter state recomposes on each change. Only an Error state removes the
    // image and its 12dp gap, so while loading, an empty 32dp slot stays in place.
    if (iconPainter.state.collectAsState().value !is AsyncImagePainter.State.Error) {
        Image(modifier = Modifier
            .padding(end = 12.dp)
            .size(32.dp)
            .clip(CircleShape)
            .testTagModifier("CATEGORY_IMAGE"),
            painter = iconPainter, contentDescription = null, contentScale = ContentScale.Crop)
    }
}

/**
 * Declared on RowScope so the text can take weight. With a null name nothing is drawn, and the
 * chevron then follows directly after the image instead of sitting at the row's end.
 */
@Composable
fun RowScope.SubCategoryText(context: Context, category: ShopCategory) {
    category.name?.let { name ->
        Text(name,
            modifier = Modifier
                .padding(vertical = 12.dp)
                .weight(1f)
                .testTagModifier("CATEGORY_TEXT"),
            style = typography.lText18
                .copy(color = AppUtils.parseHexWithColorResDefault(category.colour, R.color.textview_grey, context)),
        )
    }
}

@Composable
fun CategoryChevron() {
    // The null contentDescription keeps this decorative icon out of accessibility output.
    Image(modifier = Modifier
        .size(24.dp)
        .testTagModifier("CATEGORY_CHEVRON"),
        painter = painterResource(R.drawable.icn_chevron_black),
        contentDescription = null,
    )
}
