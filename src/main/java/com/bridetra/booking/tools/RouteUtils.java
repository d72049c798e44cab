/*
 * Static helpers that start the app's screens, packing each one's arguments into Intent extras or
 * shared static fields first.
 */
package com.bridetra.booking.tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.bridetra.booking.ActiveActivity;
import com.bridetra.booking.GetGiftSuccActivity;
import com.bridetra.booking.MainActivity;
import com.bridetra.booking.MyAwardActivity;
import com.bridetra.booking.RecommendActivity;
import com.bridetra.booking.netresult.ActiveResult;
import com.bridetra.booking.preview.PhotoActivity;
import com.bridetra.booking.preview.ThumbViewInfo;

import java.util.ArrayList;

/**
 * 统一页面跳转
 * 
 */
public class RouteUtils {

  /**
   * gotoh5页面
   * 
   * @param context
   * @param url
   * @param pageMode 页面模式
   */
  public static void goToH5NewsView(Context context, String url, int pageMode) {

    // The extra keys are plain strings; the receiving screen must read the same ones.
    Intent intent = new Intent(context, RecommendActivity.class);
    Bundle bundle = new Bundle();
    bundle.putString("pageurl", url);
    bundle.putInt("pageMode", pageMode);
    intent.putExtras(bundle);
    context.startActivity(intent);
  }

  /**
   * 进入图片浏览器
   * 
   * @param context
   * @param list
   * @param position
   */
  public static void startGalleryActivity(Context context, ArrayList<ThumbViewInfo> list, int position) {
    Intent intent = new Intent(context, PhotoActivity.class);
    // The list is sent as a Parcelable list, and position is the index to show first.
    intent.putParcelableArrayListExtra("imagePaths", list);
    intent.putExtra("position", position);
    context.startActivity(intent);
  }

  /**
   * 手Q点击查找QQ群
   * 
   * @param context
   * @param key QQ群key
   */
  public static boolean joinQQGroup(Context context, String key) {
    Intent intent = new Intent();
    // The key is appended to a fixed deep-link prefix without further encoding.
    intent.setData(Uri
        .parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
    // If no app handles the scheme, startActivity throws; the catch shows a toast and returns
    // false.
    try {
      context.startActivity(intent);
      return true;
    } catch (Exception e) {
      // 未安装手Q或安装的版本不支持
      Toast.makeText(context, "请检查是否安装了QQ", Toast.LENGTH_SHORT).show();
      return false;
    }
  }

  public static void gotoActiveActivity(Activity fromActivity,
      ActiveResult activeResult) {
    // The result is stored in a static field before branching, even when null, so both paths see
    // the latest value.
    ActiveActivity.activeResult = activeResult;
    // If the caller is already the active page and the result is non-null, its UI is refreshed in
    // place; a null result falls through and opens a new page.
    if (fromActivity instanceof ActiveActivity) {
      //发现来着活动页面中
      if (activeResult != null) {
        ((ActiveActivity) fromActivity).updateActiveUI(
            activeResult.getResult(), true);
        return;
      }
    }

    Intent intent = new Intent(fromActivity, ActiveActivity.class);
    fromActivity.startActivity(intent);
    // The fade transition is applied right after startActivity so it affects this launch.
    fromActivity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
  }

  public static void gotoMyAwardActivity(Activity fromActivity) {
    Intent intent = new Intent(fromActivity, MyAwardActivity.class);
    fromActivity.startActivity(intent);
    fromActivity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
  }

  public static void gotoGetGiftSuccActivity(final Context context,
      String goodsName, String goodsCode){
      // Sets the static prize flag on MainActivity before the success page opens.
      MainActivity.hasGetPrize = true;
      Intent intent = new Intent(context,
              GetGiftSuccActivity.class);
      Bundle bundle = new Bundle();
      bundle.putString("goodsName", goodsName);
      bundle.putString("goodsCode", goodsCode);
      intent.putExtras(bundle);
      context.startActivity(intent);
  }

}
