/*
 * Subclass of AccountTime that declares no members, so it behaves exactly like AccountTime.
 */
package com.peldadex.manager.bean.statistic.grossprofit;

import com.peldadex.manager.bean.statistic.AccountTime;

public class ShopGrossProfitTime extends AccountTime {

}
