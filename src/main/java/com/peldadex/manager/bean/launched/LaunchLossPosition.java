package com.peldadex.manager.bean.launched;

import com.peldadex.manager.bean.base.BasePosition;

/** 报损类型 */
public class LaunchLossPosition extends BasePosition {

}
