/*
 * Contract a rating screen fulfils so CommentPresenter can read the service id, comment text and
 * star count.
 */
package com.peldadex.manager.ui.personal.servicecenter.iview;

import com.peldadex.manager.base.IBaseView;

public interface ICommentView extends IBaseView {
	
	void onCommentSuccess();
	
	String getServiceId();
	
	String getComment();
	
	int getStar();
	
}
