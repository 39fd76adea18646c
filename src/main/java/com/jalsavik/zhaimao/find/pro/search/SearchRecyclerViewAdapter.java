/*
 * Search results adapter that mixes several row kinds in one RecyclerView. Each Item carries an
 * int type, used directly as the view type, along with an Object payload and a flag.
 * createItemHolder maps the type to a holder, and onBindViewHolder passes the payload to that
 * holder's bind. Footer rows also toggle their extra view from the flag. The PermissionHelper is
 * kept only to hand to expert rows.
 */
package com.jalsavik.zhaimao.find.pro.search;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.jalsavik.zhaimao.find.permission.helper.PermissionHelper;
import com.jalsavik.zhaimao.find.pro.base.adapter.ItemViewHolder;
import com.jalsavik.zhaimao.find.pro.base.adapter.RecyclerListAdapter;
import com.jalsavik.zhaimao.find.pro.community.CommunityItemHolder;
import com.jalsavik.zhaimao.find.pro.expert.ExpertHouseViewHolder;
import com.jalsavik.zhaimao.find.pro.house.ItemHouseHolder;

import java.util.List;

public class SearchRecyclerViewAdapter extends RecyclerListAdapter<SearchRecyclerViewAdapter.Item> {
    private PermissionHelper permissionHelper;

    public SearchRecyclerViewAdapter(Context context, List<Item> list, PermissionHelper permissionHelper) {
        super(context, list);
        this.permissionHelper = permissionHelper;
    }

    @Override
    protected ItemViewHolder createItemHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Known types are 10 house, 6 expert, 2 community, 3 empty, 1 footer and 4 more; any other
        // type makes this return null.
        switch (viewType) {
            case 10:
                // The house holder gets -1 as its second argument instead of viewType.
                return new ItemHouseHolder(viewGroup, -1);
            case 6:
                return new ExpertHouseViewHolder(viewGroup, permissionHelper);
            case 2:
                return new CommunityItemHolder(viewGroup);
            case 3:
                return new EmptyHolder(viewGroup, viewType);
            case 1:
                return new FooterHolder(viewGroup, viewType);
            case 4:
                return new MoreHolder(viewGroup, viewType);
            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerListAdapter.AdapterHolder holder, int position) {
        // data is passed as a plain Object, so each Item's payload has to match what its holder
        // binds, such as a String for empty, footer and more rows.
        holder.getHolder().bind(getItem(position).data, position);
        int type = getItemViewType(position);
        // Footers show their extra view unless flag is 3; an Item whose setFlag was never called
        // has flag 0 and so shows it.
        if (type == 1) {
            ((FooterHolder) holder.getHolder()).setFooterVisible(getItem(position).flag != 3);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).type;
    }

    public static class Item {
        @TYPE
        private int type;
        @FLAG
        private int flag;
        private Object data;

        public Item(@TYPE int type, Object data) {
            this.type = type;
            this.data = data;
        }

        public int getFlag() {
            return flag;
        }

        public int getType() {
            return type;
        }

        public void setFlag(@FLAG int flag) {
            this.flag = flag;
        }
    }

    /**
     * FLAG and TYPE have no members and declare no targets, so they label the int fields and
     * parameters without limiting their values.
     */
    @interface FLAG {
    }

    @interface TYPE {
    }
}
