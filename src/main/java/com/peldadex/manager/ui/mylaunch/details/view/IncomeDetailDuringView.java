/*
 * Shows one income period: a heading built from the period name and the employee's nickname, then
 * the total income, the person count, the average, a comment, and a list of income types.
 * setDuringInfo fills the text views and passes the income list to fillIncomeTypeList. That method
 * rebuilds the type rows and also sets the visibility of this whole view.
 */
package com.peldadex.manager.ui.mylaunch.details.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.launched.IncomeDuring;
import com.peldadex.manager.bean.launched.IncomeType;
import com.peldadex.manager.utils.ResourceUtils;

import java.util.List;

public class IncomeDetailDuringView extends LinearLayout {
	private TextView tv_during_name;
	private TextView tv_during_total_income;
	private LinearLayout ll_income_type_content;
	private TextView tv_total_person;
	private TextView tv_during_average_consumption;
	private TextView tv_during_comment;

	public IncomeDetailDuringView(Context context) {
		this(context, null);
	}

	public IncomeDetailDuringView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public IncomeDetailDuringView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		setOrientation(LinearLayout.VERTICAL);
		setBackgroundColor(ResourceUtils.getColor(R.color.cpx_W1));
		initView(context);
	}

	private void initView(Context context) {
		inflate(context, R.layout.view_item_income_detail_during_list_item, this);
		tv_during_name = (TextView) findViewById(R.id.tv_during_name);
		tv_during_total_income = (TextView) findViewById(R.id.tv_during_total_income);
		ll_income_type_content = (LinearLayout) findViewById(R.id.ll_income_type_content);
		tv_total_person = (TextView) findViewById(R.id.tv_total_person);
		tv_during_average_consumption = (TextView) findViewById(R.id.tv_during_average_consumption);
		tv_during_comment = (TextView) findViewById(R.id.tv_during_comment);
	}

	public void setDuringInfo(IncomeDuring duringInfo) {
		if (duringInfo != null) {
			// Formats the name and the nickname through a string resource pattern, so
			// getEmployeeModel() must not return null here; a null duringInfo leaves the view
			// unchanged.
			String name = String.format(ResourceUtils.getString(R.string.business_income_detail_during_name_format), duringInfo.getName(),
					duringInfo.getEmployeeModel().getNickname());
			tv_during_name.setText(name);
			tv_during_total_income.setText("" + duringInfo.getActualIncomeTotal());
			tv_total_person.setText("" + duringInfo.getPerson());
			tv_during_average_consumption.setText(duringInfo.getAverage() + "");
			tv_during_comment.setText(duringInfo.getReason());
			fillIncomeTypeList(duringInfo.getIncomeList());
		}
	}

	public void fillIncomeTypeList(List<IncomeType> typeList) {
		ll_income_type_content.removeAllViews();
		// Visibility is set on this view rather than on the type container, so a period with no
		// income types is hidden entirely, heading and totals included.
		if (typeList == null || typeList.size() == 0) {
			setVisibility(View.GONE);
		} else {
			setVisibility(View.VISIBLE);
		}
		// The null check inside the loop condition makes a null list run zero times after the
		// container has been cleared.
		for (int i = 0; typeList != null && i < typeList.size(); i++) {
			IncomeType incomeType = typeList.get(i);
			IncomeDetailTypeItemView incomeTypeView = getIncomeTypeView(incomeType);
			// The first row passes false to setShowLine and each later row true, so three types
			// give the calls false, true, true.
			if (i == 0) {
				incomeTypeView.setShowLine(false);
			} else {
				incomeTypeView.setShowLine(true);
			}
			ll_income_type_content.addView(incomeTypeView);
		}
		invalidate();
	}

	private IncomeDetailTypeItemView getIncomeTypeView(IncomeType incomeType) {
		IncomeDetailTypeItemView typeItemView = new IncomeDetailTypeItemView(getContext());
		typeItemView.setIncomeType(incomeType);
		// Each type row is tagged with its type id, which lets it be found later with
		// findViewWithTag.
		typeItemView.setTag(incomeType.getId());
		return typeItemView;
	}

}
