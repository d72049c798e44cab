package com.ixnevio.gamecenter;

import android.app.Activity;

/**
 * 权限验证
 */
public class IxnevioPermissionActivity extends Activity {
}
