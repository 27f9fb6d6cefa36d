/*
 * Activity screen for filling in a matters approval request: shop, department, time, title, money,
 * content, pictures and the approval users. Every choice, result and submission goes to
 * CreateMattersPresenter. The presenter reads and fills the form back through the
 * ICreateMattersView methods below. The toolbar back button and the hardware back key share one
 * exit rule: leave at once when both the title and the shop are empty, otherwise ask first with a
 * confirmation dialog.
 */
package com.peldadex.manager.ui.mylaunch.launch.matters.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.external.eventbus.mylaunch.EventCloseOrderDetailPage;
import com.peldadex.manager.external.sspicture.SSPictureUtil;
import com.peldadex.manager.ui.main.ListMenuCacheManager;
import com.peldadex.manager.ui.mylaunch.common.view.ImageGridView;
import com.peldadex.manager.ui.mylaunch.launch.common.approveflow.CreateOrderUserApproveFlowView;
import com.peldadex.manager.ui.mylaunch.launch.matters.iview.ICreateMattersView;
import com.peldadex.manager.ui.mylaunch.launch.matters.presenter.CreateMattersPresenter;
import com.peldadex.manager.ui.mylaunch.launch.reimburse.adapter.CreateReimburseImagesAdapter;
import com.peldadex.manager.widget.TipsDialog;
import com.peldadex.manager.widget.toolbar.ToolBarStyle;

import java.util.List;

public class CreateMattersActivity extends BasePagerActivity implements ICreateMattersView
{

	private TextView					tv_shop;
	private TextView					tv_department;
	private TextView					tv_time;
	private LinearLayout				ll_shop;
	private LinearLayout				ll_department;
	private LinearLayout				ll_time;
	private ImageView					iv_chose_shop;

	private EditText					et_matters;
	private EditText					et_money;
	private EditText					et_content;

	private ImageGridView				igv_imgs;
	private View						view_img_bottome_margin;
	private LinearLayout				ll_select_picture;
	private Button						btn_create_matters_approve_commit;
	private CreateOrderUserApproveFlowView layout_approve_user_flow;

	private CreateMattersPresenter		mPresenter;
	private TipsDialog					exitDialog;
	private CreateReimburseImagesAdapter	imagesAdapter;

	@Override
	public int setContentView()
	{
		return R.layout.activity_create_matters;
	}

	@Override
	public boolean addBottomBar()
	{
		return false;
	}

	@Override
	protected void initToolBar()
	{
		super.initToolBar();
		// The title comes from the cached menu name for approve type id "60", so it follows that
		// cache rather than a fixed string.
		String title = ListMenuCacheManager.getApproveTypeNameById("60");
		toolbar.setToolBarStyle(ToolBarStyle.LEFT_MIDDLE_STYLE);
		toolbar.getTitleView().setText(title);
		toolbar.getLeftContainertView().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v)
			{
				// Only the title and the shop text decide whether to confirm. A form where only
				// money, content or pictures are filled still exits without asking.
				if (TextUtils.isEmpty(getMattersApprovalTitle()) && TextUtils.isEmpty(tv_shop.getText().toString()))
				{
					onBackPressed();
				}
				else
				{
					back();
				}
			}
		});
	}

	@Override
	protected void initViews()
	{
		ll_shop = mFinder.find(R.id.ll_shop);
		tv_shop = mFinder.find(R.id.tv_shop);
		iv_chose_shop = mFinder.find(R.id.iv_chose_shop);
		ll_department = mFinder.find(R.id.ll_department);
		tv_department = mFinder.find(R.id.tv_department);
		ll_time = mFinder.find(R.id.ll_time);
		tv_time = mFinder.find(R.id.tv_time);

		et_matters = mFinder.find(R.id.et_matters);
		et_money = mFinder.find(R.id.et_money);
		et_content = mFinder.find(R.id.et_content);
		btn_create_matters_approve_commit = mFinder.find(R.id.btn_create_matters_approve_commit);

		igv_imgs = mFinder.find(R.id.igv_imgs);
		view_img_bottome_margin = mFinder.find(R.id.view_img_bottome_margin);
		layout_approve_user_flow = mFinder.find(R.id.layout_approve_user_flow);
		ll_select_picture = mFinder.find(R.id.ll_select_picture);
		// The adapter starts with no data; its list is supplied later through onSelectPicture.
		imagesAdapter = new CreateReimburseImagesAdapter(null);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void setViewListener()
	{
		super.setViewListener();
		ll_shop.setOnClickListener(this);
		ll_department.setOnClickListener(this);
		ll_time.setOnClickListener(this);

		ll_select_picture.setOnClickListener(this);
		btn_create_matters_approve_commit.setOnClickListener(this);

		imagesAdapter.setOnItemRemoveListener(new CreateReimburseImagesAdapter.OnItemRemoveListener() {

			@Override
			public void onItemRemove(int position)
			{
				// The adapter's own list is changed in place and then set again to refresh the
				// grid. The position must be a valid index in that list. When the last picture is
				// removed, the spacer under the grid is hidden.
				List<String> selectImgs = imagesAdapter.getDatas();
				selectImgs.remove(position);
				imagesAdapter.setDatas(selectImgs);
				if (selectImgs.size() == 0)
				{
					setImageBottomMarginShow(false);
				}
				else
				{
					setImageBottomMarginShow(true);
				}
			}
		});

		igv_imgs.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// Opens the picture viewer over the whole list, starting at the tapped picture.
				startActivity(SSPictureUtil.displayPicture(imagesAdapter.getDatas(), position, CreateMattersActivity.this));
			}
		});
		igv_imgs.setAdapter(imagesAdapter);

		layout_approve_user_flow.setOnClickAddListener(new CreateOrderUserApproveFlowView.OnClickAddListener() {

			@Override
			public void onClickAdd()
			{
				// The add button on the approval flow view leads to the same presenter call as the
				// ll_select_approve_user case in onClick.
				mPresenter.selectApproveUser();
			}
		});
	}

	@Override
	protected void process()
	{
		// The presenter gets this activity both as context and as its view, then reads its
		// starting data from the launching intent.
		mPresenter = new CreateMattersPresenter(this, this);
		mPresenter.init(getIntent());
	}

	@Override
	public FragmentActivity getCpxActivity()
	{
		return this;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Every result is forwarded to the presenter, which tells the pickers apart by request
		// code.
		mPresenter.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v)
	{
		// The base class handles its own click ids first; the ids below are then routed to the
		// presenter.
		super.onClick(v);
		switch (v.getId())
		{
			case R.id.ll_select_approve_user:
				mPresenter.selectApproveUser();
				break;
			case R.id.ll_shop:// 选择店铺
				mPresenter.selectStore();
				break;
			case R.id.ll_department:// 选择部门
				mPresenter.selectDepartment();
				break;
			case R.id.ll_time:// 时间选择
				mPresenter.selectData();
				break;
			case R.id.ll_select_picture:// 相册
				mPresenter.selectPicture();
				break;
			case R.id.btn_create_matters_approve_commit:
				// Submitting goes through the presenter's picture check and upload step.
				mPresenter.checkAndUploadImgs(false);
				break;
			default:
				break;
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event)
	{
		// Only the key-down of back is taken and returns true. Other back events, such as the
		// key-up, go through the default dispatch.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN)
		{
			if (TextUtils.isEmpty(getMattersApprovalTitle()) && TextUtils.isEmpty(tv_shop.getText().toString()))
			{
				onBackPressed();
			}
			else
			{
				back();
			}
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		// isQuitAnimation is inherited. When it is set, the exit transition is replaced with these
		// animations.
		if (isQuitAnimation)
		{
			overridePendingTransition(R.anim.scale_big_in, R.anim.right_out);
		}
	}

	private void back()
	{
		// The dialog is built on the first use and reused afterwards. Confirming dismisses it
		// before leaving through onBackPressed.
		if (exitDialog != null)
		{
			exitDialog.show();
		}
		else
		{
			exitDialog = new TipsDialog(this);
			exitDialog.setMessage(R.string.touch_back_withdrow_dialog_tips);
			exitDialog.setOnCancelBtnListener("取消", new TipsDialog.MyOnClickListener() {

				@Override
				public void setOnClickListener(View view)
				{
					exitDialog.dismiss();
				}
			});
			exitDialog.setOnCommitBtnListener("确定", new TipsDialog.MyOnClickListener() {

				@Override
				public void setOnClickListener(View view)
				{
					exitDialog.dismiss();
					onBackPressed();
				}
			});
		}

		exitDialog.show();

	}

	@Override
	public TextView getTimeView()
	{
		return tv_time;
	}

	@Override
	public void setTimeView(String timeStr)
	{
		tv_time.setText(timeStr);
	}

	@Override
	public void setShopName(String shopName)
	{
		tv_shop.setText(shopName);
	}

	@Override
	public void setDepartmentName(String departmentName)
	{
		tv_department.setText(departmentName);
	}

	@Override
	public String getMattersApprovalTitle()
	{
		return et_matters.getText().toString();
	}

	@Override
	public String getMoney()
	{
		return et_money.getText().toString();
	}

	@Override
	public String getContent()
	{
		return et_content.getText().toString();
	}

	@Override
	public void setMattersApprovalTitle(String mattersApprovalTitle)
	{
		et_matters.setText(mattersApprovalTitle);
	}

	@Override
	public void setMattersMoney(String mattersMoney)
	{
		// Empty or null money leaves the field's current text alone, unlike
		// setMattersApprovalTitle, which always overwrites.
		if (!TextUtils.isEmpty(mattersMoney))
		{
			et_money.setText(mattersMoney);
		}
	}

	@Override
	public void setMattersContent(String mattersContent)
	{
		// Same rule as money: empty or null content keeps whatever is already typed.
		if (!TextUtils.isEmpty(mattersContent))
		{
			et_content.setText(mattersContent);
		}
	}

	@Override
	public void setModifyFlag(boolean isModify)
	{
		// In modify mode only the chooser arrow is hidden. ll_shop keeps its click listener, so
		// any limit on changing the shop is left to the presenter.
		if (isModify)
		{
			iv_chose_shop.setVisibility(View.GONE);
		}
		else
		{
			iv_chose_shop.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onSelectPicture(List<String> imgs)
	{
		imagesAdapter.setDatas(imgs);
		// imgs must be non-null. The spacer under the grid is shown only while there is at least
		// one picture.
		if (imgs.size() == 0)
		{
			setImageBottomMarginShow(false);
		}
		else
		{
			setImageBottomMarginShow(true);
		}
	}

	@Override
	public CreateOrderUserApproveFlowView getApproveFlowView()
	{
		return layout_approve_user_flow;
	}

	public void setImageBottomMarginShow(boolean show)
	{
		if (show)
		{
			view_img_bottome_margin.setVisibility(View.VISIBLE);
		}
		else
		{
			view_img_bottome_margin.setVisibility(View.GONE);
		}
	}

	public void onEventMainThread(EventCloseOrderDetailPage event)
	{
		// Any EventCloseOrderDetailPage event that reaches this handler closes the screen.
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// mPresenter must already exist at this point, so process() has to have run during
		// super.onCreate. Otherwise the saved state cannot be handed to the presenter.
		mPresenter.onCreateSavedInstanceState(savedInstanceState);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		// The presenter adds its own state after the framework has saved the views' state.
		mPresenter.onSaveInstanceState(outState);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
	}
}
