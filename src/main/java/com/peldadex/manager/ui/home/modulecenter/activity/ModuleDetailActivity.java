/*
 * Shows one module's detail screen. The module passed in the launching intent supplies the type
 * and id for a presenter, which fetches the full record and hands it back through renderModule or
 * onLoadError. renderModule fills the header, tags, icon and embedded web page, and uses getVat()
 * to choose which toggle control is visible. setModuleStatus then checks that control when the
 * status is 2. The web view is destroyed with the activity and takes back presses while it has
 * history.
 */
package com.peldadex.manager.ui.home.modulecenter.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.bean.module.CenterModule;
import com.peldadex.manager.external.eventbus.MemberEvent;
import com.peldadex.manager.external.imageloader.UILImageLoader;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.ui.home.modulecenter.iview.IModuleDetailView;
import com.peldadex.manager.ui.home.modulecenter.presenter.ModuleDetailPresenter;
import com.peldadex.manager.utils.AppUtils;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.StringUtils;
import com.peldadex.manager.utils.ViewUtils;
import com.peldadex.manager.widget.EmptyLayout;
import com.peldadex.manager.widget.tagview.TagGroup;
import com.peldadex.manager.widget.webview.CpxWebView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

@SuppressWarnings("deprecation")
public class ModuleDetailActivity extends BasePagerActivity implements IModuleDetailView{

	
	private ImageView iv_icon;
	private LinearLayout ll_header;
	private TextView tv_module_name;
	private TagGroup tag_group;
	private LinearLayout ll_open;
	private CheckBox btn_open;
	private Button btn_try;
	private TextView tv_module_title;
	
	private CpxWebView webView;
	private CheckBox btn_set;
	
	protected EmptyLayout mEmptyLayout;
	private LinearLayout ll_root;
	private CenterModule module;
	
	private ModuleDetailPresenter mPresenter;
	
	private DisplayImageOptions mImageOptions ;
	
	/**
	 * Starts this screen with the module carried as a serializable extra under the key "module".
	 * initPreProperty reads it back with the same key, so both keys must match and CenterModule
	 * must stay Serializable.
	 */
	public static final void launchActivity(Activity context,CenterModule module) {
		Intent intent=new Intent(context,ModuleDetailActivity.class);
		intent.putExtra("module", module);
		AppUtils.startActivity(context, intent);
	}
	
	@Override
	protected void initPreProperty() {
		super.initPreProperty();
		// fillToolBarView and process both dereference this field without a null check.
		module=(CenterModule) getIntent().getSerializableExtra("module");
	}
	
	
	protected void initToolBar() {
		super.initToolBar();
		fillToolBarView(false);
	};

	/**
	 * Passes this activity as the toolbar listener only when enableClick is true and the intent
	 * module's getVat() is 1; otherwise it passes null. Example: initToolBar calls this with
	 * false, so the toolbar starts without the listener, renderModule calls it with true, and
	 * onLoadError sets it back to false. It reads the field, not the module later given to
	 * renderModule.
	 */
	private void fillToolBarView(boolean enableClick) {
		if(module.getVat()==1&&enableClick){
			setDefaultToolBar(R.string.module_center, -1,this);
		}else{
			setDefaultToolBar(R.string.module_center, -1,null);
		}
	}

	@Override
	public int setContentView() {
		return R.layout.activity_module_detail;
	}

	@Override
	public boolean addBottomBar() {
		return false;
	}

	@Override
	protected void initViews() {
		ll_root=(LinearLayout) mFinder.find(R.id.ll_root);
		iv_icon=(ImageView) mFinder.find(R.id.iv_icon);
		ll_header=(LinearLayout) mFinder.find(R.id.ll_header);
		tv_module_name=(TextView) mFinder.find(R.id.tv_module_name);
		tv_module_title=(TextView) mFinder.find(R.id.tv_module_title);
		tag_group=(TagGroup) mFinder.find(R.id.tag_group);
		ll_open=(LinearLayout) mFinder.find(R.id.ll_open);
		btn_open=(CheckBox) mFinder.find(R.id.btn_open);
		btn_try=(Button) mFinder.find(R.id.btn_try);
		btn_set=(CheckBox) mFinder.find(R.id.btn_set);
		webView=(CpxWebView) mFinder.find(R.id.cpx_webView);

		// The header stays invisible until renderModule has data, and onLoadError hides it again.
		ViewUtils.invisibleView(ll_header);
		buildEmptyLayout();
	}
	
	/**
	 * The error button retries through mPresenter, which is only created in process.
	 */
	protected void buildEmptyLayout() {
		mEmptyLayout = new EmptyLayout(this, ll_root);
		mEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mPresenter.getModuleDetail();
			}
		});
	}

	@Override
	protected void setViewListener() {
		super.setViewListener();
		btn_open.setOnClickListener(this);
		btn_try.setOnClickListener(this);
		btn_set.setOnClickListener(this);
	}
	
	@Override
	protected void process() {
		mImageOptions =UILImageLoader.getInstance().getDisplayImageOptions(R.mipmap.icon_default_module, R.mipmap.icon_default_module,
				R.mipmap.icon_default_module);
		// The presenter is built from the intent module's type and id, and the first request
		// starts at once.
		mPresenter=new ModuleDetailPresenter(this, module.getModType(), module.getId());
		mPresenter.getModuleDetail();
	}
	
	/**
	 * The parameter shadows the intent field. The error view is cleared even when the module is
	 * null, but in that case the header stays hidden.
	 */
	@Override
	public void renderModule(CenterModule module) {
		fillToolBarView(true);
		onLoadFinished();
		if(module!=null){
			ViewUtils.showView(ll_header);
			tv_module_name.setText(module.getName());
			tv_module_title.setText(module.getTitle());
			if(CommonUtils.isEmpty(module.getTag())){
				ViewUtils.hideView(tag_group);
			}else{
				ViewUtils.showView(tag_group);
				tag_group.setTags(module.getTag());
			}
			// A getVat() of 1 shows ll_open with btn_open; any other value shows btn_set instead,
			// the same split setModuleStatus uses.
			int type=module.getVat();
			if(type==1){
				ViewUtils.hideView(btn_set);
				ViewUtils.showView(ll_open);
			}else{
				ViewUtils.hideView(ll_open);
				ViewUtils.showView(btn_set);
			}
			setModuleStatus(type,module.getOpenStatus());
			UILImageLoader.getInstance().displayImage(module.getImageUrl(), iv_icon, mImageOptions);
			webView.postUrl(module.webUrl);
		}
		
	}
	
	/**
	 * Only status 2 checks the control; any other status unchecks it. The CheckBox that gets
	 * updated follows the vat value passed in, not the control that is currently visible.
	 */
	@Override
	public void setModuleStatus(int vat,int status) {
		String statusText = StringUtils.getString(R.string.module_hide_status);
		if(status==1){
			statusText = StringUtils.getString(R.string.module_show_status);
		}
		if(vat==1){
			btn_open.setChecked(status==2);
		}else{
			btn_set.setChecked(status==2);
		}
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Both toggles open the same presenter dialog, and rl_right opens the usage dialog.
		switch (v.getId()) {
		case R.id.btn_open:	
			mPresenter.goModuleToggleDialog();
			break;
		case R.id.btn_set:
			mPresenter.goModuleToggleDialog();
			break;
		case R.id.rl_right:
			mPresenter.showShopModuleUseDialog();
			break;
		default:
			break;
		}
	}
	
	
	@Override
	public void onLoadStart() {

	}

	@Override
	public void onLoading() {

	}

	@Override
	public void onLoadFinished() {
		if (mEmptyLayout != null) {
			mEmptyLayout.hideError();
		}
	}

	@Override
	public void onLoadError(NetWorkError msg) {
		fillToolBarView(false);
		ViewUtils.hideView(ll_header);
		if (mEmptyLayout != null) {
			mEmptyLayout.showError(msg);
		}
	}

	@Override
	public FragmentActivity getCpxActivity() {
		return this;
	}
	
	@Override
	protected void onDestroy() {
		// The null check covers teardown before initViews has assigned the web view.
		super.onDestroy();
		if(webView!=null){
			webView.destroy();
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first steps through the web view's history and falls through to normal handling
		// only when there is none.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView!=null && webView.canGoBack()) {   
			webView.goBack();
	        return true;   
	    }   
		return super.onKeyDown(keyCode, event);
	}
	
	
	/**
	 * Event types 1 and 2 close this screen; all other types are ignored.
	 */
	public void onEventMainThread(MemberEvent event) {
		switch (event.getEventType()) {
		case 1:
		case 2:
			finish();
			break;
		}
	}
}
