/*
 * Lists store members in swipeable rows through BaseSwipeAdapter: generateView inflates a row, and
 * fillValues binds the member's role avatar and nickname and wires its clicks. Swiping to reveal
 * the delete button is turned on for MANAGER and ADMIN and off for NORMAL, following the role
 * given to setRole, which must be set before any row is bound. Taps on delete and on the row
 * surface go to OnOperMemberListener as a position only.
 */
package com.peldadex.manager.ui.home.store.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.Employee;
import com.peldadex.manager.utils.StringUtils;
import com.peldadex.manager.views.swipe.SwipeLayout;
import com.peldadex.manager.views.swipe.adapter.BaseSwipeAdapter;

import java.util.List;

public class MemberAdapter extends BaseSwipeAdapter{
	private Context mContext;
	private LayoutInflater mInflater;
	private List<Employee> mDatas;
	private OnOperMemberListener mOperMemberListener;
	/**
	 * Decides for every row whether swiping is allowed; each member's own role only picks that
	 * member's avatar.
	 */
	private Employee.Role mRole;
	
	public MemberAdapter(Context context)
    {
    	mContext = context;
    	mInflater = LayoutInflater.from(mContext);
    }

    public void setOperMemberListener(OnOperMemberListener operMemberListener)
    {
    	mOperMemberListener = operMemberListener;
    }

    public void setRole(Employee.Role role)
    {
    	mRole = role;
    }
    
    /**
     * A null argument clears the list held so far in place, so getCount then reports 0.
     */
    public void setDatas(List<Employee> datas)
    {
    	if(datas != null)
    	{
    		mDatas = datas;
    	}
    	else
    	{
    		if(mDatas != null)
    		{
    			mDatas.clear();
    		}
    	}
    	
        notifyDataSetChanged();
    }
    
	@Override
	public int getSwipeLayoutResourceId(int position) {
		// Every row uses the same SwipeLayout id, and fillValues looks the layout up with it.
		return R.id.swipe_employee;
	}

	@Override
	public View generateView(final int position, ViewGroup parent) {
		View v = mInflater.inflate(R.layout.view_item_member_adapter, null);
		return v;
	}

	@Override
	public void fillValues(final int position, View convertView) {
		final Employee employee = mDatas.get(position);
		final SwipeLayout swipeLayout = (SwipeLayout) convertView.findViewById(getSwipeLayoutResourceId(position));
		ImageView iv_avatar = (ImageView) convertView.findViewById(R.id.iv_member_avatar);
		TextView tv_member_name = (TextView) convertView.findViewById(R.id.tv_member_name);
		Button btn_delete = (Button) convertView.findViewById(R.id.btn_delete_member);
        
		switch (mRole)
        {
        case MANAGER:
        case ADMIN:
        	swipeLayout.setSwipeEnabled(true);
			break;
		// NORMAL falls through to the default break, which only ends the switch.
		case NORMAL:
			swipeLayout.setSwipeEnabled(false);
		default:
			break;
		}
        
		// Listeners are set anew on each bind, so a reused row reports the position it is bound to
		// now.
		btn_delete.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				if(mOperMemberListener != null)
				{
					// Only the index is passed, so the listener must read the member from the list
					// it gave to setDatas.
					mOperMemberListener.onDeleteMember(position);
				}
			}
			
		});
		swipeLayout.getSurfaceView().setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				if(mOperMemberListener != null)
				{
					mOperMemberListener.onClickMember(position);
				}
			}
			
		});
		iv_avatar.setImageResource(StringUtils.getRoleAvatarResId(employee.getRole()));
		tv_member_name.setText(employee.getNickeName());
	}

	@Override
	public int getCount() {
		return mDatas == null ? 0 : mDatas.size();
	}

	@Override
	public Object getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	public interface OnOperMemberListener
	{
		void onDeleteMember(int position);
		
		void onClickMember(int position);
	}
}
