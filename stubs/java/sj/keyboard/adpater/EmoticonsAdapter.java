/* Stand-in for XhsEmoticonsKeyboard 2.0.x's EmoticonsAdapter (sj.keyboard, not served by any
 * registry; the library's package is spelled "adpater"): the cells of one emoticon page, each a
 * background layout holding the emoticon's icon. With DelBtnStatus.LAST the page's last cell is the
 * delete button (cells between the emoticons and it stay empty); with FOLLOW it comes right after
 * the emoticons. The display listener binds each cell; without one a click on a cell reports its
 * emoticon (or the delete button) to the click listener. */
package sj.keyboard.adpater;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.List;

import sj.keyboard.data.EmoticonPageEntity;
import sj.keyboard.interfaces.EmoticonClickListener;
import sj.keyboard.interfaces.EmoticonDisplayListener;

public class EmoticonsAdapter<T> extends BaseAdapter {

    /** The click type reported for a plain (text) emoticon. */
    private static final int EMOTICON_CLICK_TEXT = 1;

    public static class ViewHolder {
        public View rootView;
        public LinearLayout ly_root;
        public ImageView iv_emoticon;
    }

    protected final Context mContext;
    protected final EmoticonPageEntity mEmoticonPageEntity;
    protected final EmoticonClickListener mOnEmoticonClickListener;
    protected EmoticonDisplayListener mOnDisPlayListener;

    public EmoticonsAdapter(Context context, EmoticonPageEntity emoticonPageEntity, EmoticonClickListener onEmoticonClickListener) {
        mContext = context;
        mEmoticonPageEntity = emoticonPageEntity;
        mOnEmoticonClickListener = onEmoticonClickListener;
    }

    public void setOnDisPlayListener(EmoticonDisplayListener displayListener) {
        mOnDisPlayListener = displayListener;
    }

    private int emoticonCount() {
        List<?> list = mEmoticonPageEntity.getEmoticonList();
        return list == null ? 0 : list.size();
    }

    @Override
    public int getCount() {
        switch (mEmoticonPageEntity.getDelBtnStatus()) {
            case LAST:
                return Math.max(emoticonCount() + 1, mEmoticonPageEntity.getLine() * mEmoticonPageEntity.getRow());
            case FOLLOW:
                return emoticonCount() + 1;
            default:
                return emoticonCount();
        }
    }

    /** The emoticon of the cell, or null for the delete button and empty cells. */
    @Override
    public Object getItem(int position) {
        return position < emoticonCount() ? mEmoticonPageEntity.getEmoticonList().get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private boolean isDelBtn(int position) {
        return mEmoticonPageEntity.getDelBtnStatus().isShow() && position == getCount() - 1;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48,
                    mContext.getResources().getDisplayMetrics());
            viewHolder.ly_root = new LinearLayout(mContext);
            viewHolder.ly_root.setGravity(Gravity.CENTER);
            viewHolder.ly_root.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
            viewHolder.iv_emoticon = new ImageView(mContext);
            int icon = size * 2 / 3;
            viewHolder.ly_root.addView(viewHolder.iv_emoticon, new LinearLayout.LayoutParams(icon, icon));
            viewHolder.rootView = viewHolder.ly_root;
            convertView = viewHolder.rootView;
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final boolean isDelBtn = isDelBtn(position);
        final Object item = getItem(position);
        if (mOnDisPlayListener != null) {
            mOnDisPlayListener.onBindView(position, parent, viewHolder, item, isDelBtn);
        } else if (item != null || isDelBtn) {
            viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnEmoticonClickListener != null) {
                        mOnEmoticonClickListener.onEmoticonClick(item, EMOTICON_CLICK_TEXT, isDelBtn);
                    }
                }
            });
        }
        return convertView;
    }
}
