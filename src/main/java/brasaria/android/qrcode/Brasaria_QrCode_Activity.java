/*
 * Declares an Activity subclass with no members of its own, so Activity's behavior applies
 * unchanged.
 */
package brasaria.android.qrcode;

import android.app.Activity;

public class Brasaria_QrCode_Activity extends Activity
{
}
