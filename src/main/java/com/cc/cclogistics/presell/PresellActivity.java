/*
 * Shows the presale insurance menu and sends each of its three rows to its own screen: the
 * personal, car or shipping insurance activity. setupView must run before addlistener, because the
 * listeners are attached to the views it looks up. The back image finishes this screen.
 */
package com.cc.cclogistics.presell;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cc.cclogistics.R;

public class PresellActivity extends Activity {

    private ImageView iv_back;
    private LinearLayout ll_rsx;
    private LinearLayout ll_cx;
    private LinearLayout ll_hyx;

    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title bar has to be removed before setContentView, because Android rejects window
        // feature requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.presell_insurance);

        setupView();
        addlistener();
    }

    private void setupView() {
        ll_rsx = (LinearLayout) findViewById(R.id.presell_insurance_rsx);
        ll_cx  = (LinearLayout) findViewById(R.id.presell_insurance_cx);
        ll_hyx = (LinearLayout) findViewById(R.id.presell_insurance_hyx);
        iv_back= (ImageView) findViewById(R.id.presell_insurance_back);
    }

    private void addlistener() {

        //返回上一层界面
        iv_back.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //跳转到 人身险 页面
        ll_rsx.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The menu is not finished here, so pressing back in the started screen returns to
                // it. Each tap simply overwrites the one intent field.
                intent = new Intent(PresellActivity.this,PresellRSXActivty.class);
                startActivity(intent);
            }
        });

        //跳转到 车险 页面
        ll_cx.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                intent = new Intent(PresellActivity.this,PresellCXActivty.class);
                startActivity(intent);
            }
        });

        //跳转到 航运险 页面
        ll_hyx.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                intent = new Intent(PresellActivity.this,PresellHYXActivity.class);
                startActivity(intent);
            }
        });
    }

}
