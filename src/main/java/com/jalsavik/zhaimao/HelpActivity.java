/*
 * Lists the help topics and opens a detail screen for the tapped one. initData loads the title
 * array from resources and attaches MyAdapter, which pairs each title with an image by row
 * position. Each row click goes to onRecycleItemClick, which starts HelpItemActivity with that
 * position and title. HelpItemActivity picks the body text by the same position, so the title
 * array, the image array and that screen's switch must stay in the same order.
 */
package com.jalsavik.zhaimao;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalsavik.zhaimao.listener.OnRecycleViewItemClickListener;
import com.jalsavik.zhaimao.widget.divider.DividerItemDecoration;

public class HelpActivity extends BaseActivity implements View.OnClickListener, OnRecycleViewItemClickListener {
    private RecyclerView recyclerView;
    String[] stringArray;

    private String TAG = "HelpActivity.class";

    @Override
    public Object getContentResView() {
        return R.layout.activity_help;
    }

    @Override
    public void initView() {
        initTitleBar();
        recyclerView = (RecyclerView) findView(R.id.recycleView);
        // 线性布局初始化，3 种显示方式：ListView ,Gridview [ StaggeredView 瀑布流]
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, 1));
    }

    private void initTitleBar() {
        TextView btnBack = (TextView) findView(R.id.top_left_tvImg);
        btnBack.setBackgroundResource(R.mipmap.back_img_normal);
        btnBack.setVisibility(View.VISIBLE);
        btnBack.setOnClickListener(this);
        TextView titleText = (TextView) findView(R.id.top_mid_tv);
        titleText.setText(R.string.zm_help_text);
        titleText.setVisibility(View.VISIBLE);
    }

    @Override
    public void initData() {
        // Must be loaded before the adapter is attached, because getItemCount and onBindViewHolder
        // both read stringArray.
        stringArray = getResources().getStringArray(R.array.array_helps_title);
        recyclerView.setAdapter(new MyAdapter());
    }

    @Override
    public void getNetData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_left_tvImg:
                finish();
                break;
        }
    }

    @Override
    public void onRecycleItemClick(RecyclerView.Adapter adapter, int position) {
        Intent intent = new Intent(this, HelpItemActivity.class);
        intent.putExtra("position", position);
        // The title goes along under the key "content"; HelpItemActivity shows it as its heading
        // and uses "position" to pick the body text.
        intent.putExtra("content", stringArray[position]);
        startActivity(intent);
    }
    /**
     * The remaining interface callbacks are left empty, because rows only ever call
     * onRecycleItemClick.
     */
    @Override
    public void onRecycleItemClick1(RecyclerView.Adapter adapter, int position) {

    }

    @Override
    public void onRecycleItemClick2(RecyclerView.Adapter adapter, int position) {

    }

    @Override
    public void onRecycleItemClick3(RecyclerView.Adapter adapter, int position) {

    }

    @Override
    public void onRecycleItemClick4(RecyclerView.Adapter adapter, int position) {

    }

    private class MyAdapter extends RecyclerView.Adapter<MyAdapter.ItemHolder> {

        /**
         * Row clicks are sent back to the enclosing activity.
         */
        OnRecycleViewItemClickListener mListener = HelpActivity.this;

        /**
         * Nine image ids indexed by row position, so the title array can have at most nine
         * entries; help_img_4 is used for both the fourth and the ninth row.
         */
        private int[] imgs = new int[]{R.mipmap.help_img_1, R.mipmap.help_img_2, R.mipmap.help_img_3,
                R.mipmap.help_img_4, R.mipmap.help_img_5, R.mipmap.help_img_6,
                R.mipmap.help_img_7, R.mipmap.help_img_8,R.mipmap.help_img_4};

        @Override
        public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ItemHolder(View.inflate(parent.getContext(), R.layout.item_layout_recycle_string2, null));
        }

        @Override
        public int getItemCount() {
            // The number of rows comes from the titles, not from imgs.
            return stringArray.length;
        }

        @Override
        public void onBindViewHolder(ItemHolder holder, int position) {
            String s = stringArray[position];
            holder.tv_content.setText(s);
            holder.iv_img.setImageResource(imgs[position]);
        }

        class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            private TextView tv_content;
            private ImageView iv_img;
            public ItemHolder(View itemView) {
                super(itemView);
                itemView.setOnClickListener(this);
                tv_content = (TextView) findView(itemView, R.id.tv_content);
                iv_img = (ImageView) findView(itemView, R.id.iv_img);
            }

            @Override
            public void onClick(View v) {
                // getAdapterPosition reads the holder's position at click time, which is the index
                // into stringArray.
                mListener.onRecycleItemClick(MyAdapter.this, getAdapterPosition());
            }
        }
    }
}
