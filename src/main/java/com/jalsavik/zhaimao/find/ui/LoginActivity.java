/*
 * Hosts the login flow as fragments stacked in one container. initData adds a LoginFragment tagged
 * Loading with no back-stack entry. onIndexSelected adds the login or phone-register fragment on
 * top, each only when its tag is absent, and pushes it to the back stack so that back returns to
 * the screen below. The keyboard is hidden on back and on destroy.
 */
package com.jalsavik.zhaimao.find.ui;

import android.content.Intent;
import android.os.Build;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.jalsavik.zhaimao.find.login.LoginFragment;
import com.jalsavik.zhaimao.find.login.PhoneLoginFragment;
import com.jalsavik.zhaimao.find.callback2.OnIndexSelectedListener;
import com.jalsavik.zhaimao.find.utils.Logger;
import com.yalantis.ucrop.R;

public class LoginActivity extends BaseActivity implements OnIndexSelectedListener {
     private final static String TAG = LoginActivity.class.getSimpleName();

    /**
     * Assigned in initView; initData and onIndexSelected depend on it being set first.
     */
    FragmentManager fragmentManager;

    @Override
    public Object getLayoutId() {
        return getLayoutWithStatusBar();
    }

    @NonNull
    private Object getLayoutWithStatusBar() {
        // Normal UI, but with Status bar
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The translucent status flag lets the layout draw under the status bar; it exists
            // only from KitKat onward, hence the version check.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        return R.layout.activity_fragment_container;
    }


    @Override
    public void initView() {

        fragmentManager = getSupportFragmentManager();
    }

    @Override
    public void onBackPressed() {
        hideKeyboard();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        hideKeyboard();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that later getIntent calls see the newest one.
        setIntent(intent);
    }

    @Override
    public void onIndexSelected(int index) {
        switch (index) {
            case R.id.login_open:
                Fragment login = fragmentManager.findFragmentByTag("Login");
                // An existing Login fragment is only logged and not added again, so repeated
                // selections don't stack copies.
                if (login != null) {
                    Logger.log(TAG, "login.isAdded()===" + login.isAdded());
                } else {
                    Logger.log(TAG, "add login fragment");
                    fragmentManager.beginTransaction()
                            .add(R.id.content, LoginFragment.newInstance("Login"), "Login")
                            .addToBackStack(null)
                            .commit();
                }
                break;
            case R.id.login_register:
                Fragment register = fragmentManager.findFragmentByTag("register");
                if (register == null) {
                    register = PhoneLoginFragment.newInstance("register");
                    fragmentManager.beginTransaction().add(R.id.content, register, "register").addToBackStack(null).commit();
                }
                break;
            case R.id.login_back:
            case R.id.title_back_2e3:
                onBackPressed();
                break;
        }
    }

    @Override
    public void initData() {

        Fragment fragment;
        FragmentTransaction transaction;
        fragment = LoginFragment.newInstance("Loading");
        transaction = fragmentManager.beginTransaction();
        // commitAllowingStateLoss avoids an exception if the state has already been saved.
        transaction.add(R.id.content, fragment, "Loading").commitAllowingStateLoss();



    }

}
