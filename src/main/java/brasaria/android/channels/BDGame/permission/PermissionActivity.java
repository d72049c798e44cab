/*
 * Declares an Activity subclass that overrides nothing and keeps all of Activity's behavior
 * unchanged.
 */
package brasaria.android.channels.BDGame.permission;

import android.app.Activity;

public class PermissionActivity extends Activity {
}
