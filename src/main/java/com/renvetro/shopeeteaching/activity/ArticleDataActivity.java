/*
 * Shows one entry's title and description, passed in as the "title" and "desc" extras, under a
 * white status bar with a back icon. Nothing is loaded; the text is set once in initView.
 */
package com.renvetro.shopeeteaching.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.renvetro.shopeeteaching.R;
import com.renvetro.shopeeteaching.base.system.StatusBarUtil;

/**
 * 卖家课堂文章: the "title" and "desc" extras of one seller classroom entry as plain text.
 */
public class ArticleDataActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageView ivBack;
    private TextView titleView;
    private TextView descView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_data);
        StatusBarUtil.setNavbarColor(this);
        StatusBarUtil.setStatusBar(this, R.color.color_FFFFFF);
        initView();
    }

    private void initView() {
        ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);
        // Pads the top bar by the status bar height, because content is laid out behind the status
        // bar.
        StatusBarUtil.setMyBarHeight(findViewById(R.id.my_topbar), this);
        titleView = findViewById(R.id.article_data_title);
        descView = findViewById(R.id.article_data_desc);

        // A null extra shows as an empty text.
        titleView.setText(getIntent().getStringExtra("title"));
        descView.setText(getIntent().getStringExtra("desc"));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            // Reverses a shared-element entry if there was one; otherwise it just finishes.
            supportFinishAfterTransition();
        }
    }
}
