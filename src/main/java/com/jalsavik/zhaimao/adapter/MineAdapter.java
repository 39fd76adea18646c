/*
 * Fills a GridLayout with menu buttons for the personal page, one button per string in the
 * me_fragment array resource. Each tap goes to a screen, the dialer, a help web page or a QR-code
 * popup. Construction does all the work: init inflates each button, pairs it with the icon at the
 * same index in IMG_ME, places it three to a row and attaches the one shared click listener. Each
 * button's label is stored as its tag, and the listener switches on that tag. The label strings in
 * the resource must therefore match the case strings exactly.
 */
package com.jalsavik.zhaimao.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.jalsavik.zhaimao.ApplyProxyActivity;
import com.jalsavik.zhaimao.CollectActivity;
import com.jalsavik.zhaimao.HistoryActivity;
import com.jalsavik.zhaimao.InviteFriendsActivity;
import com.jalsavik.zhaimao.LikeActivity;
import com.jalsavik.zhaimao.LoanCalculaterActivity;
import com.jalsavik.zhaimao.MyApplication;
import com.jalsavik.zhaimao.OrderActivity;
import com.jalsavik.zhaimao.PersonCenterActivity;
import com.jalsavik.zhaimao.R;
import com.jalsavik.zhaimao.SettingActivity;
import com.jalsavik.zhaimao.WebDetailActivity;
import com.jalsavik.zhaimao.utils.LogUtils;
import com.jalsavik.zhaimao.widget.GridLayout;
import com.jalsavik.zhaimao.widget.PopupUtil;
import com.uuzuche.lib_zxing.activity.CodeUtils;

public class MineAdapter {
    private static final String TAG = LogUtils.makeLogTag(MineAdapter.class);

    private int[] imgs;
    /**
     * One icon per menu slot, in label order. The 0 at index 2 marks the slot whose icon is
     * generated from the user's QR code instead of loaded from a resource.
     */
    private int[] IMG_ME = new int[]{
            R.drawable.me_selector_order,
            R.drawable.me_selector_count,
            0,// 显示二维码
            R.drawable.me_selector_proxy,
            R.drawable.me_selector_money,
            R.drawable.me_selector_collect,
            R.drawable.me_selector_like,
            R.drawable.me_selector_history,
            R.drawable.me_selector_tools,
            R.drawable.me_selector_servicr,
            R.drawable.me_selector_help,
            R.drawable.me_selector_setting
    };


    private Context context;
    private GridLayout gridLayout;
    private int arrayRes = 0;
    private String helpurl = "http://www.housecat.example/mweb/how_to_use.html";

    public MineAdapter(Context context, GridLayout gridLayout) {
        this.context = context;
        this.gridLayout = gridLayout;
        init();
    }

    private void init() {
        arrayRes = R.array.me_fragment;
        imgs = IMG_ME;


        // Labels and icons are matched by position, so the i-th string gets imgs[i]. Reordering
        // one array without the other gives buttons the wrong icons.
        String[] strings = getContext().getResources().getStringArray(arrayRes);
        for (int i = 0; i < strings.length; i++) {
            View childView = getChildView(strings[i], imgs[i]);
            // Row is i / 3 and column is i % 3, each with weight 1 so the cells share space
            // evenly. For example, i = 4 goes to row 1, column 1, and i = 11 goes to row 3, column
            // 2.
            GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams(GridLayout.spec(i / 3, 1f), GridLayout.spec(i % 3, 1f));
            childView.setOnClickListener(mOnClickListener);
            gridLayout.addView(childView, layoutParams);
        }

    }


    private View getChildView(String text, int img) {
        View v = View.inflate(getContext(), R.layout.mine_item_btn_1, null);
        TextView textView = (TextView) v.findViewById(R.id.tv_1);
        textView.setText(text);

        if (img != 0) {
            Drawable drawable = ContextCompat.getDrawable(getContext(), img);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            textView.setCompoundDrawables(null, drawable, null, null);
        } else {
            // This drawable is loaded only for its minimum size, so the QR image matches the size
            // of the other icons.
            Drawable drawable = ContextCompat.getDrawable(getContext(), R.mipmap.order_select);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

            // Encodes the user's QR code URL into a bitmap of that size, with the launcher icon as
            // logo. This needs MyApplication to already hold a user bean.
            Bitmap mBitmap = CodeUtils.createImage(MyApplication.getInstance().getUserBean().getUserQRCodeUrl(), drawable.getMinimumWidth(), drawable.getMinimumHeight(), BitmapFactory.decodeResource(getContext().getResources(), R.mipmap.ic_launcher));

            // If encoding yields no bitmap, the button keeps its text but has no top icon.
            if (mBitmap != null) {
                BitmapDrawable topDrawable = new BitmapDrawable(getContext().getResources(), mBitmap);
                topDrawable.setBounds(0, 0, topDrawable.getMinimumWidth(), topDrawable.getMinimumHeight());
                textView.setCompoundDrawables(null, topDrawable, null, null);
            }
        }
        v.setTag(text);
        return v;
    }

    public Context getContext() {
        return context;
    }

    View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String tag = (String) v.getTag();
            Intent intent = null;
            // Most cases only build an intent, which is started after the switch. Labels that are
            // not listed fall to default and the tap does nothing.
            switch (tag) {
                case "我的订单":
                    intent = new Intent(context, OrderActivity.class);
                    break;
                case "我的账号":
                    intent = new Intent(context, PersonCenterActivity.class);
                    break;
                case "找代办":
                    intent = new Intent(context, ApplyProxyActivity.class);
                    break;
                case "赚基金":
                    intent = new Intent(context, InviteFriendsActivity.class);
                    break;
                case "喜好":
                    intent = new Intent(context, LikeActivity.class);
                    break;
                case "关注/收藏":
                    intent = new Intent(context, CollectActivity.class);
                    break;
                case "历史足迹":
                    intent = new Intent(context, HistoryActivity.class);
                    break;
                case "工具":
                    intent = new Intent(context, LoanCalculaterActivity.class);
                    break;
                case "客服":
                    // ACTION_DIAL only opens the dialer with the number filled in; it does not
                    // place the call.
                    intent = new Intent(Intent.ACTION_DIAL);
                    Uri data = Uri.parse("tel:" + getContext().getString(R.string.kefu_phone2));
                    intent.setData(data);
                    break;
                // Help and the QR-code case act directly and leave intent null, so nothing else is
                // started after the switch.
                case "帮助":
                    WebDetailActivity.startWebDatailAct(getContext(), helpurl, "宅猫帮助", null, null);
                    break;
                case "设置":
                    intent = new Intent(getContext(), SettingActivity.class);
                    break;
                case "我的二维码":
                    PopupUtil.showSRCodePopup(getContext(), gridLayout);
                    break;
                default:
                    break;
            }
            if (null != intent)
                getContext().startActivity(intent);
        }
    };
}
