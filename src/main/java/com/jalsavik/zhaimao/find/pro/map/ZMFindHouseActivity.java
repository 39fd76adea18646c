/*
 * Screen that searches communities around the user on a map, driven by location and voice input.
 * initView sets up the animated hint and scan views, the tab buttons and a HouseMapView; initData
 * wires voice input and a background wait for the first location fix, after which the first page
 * is requested. Each request goes through NearbyPresenter with the stored coordinates, page and
 * keyword, and the results come back to showCommunities as numbered markers. The im_loc button
 * fetches the next page of the same query, and a voice result restarts paging with the spoken
 * keyword.
 */
package com.jalsavik.zhaimao.find.pro.map;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ZoomControls;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.baidu.mapapi.map.TextureMapView;
import com.jalsavik.zhaimao.find.bean.ProjectBean;
import com.jalsavik.zhaimao.find.core.UpdateExecutor;
import com.jalsavik.zhaimao.find.pro.base.view.BaseActivity;
import com.jalsavik.zhaimao.find.pro.map.view.CommunitySearchView;
import com.jalsavik.zhaimao.find.pro.map.marker.HouseInfoFragment;
import com.jalsavik.zhaimao.find.pro.map.nearby.NearbyPresenter;
import com.jalsavik.zhaimao.find.utils.Logger;
import com.jalsavik.zhaimao.find.voice.SpeechRecognizerManager;
import com.jalsavik.zhaimao.find.voice.VoiceInputView;
import com.jalsavik.zhaimao.find.R;

import java.util.ArrayList;
import java.util.List;

public class ZMFindHouseActivity extends BaseActivity<NearbyPresenter> implements View.OnClickListener, CommunitySearchView {

    private static final String TAG = ZMFindHouseActivity.class.getSimpleName();
    private TextureMapView mapView;
    private View scanView;
    private View hintView;
    private View locateButton;
    private View overlayView;
    private boolean isWaving;
    /**
     * True while a press on waveView is in progress; the touch handler uses it to start and stop
     * voice once per gesture.
     */
    private View waveView;
    private SpeechRecognizerManager voiceController;
    private VoiceInputView voiceView;
    private String[] cityNames;
    private String[][] filterItems;
    private HouseMapView markerManager;
    /**
     * Written by the location callback and read by the waiting thread and loadPage; 0 means no fix
     * yet.
     */
    private double latitude = 0;
    private double longitude = 0;
    private List<ProjectBean> houses;
    /**
     * Page of the last request; reset to 0 before a new query so that loadPage sends page 1.
     */
    private int pageIndex;
    private String keyword;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_zone_map;
    }

    /**
     * 加载下一页
     */
    private void loadPage() {
        showProgressDialog();
        // The increment comes before the request, so a reset to 0 yields page 1, and each later
        // im_loc tap asks for the next page (1, then 2, then 3) with the same keyword and
        // coordinates.
        pageIndex += 1;
        getPresenter().searchKeyword(pageIndex, latitude, longitude, keyword);
    }

    @Override
    protected void initView() {
        waveView = findView(R.id.swipeBarWave);
        mapView = findView(R.id.mapView);

        findView(R.id.address_icon);
        hintView = findViewById(R.id.hintView);
        scanView = findViewById(R.id.scanLayoutImg);
        overlayView = findViewById(R.id.overlayLayout);
        locateButton = findViewById(R.id.im_loc);
        mapView.showZoomControls(false);
        findView(R.id.location_me).setOnClickListener(this);
        findView(R.id.title_back).setOnClickListener(this);
        locateButton.setOnClickListener(this);

        ImageView im_scan = (ImageView) findViewById(R.id.im_scan);
        // After 2400 ms the hint fades from full to zero alpha over 300 ms and is then removed
        // from layout with GONE.
        hintView.postDelayed(new Runnable() {
            @Override
            public void run() {
                ObjectAnimator animator = ObjectAnimator.ofFloat(hintView, View.ALPHA, 1f, 0f);
                animator.setDuration(300);
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        hintView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        hintView.setVisibility(View.GONE);
                    }
                });
                animator.start();
            }
        }, 2400);

        // Queued on hintView, so the scan drawable starts on the UI thread once the view is
        // attached; drawables that are not animated are left alone.
        hintView.post(new Runnable() {
            @Override
            public void run() {
                Drawable drawable = im_scan.getDrawable();
                // 判断是否为动画类型的Drawable
                if (drawable instanceof Animatable) {
                    // 开始动画
                    Animatable animatable = (Animatable) drawable;
                    animatable.start();
                }
            }
        });

        // The overlay stays invisible while the scan view plays scroll_scale and reappears when
        // the animation ends.
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.scroll_scale);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                overlayView.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                overlayView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        scanView.startAnimation(animation);

        // Hides the map view's second child only when it is an ImageView or ZoomControls; a
        // missing child or any other type is left as is.
        View zoomView = mapView.getChildAt(1);
        if (zoomView != null && (zoomView instanceof ImageView || zoomView instanceof ZoomControls)) {
            zoomView.setVisibility(View.INVISIBLE);
        }

        // The same HouseMapView is kept both as markerManager and in the base class's
        // lifecycleHelper field.
        this.lifecycleHelper = markerManager = new HouseMapView(this, mapView);
        findView(R.id.iv_top_share).setOnClickListener(this);

        // Each child must be a Button, or the cast throws. Its id is replaced by its index, so
        // tabClickListener switches on positions: the fourth tab, index 3, recenters the map.
        LinearLayout container = (LinearLayout) findView(R.id.tab_container);
        for (int i = 0; i < container.getChildCount(); i++) {
            View view = container.getChildAt(i);
            buttons.add((Button) view);
            view.setId(i);
            view.setOnClickListener(tabClickListener);
        }

    }

    List<Button> buttons = new ArrayList<>();


    private View.OnClickListener tabClickListener =
            new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int id = v.getId();
                    switch (id) {
                        case R.id.iv_top_share:
                            onBackPressed();
                            break;
                        case 3:
                            markerManager.moveToCenter();
                            break;
                    }
                }
            };

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.location_me) {
            markerManager.moveToCenter();
        } else if (id == R.id.title_back) {
            onBackPressed();
        } else if (id == R.id.im_loc) {
            loadPage();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Releases the recognizer and hides the voice panel if they were created.
        if (voiceController != null)
            voiceController.release();

        if (voiceView != null)
            voiceView.hide();
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Recognition stops whenever the screen is no longer visible, not only on destroy.
        if (voiceController != null)
            voiceController.stop();
    }

    @Override
    public NearbyPresenter createPresenter() {
        return new NearbyPresenter(this);
    }

    @Override
    public void showCommunities(List<ProjectBean> houses) {
        dismissProgressDialog();
        // A null or empty page hides the next-page button and shows a warning dialog, leaving the
        // previous markers and houses untouched.
        if (houses == null || houses.size() == 0) {
            locateButton.setVisibility(View.GONE);
            new AlertDialog.Builder(this)
                    .setView(R.layout.content_warning)
                    .show();
            return;
        }

        locateButton.setVisibility(View.VISIBLE);

        // Kept for the share fragment opened from tv_open_type_map.
        this.houses = houses;
        ArrayList<HouseInfoFragment> hifs = new ArrayList<>();

        // Each house gets a marker labelled with its 1-based number and arguments holding its
        // 0-based position and the bean; the third house, for example, is labelled 3 with position
        // 2.
        for (int i = 0; i < houses.size(); i++) {
            ProjectBean bean = houses.get(i);
            HouseInfoFragment hif = new HouseInfoFragment(bean.getLatitude(), bean.getLongitude(),
                    String.valueOf(i + 1));
            Bundle args = new Bundle();
            args.putInt("position", i);
            args.putSerializable("bean", bean);
            hif.setArguments(args);
            hifs.add(hif);
        }

        markerManager.showMarkers(hifs);
    }

    @Override
    protected void initData() {
        Resources resources = getResources();

        cityNames = resources.getStringArray(R.array.city_items);

        // One row per city name, but only rows 0 to 5 are filled, so city_items needs at least six
        // entries; any rows past 5 stay null.
        filterItems = new String[cityNames.length][];
        filterItems[0] = resources.getStringArray(R.array.property_type);
        filterItems[1] = resources.getStringArray(R.array.regions);

        filterItems[2] = resources.getStringArray(R.array.price_bar);
        filterItems[3] = resources.getStringArray(R.array.rooms);

        filterItems[4] = resources.getStringArray(R.array.regions_2);
        filterItems[5] = resources.getStringArray(R.array.price_bar_2);

        final FragmentManager fm = getSupportFragmentManager();
        // The recognizer reports to voiceView, and voiceView's callback drives the recognizer, so
        // each holds the other.
        voiceController = new SpeechRecognizerManager(this, fm);
        voiceView = new VoiceInputView(this, findView(R.id.rootVoiceLayout));
        voiceController.setListener(voiceView);
        voiceView.setCallback(new VoiceInputView.VoiceInputCallback() {
            @Override
            public void onStart() {
                voiceController.start();
            }

            @Override
            public void onCancel() {
                voiceController.stop();
            }

            @Override
            public void onResult(String query) {
                // A spoken query starts a fresh search: the page goes back to 0, and loadPage
                // requests page 1 for that keyword at the stored coordinates.
                pageIndex = 0;
                keyword = query;
                loadPage();
            }

            @Override
            public void close() {
                hideKeyboard();
            }
        });

        // Returning true for every event keeps the whole gesture on waveView, so the release
        // reaches this handler. The isWaving guard makes repeated move events start voice only
        // once, and release or cancel stops it once, with alpha 0.8 marking the pressed state.
        waveView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                    case MotionEvent.ACTION_POINTER_DOWN:
                    case MotionEvent.ACTION_HOVER_MOVE:
                        if (!isWaving) {
                            isWaving = true;
                            startVoice();
                            Logger.log(TAG, "其实波动");
                            waveView.setAlpha(0.8f);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_POINTER_UP:
                        if (isWaving) {
                            isWaving = false;
                            stopVoice();
                            Logger.log(TAG, "onTouch: 停止波动");
                            waveView.setAlpha(1f);
                        }
                        break;
                }
                return true;
            }
        });
        findView(R.id.tv_open_type_map).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing opens until at least one house has been loaded. The fragment is created
                // with the current list the first time and added to the back stack; later taps
                // show the existing instance, which keeps its original list.
                if (houses != null && houses.size() > 0) {

                    Fragment fragment = fm.findFragmentByTag("share-fragment");
                    if (fragment == null) {
                        fm.beginTransaction().add(R.id.content, CommunityMapFragment.newInstance(houses), "share-fragment").addToBackStack("share-fragment").commit();
                    } else {
                        fm.beginTransaction().show(fragment).commit();
                    }
                }

            }
        });
        markerManager.setMapListener(new HouseMapView.MapListener() {
        });

        // Stores each reported position; the waiting loop below polls these fields.
        markerManager.setLocationCallback(new HouseMapView.LocationCallback() {
            @Override
            public void onLocationChanged(double latitude, double longitude) {
                ZMFindHouseActivity.this.latitude = latitude;
                ZMFindHouseActivity.this.longitude = longitude;
            }
        });

        // 等待首次定位结果后再加载
        UpdateExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Polls every 200 ms on the executor thread. A coordinate of exactly 0 counts as
                // no fix yet. An interrupt is printed and polling goes on. Leaving the screen ends
                // the wait without loading.
                while (true) {
                    if (isFinishing()) return;
                    if (latitude == 0 || longitude == 0) {
                        try {
                            Thread.sleep(200);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                    } else break;
                }
                // Once both coordinates are non-zero, the first search runs with the page reset
                // and an empty keyword; loadPage is posted to the UI thread because it shows a
                // dialog.
                pageIndex = 0;
                keyword = "";
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadPage();
                    }
                });
            }
        });

    }

    /**
     * Shows the voice panel only when RECORD_AUDIO is already granted; otherwise the press does
     * nothing, and no permission is requested here.
     */
    private synchronized void startVoice() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)
                == PackageManager.PERMISSION_GRANTED) {
            if (voiceView != null) {
                voiceView.show();
            }
        }
    }

    /**
     * Called on release or cancel; ends recording through the voice view.
     */
    private void stopVoice() {
        if (voiceView != null) {
            voiceView.stopRecording();
        }
    }
}
