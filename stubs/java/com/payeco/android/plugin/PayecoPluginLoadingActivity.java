/* Stand-in for the Payeco payment plugin's PayecoPluginLoadingActivity (not served by any
 * registry): no payment is made; it finishes at once with result cancelled and sends nothing. */
package com.payeco.android.plugin;

import android.app.Activity;
import android.os.Bundle;

public class PayecoPluginLoadingActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
