/*
 * Styles an MPAndroidChart pie chart and fills it with caller-supplied entries in a fixed
 * four-color palette. init builds the data set through getPieData and hands it to showChart.
 * showChart sets the hole and rotation, attaches the data, hides the description and legend, and
 * starts a one-second animation on both axes.
 */
package com.jalsavik.zhaimao.chart;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import java.util.ArrayList;
import java.util.List;

public class PieChartPresenter {

    private Context context;
    private PieChart piechart;
    private Typeface mTf;

    public PieChartPresenter(Context context) {
        this.context = context;
        //字体
        mTf = Typeface.createFromAsset(context.getAssets(), "OpenSans-Bold.ttf");
    }

    public void init(PieChart pieChart, List<PieEntry> yValues) {
        piechart = pieChart;
        showChart(pieChart, getPieData(4, 100, yValues));
    }

    /**
     * 饼状图
     *
     * @param pieChart
     */
    private void showChart(PieChart pieChart, PieData pieData) {
        // The later call with 0 wins, so the hole has no radius and the pie draws as a solid disc.
        pieChart.setHoleRadius(60f);  //半径
        pieChart.setHoleRadius(0f);  //实心圆
        pieChart.setDrawHoleEnabled(true);
        // Drawing starts at 90 degrees, and with touch rotation off the slices stay in that
        // position.
        pieChart.setRotationAngle(90);
        pieChart.setRotationEnabled(false);
        //隐藏描述
        pieChart.getDescription().setEnabled(false);
        pieChart.setData(pieData);

        Legend mLegend = pieChart.getLegend();  //设置比例图
        mLegend.setEnabled(false);
        pieChart.animateXY(1000,1000);
    }


    private PieData getPieData(int count, float range, List<PieEntry> yValues) {

        // A null label leaves the data set unnamed; the legend is hidden anyway.
        PieDataSet pieDataSet = new PieDataSet(yValues, null);
        pieDataSet.setSliceSpace(0f);
        pieDataSet.setValueTextSize(13f);  //饼状图上显示的文本大小

        ArrayList<Integer> colors = new ArrayList<Integer>();

        // Colors are applied in order and repeat when there are more than four entries, so the
        // fifth slice reuses the grey.
        colors.add(Color.rgb(205, 205, 205));
        colors.add(Color.rgb(114, 188, 223));
        colors.add(Color.rgb(255, 123, 124));
        colors.add(Color.rgb(57, 135, 200));
        pieDataSet.setColors(colors);  //设置饼图颜色
        // 选中时区块离开中心的距离：5dp
        float px = 5f * (context.getResources().getDisplayMetrics().densityDpi / 160f);
        pieDataSet.setSelectionShift(px);

        PieData pieData = new PieData(pieDataSet);
        return pieData;
    }

}
