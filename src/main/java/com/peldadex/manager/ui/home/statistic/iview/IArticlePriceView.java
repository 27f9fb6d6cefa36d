/*
 * View contract for the article price screen: the presenter pushes the date, name, average price
 * and unit, and draws into the chart and row container returned here.
 */
package com.peldadex.manager.ui.home.statistic.iview;

import android.widget.LinearLayout;

import com.github.mikephil.charting.charts.LineChart;

public interface IArticlePriceView {

    void setDate(String year, String month);

    void setArticleName(String name);

    void setArticleAveragePrice(String averagePrice);

    void setArticleUnit(String articleUnit);

    LineChart getChartView();

    LinearLayout getArticleContainer();

    void setEmptyAveragePriceView(boolean emptyViewIsShow);

}
