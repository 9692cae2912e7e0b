/*
 * Subclasses RegisterActivity unchanged and adds a factory for its launch intent, which carries
 * only the boolean extra "return" set to true.
 */
package com.norralix.android.lantaTec;

import android.app.Activity;
import android.content.Intent;

import com.norralix.android.onboarding.RegisterActivity;

public class LantaTecRegistrationActivity extends RegisterActivity {
    public static Intent createIntent(Activity act){
        Intent i = new Intent(act, LantaTecRegistrationActivity.class);
        i.putExtra("return", true);

        return i;
    }

}
