/*
 * Lists help topics from a string array in a RecyclerView, each row with an icon and a divider,
 * and opens a detail screen for the tapped row. initView sets up the list and initData loads the
 * titles before attaching the adapter, which reads helpTitles for both its row count and its
 * labels. A tap goes from the row's ViewHolder to onRecyclerItemClick, which starts
 * HelpItemActivity with the row position and title.
 */
package com.jalsavik.zhaimao.find.ui;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalsavik.zhaimao.R;
import com.jalsavik.zhaimao.find.callback2.OnRecyclerItemClickListener;
import com.jalsavik.zhaimao.find.widget.decoration.DividerItemDecoration;
import com.jalsavik.zhaimao.find.mvp.presenter.base.Presenter;

public class HelpActivity extends BaseActivity<Presenter> implements View.OnClickListener, OnRecyclerItemClickListener {

    /**
     * Titles from e_main_help_titles; entry i is both row i's label and the heading sent for row
     * i.
     */
    String[] helpTitles;
    private RecyclerView listView;

    private void setupTitleBar() {
        FrameLayout frameLayout = findView(R.id.frameLayoutBack);
        frameLayout.setOnClickListener(this);
        ImageView imageView = findView(R.id.btnBack);
        imageView.setBackgroundResource(R.drawable.back_icon);
        imageView.setVisibility(View.VISIBLE);
        TextView textView = findView(R.id.tv_title);
        textView.setText(R.string.e_help_center);
        textView.setVisibility(View.VISIBLE);
    }

    @Override
    public Object getLayoutId() {
        return R.layout.f_activity_help_center;
    }

    @Override
    public void onRecyclerItemClick(RecyclerView.Adapter adapter, int position) {
        // HelpItemActivity uses "position" to choose the body text and "content" as its heading,
        // so the order of the title array has to match the position switch there.
        Intent intent = new Intent(this, HelpItemActivity.class);
        intent.putExtra("position", position);
        intent.putExtra("content", helpTitles[position]);
        startActivity(intent);
    }

    @Override
    public void initView() {
        setupTitleBar();
        listView = (RecyclerView) findView(R.id.recyclerView);
        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.addItemDecoration(new DividerItemDecoration(this, LinearLayout.VERTICAL));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.frameLayoutBack) {
            finish();
        }
    }

    @Override
    public void initData() {
        helpTitles = getResources().getStringArray(R.array.e_main_help_titles);
        // The adapter is attached only after helpTitles is assigned, since getItemCount and
        // onBindViewHolder read it.
        listView.setAdapter(new HelpAdapter());
    }

    public void initListener() {}

    private class HelpAdapter extends RecyclerView.Adapter<HelpAdapter.ItemViewHolder> {

        /**
         * Row icons indexed by position, so entry i pairs with title i; the nine entries cover
         * rows 0 to 8, and the last row reuses the drawable of row 3.
         */
        private int[] itemIcons = new int[]{R.drawable.e_ic_lianda_bg, R.drawable.e_ic_dgsz_bg,
                R.drawable.e_ic_ningyuantong_bg, R.drawable.e_ic_ningjihuo_bg, R.drawable.e_ic_tcxz_bg,
                R.drawable.e_ic_yfsd_bg, R.drawable.e_ic_jygfsz_bg, R.drawable.e_ic_syds_bg,
                R.drawable.e_ic_ningjihuo_bg};

        final HelpActivity activity;
        OnRecyclerItemClickListener callback = HelpActivity.this;

        private HelpAdapter() {
            activity = HelpActivity.this;
        }

        @Override
        public void onBindViewHolder(HelpAdapter.ItemViewHolder holder, int position) {
            String text = activity.helpTitles[position];
            holder.titleText.setText(text);
            holder.iconImage.setImageResource(itemIcons[position]);
        }

        @Override
        public HelpAdapter.ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with a null parent, so the root's layout_ attributes from item_help are not
            // applied to the row.
            View view = View.inflate(parent.getContext(), R.layout.item_help, null);

            return new ItemViewHolder(view);
        }

        @Override
        public int getItemCount() {
            return activity.helpTitles.length;
        }

        class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            private TextView titleText;
            private ImageView iconImage;

            public ItemViewHolder(View itemView) {
                super(itemView);
                itemView.setOnClickListener(this);
                titleText = activity.findChildView(itemView, R.id.textViewContent);
                iconImage = activity.findChildView(itemView, R.id.imageViewIcon);
            }

            @Override
            public void onClick(View v) {
                // getAdapterPosition gives the row's current position in the adapter, which
                // becomes the index used for helpTitles in onRecyclerItemClick.
                callback.onRecyclerItemClick(HelpAdapter.this, getAdapterPosition());
            }
        }
    }
}
