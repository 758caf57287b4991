/*
 * Shows a static about page: it sets the shared title bar text and closes the screen when the back
 * area is tapped, with no other state.
 */
package io.dcloud.H5EE9F03A.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import io.dcloud.H5EE9F03A.R;
import io.dcloud.H5EE9F03A.base.BaseActivity;

/**
 * 关于我们
 */

public class AboutUsActivity extends BaseActivity {
    private TextView base_detail_title;
    private RelativeLayout base_img_back1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        base_detail_title = (TextView) findViewById(R.id.base_detail_title);
        base_detail_title.setText("关于我们");
        base_img_back1 = (RelativeLayout) findViewById(R.id.base_img_back);
        // The back area is a RelativeLayout in the common title bar, so a tap anywhere inside it
        // ends this activity and returns to the previous screen.
        base_img_back1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
