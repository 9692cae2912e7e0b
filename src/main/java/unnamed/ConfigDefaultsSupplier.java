/*
 * Supplies one of thirty default values through invoke(), choosing the branch by the id fixed at
 * construction. Results range from serializers, formatters and ViewModel factories to Android
 * resource ids, constant key strings and nulls. No branch throws on its own, and every id outside
 * 0 to 28 returns the same fixed string. Cases that build factories, formatters or state holders
 * create a new object per call, while the others return shared instances or constants.
 */
package unnamed;

import com.norralix.android.account.login.model.IsUserLoggedInResponse;
import com.norralix.android.account.password.UpdatePasswordFormViewModel;
import com.norralix.android.currency.SelectRegionActivity;
import com.norralix.android.onboarding.model.OnboardingScreen;
import com.norralix.android.profile.communicationpreferences.CommunicationPreferencesActivity;
import com.norralix.android.profile.communicationpreferences.CommunicationPreferencesViewModel;
import com.norralix.android.search.SearchActivity;
import com.norralix.android.search.SearchRepository;
import com.norralix.android.search.SearchViewModel;
import com.norralix.android.settings.SettingsActivity;
import com.norralix.android.tracking.trackers.TealiumTracker;

import app.compose2.StateSlot;

import serialization.FormatSettings;
import serialization.PrimaryFormat;
import serialization.SecondaryFormat;

import rewards.composable.DispatchingLambda;

import java.time.format.DateTimeFormatterBuilder;
import java.time.format.SignStyle;
import java.time.temporal.ChronoField;
import java.util.Set;
import java.util.concurrent.Executor;

import text.TextOptions;

import serializers.RewardsStatus;

public final class ConfigDefaultsSupplier implements functions.Function0 {
    // Selects which value invoke() supplies.
    public final int id;

    /**
     * Any int is accepted; the id only steers the switch in invoke().
     */
    public ConfigDefaultsSupplier(int i) {
        id = i;
    }

    @Override
    public final Object invoke() {
        switch (id) {
            case 0:
                // Same adapter construction as CompositionDefaultsSupplier case 0.
                return adapters.MapAdapters.FACTORY.newMapAdapter(adapters.MapAdapters.KEY_ADAPTER,
                        ValueAdapters.VALUE_ADAPTER);
            case 1:
                return base.EmptyValue.INSTANCE;
            case 2:
                {
                    StateSlot<theme.ThemeSpec> local = theme.ThemeLocals.LOCAL;
                    return Boolean.TRUE;
                }
            case 3:
                {
                    int i = CommunicationPreferencesActivity.stability;
                    // Each call builds a new ViewModel factory around the shared
                    // CommunicationRepository instance.
                    return CommunicationPreferencesViewModel.Companion.createCommunicationPreferencesViewModelFactory(
                            communication.CommunicationRepository.INSTANCE);
                }
            case 4:
                {
                    core.Placeholder placeholder = core.Placeholder.INSTANCE;
                    // Cases 4, 14 and 26 supply null as their default.
                    return null;
                }
            case 5:
                return OnboardingScreen.Register.createSerializer();
            case 6:
                // Handles a year, a hyphen and a month. The year may take 4 to 10 digits, and with
                // EXCEEDS_PAD a positive year is printed with a plus sign only when it needs more
                // than four digits. The month is always two digits, so a one-digit month without
                // its leading zero does not parse.
                return new DateTimeFormatterBuilder().parseCaseInsensitive()
                        .appendValue(ChronoField.YEAR, 4, 10, SignStyle.EXCEEDS_PAD).appendLiteral('-')
                        .appendValue(ChronoField.MONTH_OF_YEAR, 2).toFormatter();
            case 7:
                return PrimaryFormat.FACTORY.build(new builders.SettingsBlock(21));
            case 8:
                return SecondaryFormat.FACTORY.build(new FormatSettings(2));
            case 9:
                {
                    int i = SelectRegionActivity.stability;
                    // Returns the colour resource id, boxed as Integer, not a resolved colour.
                    return com.norralix.android.R.color.norralix_yellow;
                }
            case 10:
                {
                    int i = cache.CacheStore.stability;
                    return "Failed checking cache expiry";
                }
            case 11:
                {
                    int i = screens.ScreenModel.stability;
                    // Boxed Integer 0 because invoke() returns Object.
                    return 0;
                }
            case 12:
                {
                    int i = screens.ScreenModel.Item.stability;
                    return com.norralix.android.R.drawable.icn_tick_on;
                }
            case 13:
                {
                    SearchActivity.Companion companion = SearchActivity.Companion;
                    // Each call creates a new SearchViewModel factory pairing the shared
                    // SearchRepository instance with a fresh EventSender.
                    return SearchViewModel.Companion.createSearchViewModelFactory(SearchRepository.Companion.getInstance(),
                            new events.EventSender());
                }
            case 14:
                {
                    StateSlot<Executor> local = executors.ExecutorLocals.LOCAL;
                    return null;
                }
            case 15:
                {
                    TealiumTracker tracker = TealiumTracker.INSTANCE;
                    // Cases 15, 16 and 21 return fixed key strings; the tracker or keys object
                    // read beforehand does not change the value.
                    return "TealiumPDPAvailabilityInstock";
                }
            case 16:
                {
                    TealiumTracker tracker = TealiumTracker.INSTANCE;
                    return "TealiumValueProductId";
                }
            case 17:
                // Thirty percent of BASE_SIZE, truncated toward zero by the int cast: a BASE_SIZE
                // of 100 gives 30, and one of 7 gives 2, because 2.1 is truncated.
                return (int) (session.SessionMetrics.BASE_SIZE * 0.3);
            case 18:
                return descriptors.SerialDescriptors.buildClassSerialDescriptor("kotlinx.datetime.MonthBased",
                        new descriptors.SerialDescriptor[0], new DispatchingLambda(8));
            case 19:
                {
                    int i = SettingsActivity.stability;
                    // Each call builds a new password-update ViewModel factory around the shared
                    // AccountRepository instance.
                    return UpdatePasswordFormViewModel.Companion.createUpdatePasswordViewModelFactory(
                            accounts.AccountRepository.INSTANCE);
                }
            case 20:
                {
                    StateSlot<styles.Style> local = styles.StyleLocals.LOCAL;
                    // Supplies the shared DefaultStyle instance as the style default.
                    return styles.DefaultStyle.INSTANCE;
                }
            case 21:
                {
                    network.NetworkKeys keys = network.NetworkKeys.INSTANCE;
                    return "NetworkCallIDRegistrationGDPR";
                }
            case 22:
                // A new StateHolder is created on each call.
                return new state.StateHolder(null, 1, null);
            case 23:
                return TextOptions.Companion.INSTANCE.getNone();
            case 24:
                return RewardsStatus.INSTANCE.getDescriptor();
            case 25:
                // Unlike CompositionDefaultsSupplier case 26, which returns createSerializer(),
                // this case returns the field serializer.
                return IsUserLoggedInResponse.createFieldSerializer();
            case 26:
                {
                    StateSlot<Set<selection.Selectable>> local = selection.SelectionLocals.LOCAL;
                    return null;
                }
            case 27:
                // A new instance on every call.
                return new androidx.lifecycle.v0_2();
            case 28:
                return com.norralix.android.R.color.pdp_other_info_ratings_star_row_filtered_text;
            default:
                // Any other id, negatives included, returns this fixed string.
                return "PDPNorralixSaysChanelLabelText";
        }
    }
}
