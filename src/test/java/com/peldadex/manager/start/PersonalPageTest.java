package com.peldadex.manager.start;

import static org.junit.Assert.assertTrue;

import android.view.View;

import com.peldadex.manager.R;
import com.peldadex.manager.ui.main.MainActivity;

import org.junit.Test;

import java.util.List;

/**
 * The [Me] tab shows the user and its menu rows, with a dot on the shop row while
 * applications to join the user's shop wait.
 */
public class PersonalPageTest extends StartTestBase {

	@Test
	public void meTabShowsUserAndInviteDot() throws Exception {
		startAsUser(MainBadgeTest.INVITES + ",\"personalcenterconfiginfos\":[{\"userId\":\"1\",\"showCapitalAccount\":1}]");
		final MainActivity main = open(MainActivity.class);

		main.findViewById(R.id.rb_personal).performClick();
		waitForText(main, "王小明");

		List<String> texts = texts(main);
		assertTrue(texts.toString(), texts.contains(PHONE));
		assertTrue(texts.toString(), texts.contains("修改密码") || texts.contains("密码修改"));
		waitUntil(() -> main.findViewById(R.id.iv_shop_notice).getVisibility() == View.VISIBLE);
	}
}
