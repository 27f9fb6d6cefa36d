/*
 * Shows the device's phone contacts in a sorted, letter-grouped list with a live search box.
 * process creates the presenter and starts loadContacts, which reads and sorts contacts on a
 * background executor and hands them back through a main-looper Handler into mAllContacts. Each
 * text change, and the end of loading, runs search, which filters mAllContacts, tags each kept
 * contact with how it matched, and pushes the result into ContactsAdapter. In invite mode, the
 * adapter wires each row's invite button to the presenter together with the SMS body.
 */
package com.peldadex.manager.external.contacts.fragment;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.ContactsContract;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.peldadex.manager.CpxApplication;
import com.peldadex.manager.R;
import com.peldadex.manager.ui.comm.adapter.CpxAdapterViewAdapter;
import com.peldadex.manager.ui.comm.adapter.CpxViewHolderHelper;
import com.peldadex.manager.base.BaseFragment;
import com.peldadex.manager.external.contacts.ContactsActivity;
import com.peldadex.manager.external.contacts.ContactsPresenter;
import com.peldadex.manager.external.contacts.IContactsListView;
import com.peldadex.manager.external.contacts.bean.Contacts;
import com.peldadex.manager.external.contacts.view.QuickAlphabeticBar;
import com.peldadex.manager.utils.StringUtils;
import com.peldadex.manager.utils.ViewUtils;
import com.pinyinsearch.model.PinyinSearchUnit;
import com.pinyinsearch.util.PinyinUtil;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * 通讯录：读取手机联系人，按拼音首字母分组，可按姓名或号码搜索；邀请加入门店时每个联系人后有邀请按钮，点击发送短信
 */
public class QwertySearchFragment extends BaseFragment implements IContactsListView,
		QuickAlphabeticBar.OnQuickAlphabeticBarListener {

	private int mType;
	private String mSmsBody;

	private EditText et_search;
	private ListView lv_contacts;
	private QuickAlphabeticBar quick_alphabetic_bar;
	private TextView tv_select_letter;
	private TextView tv_empty;

	private ContactsAdapter mAdapter;
	private ContactsPresenter mPresenter;
	/** 全部联系人，已排序 */
	private List<Contacts> mAllContacts = new ArrayList<>();

	/**
	 * Type, store id and SMS body travel as fragment arguments; the keys must match the ones read
	 * in initPreProperty.
	 */
	public static QwertySearchFragment newInstance(int type, String storeId, String smsBody) {
		QwertySearchFragment fragment = new QwertySearchFragment();
		Bundle bundle = new Bundle();
		bundle.putInt(ContactsActivity.ARG_TYPE, type);
		bundle.putString("shop_id", storeId);
		bundle.putString("invite_smsbody", smsBody);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_qwerty_search;
	}

	@Override
	protected void initPreProperty() {
		Bundle bundle = getArguments();
		if (bundle != null) {
			// -1 when the argument is absent; only TYPE_INVITE_JOIN_STORE shows invite buttons.
			mType = bundle.getInt(ContactsActivity.ARG_TYPE, -1);
			mSmsBody = bundle.getString("invite_smsbody");
		}
	}

	@Override
	protected void initView() {
		et_search = mFinder.find(R.id.et_search);
		lv_contacts = mFinder.find(R.id.lv_contacts);
		quick_alphabetic_bar = mFinder.find(R.id.quick_alphabetic_bar);
		tv_select_letter = mFinder.find(R.id.tv_select_letter);
		tv_empty = mFinder.find(R.id.tv_empty);

		mAdapter = new ContactsAdapter(mActivity);
		lv_contacts.setAdapter(mAdapter);
		quick_alphabetic_bar.setListView(lv_contacts);
	}

	@Override
	protected void setViewListener() {
		quick_alphabetic_bar.setAlphabeticBarListener(this);
		et_search.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Runs on every edit after trimming, so clearing the box restores the full grouped
				// list.
				search(s.toString().trim());
			}
		});
	}

	@Override
	protected void process() {
		// Invite listeners bound in fillData call this presenter.
		mPresenter = new ContactsPresenter(mActivity, this);
		loadContacts();
	}

	/**
	 * 在后台线程读取手机联系人并排序，完成后在主线程显示
	 */
	private void loadContacts() {
		final Context context = mActivity.getApplicationContext();
		// Posts the result to the main thread, where the adapter and views may be touched.
		final Handler handler = new Handler(Looper.getMainLooper());
		CpxApplication.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				final List<Contacts> contacts = readContacts(context);
				handler.post(new Runnable() {
					@Override
					public void run() {
						// If the fragment has been detached while reading, the loaded list is
						// dropped.
						if (isAdded()) {
							mAllContacts = contacts;
							// Re-runs the current query, so text typed during the load applies to
							// the fresh list.
							search(et_search.getText().toString().trim());
						}
					}
				});
			}
		});
	}

	private List<Contacts> readContacts(Context context) {
		List<Contacts> contacts = new ArrayList<>();
		Cursor cursor = null;
		try {
			// Queries phone rows, so a person with two numbers appears twice, once per number.
			cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
					new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
							ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null);
			while (cursor != null && cursor.moveToNext()) {
				String name = cursor.getString(0);
				String number = cursor.getString(1);
				if (TextUtils.isEmpty(number)) {
					continue;
				}
				// 号码中的空格、横线去掉
				number = number.replaceAll("[\\s-]", "");
				// A nameless contact shows its number as its name; for example, "123 456-7890" is
				// stored as "1234567890".
				Contacts contact = new Contacts(TextUtils.isEmpty(name) ? number : name, number);
				contact.setSearchUnit(new PinyinSearchUnit(contact.getName()));
				PinyinUtil.parse(contact.getSearchUnit());
				String sortKey = PinyinUtil.getSortKey(contact.getSearchUnit()).toUpperCase();
				// '#' here is the same character getAlphabet uses for an empty key.
				contact.setSortKey(StringUtils.praseSortKey(sortKey, '#', false));
				contact.setSearchByType(Contacts.SearchByType.SearchByNull);
				contacts.add(contact);
			}
		} catch (Exception e) {
			// 没有读取通讯录的权限时为空列表
			e.printStackTrace();
		} finally {
			// The cursor closes whether or not the query throws. A failed read still returns the
			// rows collected so far, sorted.
			if (cursor != null) {
				cursor.close();
			}
		}
		// Sorting once here keeps mAllContacts ordered, so filtered results keep that order and
		// the letter headers group correctly.
		final Collator collator = Collator.getInstance(Locale.getDefault());
		Collections.sort(contacts, new Comparator<Contacts>() {
			@Override
			public int compare(Contacts lhs, Contacts rhs) {
				return collator.compare(lhs.getSortKey(), rhs.getSortKey());
			}
		});
		return contacts;
	}

	/**
	 * 按姓名或号码搜索，key为空时显示全部
	 */
	private void search(String key) {
		List<Contacts> result = new ArrayList<>();
		// Rebuilds the result from the full list and resets the tag on every kept contact, so an
		// earlier query's state is not shown.
		for (Contacts contact : mAllContacts) {
			if (TextUtils.isEmpty(key)) {
				contact.setSearchByType(Contacts.SearchByType.SearchByNull);
				contact.clearMatchKeywords();
				result.add(contact);
			} else if (StringUtils.ignoreCaseContains(contact.getName(), key)) {
				contact.setSearchByType(Contacts.SearchByType.SearchByName);
				contact.setMatchKeywords(key);
				result.add(contact);
			} else if (contact.getPhoneNumber().contains(key)) {
				contact.setSearchByType(Contacts.SearchByType.SearchByPhoneNumber);
				contact.setMatchKeywords(key);
				result.add(contact);
			}
		}
		mAdapter.setDatas(result);
		// An empty mAllContacts, whether from a failed read or from a load that has not finished,
		// also ends up here.
		if (result.isEmpty()) {
			ViewUtils.showView(tv_empty);
		} else {
			ViewUtils.hideView(tv_empty);
		}
		// 搜索时不显示字母索引
		if (TextUtils.isEmpty(key)) {
			ViewUtils.showView(quick_alphabetic_bar);
		} else {
			ViewUtils.hideView(quick_alphabetic_bar);
		}
	}

	@Override
	public void notifyDataSetChanged() {
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public FragmentActivity getCpxActivity() {
		return mActivity;
	}

	@Override
	public void onQuickAlphabeticBarDown(char currentSelectChar) {
		tv_select_letter.setText(String.valueOf(currentSelectChar));
		ViewUtils.showView(tv_select_letter);
	}

	@Override
	public void onQuickAlphabeticBarUp(char currentSelectChar) {
		ViewUtils.hideView(tv_select_letter);
	}

	/**
	 * 联系人列表，按排序key首字母分组显示字母标题
	 */
	private class ContactsAdapter extends CpxAdapterViewAdapter<Contacts> implements SectionIndexer {

		ContactsAdapter(Context context) {
			super(context, R.layout.view_item_contacts);
		}

		@Override
		protected void fillData(CpxViewHolderHelper viewHolderHelper, int position, final Contacts contact) {
			TextView tv_alphabet = viewHolderHelper.getTextView(R.id.tv_alphabet);
			TextView tv_name = viewHolderHelper.getTextView(R.id.tv_name);
			TextView tv_phone = viewHolderHelper.getTextView(R.id.tv_phone);
			TextView tv_invite = viewHolderHelper.getTextView(R.id.tv_invite);

			String alphabet = getAlphabet(contact.getSortKey());
			// A header shows only in the unfiltered list and only where the letter differs from
			// the previous row's. For example, sorted keys A, A, B get headers on rows 0 and 2.
			boolean showAlphabet = contact.getSearchByType() == Contacts.SearchByType.SearchByNull
					&& (position == 0 || !alphabet.equals(getAlphabet(getItem(position - 1).getSortKey())));
			tv_alphabet.setText(alphabet);
			tv_alphabet.setVisibility(showAlphabet ? View.VISIBLE : View.GONE);

			String key = contact.getMatchKeywords() == null ? null : contact.getMatchKeywords().toString();
			// Only the field that matched is highlighted; the other one is shown plain.
			if (contact.getSearchByType() == Contacts.SearchByType.SearchByName) {
				ViewUtils.showTextHighlight(tv_name, contact.getName(), key);
				ViewUtils.showTextNormal(tv_phone, contact.getPhoneNumber());
			} else if (contact.getSearchByType() == Contacts.SearchByType.SearchByPhoneNumber) {
				ViewUtils.showTextNormal(tv_name, contact.getName());
				ViewUtils.showTextHighlight(tv_phone, contact.getPhoneNumber(), key);
			} else {
				ViewUtils.showTextNormal(tv_name, contact.getName());
				ViewUtils.showTextNormal(tv_phone, contact.getPhoneNumber());
			}

			if (mType == ContactsActivity.TYPE_INVITE_JOIN_STORE) {
				ViewUtils.showView(tv_invite);
				// A new listener is set on each bind, so a reused row always invites the contact
				// it currently shows.
				tv_invite.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mPresenter.inviteContacts(contact, mSmsBody);
					}
				});
			} else {
				// Hidden explicitly because a reused row may still have the button showing.
				ViewUtils.hideView(tv_invite);
			}
		}

		/**
		 * 分组字母：排序key的第一个字符，空时为'#'
		 */
		private String getAlphabet(String sortKey) {
			// For example, "ZHANG" gives "Z", and an empty key gives "#".
			return TextUtils.isEmpty(sortKey) ? "#" : String.valueOf(sortKey.charAt(0));
		}

		@Override
		public Object[] getSections() {
			return null;
		}

		/**
		 * section为字母的字符值，返回该字母分组第一项的位置，没有时返回-1
		 */
		@Override
		public int getPositionForSection(int section) {
			// Scans only the rows currently shown, so while filtering it searches the results
			// alone. The first row whose key starts with that char wins.
			for (int i = 0; i < mDatas.size(); i++) {
				String sortKey = mDatas.get(i).getSortKey();
				if (!TextUtils.isEmpty(sortKey) && sortKey.charAt(0) == section) {
					// Header view count is added so the position matches the ListView: with one
					// header and a match at index 3, the result is 4.
					return lv_contacts.getHeaderViewsCount() + i;
				}
			}
			return -1;
		}

		@Override
		public int getSectionForPosition(int position) {
			// Every position maps to section 0; rows are not mapped back to letters.
			return 0;
		}
	}
}
