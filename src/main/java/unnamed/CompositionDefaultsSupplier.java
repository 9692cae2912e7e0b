/*
 * Supplies one of thirty default values or actions through a single no-argument invoke(), choosing
 * the branch by the id fixed at construction. Results include serializers, formatters, adapters,
 * Android resource ids, a main-thread Handler and random UUID strings. Some branches run a side
 * effect (turning push off) or throw instead of returning. Most branches hand back shared
 * singletons, while cases 3, 8, 18 and 20 construct a new object on every call.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import androidx.compose.foundation.a2_2;
import androidx.compose.foundation.q0_2;
import androidx.compose.foundation.q1_2;
import androidx.compose.foundation.t1_2;

import com.norralix.android.account.login.model.IsUserLoggedInResponse;
import com.norralix.android.currency.SelectRegionActivity;
import com.norralix.android.onboarding.model.OnboardingScreen;
import com.norralix.android.tracking.trackers.SFSalesForceApiHelper;

import app.compose2.StateSlot;

import values.DefaultValues;

import serialization.PrimaryFormat;

import java.time.format.DateTimeFormatterBuilder;
import java.util.UUID;

import kotlin.Unit;

import content.ContentLocals;
import content.ContentSpec;

/**
 * Holds no state beyond id, so two instances with equal ids behave alike, apart from branches that
 * create fresh objects or read state at call time.
 */
public final class CompositionDefaultsSupplier implements functions.Function0 {
    // Selects which value invoke() supplies.
    public final int id;

    /**
     * Any int is accepted; ids outside 0 to 28, negatives included, reach the default branch of
     * invoke().
     */
    public CompositionDefaultsSupplier(int i) {
        id = i;
    }

    @Override
    public final Object invoke() {
        // Every case ends in a return or a throw, so no case falls through into the next one.
        switch (id) {
            case 0:
                // Builds a map adapter from the shared key and value adapters;
                // ConfigDefaultsSupplier case 0 makes the same call.
                return adapters.MapAdapters.FACTORY.newMapAdapter(adapters.MapAdapters.KEY_ADAPTER,
                        ValueAdapters.VALUE_ADAPTER);
            case 1:
                {
                    StateSlot<q1_2> local = t1_2.a;
                    return q0_2.a;
                }
            case 2:
                // Runs for its effect: push is disabled through the shared PushManager and the
                // caller receives only Unit.
                push.PushManager.INSTANCE.disablePush();
                return Unit.INSTANCE;
            case 3:
                // Yields a new random UUID string on each call, 36 characters in 8-4-4-4-12 hex
                // groups, so repeated calls give differing values.
                return UUID.randomUUID().toString();
            case 4:
                return OnboardingScreen.Start.createSerializer();
            case 5:
                // Cases 5 and 6 never return a value; a caller holding either id only ever gets an
                // exception from invoke().
                throw ErrorFactory.create("Unexpected call to default provider");
            case 6:
                throw new IllegalStateException("CompositionLocal LocalHostDefaultProvider not present");
            case 7:
                return Unit.INSTANCE;
            case 8:
                // Case-insensitive formatter for a zone offset on its own, such as "+02:00" or
                // "Z", with no date or time fields.
                return new DateTimeFormatterBuilder().parseCaseInsensitive().appendOffsetId().toFormatter();
            case 9:
                return DefaultValues.DEFAULT;
            case 10:
                return PrimaryFormat.FACTORY.build(new a2_2(27));
            case 11:
                {
                    int i = SelectRegionActivity.stability;
                    // The result is the colour resource id itself, boxed as Integer, not a
                    // resolved colour; Resources is needed to turn it into one.
                    return com.norralix.android.R.color.textview_black;
                }
            case 12:
                {
                    int i = cache.CacheStore.stability;
                    // Cases 12 and 13 return fixed message strings about the cache.
                    return "Cache trim disabled";
                }
            case 13:
                {
                    int i = cache.CacheStore.stability;
                    return "Failed reading cache data";
                }
            case 14:
                // Boxed to Integer 2 because invoke() returns Object.
                return 2;
            case 15:
                // The zero Offset is boxed so it can be returned as Object.
                return unit.Offset.box_impl(unit.Offset.Companion.getZero_nOcc_ac());
            case 16:
                // Read at call time, so the code can differ between calls if LocaleSettings
                // changes.
                return locale.LocaleSettings.INSTANCE.getLanguageCode();
            case 17:
                return SFSalesForceApiHelper.CallType.LOGIN;
            case 18:
                {
                    reflect.KotlinClass orCreateKotlinClass =
                            intrinsics.Reflection.getOrCreateKotlinClass(datetime.DateTimeUnit.DateBased.class);
                    // subclasses and subclassSerializers are parallel arrays: DayBased pairs with
                    // DayBasedSerializer and MonthBased with MonthBasedSerializer, so reordering
                    // one without the other would mismatch them.
                    reflect.KotlinClass[] subclasses = {
                            intrinsics.Reflection.getOrCreateKotlinClass(datetime.DateTimeUnit.DayBased.class),
                            intrinsics.Reflection.getOrCreateKotlinClass(datetime.DateTimeUnit.MonthBased.class)};
                    polymorphic.Serializer[] subclassSerializers = {unitserializers.DayBasedSerializer.INSTANCE,
                            unitserializers.MonthBasedSerializer.INSTANCE};
                    // A new sealed serializer for DateTimeUnit.DateBased is built on each call.
                    return new polymorphic.SealedSerializer<>("kotlinx.datetime.DateTimeUnit.DateBased",
                            orCreateKotlinClass, subclasses, subclassSerializers);
                }
            case 19:
                return imagecache.DiskCaches.singletonDiskCache();
            case 20:
                {
                    Looper mainLooper = Looper.getMainLooper();
                    // The Handler is bound to the main looper, so work posted to it runs on the
                    // main thread whichever thread called invoke().
                    return new Handler(mainLooper);
                }
            case 21:
                return Unit.INSTANCE;
            case 22:
                {
                    StateSlot<indication.IndicationSpec> local = indication.IndicationLocals.LOCAL;
                    // Cases 22, 23 and 28 supply null as their default.
                    return null;
                }
            case 23:
                {
                    StateSlot<state.StateConfig> local = state.StateLocals.LOCAL;
                    return null;
                }
            case 24:
                return com.norralix.android.R.drawable.icn_onboarding_password_hide;
            case 25:
                return serializers.MemberStatus.INSTANCE.getDescriptor();
            case 26:
                return IsUserLoggedInResponse.createSerializer();
            case 27:
                // Evaluated at call time and boxed as Boolean, so the answer follows the current
                // credential store.
                return session.CredentialStore.INSTANCE.hasCredentials();
            case 28:
                {
                    StateSlot<ContentSpec> local = ContentLocals.LOCAL;
                    return null;
                }
            default:
                {
                    // Any id not matched above ends here: a fresh builder gets one initializer
                    // registered for StateRegistry.Entry, and the caller receives the result of
                    // build().
                    viewmodel.InitializerBuilder builder = new viewmodel.InitializerBuilder();
                    savedstate.StateInitializer initializer = new savedstate.StateInitializer(0);
                    builder.addInitializer(
                            intrinsics.Reflection.getOrCreateKotlinClass(savedstate.StateRegistry.Entry.class),
                            initializer);
                    return builder.build();
                }
        }
    }
}
