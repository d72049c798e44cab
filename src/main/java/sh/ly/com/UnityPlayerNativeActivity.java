/*
 * Declares an Activity with an empty body, so it runs only inherited Activity behaviour.
 */
package sh.ly.com;

import android.app.Activity;

public class UnityPlayerNativeActivity extends Activity
{
}
