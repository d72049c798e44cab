/*
 * Shows a received gift's name and gift code, taken from the intent extras goodsName and
 * goodsCode. The user can copy the code to the clipboard, and tapping confirm closes the screen.
 * Back presses are ignored, so the confirm button is the only way to close it.
 */
package com.bridetra.booking;

import android.content.ClipboardManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.bridetra.applib.utils.UIUtil;

public class GetGiftSuccActivity extends AppCompatActivity {
    private TextView tv_goods_name;
    private TextView tv_code;
    private Button bt_copy, iv_confirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_gift_succ);

        tv_goods_name = (TextView) findViewById(R.id.tv_goods_name);
        tv_code = (TextView) findViewById(R.id.tv_code);
        bt_copy = (Button) findViewById(R.id.bt_copy);
        iv_confirm = (Button) findViewById(R.id.iv_confirm);

        // The starting intent must carry extras holding both keys.
        Bundle extras = getIntent().getExtras();

        String goodsName = extras.getString("goodsName");
        // Kept in a field because the copy listener reads it later.
        goodsCode = extras.getString("goodsCode");

        tv_code.setText("礼包码：" + goodsCode);
        tv_goods_name.setText(goodsName);

        setListeners();

    }

    String goodsCode;

    private void setListeners() {
        bt_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clip = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                // Puts the code on the clipboard as plain text, replacing what was there.
                clip.setText(goodsCode);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(GetGiftSuccActivity.this, "复制成功", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });

        iv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //回到活动页
                finish();

            }
        });
    }

    // 屏蔽 该 Activity 的返回事件
    @Override
    public void onBackPressed() {

    }

    @Override
    public void onResume() {
        super.onResume();
        UIUtil.hideBottomUIMenu(this);//隐藏虚拟按键

    }
}
