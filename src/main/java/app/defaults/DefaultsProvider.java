/*
 * Acts as a no-argument function whose result is chosen by the integer given at construction. Most
 * kinds return constants or small new objects. Kind 6 loads settings from disk, and any kind
 * outside 0 to 8 reads a view-settings object from remote configuration, so those branches do real
 * work on each call.
 */
package app.defaults;

import com.norralix.android.base.model.ViewSettings;
import com.norralix.android.onboarding.model.OnboardingJourney;
import com.norralix.android.wishlist.WishlistActivity;

import app.compose2.StateSlot;

import app.mapping.RemoteConfig;

import kotlin.Unit;

import options.OptionType;

import ui.TimedValue;
import ui.SettingsHolder;

import settings.SettingsLoader;

import functions.NoArgFunction;

/** Returns one of several fixed default values, selected by {@code kind}. */
public final class DefaultsProvider implements NoArgFunction {
  public final int kind;

  public DefaultsProvider(int i) {
    kind = i;
  }

  @Override
  public final Object invoke() {
    // Kinds 0 and 1 both yield Unit. Any other value, including negatives, falls to the default
    // branch.
    switch (kind) {
      case 0:
        return Unit.INSTANCE;
      case 1:
        return Unit.INSTANCE;
      case 2:
        return OptionType.Companion.getNone();
      case 3:
        {
          // reading the slot initialises its holder before the default is returned
          StateSlot<Float> slot = SettingsHolder.floatSlot;
          return 1.0F;
        }
      case 4:
        return new TimedValue(0L, null, 3, null);
      case 5:
        return OnboardingJourney.SIGN_IN;
      case 6:
        return SettingsLoader.load(false);
      case 7:
        return "Failed to load settings from disk. We have NO settings";
      case 8:
        return "Loading settings from assets folder.";
      default:
        {
          WishlistActivity.Companion companion = WishlistActivity.Companion;
          // The lookup uses the key WishListActivityViewSettings with an empty default and casts
          // the result to ViewSettings.
          return (ViewSettings) RemoteConfig.INSTANCE.getDelegate().obj("WishListActivityViewSettings", "", ViewSettings.class);
        }
    }
  }
}
