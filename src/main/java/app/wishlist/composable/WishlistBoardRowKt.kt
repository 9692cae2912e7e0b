/*
 * Draws one wishlist board as a fixed-height row, with a square thumbnail on the left and the
 * board name on the right. An optional item count sits after the name. The whole row is clickable
 * without a ripple. WishlistBoardRowContent lays out the row and passes isNewBoard to both private
 * children. A new board gets a plus icon and no count. Any other board gets a remotely loaded
 * image and its count. The image comes from Coil, and what is drawn follows the painter's load
 * state. The count text comes from a settings string filled in with the count.
 */
@file:JvmName("WishlistBoardRowKt")

package app.wishlist.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.compose.extensions.noRippleClickable
import settings.NNSettingsString
import app.theme.sText14
import app.theme.typography
import app.theme.xsDisplay16
import coil3.compose.AsyncImagePainter
import coil3.compose.rememberAsyncImagePainter
import coil3.request.ImageRequest
import coil3.size.Size
import com.norralix.android.R
import kotlinx.collections.immutable.persistentMapOf
import views.composable.Progress

/**
 * The opt-in is needed for testTagsAsResourceId, which exposes the children's test tags as
 * resource ids. A null numberOfItemsInBoard means no count is shown.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun WishlistBoardRowContent(
    boardName: String,
    imageUrl: String?,
    isNewBoard: Boolean,
    numberOfItemsInBoard: Int?,
    onClick: () -> Unit,
) {
    // The 120dp height matches the thumbnail box. Children are top-aligned with 16dp between them.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(120.dp)
            .background(colorResource(id = R.color.background_white))
            .padding(horizontal = 16.dp)
            .noRippleClickable(onClick = onClick)
            .semantics { testTagsAsResourceId = true },
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.Top,
    ) {
        WishlistBoardRowImage(
            imageUrl = imageUrl,
            isNewBoard = isNewBoard,
        )

        // This is called inside the Row so that its RowScope receiver is available and the text
        // can take the width left after the thumbnail.
        WishlistBoardRowText(
            isNewBoard = isNewBoard,
            boardName = boardName,
            numberOfItemsInBoard = numberOfItemsInBoard
        )
    }
}

/**
 * New boards get the static plus icon. Every other board gets a 120dp box that holds the remote
 * image.
 */
@Composable
private fun WishlistBoardRowImage(
    imageUrl: String?,
    isNewBoard: Boolean,
) {
    when {
        isNewBoard -> {
            // 36dp of padding on each side of the 48dp icon gives 36 + 48 + 36 = 120dp, the same
            // square as the image box.
            Image(
                painter = painterResource(id = R.drawable.icn_plus_large),
                contentDescription = null,
                modifier = Modifier
                    .padding(36.dp)
                    .size(48.dp)
                    .testTag("WISHLIST_BOTTOMSHEET_BOARDS_IMAGE")
            )
        }

        else -> {
            // The background colour is what shows in the states that draw no image.
            Box(
                modifier = Modifier
                    .size(120.dp)
                    .background(colorResource(id = R.color.wishlist_boards_bottomsheet_background)),
                contentAlignment = Alignment.TopStart
            ) {
                // Size.ORIGINAL asks Coil to decode at the source resolution rather than at the
                // 120dp box size. imageUrl is passed as data as it is, including when it is null.
                val coilPainter = rememberAsyncImagePainter(
                    model = ImageRequest.Builder(LocalContext.current)
                        .data(imageUrl)
                        .size(Size.ORIGINAL)
                        .build(),
                )
                // The painter exposes its state as a flow. Collecting it recomposes this box each
                // time loading moves to another state.
                val imageState by coilPainter.state.collectAsState()

                // Only Loading and Success draw anything. In any other state the box shows only
                // its background colour.
                when (imageState) {
                    is AsyncImagePainter.State.Loading -> {
                        Progress()
                    }

                    is AsyncImagePainter.State.Success -> {
                        // Crop fills the whole square while keeping the aspect ratio and cuts off
                        // whatever extends past the edges.
                        Image(
                            modifier = Modifier
                                .fillMaxSize()
                                .testTag("WISHLIST_BOTTOMSHEET_BOARDS_IMAGE"),
                            painter = coilPainter,
                            contentDescription = null,
                            contentScale = ContentScale.Crop,
                        )
                    }

                    else -> {
                    }
                }
            }
        }
    }
}

@Composable
private fun RowScope.WishlistBoardRowText(
    isNewBoard: Boolean,
    boardName: String,
    numberOfItemsInBoard: Int?
) {
    // This is keyed on the count, so the settings string is only rebuilt when the count changes,
    // and a null count gives null. For example, a count of 5 fills the {ITEM_COUNT} placeholder of
    // WishlistBoardsItemCount with "5".
    val remembersNumberOfItemsInBoard: String? = remember(numberOfItemsInBoard) {
        numberOfItemsInBoard?.let {
            NNSettingsString(
                key = "WishlistBoardsItemCount",
                persistentMapOf("{ITEM_COUNT}" to it.toString())
            )
        }
    }

    Row(
        modifier = Modifier
            .fillMaxHeight()
            .weight(1f),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The name takes the spare width and is cut to one line with an ellipsis, so the count
        // after it keeps its place at the end.
        Text(
            modifier = Modifier
                .weight(1f)
                .testTag("WISHLIST_BOTTOMSHEET_BOARDS_TITLE"),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            text = boardName,
            style = typography.xsDisplay16
        )

        // New boards never show a count, even when one is passed in.
        if (numberOfItemsInBoard != null && !isNewBoard) {
            remembersNumberOfItemsInBoard?.let {
                // This text carries the same test tag as the board name.
                Text(
                    modifier = Modifier
                        .padding(start = 16.dp)
                        .testTag("WISHLIST_BOTTOMSHEET_BOARDS_TITLE"),
                    text = it,
                    style = typography.sText14
                )
            }
        }
    }
}
