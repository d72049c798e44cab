/*
 * Declares an Activity with no overrides, so it behaves as a plain Activity.
 */
package brasaria.qrcode.core;

import android.app.Activity;

public class BrasariaScanActivity extends Activity {
}
