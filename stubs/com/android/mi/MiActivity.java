// Stand-in for the vendor's ad and start-screen library (not in these sources): its base Activity, nothing more.
package com.android.mi;

import android.app.Activity;

public class MiActivity extends Activity {
}
