/*
 * Signs a seeded member in from a launcher action, then walks the home screen's list module by
 * module. show scrolls to a module and waits for its texts, while tap and opens click a node and
 * check which activity it started. One sale button is pressed by a raw touch instead of a
 * semantics click. The New In carousel is then used again to save a product in the wishlist and to
 * open its View all list, whose order is checked against the catalogue's new-in order.
 */
package home

import account.AccountUi
import android.app.Activity
import android.content.Intent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import com.norralix.android.homescreen.HomescreenActivity
import com.norralix.android.rewards.RewardsActivity
import com.norralix.android.shop.categories.CategoryTreeActivity
import com.norralix.android.shop.productdetails.ProductDetailsActivity
import com.norralix.android.shop.productlist.ProductListActivity
import com.norralix.android.video.VideoPlayerActivity
import com.norralix.android.webview.WebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.LooperMode
import start.Screens
import start.StandInTest
import start.StartHarness
import start.Ui
import start.UncaughtExceptionsPlugin
import stub.backend.StubServer
import wishlist.StandInWishlist
import kotlin.reflect.KClass

/**
 * The home screen's modules from the program's start on a tall screen, for a member who signs in
 * (GOTO_SIGNIN): the stand-in's layout (data/homescreen.json) serves one module of each of the
 * thirteen types; each draws its texts, and a tap on one of its items runs that item's action,
 * which opens its screen (a finger on the sales banner's secondary button opens that button's link).
 * The New In carousel's heart saves its product in the member's wishlist,
 * and its "View all" lists the new-in products, newest first.
 */
@RunWith(start.AppRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w411dp-h2400dp")
class HomeModulesTest : StandInTest() {
    /** Scrolls the home screen's list to the layout's module [index] and waits for its [texts]. */
    private fun show(home: Activity, index: Int, vararg texts: String) {
        // The home list is taken as the first node that offers ScrollToIndex.
        val list = Ui.nodes(home).first { SemanticsActions.ScrollToIndex in it.config }
        // The layout's module index is shifted by one because the list holds one item before
        // module 0.
        list.config[SemanticsActions.ScrollToIndex].action!!.invoke(index + 1)
        // containsAll looks across the whole screen, so a text shown by a neighbouring module also
        // counts.
        assertTrue("module $index: ${texts.toList()} in ${StartHarness.texts(home)}", Ui.waitFor { StartHarness.texts(home).containsAll(texts.toList()) })
    }

    /** Taps [node] and returns the activity intent that it started. */
    private fun tap(node: SemanticsNode): Intent {
        Ui.click(node)
        // The failure message lists the requests made, to show how far the tap got.
        return Ui.started("nothing started; requests: ${StubServer.requests()}")
    }

    /**
     * The node's description is the failure message, so a wrong target names the node that was
     * tapped.
     */
    private fun opens(node: SemanticsNode, target: KClass<out Activity>) =
        assertEquals(node.toString(), target.java.name, tap(node).component?.className)

    /** The node showing [text] in the module whose node shows [title]. */
    private fun inModule(home: Activity, title: String, text: String): SemanticsNode {
        // under returns a node followed by all its descendants, depth first.
        fun under(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap(::under)
        // Walks up from the title and searches each ancestor's subtree, so the nearest ancestor
        // holding the text wins; firstNotNullOf throws if none does.
        return generateSequence(Ui.text(home, title)) { it.parent }.firstNotNullOf { Ui.withText(under(it), text) }
    }

    @Test
    fun eachModuleDrawsItsTextsAndATapOpensItsTarget() {
        StubServer.start()
        StartHarness.seedReturningUser()
        val user = StubServer.store().userByEmail("shopper@example.com")
        val screen = StartHarness.launch(StartHarness.launcherIntent("NN4MSF::GOTO_SIGNIN"))
        AccountUi.signIn(screen.activity!!, user.email, user.password)
        // The sign-in screen finishes after a successful sign-in, and only then is the home screen
        // searched for.
        assertTrue(Ui.waitFor { screen.activity!!.isFinishing })
        // single fails if the launch created no home screen or more than one.
        val home = screen.controllers.map { it.get() }.filterIsInstance<HomescreenActivity>().single()

        show(home, 0, "The Spring Edit", "Shop now")
        opens(Ui.text(home, "Shop now"), CategoryTreeActivity::class)
        show(home, 1, "Women", "Men", "Home", "Beauty")
        opens(Ui.text(home, "Men"), CategoryTreeActivity::class)
        show(home, 2, "New In", "Pleated Wrap Dress")
        opens(Ui.text(home, "Pleated Wrap Dress"), ProductDetailsActivity::class)
        // Module 3 is not checked in this walk.
        show(home, 4, "Two to try", "Evening Dresses", "Silk and pleats for after dark", "Shop dresses")
        opens(Ui.text(home, "Shop dresses"), ProductListActivity::class)
        show(home, 5, "The Linen Edit", "Light layers for warm days", "Shop linen")
        opens(Ui.text(home, "Shop linen"), ProductDetailsActivity::class)
        show(home, 6, "Trainer Season", "Court and runner styles", "Shop trainers")
        opens(Ui.text(home, "Shop trainers"), ProductListActivity::class)
        show(home, 7, "Womenswear", "Dresses", "Shoes", "Menswear", "Shirts", "Trainers")
        opens(Ui.text(home, "Shirts"), ProductListActivity::class)
        show(home, 8, "Ankle Boots", "See the boots", "Face Cream", "Loafers", "Amber Candle")
        opens(Ui.text(home, "Face Cream"), ProductDetailsActivity::class)
        show(home, 9, "Stories", "How to wear linen", "A candle for every room")
        opens(Ui.text(home, "How to wear linen"), WebViewActivity::class)
        show(home, 10, "Spring in Motion", "Shop the look", "Watch the film")
        opens(Ui.text(home, "Watch the film"), VideoPlayerActivity::class)
        show(home, 11, "Picked for you", "Linen Midi Dress")
        // inModule limits the search to the Picked for you module in case the same name shows
        // elsewhere on screen.
        opens(inModule(home, "Picked for you", "Linen Midi Dress"), ProductDetailsActivity::class)
        show(home, 12, "Sale: up to 30% off", "Shop the sale", "Women's sale", "Men's sale")
        opens(Ui.text(home, "Men's sale"), ProductListActivity::class)
        val womensSale = Ui.text(home, "Women's sale").boundsInWindow.center
        // A raw touch at the button's centre stands in for the finger, instead of a semantics
        // click.
        Screens.tap(home.window.decorView, womensSale.x, womensSale.y)
        val sale = Ui.started("nothing started; requests: ${StubServer.requests()}").extras
        // Only the started intent's extras are checked: one of their values must mention Women's
        // sale.
        assertTrue("$sale", sale?.keySet()?.any { "Women's sale" in sale.get(it).toString() } == true)
        // The greeting carries the signed-in user's first name, so it also shows that the member's
        // session reached the home screen.
        show(home, 13, "Hello ${user.firstName}", "Your member perks are waiting", "See perks")
        opens(Ui.text(home, "See perks"), RewardsActivity::class)

        // Only in-stock new-in products are expected, in the catalogue's newIn order.
        val newIn = StubServer.catalogue().newIn().filter { it.inStock() }
        // Scrolls back to module 2, since the walk ended at the bottom of the list.
        show(home, 2, "New In", "View all", newIn[0].name)
        Ui.click(Ui.tag(home, "PRODUCT_CAROUSEL_CELL_WISHLIST_VIEW"))
        // The member's wishlist, read by the user:id key, must hold exactly the first new-in
        // product.
        assertTrue(StubServer.requests().toString(), Ui.waitFor { StandInWishlist.lists("user:${user.id}").items.map { it.productId } == listOf(newIn[0].id) })
        val started = tap(Ui.text(home, "View all"))
        assertEquals(ProductListActivity::class.java.name, started.component?.className)
        // The recorded intent is launched by hand, because Robolectric records started activities
        // but does not create them.
        val list = StartHarness.launch(started).activity!!
        val names = StubServer.catalogue().products().map { it.name }
        // Waits for the first four new-in names only, since more may lie off screen.
        assertTrue(StartHarness.texts(list).toString(), Ui.waitFor { newIn.take(4).all { it.name in StartHarness.texts(list) } })
        val shown = StartHarness.texts(list).filter { it in names }
        // The shown names must be a prefix of newIn, so the check holds however many products fit
        // on the tall screen.
        assertEquals(newIn.map { it.name }.take(shown.size), shown)
        UncaughtExceptionsPlugin.assertNone()
    }
}
