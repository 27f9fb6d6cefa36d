/*
 * Item detail screen showing an article's name, its average price with unit, a price-trend line
 * chart and a container of price details for a chosen month. process() builds an
 * ArticlePricePresenter around this activity and lets it read the intent. It then asks for trend
 * data and for average-price data. The presenter writes back through the IArticlePriceView setters
 * and draws into the chart and container that the getters hand out. Tapping the date block logs an
 * event and asks the presenter to pick a date. onResume and onPause report page start and end to
 * StatisticUtils.
 */
package com.peldadex.manager.ui.home.statistic.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.external.statistic.StatisticUtils;
import com.peldadex.manager.ui.home.statistic.iview.IArticlePriceView;
import com.peldadex.manager.ui.home.statistic.presenter.ArticlePricePresenter;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.views.toolbar.ToolBarStyle;
import com.github.mikephil.charting.charts.LineChart;

public class ArticlePriceActivity extends BasePagerActivity implements IArticlePriceView{

	private TextView tv_article_name;
	private TextView tv_price;
	private TextView tv_article_unit;
	private LineChart chart;
	private LinearLayout ll_date;
	private TextView tv_year;
	private TextView tv_month;
	private TextView tv_tips_2;
	private LinearLayout ll_detail_container;
	/**
	 * Assigned only in process(); the date click handler calls it, so process() must have run
	 * first.
	 */
	private ArticlePricePresenter presenter;
	@Override
	public int setContentView() {
		return R.layout.activity_article_price;
	}

	@Override
	public boolean addBottomBar() {
		return false;
	}

	@Override
	protected void initViews() {
		tv_article_name = (TextView) mFinder.find(R.id.tv_article_name);
	    tv_price = (TextView) mFinder.find(R.id.tv_price);
	    tv_article_unit = (TextView) mFinder.find(R.id.tv_article_unit);
	    chart = (LineChart) mFinder.find(R.id.chart);
	    ll_date = (LinearLayout) mFinder.find(R.id.ll_date);
	    tv_year = (TextView) mFinder.find(R.id.tv_year);
	    tv_month = (TextView) mFinder.find(R.id.tv_month);
	    tv_tips_2 = (TextView) mFinder.find(R.id.tv_tips_2);
	    ll_detail_container = (LinearLayout) mFinder.find(R.id.ll_detail_container);
	}
	
	@Override
	protected void initToolBar() {
		super.initToolBar();
		toolbar.setToolBarStyle(ToolBarStyle.LEFT_MIDDLE_STYLE);
		toolbar.getTitleView().setText("物品信息");
		toolbar.getLeftView().setImageResource(R.mipmap.back_icon);
		toolbar.getLeftContainertView().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}

	@Override
	protected void setViewListener() {
		ll_date.setOnClickListener(this);
	}

	@Override
	protected void process() {
	    presenter = new ArticlePricePresenter(this,this);
		presenter.init(getIntent());
		presenter.requestTrendData();//请求价格走势
		presenter.requestPriceData();//请求均价详情
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatisticUtils.onPageStart(this);
		StatisticUtils.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		StatisticUtils.onPageEnd(this);
		StatisticUtils.onPause(this);
	}
	
	@Override
	public void setArticleName(String articleName) {
		tv_article_name.setText(articleName);
	}

	@Override
	public void setArticleAveragePrice(String articleAveragePrice) {
		// A null or empty price means no purchase history: the placeholder "暂无采购记录" replaces the
		// price, the unit is hidden and the text uses cpx_D4. Any other value brings the unit back
		// and uses cpx_R1. The unit text itself comes from setArticleUnit, which never changes
		// visibility.
		if(TextUtils.isEmpty(articleAveragePrice)){
			tv_price.setText("暂无采购记录");
			hide(tv_article_unit);
			tv_price.setTextColor(ResourceUtils.getColor(R.color.cpx_D4));
		}else{
			visible(tv_article_unit);
			tv_price.setText(articleAveragePrice);
			tv_price.setTextColor(ResourceUtils.getColor(R.color.cpx_R1));
		}
	}

	@Override
	public void setArticleUnit(String articleUnit) {
		tv_article_unit.setText(articleUnit);
	}

	@Override
	public void setDate(String year, String month) {
		tv_year.setText(year);
		tv_month.setText(month);
	}

	@Override
	public LinearLayout getArticleContainer() {
		return ll_detail_container;
	}

	@Override
	public void setEmptyAveragePriceView(boolean isShow) {
		// Toggles between the empty-state tip and the detail container; it only changes
		// visibility, so rows already added to the container are kept.
		if(isShow){
			visible(tv_tips_2);
			hide(ll_detail_container);
		}else{
			hide(tv_tips_2);
			visible(ll_detail_container);
		}
	}

	@Override
	public LineChart getChartView() {
		return chart;
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.ll_date:
			StatisticUtils.onEvent(this, "C001_009");
			presenter.pickDate();
			break;
		}
	}
}
