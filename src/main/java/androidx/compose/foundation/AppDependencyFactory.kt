/*
 * Serves as a lazily evaluated provider selected by an integer: the index fixed at construction
 * picks one branch of invoke, which builds or reads a value and returns it as Any?. Results vary
 * widely, from view-model factories, stores, a network client and a Room database to string and
 * Int resource constants, booleans, Unit and null, so callers must cast to the type their index
 * yields. No result is cached, so each invoke re-runs its branch, constructing new objects where
 * the branch calls a constructor.
 */
package androidx.compose.foundation

import addressform.AddressRestClient
import android.content.Context
import session.AppContextHolder
import app.callbacks.FeedbackSender
import app.callbacks.NetworkProfileLayoutFetcher
import com.cyrolor.framework.nnbase.contentfilter.ContentFilterStore
import com.norralix.android.R
import com.norralix.android.database.SFDatabase
import com.norralix.android.onboarding.model.OnboardingScreen
import com.norralix.android.profile.ProfileFeedbackViewModel
import com.norralix.android.profile.ProfileViewModel
import com.norralix.android.settings.SettingsViewModel
import kotlinx.coroutines.Dispatchers
import app.settings.CountryCodesFetcher
import defaultservices.DefaultServiceProvider
import app.compose.extensions.postEvent
import sessionreset.LoginSuccessEvent
import factory.ComponentFactory
import factory.LazyFactory
import factory.ResultFactory
import fallbackservices.FallbackServiceProvider
import handlers.HandlerFactory
import app.dispatch.DispatchLambda
import app.dispatch.SwitchLambda
import app.currency.CountryManager
import androidx.compose.material3.lightColorScheme
import network.asNetworkClient
import okhttp3.OkHttpClient
import app.tracking.AnalyticsTrackingDelegate
import settings.ui.SettingsRepository
import room.Room
import serializers.DescriptorProvider
import serviceloader.ServiceProvider
import serviceloader.toImmutableList
import app.session.CredentialsStore
import java.util.Arrays
import java.util.ServiceConfigurationError

/**
 * The index is only read inside invoke, so one instance always yields the same branch but a fresh
 * evaluation of it per call.
 */
class AppDependencyFactory(val index: Int) : () -> Any? {
    override fun invoke(): Any? {
        // Indexes 0 through 28 each have their own branch; any other value, negatives included,
        // falls through to else.
        when (index) {
            0 -> {
                val result = OverscrollConfiguration()
                return result
            }
            1 -> {
                val result = ProfileViewModel.createProfileViewModelFactory(NetworkProfileLayoutFetcher)
                return result
            }
            2 -> {
                val result = ProfileFeedbackViewModel.createProfileFeedbackViewModelFactory(FeedbackSender())
                return result
            }
            3 -> {
                // Checked on every invoke, so the answer reflects the credential state at call
                // time, not at construction.
                val result = CredentialsStore.hasCredentials()
                return result
            }
            4 -> {
                val result = lightColorScheme()
                return result
            }
            5 -> {
                val result = "Logged in at startup"
                return result
            }
            6 -> {
                // Index 6 deliberately yields null, so callers reading this slot must accept a
                // null result.
                return null
            }
            7 -> {
                // Index 27 runs the same constructor, so the two indexes never share one store
                // instance.
                val result = ContentFilterStore()
                return result
            }
            8 -> {
                val result = OnboardingScreen.Push.create()
                return result
            }
            9 -> {
                val result = OkHttpClient().asNetworkClient()
                return result
            }
            10 -> {
                val result = "InboxReceivedLabel"
                return result
            }
            11 -> {
                // Indexes 11 to 13 hand a further indexed lambda to a builder; the numbers are
                // passed through unchanged.
                val result = ComponentFactory.build(DispatchLambda(21))
                return result
            }
            12 -> {
                val result = ResultFactory.build(DispatchLambda(22))
                return result
            }
            13 -> {
                val result = LazyFactory.build(SwitchLambda(18))
                return result
            }
            14 -> {
                val result = true
                return result
            }
            15 -> {
                // Returns Unit without any side effect, unlike index 16.
                return Unit
            }
            16 -> {
                // The event is posted on every invoke, so invoking index 16 twice posts two login
                // events before returning Unit.
                postEvent(LoginSuccessEvent())
                return Unit
            }
            17 -> {
                val result = "Error generating cache key"
                return result
            }
            18 -> {
                // Returns the Int resource id, not a resolved color value; the same holds for the
                // string id under index 23.
                val result = android.R.color.white
                return result
            }
            19 -> {
                val result = "TealiumProductPriceTypeFullPrice"
                return result
            }
            20 -> {
                // The property is read at call time, so a later change to the language code is
                // seen by later invokes.
                val result = CountryManager.languageCode
                return result
            }
            21 -> {
                val result = "TealiumProductGiftingNotAdded"
                return result
            }
            22 -> {
                val context: Context = AppContextHolder.getContext()
                // Every invoke of index 22 builds a new database object for the file named app.db;
                // the eight migrations are registered so the builder can chain them across schema
                // versions.
                val result = Room.databaseBuilder(context, SFDatabase::class.java, "app.db")
                    .addMigrations(
                        SFDatabase.MIGRATION_1, SFDatabase.MIGRATION_2, SFDatabase.MIGRATION_3,
                        SFDatabase.MIGRATION_4, SFDatabase.MIGRATION_5, SFDatabase.MIGRATION_6,
                        SFDatabase.MIGRATION_7, SFDatabase.MIGRATION_8
                    ).build()
                return result
            }
            23 -> {
                val result = R.string.fontDinNextMedium
                return result
            }
            24 -> {
                val result = SettingsViewModel.createSettingsViewModelFactory(
                    SettingsRepository,
                    CountryCodesFetcher,
                    AddressRestClient(),
                    AnalyticsTrackingDelegate
                )
                return result
            }
            25 -> {
                // Fixed list of service providers
                val iterator = try {
                    // Both providers are constructed inside the try so that a failure in either
                    // constructor is caught below.
                    Arrays.asList<ServiceProvider>(DefaultServiceProvider(), FallbackServiceProvider()).iterator()
                } catch (e: Throwable) {
                    // Any Throwable is rethrown as ServiceConfigurationError, keeping the original
                    // message and cause for diagnosis.
                    throw ServiceConfigurationError(e.message, e)
                }
                // The iterator is drained in list order, default provider first and fallback
                // second, and the result is passed through toImmutableList.
                val result = iterator.asSequence().toList().toImmutableList()
                return result
            }
            26 -> {
                // The immediate main dispatcher runs work in place when already on the main thread
                // instead of redispatching it.
                val result = Dispatchers.Main.immediate
                return result
            }
            27 -> {
                val result = ContentFilterStore()
                return result
            }
            28 -> {
                val result = HandlerFactory.Default
                return result
            }
            else -> {
                // Reached for any index outside 0 to 28, so an out-of-range index silently returns
                // the descriptor instead of failing.
                val result = DescriptorProvider.descriptor
                return result
            }
        }
    }
}
