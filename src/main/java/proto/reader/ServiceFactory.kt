/*
 * Maps an integer index to a value built on demand. invoke() evaluates one branch of a when on
 * factoryIndex and returns the result as Any?, so the caller must cast it. No state is kept
 * between calls, so each invocation reruns its branch and builds fresh buffers, coroutine scopes,
 * databases and disk caches. Most branches only return a value, but index 20 posts an event, index
 * 21 always throws, and the reflective and window lookups turn any Throwable into null.
 */
package proto.reader

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import androidx.compose.ui.unit.IntOffset
import androidx.room.Room
import app.compose.extensions.postEvent
import app.ui.lambdas.BasketService
import autofill.autofillHighlightColor
import autofillstate.AutofillState
import coil3.disk.DiskCache
import coil3.util.FetcherServiceLoaderTarget
import coil3.util.ServiceLoaderComponentRegistry
import com.cyrolor.framework.nnnotifications.notifications.database.PushDatabase
import com.norralix.android.R
import com.norralix.android.base.model.ViewSettings
import com.norralix.android.basket.BasketViewModel
import com.norralix.android.rewards.RewardsViewModel
import descriptorbuilders.BuilderActions
import descriptors.ProtoDescriptors
import environment.BuildEnvironment
import highlight.AutofillHighlight
import java.time.format.DateTimeFormatterBuilder
import kotlin.random.Random
import kotlin.reflect.KClass
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.serializers.DayBasedDateTimeUnitSerializer
import kotlinx.datetime.serializers.MonthBasedDateTimeUnitSerializer
import kotlinx.datetime.serializers.TimeBasedDateTimeUnitSerializer
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SealedClassSerializer
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import okio.Buffer
import okio.FileSystem
import app.mapping.RemoteConfig
import addressform.AddressRestClient
import addressform.RestFormsRepository
import rewardsdata.RewardsRepository
import webproxy.RewardsTracker
import session.AppContextHolder
import sessionreset.LoginSuccessEvent
import windowadapter.WindowComponentFactory
import windowcore.WindowClassLoaderDecorator
import window.WindowExtensionsLoader
import window.WindowExtensionsProvider

// Each index selects one value factory; invoke() builds the value for that index.
class ServiceFactory(
    val factoryIndex: Int): Function0<Any?> {
    /**
     * The opt-in covers the internal serialization APIs used by indices 18 and 19, and the
     * unchecked suppression covers the cast to FetcherServiceLoaderTarget<Any> in index 23.
     */
    @OptIn(InternalSerializationApi::class)
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? = when (factoryIndex) {
        0 ->
            Buffer()
        // Index 1 yields null, which is distinct from index 3, which yields Unit.
        1 ->
            null
        2 ->
            BasketViewModel.createBasketViewModelFactory(
                BasketService())
        3 ->
            Unit
        4 ->
            "1"
        // Prints a zero offset as "Z" and +01:30 as "+0130"; case-insensitive parsing also accepts
        // "z".
        5 ->
            DateTimeFormatterBuilder().parseCaseInsensitive().appendOffset("+HHmmss", "Z").toFormatter()
        // nextInt(0x7fff0000) gives 0 to 0x7ffeffff, so adding 0x10000 yields 65536 up to
        // 0x7fffffff (Int.MAX_VALUE) without overflow.
        6 ->
            Random.nextInt(0x7fff0000) + 0x10000
        7 ->
            RewardsViewModel.createRewardsViewModelFactory(
                AddressRestClient,
                RewardsRepository(),
                RewardsTracker(),
                RestFormsRepository)
        8 ->
            "Failed clearing cache"
        9 ->
            R.color.category_selected_text_colour
        10 ->
            try {
                // A null class loader or a null windowLayoutComponent ends the let chain with
                // null; a separate WindowClassLoaderDecorator is created for each of the two
                // calls.
                WindowExtensionsLoader::class.java.classLoader?.let { loader ->
                    WindowExtensionsProvider(loader, WindowClassLoaderDecorator(loader))
                        .windowLayoutComponent?.let { component ->
                            WindowComponentFactory.newInstance(component, WindowClassLoaderDecorator(loader))
                        }
                }
            } catch (e: Throwable) {
                // Catching Throwable rather than Exception also turns Errors such as
                // NoClassDefFoundError into null.
                null
            }
        11 ->
            AutofillState()
        12 ->
            R.drawable.icn_tick_on
        13 ->
            AutofillHighlight(autofillHighlightColor())
        14 ->
            IntOffset.Zero
        15 ->
            "TealiumPositiveValue"
        16 ->
            "TealiumProductPriceTypeFullPrice"
        17 ->
            BuildEnvironment.DEV
        // The class array and the serializer array are matched by position, so both must list the
        // subclasses in the same order and have the same length.
        18 ->
            SealedClassSerializer(
                "kotlinx.datetime.DateTimeUnit",
                DateTimeUnit::class,
                arrayOf<KClass<out DateTimeUnit>>(
                    DateTimeUnit.DayBased::class,
                    DateTimeUnit.MonthBased::class,
                    DateTimeUnit.TimeBased::class),
                arrayOf<KSerializer<out DateTimeUnit>>(
                    DayBasedDateTimeUnitSerializer,
                    MonthBasedDateTimeUnitSerializer,
                    TimeBasedDateTimeUnitSerializer))
        19 ->
            buildClassSerialDescriptor(
                "kotlinx.datetime.TimeBased",
                builderAction = BuilderActions(11))
        20 -> {
            // Posts the event as a side effect on every invocation, then returns Unit.
            postEvent(LoginSuccessEvent())
            Unit
        }
        // error() throws IllegalStateException, so this index never returns a value.
        21 ->
            error("CompositionLocal LocalSavedStateRegistryOwner not present")
        // SupervisorJob stops one failing child from cancelling the scope's other children; each
        // call creates a new, independent scope.
        22 ->
            CoroutineScope(context = Dispatchers.Main + SupervisorJob())
        // Orders the fetchers from highest priority to lowest; mapNotNull keeps that order and
        // drops any fetcher whose factory or type is null.
        23 ->
            ServiceLoaderComponentRegistry.fetchers
                .sortedWith(compareByDescending { it.priority() })
                .mapNotNull {
                    val target = it as FetcherServiceLoaderTarget<Any>
                    val factory = target.factory() ?: return@mapNotNull null
                    val type = target.type() ?: return@mapNotNull null
                    factory to type
                }
        24 -> {
            val context: Context = AppContextHolder.getContext()
            // Each call builds a new database instance; with destructive fallback, a version
            // change that has no migration recreates the database and discards its data.
            Room.databaseBuilder(context, PushDatabase::class.java, "nnpush.db")
                .fallbackToDestructiveMigration()
                .build()
        }
        25 ->
            ProtoDescriptors.descriptor
        26 ->
            try {
                // Looks up getThreadSession by reflection, including non-public declarations, and
                // makes it accessible; if the lookup or the access change fails, the Throwable is
                // caught and null is returned.
                val method = SQLiteDatabase::class.java.getDeclaredMethod("getThreadSession")
                method.isAccessible = true
                method
            } catch (e: Throwable) {
                null
            }
        27 ->
            DiskCache.Builder()
                .directory(FileSystem.SYSTEM_TEMPORARY_DIRECTORY.resolve("coil3_disk_cache"))
                .build()
        28 ->
            RemoteConfig.delegate.obj(
                "ProductDetailsActivityViewSettings",
                "",
                ViewSettings::class.java)
        else ->
            Dispatchers.IO
    }
}
