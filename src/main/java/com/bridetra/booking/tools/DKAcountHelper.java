/*
 * Wraps the Baidu platform SDK login and keeps the logged-in user's uid and access token in
 * SharedUtil storage. initAccount configures and initialises the SDK. login opens the SDK login
 * and, when a non-guest user signs in, stores the uid and token. isUserLogin, getLoginUserId and
 * getLoginUserToken later read them back.
 */
package com.bridetra.booking.tools;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.baidu.platformsdk.BDPlatformSDK;
import com.baidu.platformsdk.BDPlatformSetting;
import com.baidu.platformsdk.BDPlatformUser;
import com.baidu.platformsdk.ICallback;
import com.bridetra.applib.utils.SharedUtil;

public class DKAcountHelper {
    /**
     * Storage keys for the saved uid and token; changing them makes earlier saved logins
     * unreadable.
     */
    private static final String SP_KEY_USERID = "dkuser_userid";
    private static final String SP_KEY_ACCTOKEN = "dkuser_accesstoken";

    /**
     * Login state depends only on a non-empty stored uid; the token is not checked.
     */
    public static boolean isUserLogin(Context context){
        return !TextUtils.isEmpty(getLoginUserId(context));
    }

    public static String getLoginUserId(Context context){
        return SharedUtil.getInstance(context).getString(SP_KEY_USERID);
    }

    public static String getLoginUserToken(Context context){
        return SharedUtil.getInstance(context).getString(SP_KEY_ACCTOKEN);
    }

    /**
     * 初始化百度SDK
     */
    public static void initAccount(Context context) {
        //平台配置信息
        BDPlatformSetting setting = new BDPlatformSetting();
        //appid设置
        setting.setAppID(0);
        //域名设置
        setting.setDomain(BDPlatformSetting.Domain.DOMAIN_ONLINE);
        //横竖屏设置
        setting.setOrientation(0);

        // Passes the assembled platform settings to the SDK singleton along with the context.
        BDPlatformSDK.getInstance().init(context, setting);
    }

    public static void login(final Context context) {
        // The context is captured by the callback and reused for SDK lookups, storage and the
        // toast.
        BDPlatformSDK.getInstance().login(context, new ICallback<Void>() {

            @Override
            public void onCallback(int code, String msg, Void data) {
                String resultMessage = "";
                // Code 0 means success, -1002 cancelled and -1001 failed, matching the messages
                // set below.
                switch (code) {
                    case 0:
                        BDPlatformUser user = BDPlatformSDK.getInstance().getLoginUserInternal(context);
                        // A guest is only reported and asked to upgrade to a full member; no uid
                        // or token is saved, so isUserLogin stays unchanged.
                        if (user != null && user.isGuest()) {
                            resultMessage = ("游客登录成功" + user.getUid());
                            BDPlatformSDK.getInstance().guestToFullMember(context, new ICallback<Void>() {
                                @Override
                                public void onCallback(int code, String msg, Void data) {

                                }
                            }, 1);
                        } else {
                            // This branch also runs when no user object comes back, reading uid
                            // and token straight from the SDK.
                            String uid = BDPlatformSDK.getInstance().getLoginUid(context);
                            String accessToken = BDPlatformSDK.getInstance().getLoginAccessToken(context);
                            // The only place the uid and token are written.
                            SharedUtil.getInstance(context).saveString(SP_KEY_USERID, uid);
                            SharedUtil.getInstance(context).saveString(SP_KEY_ACCTOKEN, accessToken);
                            resultMessage = "登录成功";
                        }
                        break;
                    case -1002:
                        resultMessage = "取消登录";
                        break;
                    case -1001:
                        resultMessage = "登录失败";
                        break;
                    // Any other code keeps the empty message.
                    default:
                        break;
                }

                // Runs for every code, including the default case with its empty text.
                Toast.makeText(context, resultMessage, Toast.LENGTH_LONG).show();
            }
        });
    }
}
