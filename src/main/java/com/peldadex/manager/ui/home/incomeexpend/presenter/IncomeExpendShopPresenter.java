/*
 * Holds the account-period list and the selected period for a shop screen. handleAccountTime
 * stores a new list and resolves the selection again: the old choice is kept when an entry with
 * the same id still exists, otherwise a default is picked, and the view is told the result.
 * selectAccountTime picks by position, ignores positions out of range and posts an
 * AccountTimeEvent on the default EventBus.
 */
package com.peldadex.manager.ui.home.incomeexpend.presenter;

import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.statistic.AccountTime;
import com.peldadex.manager.external.eventbus.AccountTimeEvent;
import com.peldadex.manager.ui.home.incomeexpend.iview.IIncomeExpendShopView;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.StringUtils;

import de.greenrobot.event.EventBus;

import java.util.List;

public class IncomeExpendShopPresenter extends BasePresenter {

	private IIncomeExpendShopView iView;
	private AccountTime selectedTime;
	private List<AccountTime> accountTimeList;

	public IncomeExpendShopPresenter(IIncomeExpendShopView view) {
		super(view.getCpxActivity());
		this.iView = view;
	}

	public AccountTime getSelectedTime() {
		return selectedTime;
	}

	public void handleAccountTime(List<AccountTime> accountTimeList) {
		this.accountTimeList = accountTimeList;
		handleSelectAccountTime();
	}

	public void handleSelectAccountTime() {
		if (CommonUtils.isEmpty(accountTimeList)) {
			selectedTime = null;
			iView.setSelectTimeView(selectedTime);
		} else {
			// Example: with the list [A, B, C] and an old selection whose id matches C, the C
			// object from the new list is stored; if no id matches, B is chosen.
			if (selectedTime == null) {
				selectedTime = getAccountTime();
			} else {
				AccountTime accountTime = findAccountTime(selectedTime.getId());
				if (accountTime != null) {
					selectedTime = accountTime;
				} else {
					selectedTime = getAccountTime();
				}
			}
			iView.setSelectTimeView(selectedTime);
		}
	}

	/**
	 * 获得默认的时间
	 */
	public AccountTime getAccountTime() {
		// Entry 1 is the default whenever two or more entries exist, and entry 0 only when there
		// is a single entry; an empty list must not reach here.
		if (accountTimeList.size() == 1) {
			return accountTimeList.get(0);
		} else {
			return accountTimeList.get(1);
		}
	}

	public AccountTime findAccountTime(String id) {
		for (AccountTime accountTime : accountTimeList) {
			if (StringUtils.isSameString(id, accountTime.getId())) {
				return accountTime;
			}
		}
		return null;
	}

	public void selectAccountTime(int position) {
		if (CommonUtils.isEmpty(accountTimeList)) {
			return;
		}
		if (position >= 0 && position < accountTimeList.size()) {
			selectedTime = accountTimeList.get(position);
			iView.setSelectTimeView(selectedTime);
			EventBus.getDefault().post(new AccountTimeEvent(selectedTime));
		}

	}

}
