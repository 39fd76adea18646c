/*
 * Configures an MPAndroidChart line chart to plot PriceBean unit prices against their dates. init
 * stores the chart and calls setupChart. setupChart applies styling, installs an x-axis formatter
 * and marker that read labels from xVals, and finally calls getData. getData refills xVals and
 * either updates the chart's first data set or creates a new one. The formatter and getData share
 * xVals, so labels match points only because both are built from the same list on each init call.
 */
package com.jalsavik.zhaimao.chart;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;

import com.jalsavik.zhaimao.bean.PriceBean;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

public class ChartPresenter {

    /**x轴标签（日期）*/
    ArrayList<String> xVals = new ArrayList<>();
    private Context context;
    private LineChart chart;
    private Typeface mTf;

    /**
     * Loads the bold font from assets once per presenter; createFromAsset throws if
     * OpenSans-Bold.ttf is not among the assets.
     */
    public ChartPresenter(Context context) {
        this.context = context;
        //字体
        mTf = Typeface.createFromAsset(context.getAssets(), "OpenSans-Bold.ttf");
    }

    /**
     * The list must be non-null. A chart that already holds data has the values of its first data
     * set replaced instead of rebuilt.
     */
    public void init(LineChart lineChart, List<PriceBean> list) {
        chart = lineChart;
        setupChart(lineChart, Color.rgb(255, 255, 255), list);
    }


    /**设置基本样式属性*/
    private void setupChart(LineChart chart, int bgcolor, List<PriceBean> dataList) {
        // no description text
        chart.getDescription().setEnabled(false);
        // Shown by the chart while it has no data set.
        chart.setNoDataText("暂时没有数据！");
        chart.setDrawGridBackground(false);
        //能否缩放y轴
        chart.setScaleYEnabled(true);
        //能否触摸
        chart.setTouchEnabled(true);
        //能否拖动
        chart.setDragEnabled(true);
        //能否缩放
        chart.setScaleEnabled(true);
        //禁止捏动缩放
        chart.setPinchZoom(false);
        //设置背景
        chart.setBackgroundColor(bgcolor);
        Legend l = chart.getLegend();
        // modify the legend ...
        l.setEnabled(true);
        l.setForm(Legend.LegendForm.SQUARE);
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setTypeface(mTf);
        l.setTextSize(11f);
        l.setTextColor(Color.LTGRAY);
        l.setYOffset(-10f);
        l.setDrawInside(false);


        XAxis xAxis = chart.getXAxis();
        xAxis.setTypeface(mTf);
        xAxis.setTextSize(12f);
        xAxis.setTextColor(Color.LTGRAY);
        xAxis.setDrawGridLines(true);
        xAxis.setDrawAxisLine(true);
        // About four labels are requested; the granularity below keeps them on whole-index steps
        // so each maps to one date.
        xAxis.setLabelCount(4);
        int length = dataList.size();
        // The step is a third of the point count, so labels fall at about four places, e.g. 12
        // points give a step of 4 (0, 4, 8). The step is a whole number of at least 1.
        xAxis.setGranularity(Math.max(1, length / 3));

        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        IAxisValueFormatter axisValueFormatter = new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                Log.i("tag", "getFormattedValue: " + value+axis);
                // Entries sit at x = 0, 1, 2 and so on, so value maps directly to an index in
                // xVals. For example, 2.0 gives xVals[2], while 2.5, -1 or any index at or past
                // the list size gives an empty label.
                int index = (int) Math.floor(value);
                int ceil = (int) Math.ceil(value);
                String s = "";
                // 只有非负整数且在范围内的值才有标签
                if (value < 0 || value != index || index >= xVals.size()) {
                    return s;
                }
                s = xVals.get(index);
                return s;
            }
        };
        xAxis.setValueFormatter(axisValueFormatter);

        // The same formatter is handed to the marker, so both turn x values into labels through
        // xVals.
        XYMarkerView mv = new XYMarkerView(context, axisValueFormatter);
        mv.setChartView(chart); // For bounds control
        chart.setMarker(mv); // Set the marker to the chart

        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.removeAllLimitLines(); // reset all limit lines to avoid overlapping
        // lines
        leftAxis.setTextColor(Color.LTGRAY);
        leftAxis.enableGridDashedLine(10f, 10f, 0f);

        leftAxis.setDrawZeroLine(false);
        // limit lines are drawn behind data (and not on top)
        leftAxis.setDrawLimitLinesBehindData(true);

        YAxis rightAxis = chart.getAxisRight();
        //不显示右边Y轴
        rightAxis.setEnabled(false);

        // add a nice and smooth animation
        chart.animateX(1500);


        // Data is loaded after the axes, formatter and marker exist; getData assigns it to the
        // chart itself.
        getData(dataList);
    }

    /**
     * Rebuilds xVals and one Entry per PriceBean, with x set to the list index and y parsed from
     * the unit price. For example, [("A","12.5"),("B","13")] gives entries (0,12.5) and (1,13)
     * labelled "A" and "B". Float.parseFloat throws on a non-numeric or null price, which aborts
     * the update.
     */
    private LineData getData(List<PriceBean> list) {

        int count = list.size();

        // Cleared first so labels from an earlier call cannot shift the index-to-label mapping.
        xVals.clear();
        ArrayList<Entry> values = new ArrayList<>();

        for (int i = 0; i < count; i++) {
            PriceBean priceBean = list.get(i);
            xVals.add(priceBean.getDate());
            Entry entry = new Entry(i, Float.parseFloat(priceBean.getUnitPrice()));
            // The date is also attached to each entry as its data payload.
            entry.setData(priceBean.getDate());
            values.add(entry);
        }
        LineDataSet set1;
        // Existing data is updated in place. Both notify calls are needed so the data object
        // recomputes its bounds and the chart recalculates its axes before the next draw.
        if (chart.getData() != null &&
                chart.getData().getDataSetCount() > 0) {
            set1 = (LineDataSet) chart.getData().getDataSetByIndex(0);
            set1.setValues(values);
            chart.getData().notifyDataChanged();
            chart.notifyDataSetChanged();
        } else {
            // create a dataset and give it a type
            set1 = new LineDataSet(values, "均价");
            set1.setLineWidth(1.75f);
            set1.setCircleRadius(5f);
            set1.setColor(0xFF1597E7);
            set1.setCircleColorHole(0xFF1597E7);
            set1.setHighLightColor(0xFF1597E7);
            set1.setValueTextSize(10f);
            set1.setValueTextColor(0xFF1597E7);
            set1.setDrawValues(true);
            // HORIZONTAL_BEZIER draws smooth curves through the points instead of straight
            // segments.
            set1.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
            // create a data object with the data sets
            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1);
            LineData data = new LineData(dataSets);
            data.setValueTypeface(mTf);
            // set data
            chart.setData(data);
        }

        // Callers get null; the data reaches the chart through setData or the in-place update
        // above.
        return null;
    }
}
