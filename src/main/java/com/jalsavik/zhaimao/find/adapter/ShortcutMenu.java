/*
 * Fills a GridLayout with one tappable cell per entry of the shortcut_menu_titles string array,
 * three cells to a row. The constructor does all the building through setupItems, which appends
 * cells to the grid. A single shared click listener reads the title back from the cell's tag and
 * logs an event. It then opens a web page, shows a call dialog, asks HomeFragment to open its tax
 * calculator, or starts an activity; several entries first require a logged-in user.
 */
package com.jalsavik.zhaimao.find.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.gridlayout.widget.GridLayout;

import com.jalsavik.zhaimao.find.login.LoginHelper;
import com.jalsavik.zhaimao.find.analytics.StatHelper;
import com.jalsavik.zhaimao.find.config.AppConfig;
import com.jalsavik.zhaimao.find.fragment.home.HomeFragment;
import com.jalsavik.zhaimao.find.ui.ApplyProxyActivity;
import com.jalsavik.zhaimao.find.ui.CollectActivity;
import com.jalsavik.zhaimao.find.ui.HistoryActivity;
import com.jalsavik.zhaimao.find.ui.LoanCalculatorActivity;
import com.jalsavik.zhaimao.find.ui.MainActivity;
import com.jalsavik.zhaimao.find.ui.OrderActivity;
import com.jalsavik.zhaimao.find.ui.PersonCenterActivity;
import com.jalsavik.zhaimao.find.ui.SettingActivity;
import com.jalsavik.zhaimao.find.ui.WebDetailActivity;
import com.jalsavik.zhaimao.find.utils.Logger;
import com.jalsavik.zhaimao.find.utils.PhoneDialer;
import com.uuzuche.lib_zxing.R;

public class ShortcutMenu
{
    /**
     * Registers the class with Logger once, when the class is loaded.
     */
    static
    {
        Logger.register(ShortcutMenu.class);
    }

    private Context context;
    private GridLayout gridLayout;

    /**
     * Icon resource ids by title index; titles past the end of this array get icon 0.
     */
    private int[] iconIds;
    private int[] noIcons = new int[]{
    };
    /**
     * Set in setupItems to the string array that supplies the titles.
     */
    private int titleArrayId = 0;

    public ShortcutMenu(Context context,
                        GridLayout gridLayout)
    {
        this.context = context;
        this.gridLayout = gridLayout;
        setupItems();
    }

    /**
     * Each cell keeps its title as its tag, and clickListener switches on that tag, so the case
     * labels must match the array's strings exactly.
     */
    private View createItemView(String title,
                                int iconId)
    {
        View view = View.inflate(getContext(), R.layout.item_shortcut_menu, null);
        TextView titleView = (TextView) view.findViewById(R.id.title_view_489);
        ImageView imageView = (ImageView) view.findViewById(R.id.image_view_1bc);

        titleView.setText(title);
        imageView.setImageResource(iconId);
        view.setTag(title);

        return view;
    }

    private void setupItems()
    {
        this.titleArrayId = R.array.shortcut_menu_titles;
        this.iconIds = noIcons;
        String[] titles = getContext().getResources().getStringArray(titleArrayId);

        // three items per grid row; a title without an icon gets no image
        for (int i = 0; i < titles.length; i++)
        {
            View container = createItemView(titles[i], i < iconIds.length ? iconIds[i] : 0);
            // For example, index 4 goes to row 1, column 1; both specs have weight 1, so the cells
            // share the grid's space evenly.
            GridLayout.LayoutParams params = new GridLayout.LayoutParams(GridLayout.spec(i / 3, 1f), GridLayout.spec(i % 3, 1f));
            container.setOnClickListener(clickListener);
            gridLayout.addView(container, params);
        }
    }

    View.OnClickListener clickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            Intent intent = null;
            String tag = (String) v.getTag();
            // Each case matches one menu title. Cases that build an Intent end at the single
            // startActivity below, while the rest act on their own; a title that matches no case
            // does nothing.
            switch (tag)
            {
                case "\u5e2e\u52a9":
                    StatHelper.logEvent(context, "", "");
                    WebDetailActivity.start(getContext(), AppConfig.howToUseUrl, "", null, null, 0);
                    break;
                case "\u5ba2\u670d":
                    StatHelper.logEvent(context, "", "");
                    StatHelper.logEvent(context, "", "");
                    // Builds a call dialog on demand: tv_reject only closes it, while tv_agree
                    // closes it and dials kefu_phone2.
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    View dialogView = View.inflate(context, R.layout.dialog_call, null);
                    final AlertDialog dialog = builder.setView(dialogView).create();
                    dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
                    dialog.getWindow().setWindowAnimations(R.style.DialogAnimation);
                    dialog.show();
                    ((TextView) dialogView.findViewById(R.id.call_text)).setText(getContext().getString(R.string.kefu_phone_text));
                    dialogView.findViewById(R.id.tv_reject).setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            dialog.dismiss();
                        }
                    });
                    dialogView.findViewById(R.id.tv_agree).setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            dialog.dismiss();
                            PhoneDialer.dial(getContext(), getContext().getString(R.string.kefu_phone2));
                        }
                    });
                    break;
                case "\u5173\u6ce8\u00b7\u6536\u85cf":
                    // If checkLogin returns false the tap ends here, before any event is logged or
                    // page is opened.
                    if (!checkLogin()) return;
                    StatHelper.logEvent(context, "", "");
                    intent = new Intent(context, CollectActivity.class);
                    break;
                case "\u5386\u53f2\u8db3\u8ff9":
                    if (!checkLogin()) return;
                    StatHelper.logEvent(context, "", "");
                    intent = new Intent(context, HistoryActivity.class);
                    break;
                case "\u6211\u7684\u8ba2\u5355":
                    if (!checkLogin()) return;
                    StatHelper.logEvent(context, "", "");
                    intent = new Intent(context, OrderActivity.class);
                    break;
                case "\u627e\u4ee3\u529e":
                    StatHelper.logEvent(context, "", "");
                    intent = new Intent(context, ApplyProxyActivity.class);
                    intent.putExtra("type", 1);
                    break;
                case "\u623f\u8d37\u8ba1\u7b97":
                    StatHelper.logEvent(context, "", "");
                    intent = new Intent(context, LoanCalculatorActivity.class);
                    break;
                case "\u7a0e\u8d39\u8ba1\u7b97":
                    StatHelper.logEvent(context, "", "");
                    // Only works when the menu lives in MainActivity and the home fragment was
                    // added under the main_home_text tag; otherwise the tap only logs the event.
                    if (getContext() instanceof MainActivity)
                    {
                        MainActivity activity = (MainActivity) getContext();
                        HomeFragment homeFragment = (HomeFragment) activity.getSupportFragmentManager().findFragmentByTag(activity.getString(R.string.main_home_text));
                        if (homeFragment != null)
                        {
                            homeFragment.openTaxCalculator();
                        }
                    }
                    break;
                case "\u8d5a\u57fa\u91d1":
                    if (!checkLogin()) return;
                    StatHelper.logEvent(context, "", "");
                    intent = new Intent(getContext(), PersonCenterActivity.class);
                    break;
                case "\u8bbe\u7f6e":
                    StatHelper.logEvent(context, "", "");
                    intent = new Intent(getContext(), SettingActivity.class);
                    break;
            }
            // Only branches that set an Intent reach this; the help, call-dialog and tax cases
            // leave it null.
            if (intent != null)
            {
                getContext().startActivity(intent);
            }
        }
    };

    /**
     * Returns LoginHelper's verdict for the menu's context; callers return at once when it is
     * false.
     */
    protected boolean checkLogin()
    {
        return LoginHelper.checkLogin(getContext());
    }

    public Context getContext()
    {
        return context;
    }
}
