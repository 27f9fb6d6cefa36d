/*
 * Contract for a contacts list view that can be told its data changed.
 */
package com.peldadex.manager.external.contacts;

import com.peldadex.manager.base.IBaseView;

public interface IContactsListView extends IBaseView {

	void notifyDataSetChanged();
}
