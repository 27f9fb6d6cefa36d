// Stand-in for Fragmentation (me.yokeyword.fragmentation.SupportActivity), which no registry serves.
// Only the members the app calls: a support-library activity whose root fragments are added, shown,
// hidden and found through its FragmentManager (each fragment is tagged with its class name), and
// whose back key goes through onBackPressedSupport.
package me.yokeyword.fragmentation;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

public class SupportActivity extends AppCompatActivity {

	/**
	 * Adds toFragment into the container as the page's root fragment.
	 */
	public void loadRootFragment(int containerId, SupportFragment toFragment) {
		getSupportFragmentManager().beginTransaction()
				.add(containerId, toFragment, toFragment.getClass().getName())
				.commit();
	}

	/**
	 * Adds all fragments into the container; only the one at showPosition stays visible.
	 */
	public void loadMultipleRootFragment(int containerId, int showPosition, SupportFragment... toFragments) {
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		for (int i = 0; i < toFragments.length; i++) {
			SupportFragment fragment = toFragments[i];
			transaction.add(containerId, fragment, fragment.getClass().getName());
			if (i != showPosition) {
				transaction.hide(fragment);
			}
		}
		transaction.commit();
	}

	/**
	 * Shows showFragment and hides hideFragment (nothing is hidden when both are the same).
	 */
	public void showHideFragment(SupportFragment showFragment, SupportFragment hideFragment) {
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction().show(showFragment);
		if (hideFragment != null && hideFragment != showFragment) {
			transaction.hide(hideFragment);
		}
		transaction.commit();
	}

	/**
	 * The fragment of this class that was loaded into the activity, or null.
	 */
	@SuppressWarnings("unchecked")
	public <T extends SupportFragment> T findFragment(Class<T> fragmentClass) {
		Fragment fragment = getSupportFragmentManager().findFragmentByTag(fragmentClass.getName());
		return (T) fragment;
	}

	@Override
	public void onBackPressed() {
		onBackPressedSupport();
	}

	/**
	 * Pops the fragment back stack if it holds anything, otherwise finishes the activity.
	 */
	public void onBackPressedSupport() {
		super.onBackPressed();
	}
}
