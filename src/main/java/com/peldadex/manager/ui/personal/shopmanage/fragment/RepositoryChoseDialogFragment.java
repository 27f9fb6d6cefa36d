/*
 * Dialog that lists repositories for an article and hands the chosen one to a host callback. The
 * factory methods pack the entry type, the ids, a preselected repository id, an optional preloaded
 * list and the unit name and ratio into arguments. initPreProperty unpacks them, and process gives
 * them to a presenter and to the list adapter before asking the presenter for data. The presenter
 * drives the loading, render, finish and error callbacks, which switch the EmptyLayout between
 * spinner, empty message, error view and list. A tap reported by the adapter sends the repository
 * to the listener set with setChoseRepositoryListener and closes the dialog.
 */
package com.peldadex.manager.ui.personal.shopmanage.fragment;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BaseDialogFragment;
import com.peldadex.manager.bean.Repository;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.ui.personal.shopmanage.adapter.RepositoryDialogChoseAdapter;
import com.peldadex.manager.ui.personal.shopmanage.iview.IRepositoryDialogChoseView;
import com.peldadex.manager.ui.personal.shopmanage.presenter.RepositoryDialogChosePresenter;
import com.peldadex.manager.utils.AppUtils;
import com.peldadex.manager.utils.DebugLog;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.widget.EmptyLayout;

import java.util.ArrayList;
import java.util.List;

public class RepositoryChoseDialogFragment extends BaseDialogFragment implements IRepositoryDialogChoseView, AdapterView.OnItemClickListener, TextWatcher, RepositoryDialogChoseAdapter.OnRepositoryItemClick {
    /**
     * Fractions of the screen size that onStart uses for the dialog window.
     */
    public static final float WIDTH_FACTOR = 0.75f;
    public static final float HEIGHT_FACTOR = 0.6f;
    /**
     * Entry types, consecutive values from 1 to 6. They are stored in the arguments and handed to
     * the adapter's init; this class only passes them through.
     */
    public static final int TYPE_ONE_KEY_SET = 1;
    public static final int TYPE_SINGLE_SET = TYPE_ONE_KEY_SET + 1;
    public static final int TYPE_SINGLE_SET_NO_SURPLUS = TYPE_ONE_KEY_SET + 2;
    public static final int TYPE_SINGLE_SET_DIRECT_SURPLUS = TYPE_ONE_KEY_SET + 3;
    public static final int TYPE_SINGLE_SET_CONVERT = TYPE_ONE_KEY_SET + 4;
    public static final int TYPE_SINGLE_SET_FIND_CONVERT = TYPE_ONE_KEY_SET + 5;

    private ListView mListView;
    private EditText et_search;
    protected EmptyLayout mEmptyLayout;

    private RepositoryDialogChosePresenter mPresenter;

    private ArrayList<Repository> mRepositoryList;
    private RepositoryDialogChoseAdapter mChoseAdapter;//适配器

    private String mArticleId;
    private String mShopId;

    private String mChoseRepositoryId;

    private OnRepositoryItemClick mChoseRepositoryListener;
    private String mUnitName;
    private String mUnitRatio;
    // 录入类型
    private int mType;

    public static RepositoryChoseDialogFragment newInstance(int type, String articleId, String shopId, String repId, ArrayList<Repository> list) {
        RepositoryChoseDialogFragment fragment = new RepositoryChoseDialogFragment();
        // The shorter overloads fill the missing unit name and ratio with empty strings, so the
        // adapter receives empty values rather than null.
        Bundle bundle = buildBundle(type, articleId, shopId, repId, list, "", "");
        fragment.setArguments(bundle);
        return fragment;
    }

    public static RepositoryChoseDialogFragment newInstance(int type, String articleId, String shopId, String repId, ArrayList<Repository> list, String unitName) {
        RepositoryChoseDialogFragment fragment = new RepositoryChoseDialogFragment();
        Bundle bundle = buildBundle(type, articleId, shopId, repId, list, unitName, "");
        fragment.setArguments(bundle);
        return fragment;
    }

    public static RepositoryChoseDialogFragment newInstance(int type, String articleId, String shopId, String repId, ArrayList<Repository> list, String unitName, String unitRatio) {
        RepositoryChoseDialogFragment fragment = new RepositoryChoseDialogFragment();
        Bundle bundle = buildBundle(type, articleId, shopId, repId, list, unitName, unitRatio);
        fragment.setArguments(bundle);
        return fragment;
    }

    private static Bundle buildBundle(int type, String articleId, String shopId, String repId, ArrayList<Repository> list, String unitName, String ratio) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("article_id", articleId);
        bundle.putString("shop_id", shopId);
        bundle.putString("repository_id", repId);
        bundle.putSerializable("repository_list", list);
        // The unit name is stored under the key article_name, and initPreProperty reads that same
        // key back into mUnitName, so both sides must change together.
        bundle.putString("article_name", unitName);
        bundle.putString("unit_ratio", ratio);

        return bundle;
    }

    public void setChoseRepositoryListener(OnRepositoryItemClick choseRepositoryListener) {
        this.mChoseRepositoryListener = choseRepositoryListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A fully transparent window background lets only the inflated layout's own drawing show.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            DebugLog.d("onStart", "hasDialog");
            // The cast truncates: a screen width of 1080 gives 810, and a screen height of 1920
            // gives 1152.
            int width = (int) (AppUtils.getScreenWidth() * WIDTH_FACTOR);
            int height = (int) (AppUtils.getScreenHeight() * HEIGHT_FACTOR);
            dialog.getWindow().setLayout(width, height);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_fragment_repository_chose;
    }

    @Override
    protected void initPreProperty() {
        super.initPreProperty();
        Bundle args = getArguments();
        if (args != null) {
            mType = args.getInt("type");
            mArticleId = args.getString("article_id");
            mShopId = args.getString("shop_id");
            mChoseRepositoryId = args.getString("repository_id");
            // The list arrives as a Serializable and is cast back. It is null when the caller
            // passed no list.
            mRepositoryList = (ArrayList<Repository>) args.getSerializable("repository_list");
            mUnitName = args.getString("article_name");
            mUnitRatio = args.getString("unit_ratio");
        }
    }

    @Override
    protected void initView() {
        et_search = (EditText) mFinder.find(R.id.et_search);
        mListView = (ListView) mFinder.find(R.id.supplier_listview);
        buildEmptyLayout();
    }

    protected void buildEmptyLayout() {
        mEmptyLayout = new EmptyLayout(mActivity, mListView);
        mEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retrying from the error view reloads through the presenter, which exists only
                // once process has run.
                mPresenter.getRepositoryList();
            }
        });
    }

    @Override
    protected void setViewListener() {
        super.setViewListener();
        et_search.addTextChangedListener(this);
    }

    @Override
    protected void process() {
        mPresenter = new RepositoryDialogChosePresenter(this);
        // The presenter gets the shop, the preselected repository id and any preloaded list before
        // the adapter is built. The load is requested only after the adapter is attached, so the
        // render callback has somewhere to put rows.
        mPresenter.init(mShopId, mChoseRepositoryId, mRepositoryList);
        mChoseAdapter = new RepositoryDialogChoseAdapter(getActivity(), R.layout.view_item_dialog_chose_repository_adapter);
        mChoseAdapter.init(mType, mArticleId, mUnitName, mUnitRatio);
        mChoseAdapter.setOnRepositoryItemClick(this);
        mListView.setAdapter(mChoseAdapter);
        //获取数据
        mPresenter.getRepositoryList();
    }

    @Override
    public void renderSupplierList(List<Repository> repositories) {
        // Rendering only hides the spinner; the empty or error state is decided later, in
        // onLoadFinished or onLoadError.
        showLoading(false);
        mChoseAdapter.setDatas(repositories);
    }

    @Override
    public void onLoadStart() {

    }

    @Override
    public void onLoading() {
        showLoading(true);
    }

    @Override
    public void onLoadFinished() {
        showLoading(false);
        showEmpty();
    }

    @Override
    public void onLoadError(NetWorkError msg) {
        showLoading(false);
        showError(msg);
    }

    @Override
    public FragmentActivity getCpxActivity() {
        return getActivity();
    }

    private void showLoading(boolean show) {
        if (mEmptyLayout != null) {
            if (show) {
                mEmptyLayout.showLoading();
            } else {
                mEmptyLayout.hideLoading();
            }
        }
    }

    private void showEmpty() {
        //判断是否为搜索为空
        boolean isSearch = !TextUtils.isEmpty(et_search.getText().toString());
        if (mChoseAdapter != null && mEmptyLayout != null && mChoseAdapter.isEmpty()) {
            mEmptyLayout.setEmptyMessage(isSearch ? getString(R.string.search_empty) : getString(R.string.data_empty));
            mEmptyLayout.showEmpty();
        } else {
            mEmptyLayout.hideEmpty();
        }
    }

    private void showError(NetWorkError msg) {
        // An error replaces the list with the error view only when there are no rows. When rows
        // are already shown, it becomes a toast so they stay visible.
        if (mChoseAdapter != null && mEmptyLayout != null && mChoseAdapter.isEmpty()) {
            mEmptyLayout.showError(msg);
        } else {
            ToastUtils.showToast(mActivity, msg.getMsg());
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int headCount = mListView.getHeaderViewsCount();//header数量
        if (position >= headCount) {
            Repository repository = mChoseAdapter.getItem(position - headCount);
            if (mChoseRepositoryListener != null) {
                mChoseRepositoryListener.onChoseRepository(repository);
            }
            dismiss();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (mPresenter != null) {
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void onRepositoryClick(int pos) {
        // pos is used as given, with no header offset, and the dialog closes even when no listener
        // is set.
        Repository re = mChoseAdapter.getItem(pos);
        if (mChoseRepositoryListener != null) {
            mChoseRepositoryListener.onChoseRepository(re);
        }
        dismiss();
    }

    /**
     * Callback for the host screen. It shares only its name with the adapter's interface
     * implemented above; this one takes the chosen Repository itself rather than a position.
     */
    public interface OnRepositoryItemClick {
        void onChoseRepository(Repository repository);
    }
}
