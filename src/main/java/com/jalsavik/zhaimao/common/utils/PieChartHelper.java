/*
 * Fills an MPAndroidChart pie chart with the given entries, drawn as a ring in a fixed five-color
 * palette. populateChart builds the data through createDataSet and passes it to styleChart.
 * styleChart sets the hole, the center text style and the animation, and attaches the data.
 */
package com.jalsavik.zhaimao.common.utils;

import android.content.Context;
import android.graphics.Color;

import com.jalsavik.zhaimao.common.R;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import java.util.ArrayList;
import java.util.List;

public class PieChartHelper {

  private Context context;
  public PieChartHelper(Context context) {
    this.context = context;
  }

  private PieData createDataSet(int count, float range,
                          List<PieEntry> value) {

    // No label, no gap between slices and a text size of 0 keep the slices free of drawn values.
    PieDataSet dataSet = new PieDataSet(value, null);
    dataSet.setSliceSpace(0f);
    dataSet.setValueTextSize(0f);

    ArrayList<Integer> colors = new ArrayList<Integer>();

    colors.add(Color.rgb(0, 191, 255));
    colors.add(Color.rgb(255, 255, 0));
    colors.add(Color.rgb(64, 224, 208));
    colors.add(Color.rgb(199, 21, 133));
    colors.add(Color.rgb(238, 0, 0));

    dataSet.setColors(colors);
    // Converts 5 dp to pixels, e.g. 480 dpi gives 480 / 160 * 5 = 15 pixels of offset for a
    // selected slice.
    dataSet.setSelectionShift(context.getResources().getDisplayMetrics().densityDpi / 160f * 5);

    return new PieData(dataSet);

  }
  private void styleChart(PieChart chart, PieData data) {
    chart.setHoleRadius(60f);
    chart.setDrawHoleEnabled(true);
    chart.setDrawSliceText(false);

    chart.setRotationAngle(90);
    chart.setRotationEnabled(false);
    chart.getDescription().setEnabled(false);
    chart.setDrawCenterText(true);
    chart.setCenterTextColor(context.getResources().getColor(R.color.text_6));
    chart.setCenterTextSize(15f);
    chart.setTransparentCircleRadius(40f);
    chart.setData(data);
    chart.getLegend().setEnabled(false);
    // Animates both axes over 1000 ms, after the data is set.
    chart.animateXY(1000, 1000);
  }

  public void populateChart(PieChart chart, List<PieEntry> entries) {
    styleChart(chart, createDataSet(4, 100f, entries));
  }
}
