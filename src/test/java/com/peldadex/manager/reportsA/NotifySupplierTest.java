package com.peldadex.manager.reportsA;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.supplier.Supplier;
import com.peldadex.manager.external.eventbus.NotifySupplierEvent;
import com.peldadex.manager.ui.home.suppliers.fragment.NotifySupplierDialogFragment;
import com.peldadex.manager.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import de.greenrobot.event.EventBus;

/**
 * W2: the notify-supplier dialog, added as SendSupplierNewPresenter.goNotifySupplierDialogFragment
 * adds it. WeChat is not installed here, so a WeChat share ends in the app's message; SMS hands the
 * text to the SMS app; a WeChat success reply (through WXEntryActivity) marks the supplier notified.
 */
@RunWith(RobolectricTestRunner.class)
public class NotifySupplierTest {

	private FragmentActivity host;
	private NotifySupplierDialogFragment dialog;
	private NotifySupplierEvent notified;

	@Before
	public void showDialog() {
		host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		Supplier supplier = new Supplier();
		supplier.setPhone("13911112222");
		supplier.setId("42");
		dialog = NotifySupplierDialogFragment.newInstance("", "请明早送货", null, supplier);
		FragmentTransaction ft = host.getSupportFragmentManager().beginTransaction();
		ft.add(dialog, "notifySupplier");
		ft.commitAllowingStateLoss();
		ShadowLooper.idleMainLooper();
		EventBus.getDefault().register(this);
	}

	@After
	public void unregister() {
		EventBus.getDefault().unregister(this);
	}

	public void onEvent(NotifySupplierEvent event) {
		notified = event;
	}

	@Test
	public void wechatTextWithoutWechatShowsNotInstalled() {
		dialog.getView().findViewById(R.id.ll_wx_text).performClick();

		assertEquals(host.getString(R.string.wx_app_not_install), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void smsHandsTheTextToTheSmsAppAndCloses() {
		dialog.getView().findViewById(R.id.ll_sms).performClick();
		ShadowLooper.idleMainLooper();

		Intent sms = shadowOf(host).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals("smsto:13911112222", sms.getDataString());
		assertEquals("请明早送货", sms.getStringExtra("sms_body"));
		assertNull(host.getSupportFragmentManager().findFragmentByTag("notifySupplier"));
	}

	@Test
	public void wechatSuccessReplyMarksSupplierNotified() {
		WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
		SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
		resp.errCode = BaseResp.ErrCode.ERR_OK;
		entry.onResp(resp);
		ShadowLooper.idleMainLooper();

		assertEquals("42", notified.getSuppilerId());
		Fragment left = host.getSupportFragmentManager().findFragmentByTag("notifySupplier");
		assertNull(left);
	}
}
