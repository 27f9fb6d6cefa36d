/*
 * Sends an invite text message to a chosen contact, using the activity held by the base presenter.
 * It keeps the list view it was given.
 */
package com.peldadex.manager.external.contacts;

import android.support.v4.app.FragmentActivity;

import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.external.contacts.bean.Contacts;
import com.peldadex.manager.utils.AppUtils;

public class ContactsPresenter extends BasePresenter {

	private IContactsListView mContactsListView;

	public ContactsPresenter(FragmentActivity cpxActivity, IContactsListView addressBoookActivity) {
		super(addressBoookActivity.getCpxActivity());
		mContactsListView = addressBoookActivity;
	}

	/**
	 * 邀请通讯录好友加入门店
	 */
	public void inviteContacts(Contacts contact, String text) {
		// A null contact sends nothing. Otherwise the text goes unchanged to that contact's phone
		// number.
		if (null != contact) {
			AppUtils.sendSMS(activity, contact.getPhoneNumber(), text);
		}
	}

}
