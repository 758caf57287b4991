/*
 * Shows a notification screen with a fixed title, whose only behaviour is closing itself from
 * either of two back controls.
 */
package io.dcloud.H5EE9F03A.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import io.dcloud.H5EE9F03A.R;
import io.dcloud.H5EE9F03A.base.BaseActivity;

public class MessageActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout base_img_back;
    private TextView base_detail_title, activity_message_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        initData();
    }

    /**
     * Binds the header views shared through the base layout, sets the title text and routes both
     * back controls to this activity's click handler.
     */
    public void initData() {
        base_img_back = (RelativeLayout) findViewById(R.id.base_img_back);
        base_detail_title = (TextView) findViewById(R.id.base_detail_title);
        activity_message_back = (TextView) findViewById(R.id.activity_message_back);

        base_img_back.setOnClickListener(this);
        activity_message_back.setOnClickListener(this);

        base_detail_title.setText("消息通知");
    }

    @Override
    public void onClick(View v) {
        // Both back controls fall through to one finish call, so either simply closes the screen.
        switch (v.getId()) {
            case R.id.base_img_back:
            case R.id.activity_message_back:
                finish();
                break;
        }
    }
}
