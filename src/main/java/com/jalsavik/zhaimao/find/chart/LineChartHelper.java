/*
 * setChart styles the chart, legend and axes, then setData turns the price list into points and
 * starts a 1.5 second x animation. setData keeps xVals and the entries in step: the point with x
 * equal to i is the i-th price that parsed, and xVals at i is its date, which the x axis formatter
 * reads when labels are drawn. Calling setChart again on the same chart clears xVals and swaps
 * only the values of the first data set, keeping its style.
 */
package com.jalsavik.zhaimao.find.chart;

import android.content.Context;
import android.graphics.Color;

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
import com.jalsavik.zhaimao.find.bean.PriceBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 均价折线图：点的 x 为列表下标，x 轴标签为该下标的日期
 */
public class LineChartHelper {

    /** x轴标签（日期） */
    private final ArrayList<String> xVals = new ArrayList<>();
    public LineChartHelper(Context context) {
    }

    public void setChart(LineChart chart, List<PriceBean> list) {
        chart.getDescription().setEnabled(false);
        chart.setNoDataText("暂时没有数据！");
        chart.setDrawGridBackground(false);
        chart.setTouchEnabled(true);
        chart.setDragEnabled(true);
        chart.setScaleEnabled(true);
        chart.setPinchZoom(false);
        chart.setBackgroundColor(Color.WHITE);

        Legend legend = chart.getLegend();
        legend.setEnabled(true);
        legend.setForm(Legend.LegendForm.SQUARE);
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setTextSize(11f);
        legend.setTextColor(Color.LTGRAY);
        legend.setDrawInside(false);

        XAxis xAxis = chart.getXAxis();
        xAxis.setTextSize(12f);
        xAxis.setTextColor(Color.LTGRAY);
        xAxis.setDrawGridLines(true);
        xAxis.setDrawAxisLine(true);
        xAxis.setLabelCount(4);
        // 约四个标签，如 12 个点步长为 4
        xAxis.setGranularity(Math.max(1, list.size() / 3));
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // 只有非负整数且在范围内的值才有标签
                int index = (int) Math.floor(value);
                // The axis can ask for fractional or out-of-range values: 2.5 floors to 2 but
                // differs from it, so it gets an empty label, and with three dates 3 fails the
                // size check.
                if (value < 0 || value != index || index >= xVals.size()) {
                    return "";
                }
                return xVals.get(index);
            }
        });

        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.removeAllLimitLines();
        leftAxis.setTextColor(Color.LTGRAY);
        leftAxis.enableGridDashedLine(10f, 10f, 0f);
        leftAxis.setDrawZeroLine(false);
        leftAxis.setDrawLimitLinesBehindData(true);
        //不显示右边Y轴
        chart.getAxisRight().setEnabled(false);

        setData(chart, list);
        chart.animateX(1500);
    }

    private void setData(LineChart chart, List<PriceBean> list) {
        // Cleared so dates from an earlier call do not shift the indices of the new points.
        xVals.clear();
        ArrayList<Entry> values = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            PriceBean priceBean = list.get(i);
            float price;
            // parseFloat throws NumberFormatException for text that is not a number and
            // NullPointerException for null; either way the row is dropped. Prices "10", "abc",
            // "12" give points (0, 10) and (1, 12), labelled with the first and third dates.
            try {
                price = Float.parseFloat(priceBean.getUnitPrice());
            } catch (NumberFormatException | NullPointerException e) {
                continue;
            }
            xVals.add(priceBean.getDate());
            // x is the index in xVals, not in list, so dropped rows leave no gap on the axis.
            Entry entry = new Entry(xVals.size() - 1, price);
            entry.setData(priceBean.getDate());
            values.add(entry);
        }
        // 已有数据集时只换数据，保留样式
        if (chart.getData() != null && chart.getData().getDataSetCount() > 0) {
            LineDataSet set = (LineDataSet) chart.getData().getDataSetByIndex(0);
            set.setValues(values);
            chart.getData().notifyDataChanged();
            chart.notifyDataSetChanged();
            return;
        }
        // The label names the line in the legend set up in setChart.
        LineDataSet set = new LineDataSet(values, "均价");
        set.setLineWidth(1.75f);
        set.setCircleRadius(5f);
        set.setColor(0xFF1597E7);
        set.setCircleColorHole(0xFF1597E7);
        set.setHighLightColor(0xFF1597E7);
        set.setValueTextSize(10f);
        set.setValueTextColor(0xFF1597E7);
        set.setDrawValues(true);
        set.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(set);
        chart.setData(new LineData(dataSets));
    }
}
