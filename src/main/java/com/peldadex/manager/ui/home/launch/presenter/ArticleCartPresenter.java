/*
 * Drives the article cart page on top of the shared ArticleCart singleton. Every change is written
 * to the singleton first, after which getArticleCartInfo reloads and re-sorts the whole cart and
 * pushes it to the view. clickDialogConfirm applies count rules that depend on the approval type,
 * then rounds counts to one decimal place. clickSaveList names the cart and sends it as a saved
 * list. clickComplete groups the cart by type, posts it over EventBus and closes the page. The
 * static CreateArticlesApprovePresenter.tipsCaigouDialog flag is shared state that switches the
 * purchase prompt on or off.
 */
package com.peldadex.manager.ui.home.launch.presenter;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.peldadex.manager.CpxApplication;
import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.BaseVo;
import com.peldadex.manager.bean.launched.ArticleInfo;
import com.peldadex.manager.bean.launched.ArticleType;
import com.peldadex.manager.external.statistic.StatisticUtils;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.ui.home.launch.ArticleCart;
import com.peldadex.manager.ui.home.launch.event.EventCloseSelectArticlePage;
import com.peldadex.manager.ui.home.launch.event.EventSelectArticleComplete;
import com.peldadex.manager.ui.home.launch.iview.IArticleCartView;
import com.peldadex.manager.ui.home.launch.view.CaigouCountSmallSurplusTipsDialog;
import com.peldadex.manager.ui.home.launch.view.InputCommonListNameDialog;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.views.TipsDialog;

import de.greenrobot.event.EventBus;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ArticleCartPresenter extends BasePresenter{

	/**
	 * The dialog is created once and reused for every over-surplus prompt. Its button listeners
	 * are replaced on each use.
	 */
	private final TipsDialog tipDialog;
	private IArticleCartView iView;
	
	public ArticleCartPresenter(IArticleCartView iView){
		super(iView.getCpxActivity());
		this.iView = iView;
		tipDialog = new TipsDialog(iView.getCpxActivity());
	}
	
	public void getArticleCartInfo(){
		showLoading();
		// The cart is read and sorted on a separate Runnable. The result is posted to the main
		// Looper so that hideLoading and setArticleInfo run on the UI thread.
		CpxApplication.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				final List<ArticleInfo> allArticle = ArticleCart.getInstance().getAllArticle();
				/** 先按照所属分类排序，在后面筛选时保证相同分类在一起 **/
				Collections.sort(allArticle, new Comparator<ArticleInfo>() {

					@Override
					public int compare(ArticleInfo lhs, ArticleInfo rhs) {
						// Sorting by typeId puts articles of the same type next to each other.
						return lhs.getTypeId().compareTo(rhs.getTypeId());
					}
				});
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						hideLoading();
						iView.setArticleInfo(allArticle);
					}
				});
				
			}
		});
	}
	
	public void clickSaveList() {
		// 保存当前列表
		final InputCommonListNameDialog inputDialog = new InputCommonListNameDialog(activity);
		inputDialog.setBtnClickListener(new InputCommonListNameDialog.OnBtnClickListener() {

			@Override
			public void onConfirm(Dialog dialog, String inputResult) {
				// The keyboard is hidden before dismiss, while the dialog's focused view still
				// holds a window token.
				hideSoftInput(dialog.getCurrentFocus());
				dialog.dismiss();
				saveCommonList(inputResult);
			}

			@Override
			public void onCancel(Dialog dialog) {
				hideSoftInput(dialog.getCurrentFocus());
				dialog.dismiss();
			}
		}).show();
		// The event is logged when the dialog opens, whether or not the user confirms. Approve
		// types other than 4, 5 and 7 log nothing.
		switch (iView.getApproveType()) {
		case 4:
			StatisticUtils.onEvent(activity, "B002_014");
			break;
		case 5:
			StatisticUtils.onEvent(activity, "B004_014");
			break;
		case 7:
			StatisticUtils.onEvent(activity, "B005_014");
			break;
		default:
			break;
		}
	}
	
	/**
	 * 保存常用列表
	 * 
	 * @param name
	 */
	private void saveCommonList(final String name) {
		String shopId = iView.getStoreId();
		showLoading();
		// The whole current cart is sent with the typed name. The document type is mapped from the
		// approval type by getDocumentTypeByApproveType.
		Map<String, String> map = Param.getSavedCommonListParam(name,
				getDocumentTypeByApproveType(iView.getApproveType()), shopId, 
				ArticleCart.getInstance().getAllArticle());
		NetRequest<BaseVo> request = new NetRequest<BaseVo>(map, BaseVo.class,
				new NetWorkResponse.Listener<BaseVo>() {

					@Override
					public void onResponse(BaseVo response) {
						// Status 0 means success. Any other status shows the server message.
						// Loading is hidden on both paths and on a network error.
						if (response.getStatus() == 0) {
							ToastUtils.showShort(activity, "保存<" + name + ">成功");
						} else {
							ToastUtils.showShort(activity, response.getMsg());
						}
						hideLoading();
					}

				}, new NetWorkResponse.ErrorListener() {

					@Override
					public void onErrorResponse(NetWorkError error) {
						ToastUtils.showShort(activity, error.getMsg());
						hideLoading();
					}
				});
		request.execute();
		// This is logged right after the request is sent, before any response arrives.
		switch (iView.getApproveType()) {
		case 4:
			StatisticUtils.onEvent(activity, "B002_015");
			break;
		case 5:
			StatisticUtils.onEvent(activity, "B004_015");
			break;
		case 7:
			StatisticUtils.onEvent(activity, "B005_015");
			break;
		default:
			break;
		}
	}
	
	public void clickDelete(ArticleInfo info){
		// The article is removed from the singleton first, then the cart is reloaded so the view
		// shows the change.
		ArticleCart.getInstance().removeArticle(info.getId());
		getArticleCartInfo();
	}
	
	public void clickComplete(){
		// The grouped result is posted before the close event. Both are posted before the activity
		// goes back.
		EventBus.getDefault().post(new EventSelectArticleComplete(getResultArticleInfo()));
		EventBus.getDefault().post(new EventCloseSelectArticlePage());
		activity.onBackPressed();
	}
	
	private List<ArticleType> getResultArticleInfo() {
		// Groups the cart into one ArticleType per typeId: map collects each type's articles and
		// typeMap its name.
		List<ArticleInfo> allArticle = ArticleCart.getInstance().getAllArticle();
		Map<String, List<ArticleInfo>> map = new HashMap<String, List<ArticleInfo>>();
		Map<String, String> typeMap = new HashMap<String, String>();
		for (ArticleInfo info : allArticle) {
			String typeId = info.getTypeId();
			List<ArticleInfo> articleInfos;
			if(map.containsKey(typeId)){
				articleInfos = map.get(typeId);
			}else{
				articleInfos = new ArrayList<ArticleInfo>();
			}
			articleInfos.add(info);
			map.put(typeId, articleInfos);
			// If articles of one type carry different names, the last one seen wins.
			typeMap.put(typeId, info.getTypeName());
		}
		List<ArticleType> result = new ArrayList<ArticleType>();
		Set<String> keySet = map.keySet();
		// Result order follows HashMap key iteration, not the typeId order that getArticleCartInfo
		// sorts into.
		for (String typeId : keySet) {
			String typeName = typeMap.get(typeId);
			ArticleType type = new ArticleType();
			type.setId(typeId);
			type.setTypeName(typeName);
			type.setList(map.get(typeId));
			result.add(type);
		}
		allArticle.clear();
		// Clearing the maps removes only their entries. The lists already given to each
		// ArticleType keep their articles.
		map.clear();
		typeMap.clear();
		return result;
	}
	
	/**
	 * 订单明细对话框确定事件
	 * 
	 * @param info
	 * @param inputCount
	 */
	public boolean clickDialogConfirm(final ArticleInfo info, final float inputCount) {
		// Returns true only when the count is written on the common path at the end. It returns
		// false when input is rejected, when a dialog defers the write, or when a purchase within
		// surplus is written inside its own branch.
		switch (iView.getApproveType()) {
		case 4://申领单
			// For type 4, an article with zero surplus cannot be requested at all.
			if (info.getSurplus() == 0){
				Toast.makeText(activity, R.string.select_article_tips_kucun_zero, Toast.LENGTH_SHORT).show();
				return false;
			}
			// Example: surplus 5, input 8. A dialog appears and nothing is stored yet; confirming
			// stores 5, not 8.
			if (inputCount > info.getSurplus()) {
				String tips = String.format(ResourceUtils.getString(R.string.select_article_dialog_lingyong_tips),info.getName(),info.getSurplus()+info.getUnitName(),info.getSurplus()+info.getUnitName());
				tipDialog.setMessage(tips);
				tipDialog.setOnCancelBtnListener(R.string.select_article_dialog_lingyong_cancel, new TipsDialog.MyOnClickListener() {
					@Override
					public void setOnClickListener(View v) {
						tipDialog.dismiss();
					}
				});
				tipDialog.setOnCommitBtnListener(R.string.select_article_dialog_lingyong_confirm, new TipsDialog.MyOnClickListener() {

					@Override
					public void setOnClickListener(View v) {
						tipDialog.dismiss();
						updateCartInfo(info,info.getSurplus());
					}
				});
				tipDialog.show();
				return false;
			}
			break;
		case 5://采购单
			if (inputCount <= info.getSurplus()) {
				// This static flag is shared with CreateArticlesApprovePresenter. Ticking the box
				// in the dialog sets it to false, which stops the prompt on later calls.
				if(CreateArticlesApprovePresenter.tipsCaigouDialog){
					String tips = String.format(ResourceUtils.getString(R.string.select_article_dialog_caigou_tips),info.getName(),info.getSurplus()+info.getUnitName());
					new CaigouCountSmallSurplusTipsDialog(iView.getCpxActivity()).setMessage(tips).setBtnClickListener(new CaigouCountSmallSurplusTipsDialog.OnCaigouTipsBtnClickListener() {
						@Override
						public void onConfirm(Dialog dialog,boolean isSelect) {
							dialog.dismiss();
							CreateArticlesApprovePresenter.tipsCaigouDialog = !isSelect;
							updateCartInfo(info,inputCount);
						}
						@Override
						public void onCancel(Dialog dialog) {
							dialog.dismiss();
						}
					}).show();
					return false;
				}
				// The count is stored here, yet the method still returns false.
				updateCartInfo(info,inputCount);
				return false;
			}
			break;
		}
		// Reached by type 4 within surplus, by type 5 above surplus, and by every other approval
		// type.
		updateCartInfo(info,inputCount);
		return true;
	}

	/**
	 * 订单备注对话框确定事件
	 */
	public boolean clickCommentConfirm(ArticleInfo info) {
		// Only the comment is copied from the edited object onto the cart's own entry, looked up
		// by id. Other edits on info are dropped. This method always returns true.
		ArticleInfo cartInfo = ArticleCart.getInstance().getArticle(info.getId());
		cartInfo.setComment(info.getComment());
		ArticleCart.getInstance().putArticle(cartInfo);
		getArticleCartInfo();
		return true;
	}
	
	private void updateCartInfo(ArticleInfo info,float inputCount){
		float count = Float.valueOf(inputCount).floatValue();
		BigDecimal bigDecimal = new BigDecimal(Float.toString(count));
		// The count goes through Float.toString, so rounding uses the printed decimal with one
		// digit, half up: 2.25 becomes 2.3 and 2.24 becomes 2.2.
		float countFloat = bigDecimal.setScale(1,BigDecimal.ROUND_HALF_UP).floatValue();
		info.setCount(countFloat);
		ArticleCart.getInstance().putArticle(info);
		getArticleCartInfo();
	}
	
	private void hideSoftInput(View view) {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}
	
	/**
	 * Maps approve type 4 to 1, 5 to 2 and 7 to 3. Any other value gives 0.
	 */
	private int getDocumentTypeByApproveType(int approveType){
		int documentType = 0;
		switch (approveType) {
		case 4:
			documentType = 1;
			break;
		case 5:
			documentType = 2;
			break;
		case 7:
			documentType = 3;
			break;
		default:
			break;
		}
		return documentType;
	}
	
}
