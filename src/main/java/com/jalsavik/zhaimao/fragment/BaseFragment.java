/*
 * Base for content fragments: inflates a subclass's layout once and reuses it across view
 * recreations, runs initData once, and offers toast, progress-dialog, login-check and dial
 * helpers. Subclasses supply getContentView and may override initFragment, initContentView and
 * initData, which run in onCreate, on first inflation and after the first onViewCreated. Progress
 * dialogs need the context captured in onAttach, and they are dismissed when the view is destroyed
 * or an error is reported through IView.
 */
package com.jalsavik.zhaimao.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.jalsavik.zhaimao.find.MyApplication;
import com.jalsavik.zhaimao.find.bean.UserBean;
import com.jalsavik.zhaimao.mvp.model.IOtherModel;
import com.jalsavik.zhaimao.mvp.model.OtherModel;
import com.jalsavik.zhaimao.mvp.view.IView;
import com.nostra13.universalimageloader.core.ImageLoader;

import com.jalsavik.zhaimao.find.ui.LoginActivity;
public abstract class BaseFragment extends Fragment implements View.OnClickListener, IView {

    protected InputMethodManager inputMethodManager;


    protected void initFragment() {
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initFragment();
    }

    protected abstract int getContentView();

    private boolean isInit;
    protected View viewContent;

    /**
     * Final so subclasses keep the caching: viewContent is inflated only on the first call and
     * reused afterwards.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (viewContent == null) {
            viewContent = inflater.inflate(getContentView(), container, false);
            initContentView(viewContent);

        }
        // A reused view may still be attached to its previous container, and Android refuses to
        // add a view that already has a parent, so it is detached first.
        ViewGroup vg = (ViewGroup) viewContent.getParent();
        if (vg != null) {
            vg.removeView(viewContent);
        }
        return viewContent;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // isInit outlives view recreation, so initData runs once per fragment instance, not once
        // per view.
        if (!isInit) {
            isInit = true;
            initData();
        }
    }

    protected void initData() {
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Null until onActivityCreated has run.
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        dismissProgressDia();
    }

    protected void initContentView(View view) {
    }


    protected int getDemonIntegerMethod(int mRid) {
        // Converts a dimension resource to pixels and truncates, e.g. 12.7 becomes 12.
        return (int) getResources().getDimension(mRid);
    }


    protected ImageLoader imageLoader = ImageLoader.getInstance();
    protected Handler mHandler = new Handler();

    protected View findViewById(int id) {
        return viewContent.findViewById(id);
    }

    protected ProgressDialog bar;
    private Context context;

    protected Toast mToast;

    /**
     * 关闭Toast
     */
    public void toastDismis() {
        if (mToast != null)
            mToast.cancel();
    }

    public void showLongToast(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
    }

    public void showShortToast(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }


    /**
     * While bar is set a second call shows nothing new; context comes from onAttach, so these
     * calls need an attached fragment.
     */
    public void showLoading() {
        if (bar == null) {
            bar = ProgressDialog.show(context, null, null);
        }
    }

    public void showProgressDia() {
        if (bar == null) {
            bar = ProgressDialog.show(context, null, "加载中...");
        }
    }

    public void dismissProgressDia() {
        if (bar != null && bar.isShowing()) {
            // bar is cleared only when it was showing, so a dialog closed some other way keeps bar
            // set and later show calls do nothing.
            bar.dismiss();
            bar = null;
        }
    }

    protected UserBean getUserBean() {
        return MyApplication.getInstance().getUserBean();
    }

    protected <T extends View> T findView(View view, int id) {
        return (T) view.findViewById(id);
    }

    protected boolean setVisible(int len, View v) {
        // Returns true and hides v when len is 0; e.g. len 3 shows v and returns false.
        boolean isEmpty = false;
        if (len == 0) {
            v.setVisibility(View.GONE);
            isEmpty = true;
        } else {
            v.setVisibility(View.VISIBLE);
            isEmpty = false;
        }
        return isEmpty;
    }

    @Override
    public void error(int errStatus, String error) {
        dismissProgressDia();
    }

    protected void callPhone(int expertId, String phone) {
        // oneKeyCall and the dialer run only when logged in; otherwise the user is sent to
        // LoginActivity and nothing is dialled.
        if (isLoginToJumpLogin()) {
            IOtherModel otherModel = new OtherModel();

            UserBean userBean = MyApplication.getInstance().getUserBean();

            // Reports the call with the user's mobile before the dialer opens; ACTION_DIAL only
            // fills in the number, and the user still places the call.
            otherModel.oneKeyCall(expertId, userBean.getMobile(), phone);
            Intent intent = new Intent(Intent.ACTION_DIAL);
            Uri data = Uri.parse("tel:" + phone);
            intent.setData(data);
            startActivity(intent);
        }
    }

    /**
     * 如果未登录跳转至登陆界面
     *
     * @return 已登陆, 返回true
     */
    protected boolean isLoginToJumpLogin() {
        return isLogin(true);
    }

    /**
     * 未登录返回false
     */
    protected boolean isLogin() {
        return isLogin(false);
    }

    /**
     * With isJumpLogin true, a logged-out user is sent to LoginActivity with the extra
     * from=base.
     */
    protected boolean isLogin(boolean isJumpLogin) {
        boolean flag = false;
        if (MyApplication.getInstance().getDataImp().isLogin()) {
            flag = true;
        } else {
            if (isJumpLogin) {
                Intent intent = new Intent(getContext(), LoginActivity.class);
                intent.putExtra("from", "base");
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);//登陆时候，销毁原有页面。
                startActivity(intent);
            }
        }
        return flag;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for the progress dialogs, which are built from this context rather than
        // getActivity().
        this.context = context;
    }
}
