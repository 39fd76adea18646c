/*
 * Lets the user pick a city and returns it under "picked_city" with RESULT_OK. initData creates
 * the list adapter and listeners, starts the location wrapper and asks the presenter for cities.
 * showResult fills the list, and onError2 shows a retry view. A search box filters cities by name,
 * full pinyin or initials, and the side letter bar scrolls the list to a section. Location fixes
 * set the adapter's state code and the current city name, and the location client runs between
 * onStart and onStop.
 */
package com.jalsavik.zhaimao.find.pro.citypicker;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.jalsavik.zhaimao.R;
import com.jalsavik.zhaimao.find.adapter.CategoryAdapter;
import com.jalsavik.zhaimao.find.adapter.TextItemAdapter;
import com.jalsavik.zhaimao.find.bean.City;
import com.jalsavik.zhaimao.find.bean.response.DataAndHotListResponse;
import com.jalsavik.zhaimao.find.core.location.LocationClientWrapper;
import com.jalsavik.zhaimao.find.mvp.view.ItemInfoView;
import com.jalsavik.zhaimao.find.pro.base.view.BaseActivity;
import com.jalsavik.zhaimao.find.pro.citypicker.presenter.CityPickerPresenter;
import com.jalsavik.zhaimao.find.utils.PinyinUtils;
import com.jalsavik.zhaimao.find.utils.SideLetterBar;
import com.stateview.StateView;

import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 选择城市
 */
public class CityPickerActivity extends BaseActivity<CityPickerPresenter> implements View.OnClickListener, ItemInfoView<DataAndHotListResponse> {

    private ListView cityList;
    private CategoryAdapter cityAdapter;
    private ImageView backButton;

    private List<City> cities;
    private SideLetterBar letterBar;
    private EditText searchInput;
    private ViewGroup emptyView;
    private ListView searchList;
    private TextItemAdapter searchAdapter;
    private ImageView clearButton;
    private LetterComparator comparator;
    private StateView stateView;


    /**
     * Ignores a null fix and a server-error fix. A known city sets state 888 with the name passed
     * through stripCitySuffix, and a fix without a city sets state 666 with no name.
     */
    private BDLocationListener locationListener = new BDLocationListener() {

        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            if (bdLocation == null || bdLocation.getLocType() == BDLocation.TypeServerError) {
                return;
            }

            if (!TextUtils.isEmpty(bdLocation.getCity())) {
                String city = bdLocation.getCity();
                bdLocation.getDistrict();
                cityAdapter.setEmptyState(888, CityNames.stripCitySuffix(city));
            } else {
                cityAdapter.setEmptyState(666, null);
            }
        }
    };


    private LocationClientWrapper locationService;

    /**
     * The keyboard is hidden before finish so it does not stay open over the calling screen.
     */
    private void finishWithCity(City city) {
        hideKeyboard();
        Intent data = new Intent();
        data.putExtra("picked_city", city);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * An empty keyword returns the shared cities list itself, which the sort below then reorders
     * in place. Otherwise the result is a new list of matches.
     */
    private List<City> filterCities(String keyword) {
        List<City> data = new ArrayList<>();

        if (TextUtils.isEmpty(keyword)) {
            data = cities;
        } else {
            data.clear();
            for (City city : cities) {
                String str = null;
                try {
                    str = PinyinUtils.toPinyin(city.getName());
                } catch (BadHanyuPinyinOutputFormatCombination exception) {
                    exception.printStackTrace();
                }
                // The name check compares against the upper-cased keyword; the full pinyin is
                // matched anywhere, and the initials of the name only as a prefix, both ignoring
                // case.
                if (city.getName().contains(keyword.toString().toUpperCase()) ||
                        str.toUpperCase().indexOf(keyword.toString().toUpperCase()) != -1 ||
                        PinyinUtils.getInitials(city.getName()).toUpperCase()
                                .startsWith(keyword.toString().toUpperCase())) {
                    // Matching cities whose flag is 0 are still left out of search results.
                    if (city.getFlag() == 0)
                        continue;
                    data.add(city);
                }
            }
        }
        // 根据a-z进行排序源数据
        Collections.sort(data, comparator);
        // The comparator compares only the first pinyin character, and Collections.sort is stable,
        // so cities with the same initial keep their earlier order.
        return data;
    }

    /**
     * The retry view stays up until a retry click triggers retryLoad, which requests the cities
     * again.
     */
    @Override
    public void onError2(int errCode, String msg) {
        super.onError2(errCode, msg);
        stateView.showRetry();
    }

    /**
     * Used both for the first load at the end of initData and for the retry button.
     */
    private void retryLoad() {
        getPresenter().loadCities();
    }

    private void initLocationService() {
        locationService = new LocationClientWrapper(getApplicationContext());
    }

    @Override
    public void initView() {
        // The state view is placed inside the container layout so it can switch between retry and
        // content.
        stateView = StateView.inject((RelativeLayout) findView(R.id.container));
        stateView.setRetryResource(R.layout.view_retry);
        stateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                retryLoad();
            }
        });

        cityList = (ListView) findViewById(R.id.list_city);
        TextView letterText = (TextView) findViewById(R.id.tv_letter);
        letterBar = (SideLetterBar) findViewById(R.id.side_letter_bar);
        // The letter bar uses this text view as the overlay for the letter being touched.
        letterBar.setOverlay(letterText);

        searchInput = (EditText) findViewById(R.id.et_search);
        emptyView = (ViewGroup) findViewById(R.id.empty_view);
        searchList = (ListView) findViewById(R.id.list_search);
        clearButton = (ImageView) findViewById(R.id.iv_search_clear);

        backButton = (ImageView) findViewById(R.id.button_back);

        clearButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Clearing the text already fires afterTextChanged with an empty string, whose branch
        // hides the same views. The explicit hides repeat that.
        switch (v.getId()) {
            case R.id.iv_search_clear:
                searchInput.setText("");
                clearButton.setVisibility(View.GONE);
                emptyView.setVisibility(View.GONE);
                searchList.setVisibility(View.GONE);
                break;
            case R.id.button_back:
                hideKeyboard();
                onBackPressed();
                break;
        }
    }

    /**
     * The listener is registered before start so the first fix is delivered. onStop unregisters
     * and stops it before calling super.
     */
    @Override
    protected void onStart() {
        super.onStart();
        locationService.registerListener(locationListener);
        locationService.updateOption(locationService.getOption());
        locationService.start();
    }

    @Override
    protected void onStop() {
        locationService.unregisterListener(locationListener);
        locationService.stop();
        super.onStop();
    }

    @Override
    public CityPickerPresenter createPresenter() {
        return new CityPickerPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_city_picker;
    }

    /**
     * Each city's letter is the upper-cased first pinyin character, so beijing gives B. Sorting
     * then uses getPinyin through LetterComparator, not that letter. The sorted cities and the hot
     * list go to the adapter, followed by a full refresh.
     */
    @Override
    public void showResult(DataAndHotListResponse data) {
        stateView.showContent();
        List<City> cityList = data.getDataList();
        for (City city : cityList) {
            String str = null;
            try {
                str = PinyinUtils.toPinyin(city.getName());
            } catch (BadHanyuPinyinOutputFormatCombination exception) {
                exception.printStackTrace();
            }
            city.setLetter(str.substring(0, 1).toUpperCase());
        }
        Collections.sort(cityList, comparator);
        cityAdapter.addItems(cityList, data.getHotList());
        cityAdapter.notifyDataSetChanged();
    }

    @Override
    public void initData() {
        // Must exist before showResult or filterCities sort with it.
        comparator = new LetterComparator();

        // This empty list is the one the adapter and filterCities share.
        cities = new ArrayList<City>();
        cityAdapter = new CategoryAdapter(this, cities);
        cityList.setAdapter(cityAdapter);
        cityAdapter.setOnCategoryClickListener(new CategoryAdapter.OnCategoryClickListener() {
            @Override
            public void onCategorySelected(City data) {
                finishWithCity(data);
            }

            @Override
            public void onMoreClicked() {
                // State 111 is set before restarting location, and the next fix replaces it with
                // 888 or 666.
                cityAdapter.setEmptyState(111, null);
                locationService.start();
            }
        });

        searchAdapter = new TextItemAdapter(this, null);
        searchList.setAdapter(searchAdapter);
        letterBar.setOnLetterChangedListener(new SideLetterBar.OnLetterChangedListener() {
            @Override
            public void onLetterChanged(String letter) {
                // The adapter maps the touched letter to a row index, and setSelection scrolls the
                // city list to it.
                int position = cityAdapter.getPositionForSection(letter);
                cityList.setSelection(position);
            }
        });

        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // A non-empty keyword shows the search list and runs the filter. searchAdapter is
            // updated only when at least one city matches, otherwise only the empty view is shown.
            @Override
            public void afterTextChanged(Editable s) {
                String keyword = s.toString();
                if (TextUtils.isEmpty(keyword)) {
                    clearButton.setVisibility(View.GONE);
                    emptyView.setVisibility(View.GONE);
                    searchList.setVisibility(View.GONE);
                } else {
                    clearButton.setVisibility(View.VISIBLE);
                    searchList.setVisibility(View.VISIBLE);
                    List<City> result = filterCities(keyword);
                    if (null == result || result.size() == 0) {
                        emptyView.setVisibility(View.VISIBLE);
                    } else {
                        emptyView.setVisibility(View.GONE);
                        searchAdapter.updateItems(result);
                    }
                }
            }
        });
        searchList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                finishWithCity(searchAdapter.getItem(position));
            }
        });


        // The location wrapper is created here, so initData must run before onStart, onMoreClicked
        // or the location listener use it.
        initLocationService();
        retryLoad();
    }

    /**
     * Compares the first character of each pinyin string with String.compareTo, which is
     * case-sensitive: "Z" sorts before "a".
     */
    private class LetterComparator implements Comparator<City> {

        @Override
        public int compare(City o1, City o2) {
            return o1.getPinyin().substring(0, 1).compareTo(o2.getPinyin().substring(0, 1));
        }
    }
}
