// Stand-in for Fragmentation (me.yokeyword.fragmentation.SupportFragment), which no registry serves.
// Only the members the app uses: a support-library fragment that keeps its host activity in
// _mActivity while attached.
package me.yokeyword.fragmentation;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

public class SupportFragment extends Fragment {

	protected FragmentActivity _mActivity;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		_mActivity = getActivity();
	}
}
