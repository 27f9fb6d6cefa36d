package com.peldadex.manager.external.eventbus.statistic.dishescostcard;

/**
 * 备注：菜品成本卡筛选更改了
 *
 */

public class EventDishesCostCardFilterChanged {
}
