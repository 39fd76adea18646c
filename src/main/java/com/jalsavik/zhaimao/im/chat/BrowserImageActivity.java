/*
 * Builds a full-screen ViewPager in code from the intent's path list. Each page is a new ImageView
 * that Glide fills from the local file, and a tap on it closes the activity. The id list is used
 * only to pick the first page, by finding msgId in it.
 */
package com.jalsavik.zhaimao.im.chat;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

/**
 * 聊天图片浏览：extras "pathList"（本地路径）与 "idList"（对应的消息 id），从 "msgId" 那张开始，左右翻页，点击关闭
 */
public class BrowserImageActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Declared final because the adapter below reads it for the page count and each page's
        // path.
        final ArrayList<String> paths = getIntent().getStringArrayListExtra("pathList");
        ArrayList<String> ids = getIntent().getStringArrayListExtra("idList");
        String msgId = getIntent().getStringExtra("msgId");
        // A missing or empty path list leaves nothing to show, so the activity closes before any
        // view is built.
        if (paths == null || paths.isEmpty()) {
            finish();
            return;
        }

        ViewPager pager = new ViewPager(this);
        pager.setBackgroundColor(Color.BLACK);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return paths.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's key is its own view, because instantiateItem returns the ImageView
                // itself.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(container.getContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                String path = paths.get(position);
                // A null path leaves that page black but still closes on a tap.
                if (path != null) {
                    Glide.with(BrowserImageActivity.this).load(new File(path)).into(imageView);
                }
                // The page has to be added here; ViewPager does not attach what instantiateItem
                // returns.
                container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        setContentView(pager);

        // ids and paths are matched by index: msgId at index 3 of ids opens the fourth image.
        // indexOf compares with equals, and a missing id gives -1.
        int start = ids == null ? -1 : ids.indexOf(msgId);
        // The upper bound covers an id list longer than the path list; with no valid match the
        // pager stays on page 0.
        if (start >= 0 && start < paths.size()) {
            // false skips the scroll animation, so the chosen image shows at once.
            pager.setCurrentItem(start, false);
        }
    }
}
