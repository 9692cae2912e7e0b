/*
 * Subclasses LoginActivity unchanged and adds a factory for its launch intent, whose extras set a
 * return flag, the stock login type and the basket option to false.
 */
package com.norralix.android.lantaTec;

import android.content.Context;
import android.content.Intent;

import com.norralix.android.account.login.LoginActivity;

public class LantaTecLoginActivity extends LoginActivity {

    public static Intent createIntent(Context context){
        Intent i = new Intent(context, LantaTecLoginActivity.class);
        i.putExtra("RETURN_TO_ACTIVITY_INTENT", true);
        i.putExtra("loginType","stock");
        i.putExtra("basketOpt", false);
        return i;
    }

}
