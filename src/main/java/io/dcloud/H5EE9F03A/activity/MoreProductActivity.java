/*
 * Shows a static screen titled 更多产品 that only closes itself when the back area of the shared title
 * bar is tapped.
 */
package io.dcloud.H5EE9F03A.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import io.dcloud.H5EE9F03A.R;
import io.dcloud.H5EE9F03A.base.BaseActivity;

public class MoreProductActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout base_img_back;
    private TextView base_detail_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_product);
        base_img_back = (RelativeLayout) findViewById(R.id.base_img_back);
        base_detail_title = (TextView) findViewById(R.id.base_detail_title);
        base_detail_title.setText("更多产品");
        base_img_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The back area is the only view given this listener, so its id is the only one handled.
        switch (v.getId()) {
            case R.id.base_img_back:
                finish();
                break;
        }
    }
}
