package com.peldadex.manager.wxapi;

/**
 * 微信支付的回调：微信按这个类名打开页面，处理同WXEntryActivity，以WXEvent发出后关闭
 */
public class WXPayEntryActivity extends WXEntryActivity {
}
