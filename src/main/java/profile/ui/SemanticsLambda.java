/*
 * A one-argument callback that, chosen by $caseIndex, either sets accessibility semantics from the
 * captured text or stores a phone prefix. Cases 0 to 7, except 2, act on a
 * SemanticsPropertyReceiver: they set a content description, optionally with a button role or a
 * polite live region, or a state description with a button role. Case 2 looks up a dial code in an
 * address book response and saves it through CredentialsStore. The default writes the text as the
 * phone prefix preference.
 */
package profile.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import androidx.compose.ui.semantics.SemanticsPropertiesKt;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;
import androidx.compose.ui.semantics.LiveRegionMode;
import androidx.compose.ui.semantics.Role;

import com.norralix.android.settings.addressbook.model.AddEditAddressBookCountryCode;
import com.norralix.android.settings.addressbook.model.AddEditAddressBookInformation;

import app.session.CredentialsStore;

import preferences.PhonePrefixPreference;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class SemanticsLambda implements Function1 {
    public final int $caseIndex;
    /**
     * Used as the description text in the semantics branches, as the country code to match in case
     * 2, and as the prefix value in the default branch.
     */
    public final String text;

    /**
     * Always sets $caseIndex to 8, which no case names, so these instances take the default branch
     * and store text as the phone prefix.
     */
    public SemanticsLambda(PhonePrefixPreference phonePrefixPreference, String str) {
        this.$caseIndex = 8;
        this.text = str;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.$caseIndex) {
            case 0:
                SemanticsPropertyReceiver semantics = (SemanticsPropertyReceiver) obj;
                Intrinsics.checkNotNullParameter(semantics, "$this$semantics");
                SemanticsPropertiesKt.setContentDescription(semantics, this.text);
                return Unit.INSTANCE;
            case 1:
                SemanticsPropertyReceiver semantics2 = (SemanticsPropertyReceiver) obj;
                Intrinsics.checkNotNullParameter(semantics2, "$this$semantics");
                SemanticsPropertiesKt.setRole_kuIjeqM(semantics2, Role.Companion.getButton_o7Vup1c());
                SemanticsPropertiesKt.setContentDescription(semantics2, this.text);
                return Unit.INSTANCE;
            case 2:
                // Stores the dial code of the country matching the given code, or the saved phone country.
                AddEditAddressBookInformation response = (AddEditAddressBookInformation) obj;
                CredentialsStore credentialsStore = CredentialsStore.instance;
                Intrinsics.checkNotNullParameter(response, "response");
                Map<String, AddEditAddressBookCountryCode> dialCodeCountryList = response.getDialCodeCountryList();
                AddEditAddressBookCountryCode addEditAddressBookCountryCode = null;
                Object obj2 = null;
                // A null country map, or a map with no match, leaves the value null, so null is
                // saved.
                if (dialCodeCountryList != null) {
                    Set<Map.Entry<String, AddEditAddressBookCountryCode>> entrySet = dialCodeCountryList.entrySet();
                    if (entrySet != null) {
                        Iterator<Map.Entry<String, AddEditAddressBookCountryCode>> it = entrySet.iterator();
                        while (true) {
                            if (!it.hasNext()) {
                                break;
                            }
                            Map.Entry<String, AddEditAddressBookCountryCode> next = it.next();
                            // Each entry's value must be non-null, since getCountryCode is called
                            // on it directly.
                            String countryCode = ((AddEditAddressBookCountryCode) ((Map.Entry) next).getValue()).getCountryCode();
                            String str = this.text;
                            // A null text falls back to CredentialsStore.loadPhoneCountry, which
                            // is re-read for each entry examined.
                            if (str == null) {
                                str = credentialsStore.loadPhoneCountry();
                            }
                            // Intrinsics.areEqual treats two nulls as equal, and the first
                            // matching entry in map iteration order wins. For example, with text
                            // "FR" and entries whose country codes are "DE" then "FR", the loop
                            // stops at the second entry and its dial code is saved.
                            if (Intrinsics.areEqual(countryCode, str)) {
                                obj2 = next;
                                break;
                            }
                        }
                        Map.Entry entry = (Map.Entry) obj2;
                        if (entry != null) {
                            addEditAddressBookCountryCode = (AddEditAddressBookCountryCode) entry.getValue();
                        }
                    }
                }
                // The value saved is the matched entry's dial code.
                CredentialsStore.saveField("phonePrefix", addEditAddressBookCountryCode != null ? addEditAddressBookCountryCode.getDialCode() : null);
                return Unit.INSTANCE;
            case 3:
                SemanticsPropertyReceiver semantics3 = (SemanticsPropertyReceiver) obj;
                Intrinsics.checkNotNullParameter(semantics3, "$this$semantics");
                SemanticsPropertiesKt.setContentDescription(semantics3, this.text);
                return Unit.INSTANCE;
            case 4:
                SemanticsPropertyReceiver clearAndSetSemantics = (SemanticsPropertyReceiver) obj;
                // This receiver comes from clearAndSetSemantics, so the description set here
                // replaces the semantics of the node's children instead of merging with them.
                Intrinsics.checkNotNullParameter(clearAndSetSemantics, "$this$clearAndSetSemantics");
                SemanticsPropertiesKt.setContentDescription(clearAndSetSemantics, this.text);
                return Unit.INSTANCE;
            case 5:
                SemanticsPropertyReceiver semantics4 = (SemanticsPropertyReceiver) obj;
                Intrinsics.checkNotNullParameter(semantics4, "$this$semantics");
                // A polite live region lets accessibility services announce changes to the
                // description without interrupting current speech.
                SemanticsPropertiesKt.setLiveRegion_hR3wRGc(semantics4, LiveRegionMode.Companion.getPolite_0phEisY());
                SemanticsPropertiesKt.setContentDescription(semantics4, this.text);
                return Unit.INSTANCE;
            case 6:
                SemanticsPropertyReceiver semantics5 = (SemanticsPropertyReceiver) obj;
                Intrinsics.checkNotNullParameter(semantics5, "$this$semantics");
                // Here the text becomes the state description, not the content description, and
                // the button role is added alongside it.
                SemanticsPropertiesKt.setStateDescription(semantics5, this.text);
                SemanticsPropertiesKt.setRole_kuIjeqM(semantics5, Role.Companion.getButton_o7Vup1c());
                return Unit.INSTANCE;
            case 7:
                SemanticsPropertyReceiver semantics6 = (SemanticsPropertyReceiver) obj;
                Intrinsics.checkNotNullParameter(semantics6, "$this$semantics");
                SemanticsPropertiesKt.setContentDescription(semantics6, this.text);
                SemanticsPropertiesKt.setRole_kuIjeqM(semantics6, Role.Companion.getButton_o7Vup1c());
                return Unit.INSTANCE;
            default:
                k5.c_2 updatePreferences = (k5.c_2) obj;
                // The text is written under phonePrefixKey, and then the same receiver and text
                // are passed to PhonePrefixPreference.savePhonePrefix.
                k5.f_2.a_2 preferencesKey = PhonePrefixPreference.phonePrefixKey;
                String str2 = this.text;
                updatePreferences.set(preferencesKey, str2);
                PhonePrefixPreference.savePhonePrefix(updatePreferences, str2);
                // This branch returns null, while every other branch returns Unit.INSTANCE.
                return null;
        }
    }

    /**
     * General constructor: i selects the branch and str becomes text.
     */
    public SemanticsLambda(String str, int i) {
        this.$caseIndex = i;
        this.text = str;
    }
}
