/*
 * Renders one order as a rounded, bordered Compose card: a header with a status icon, the status
 * text and the total, then order number, date and address, then a tappable view-order row.
 * OrderItem builds the address string once per order and passes plain strings down to three child
 * composables, each of which lays out its own part. The header picks its icon by matching the
 * status text against a remotely configured list of status-to-icon entries, then resolves that
 * icon name to a drawable at runtime. Tapping the bottom row passes the order number to the
 * callback.
 */
@file:JvmName("OrderItemKt")

package orders.composable

import android.annotation.SuppressLint
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.norralix.android.R
import com.norralix.android.orders.model.Order
import com.norralix.android.orders.model.OrderStatusIcons
import app.compose.extensions.appResources
import settings.compose.rememberSettingString
import app.mapping.RemoteConfig
import settings.NNSettingsString
import app.theme.avalonDemi16
import app.theme.dinNextMedium16
import app.theme.dinNextRegular16
import app.theme.typography
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toPersistentList

@Composable
fun OrderItem(
   modifier: Modifier,
   order: Order,
   callback: (orderNumber: String) -> Unit
){

   // Keyed on the order, so the joined address is rebuilt only when a different or unequal order
   // arrives. Example: lines ["1 High St", "Flat 2"], city "Leeds" and a blank postcode give "1
   // High St, Flat 2, Leeds".
   val address = remember(order) {
      buildString {
         append(order.shippingAddress.addressLine.joinToString(", "))

         // A null or blank city or postcode is skipped along with its separator. If addressLine is
         // empty, the text starts with ", " before the city.
         order.shippingAddress.city?.let {
            if(it.isNotBlank()) {
               append(", $it")
            }
         }
         order.shippingAddress.postcode?.let {
            if(it.isNotBlank()) {
               append(", $it")
            }
         }
      }
   }

   // The clip comes before the background so the white fill takes the 8dp corners, and the border
   // uses the same shape so the outline matches the fill.
   Column(
      modifier = modifier
         .testTag("OrderItem")
         .clip(RoundedCornerShape(8.dp))
         .background(colorResource(R.color.background_white))
         .border(
            width = 1.dp,
            color = colorResource(R.color.orders_card_border),
            shape = RoundedCornerShape(8.dp)
         ),
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Start
   ) {
      OrderItemHeader(
         orderStatus = order.orderStatus.description,
         totalValue = order.getOrderValue(),
         modifier = Modifier
            .testTag("OrderItem")
            .padding(12.dp)
      )

      Divider(
         color = colorResource(R.color.orders_card_border),
         startIndent = 0.dp,
         thickness = 1.dp,
         modifier = Modifier
            .testTag("OrderItem")
            .fillMaxWidth()
      )

      OrderItemDetails(
         orderNumber = order.orderNumber,
         orderDate = order.orderDate,
         orderAddress = address,
         modifier = Modifier
            .testTag("OrderItem")
            .fillMaxWidth()
            .padding(12.dp)
      )

      Divider(
         color = colorResource(R.color.orders_card_border),
         startIndent = 0.dp,
         thickness = 1.dp,
         modifier = Modifier
            .testTag("OrderItem")
            .fillMaxWidth()
      )

      // Because clickable comes before padding, the whole padded row is the touch target, not just
      // the text and arrow.
      OrderItemCta(
         modifier = Modifier
            .testTag("OrderItem")
            .fillMaxWidth()
            .clickable { callback(order.orderNumber) }
            .padding(vertical = 12.dp)
      )
   }
}

@SuppressLint("DiscouragedApi")
@Composable
fun OrderItemHeader(
   modifier: Modifier,
   orderStatus: String,
   totalValue: String
){
   Row(
      modifier = modifier.testTag("OrderItemHeader"),
      horizontalArrangement = Arrangement.Start,
      verticalAlignment = Alignment.CenterVertically
   ) {

      // This empty list is both the default handed to the config call and the remember key. Empty
      // lists are always equal, so the key never changes and the lookup runs once for as long as
      // this composable stays in the composition.
      val statusesList = persistentListOf<OrderStatusIcons>()

      // In inspection mode, such as previews, the remote config is never read, so no status
      // matches and the header shows the info icon.
      val statusesIcons = if(LocalInspectionMode.current) {
         statusesList
      } else {
         remember(statusesList) {
            // Passes the dictionary key, the empty default and the element class that entries are
            // read as.
            val list: List<OrderStatusIcons> = RemoteConfig.instance.delegate.list(
               "OrderStatusIconDictionary",
               statusesList,
               OrderStatusIcons::class.java
            )
            list.toPersistentList()

         }
      }

      // The match ignores case, so "Dispatched" matches an entry named "DISPATCHED". If two
      // entries share a status, the first one wins.
      val statusIcon = statusesIcons.find { it.status.equals(orderStatus, ignoreCase = true) }

      val resourceName = statusIcon?.iconName ?: "icn_system_info"
      val context = LocalContext.current
      val resources = appResources()
      val packageName = context.packageName
      // getIdentifier returns 0 when no drawable has that name. This name-based lookup is the
      // reason for the DiscouragedApi suppression above.
      val imageId = resources.getIdentifier(resourceName, "drawable", packageName)
      // Unknown icon names fall back to the generic info icon
      val drawableId = if(imageId == 0) {
         val systemIcon = "icn_system_info"
         appResources().getIdentifier(systemIcon, "drawable", packageName)
      } else {
         imageId
      }

      // painterResource needs a real resource id, which is why an unknown name is swapped for the
      // info icon first.
      Image(
         painter = painterResource(drawableId),
         contentDescription = null,
         modifier = Modifier
            .testTag("OrderItemHeader")
            .padding(end = 12.dp)
      )

      // weight(1f) makes the status take all the spare width, which pushes the total to the right
      // edge.
      Text(
         text = orderStatus,
         style = typography.avalonDemi16.copy(lineHeight = 20.sp),
         modifier = Modifier
            .testTag("OrderItemHeader")
            .weight(1f)
      )

      Text(
         text = totalValue,
         style = typography.avalonDemi16.copy(lineHeight = 20.sp)
      )
   }
}

@Composable
fun OrderItemDetails(
   modifier: Modifier,
   orderNumber: String,
   orderDate: String,
   orderAddress: String
){

   val titleStyle = typography.avalonDemi16.copy(lineHeight = 20.sp)
   // Each label is a title read from settings in the bold title style, followed by the plain
   // value. Only the value is a remember key, so the title text is captured the first time and is
   // not read again while the value stays the same.
   val orderNumber = remember(orderNumber) {
      buildAnnotatedString {
         withStyle(style = titleStyle.toSpanStyle()) {
            append(NNSettingsString("OrderNumberTitleText"))
         }
         append(orderNumber)
      }
   }

   val orderDate = remember(orderDate) {
      buildAnnotatedString {
         withStyle(style = titleStyle.toSpanStyle()) {
            append(NNSettingsString("OrderDateTitleText"))
         }
         append(orderDate)
      }
   }

   val orderAddress = remember(orderAddress) {
      buildAnnotatedString {
         withStyle(style = titleStyle.toSpanStyle()) {
            append(NNSettingsString("OrderDetailsTitleText"))
         }
         append(orderAddress)
      }
   }

   Column(
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Start,
      modifier = modifier.testTag("OrderItemDetails")
   ) {
      // dinNextRegular16 styles the value part, and the span style on the title prefix overrides
      // it.
      Text(
         text = orderNumber,
         style = typography.dinNextRegular16
      )

      // A 12dp top gap separates each line from the one above it.
      Text(
         text = orderDate,
         style = typography.dinNextRegular16,
         modifier = Modifier
            .testTag("OrderItemDetails")
            .padding(top = 12.dp)
      )

      Text(
         text = orderAddress,
         style = typography.dinNextRegular16,
         modifier = Modifier
            .testTag("OrderItemDetails")
            .padding(top = 12.dp)
      )

   }
}

@Composable
fun OrderItemCta(
   modifier: Modifier
){
   Row(
      modifier = modifier.testTag("OrderItemCta"),
      horizontalArrangement = Arrangement.Center,
      verticalAlignment = Alignment.CenterVertically
   ) {

      Text(
         text = rememberSettingString(key = "OrdersViewOrderButtonText"),
         style = typography.dinNextMedium16
      )

      // The arrow is decorative, since the text beside it carries the meaning, so it has no
      // content description.
      Icon(
         painter = painterResource(R.drawable.icn_arrow_right_small_black),
         contentDescription = null,
         modifier = Modifier
            .testTag("OrderItemCta")
            .padding(start = 4.dp)
      )

   }
}
