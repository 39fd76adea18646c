/*
 * Feeds a grid of HouseTagBean items, each shown as an image and a title inside a container sized
 * to a fifth of the screen width. getView reuses rows through a GridItemHolder kept in the view
 * tag and loads each bean's getImgUrlBlack URL through the shared ImageLoader. The column count
 * given to the constructor chooses between the light and dark placeholder images. Item ids come
 * from the beans' own ids.
 */
package com.jalsavik.zhaimao.find.adapter;

import com.jalsavik.zhaimao.find.R;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalsavik.zhaimao.common.image.ImageLoader;
import com.jalsavik.zhaimao.find.bean.HouseTagBean;

import java.util.List;

public class GridItemAdapter extends BaseLoginAdapter
{
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    private Context context;
    private List<HouseTagBean> items;
    /**
     * Compared only with 1: a single column uses the light placeholder, and any other value uses
     * the dark one.
     */
    private int columns;

    public GridItemAdapter(Context context,
                           List<HouseTagBean> items,
                           int columns)
    {
        this.items = items;
        this.context = context;
        this.columns = columns;
    }

    /**
     * Builds centered params with weight 1, so that items placed side by side in a LinearLayout
     * share its width equally.
     */
    public LinearLayout.LayoutParams createLayoutParams()
    {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER;
        params.weight = 1;
        return params;
    }

    @Override
    public int getCount()
    {
        return items.size();
    }

    @Override
    public Object getItem(int i)
    {
        return items.get(i);
    }

    @Override
    public long getItemId(int i)
    {
        // Returns the bean's own id rather than the position.
        return items.get(i).getId();
    }

    @Override
    public View getView(int i,
                        View convertView,
                        ViewGroup parent)
    {
        View view;
        GridItemHolder holder;
        // A recycled row reuses the holder from its tag; otherwise a new row is inflated and its
        // holder is cached.
        if (convertView == null)
        {
            view = View.inflate(parent.getContext(), R.layout.item_grid, null);
            holder = new GridItemHolder(view);
            view.setTag(holder);
        } else
        {
            holder = (GridItemHolder) convertView.getTag();
            view = convertView;
        }

        HouseTagBean bean = items.get(i);
        if (columns == 1)
        {
            imageLoader.loadImageWithPlaceholder(context, bean.getImgUrlBlack(), holder.imageView, R.drawable.grid_item_placeholder, R.drawable.grid_item_placeholder, R.drawable.grid_item_placeholder);
        } else
        {
            imageLoader.loadImageWithPlaceholder(context, bean.getImgUrlBlack(), holder.imageView, R.drawable.grid_item_placeholder_dark, R.drawable.grid_item_placeholder_dark, R.drawable.grid_item_placeholder_dark);
        }
        holder.nameView.setText(bean.getTitle());


        // five items per screen width, minus the spacing
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        ViewGroup.LayoutParams params = holder.container.getLayoutParams();
        // For example, a 1080 px wide screen gives 216 px, minus grid_item_margin.
        params.width = dm.widthPixels / 5 - context.getResources().getDimensionPixelSize(R.dimen.grid_item_margin);
        holder.container.setLayoutParams(params);

        return view;
    }

    /**
     * Holds the image, title and sizing container of one grid cell.
     */
    static class GridItemHolder
    {
        private ImageView imageView;
        private TextView nameView;
        private LinearLayout container;

        public GridItemHolder(View view)
        {
            imageView = (ImageView) BaseLoginAdapter.findView(view, R.id.image_view_201);
            nameView = (TextView) BaseLoginAdapter.findView(view, R.id.name_view_56b);
            container = (LinearLayout) BaseLoginAdapter.findView(view, R.id.container_26f);
        }
    }
}
