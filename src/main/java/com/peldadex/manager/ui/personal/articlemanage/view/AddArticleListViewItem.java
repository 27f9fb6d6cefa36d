/*
 * Edits one article: name, optional price, specification, a unit picked elsewhere, and a category
 * selector. Taps on the unit area, the delete button and the category selector go to ItemListener,
 * tagged with this row's index. The picked unit and category come back through setUnit and
 * setCategory. A name watcher shows the "exists" label against existName, which setExist records.
 * checkInput and getArticleInfo then read the fields to validate them and build an AddArticle.
 */
package com.peldadex.manager.ui.personal.articlemanage.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.ArticleUnit;
import com.peldadex.manager.bean.launched.ArticleCategory;
import com.peldadex.manager.bean.manage.AddArticle;
import com.peldadex.manager.bean.personal.AddEditArticleCategoryInfo;
import com.peldadex.manager.utils.StringUtils;
import com.peldadex.manager.utils.ToastUtils;

import java.math.BigDecimal;

public class AddArticleListViewItem extends LinearLayout implements View.OnClickListener,
		AddEditArticleInfoSelectCategoryView.OnClickCategoryListener {

	private LinearLayout layout_price;
	private EditText et_article_name, et_article_price, et_article_specification;
	private TextView tv_article_index, tv_article_exist, tv_article_unit;
	/**
	 * Zero-based position set by the container; shown as a 1-based title and sent in every
	 * listener callback.
	 */
	private int index;
	private ImageButton ib_delete;
	private ItemListener listener;
	private AddEditArticleInfoSelectCategoryView layout_select_category;
	private LinearLayout ll_select_unit;
	/**
	 * Read only by hasEdit: when locked, a selected category does not count as user input.
	 */
	private boolean isLockedCategory = false;// 分类是否锁定
	private boolean deleteable = true;// 是否可删除
	/**
	 * Stays null until setExist(true) snapshots the current name; comparisons against it ignore
	 * case.
	 */
	private String existName = null; // 记录已存在列表中的物品名称
	/**
	 * Null until setUnit receives a value; hasInputUnit and getArticleInfo depend on it.
	 */
	private ArticleUnit unit = null;

	public AddArticleListViewItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public AddArticleListViewItem(Context context) {
		this(context, null);
	}

	private void initView(Context context) {
		setOrientation(VERTICAL);
		inflate(context, R.layout.view_layout_add_article_listview_item, this);
		setBackgroundResource(0);
		layout_price = (LinearLayout) findViewById(R.id.layout_price);
		et_article_name = (EditText) findViewById(R.id.et_article_name);
		et_article_name.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				String text = s.toString();
				// Does nothing before the row is marked. After that, retyping the same name in any
				// case shows the label again, while INVISIBLE keeps its space in the layout.
				if (existName != null) {
					if (text.equalsIgnoreCase(existName)) {
						tv_article_exist.setVisibility(View.VISIBLE);
					} else {
						tv_article_exist.setVisibility(View.INVISIBLE);
					}
				}
			}
		});
		ll_select_unit = (LinearLayout) findViewById(R.id.ll_select_unit);
		tv_article_unit = (TextView) findViewById(R.id.tv_article_unit);
		ll_select_unit.setOnClickListener(this);
		et_article_price = (EditText) findViewById(R.id.et_article_price);
		et_article_specification = (EditText) findViewById(R.id.et_article_specification);
		tv_article_index = (TextView) findViewById(R.id.tv_article_index);
		tv_article_exist = (TextView) findViewById(R.id.tv_article_exist);
		ib_delete = (ImageButton) findViewById(R.id.ib_delete);
		ib_delete.setOnClickListener(this);
		et_article_price.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				String text = s.toString();
				// setText fires this watcher again, so the equality check is what ends the loop:
				// the second pass sees text already formatted. The cursor is then moved to the
				// end.
				String content = StringUtils.getFormatInputMoneyString(text);
				if (!content.equalsIgnoreCase(text)) {
					et_article_price.setText(content);
					et_article_price.setSelection(content.length());
				}
			}

		});
		layout_select_category = (AddEditArticleInfoSelectCategoryView) findViewById(R.id.layout_select_category);
		layout_select_category.setOnClickCategoryListener(this);
		// A null listener still makes the row clickable, so taps on its background are consumed by
		// the row.
		setOnClickListener(null);
	}

	public void setDeleteable(boolean deleteable) {
		this.deleteable = deleteable;
		if (deleteable) {
			ib_delete.setVisibility(View.VISIBLE);
		} else {
			ib_delete.setVisibility(View.GONE);
		}
	}

	public void setIndex(int index) {
		this.index = index;
		setTitle();
	}

	private void setTitle() {
		String title = getResources().getString(
				R.string.add_article_item_title);
		// The title resource takes one number; index 0 is shown as 1.
		String format = String.format(title, index + 1);
		tv_article_index.setText(format);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ll_select_unit:
				if (listener != null) {
					listener.onClickSelectUnit(index, unit);
				}
				break;
			case R.id.ib_delete:
				// Checks deleteable as well, so a hidden button cannot remove the last row.
				if (listener != null && deleteable) {
					listener.onDeleteItem(index);
				}
				break;
		}
	}

	public void setCategory(AddEditArticleCategoryInfo category, int level) {
		// A null category is ignored and the current selection is kept.
		if (category != null) {
			layout_select_category.onSelectCategory(category, level);
		}
	}

	public void lockedCategory(boolean isLockedCategory) {
		this.isLockedCategory = isLockedCategory;
	}

	/**
	 * 校验输入
	 */
	public boolean checkInput(boolean isCommit) {
		// Checks run in order (name, duplicate, category, unit), and the first failure shows one
		// toast and returns false. The missing-name message uses "物品" plus the 1-based index
		// because there is no name yet; later messages use the trimmed name.
		if (!hasInputName()) {
			String toastMessage = String.format(getResources().getString(R.string.add_article_article_name_null), "物品" + (index + 1));
			ToastUtils.showToast(toastMessage);
			return false;
		} else {
			// 已经有这个物品名称，不允许添加
			if (existName != null && existName.equalsIgnoreCase(getName())) {
				String toastMessage;
				if (isCommit) {
					toastMessage = String.format(getResources().getString(R.string.add_article_article_commit_name_exist), getName());
				} else {
					toastMessage = String.format(getResources().getString(R.string.add_article_article_add_name_exist), getName());
				}
				ToastUtils.showToast(toastMessage);
				return false;
			}
		}
		if (!hasCategory()) {
			String toastMessage = String.format(getResources().getString(R.string.add_article_article_category_null), getName());
			ToastUtils.showToast(toastMessage);
			return false;
		}
		if (!hasInputUnit()) {
			String toastMessage = String.format(getResources().getString(R.string.add_article_article_unit_null), getName());
			ToastUtils.showToast(toastMessage);
			return false;
		}
		return true;
	}

	/**
	 * 是否有填写
	 */
	public boolean hasEdit() {
		// Any non-empty field counts as an edit; a category counts only when it is not locked.
		return hasInputName() || (hasCategory() && !isLockedCategory) || hasInputUnit() || hasInputPrice() || hasInputSpecification();
	}

	private boolean hasCategory() {
		return layout_select_category.commitCheck();
	}

	private boolean hasInputName() {
		String name = et_article_name.getText().toString().trim();
		// The text is trimmed first, so a name of only spaces counts as missing.
		return TextUtils.isEmpty(name) ? false : true;
	}

	private String getName() {
		return et_article_name.getText().toString().trim();
	}

	private String getSpecification() {
		return et_article_specification.getText().toString().trim();
	}

	private boolean hasInputUnit() {
		return unit != null;
	}

	private boolean hasInputPrice() {
		String price = et_article_price.getText().toString().trim();
		return TextUtils.isEmpty(price) ? false : true;
	}

	private boolean hasInputSpecification() {
		String spe = et_article_specification.getText().toString().trim();
		return TextUtils.isEmpty(spe) ? false : true;
	}

	public String getPrice() {
		String price = et_article_price.getText().toString().trim();
		// Empty input returns "" without parsing. Otherwise the text goes through BigDecimal and
		// its string is passed to StringUtils.subZeroAndDot.
		if (TextUtils.isEmpty(price)) {
			return "";
		} else {
			BigDecimal subPrice = new BigDecimal(price);
			return StringUtils.subZeroAndDot(subPrice.toString());
		}
	}

	/**
	 * 获取输入的物品
	 */
	public AddArticle getArticleInfo() {
		AddArticle AddArticle = new AddArticle();
		AddArticle.setName(getName());
		AddArticle.setFirstCategory(layout_select_category.getFirstCategory());
		AddArticle.setSecondCategory(layout_select_category.getSecondCategory());
		AddArticle.setThirdCategory(layout_select_category.getThirdCategory());
		// unit is dereferenced directly, so a unit must be set first; checkInput's unit check is
		// what ensures this before the list is read.
		AddArticle.setUnitId(unit.getId());
		AddArticle.setUnitName(unit.getUnitName());
		AddArticle.setPrice(getPrice());
		AddArticle.setSpecification(getSpecification());
		return AddArticle;
	}

	public void setItemListener(ItemListener listener) {
		this.listener = listener;
	}

	/**
	 * Passing false does nothing: existName is not cleared and the label is not hidden.
	 */
	public void setExist(boolean isExist) {
		if (isExist) {
			existName = getName();
			tv_article_exist.setVisibility(View.VISIBLE);
		}
	}

	public void setHasPrice(boolean hasPrice) {
		if (hasPrice) {
			layout_price.setVisibility(View.VISIBLE);
		} else {
			layout_price.setVisibility(View.GONE);
		}
	}

	public interface ItemListener {
		void onDeleteItem(int position);

		void onClickSelectUnit(int position, ArticleUnit unit);

		void onClickSelectCategory(int position, ArticleCategory clickCategory, ArticleCategory parentCategory, int level);
	}

	@Override
	public void onClickCategory(AddEditArticleCategoryInfo clickCategory, AddEditArticleCategoryInfo parentCategory, int level) {
		if (listener != null) {
			listener.onClickSelectCategory(index, clickCategory, parentCategory, level);
		}
	}

	public void setUnit(ArticleUnit unit) {
		this.unit = unit;
		// A null unit clears the stored value so hasInputUnit fails, but the label keeps its
		// previous text.
		if (unit != null) {
			tv_article_unit.setText(unit.getUnitName());
		}
	}

	/**
	 * 分类被修改
	 */
	public void onCategoryModifyName(String categoryId, String modifyName) {
		// The selector decides whether categoryId matches its current selection.
		layout_select_category.onCategoryModifyName(categoryId, modifyName);
	}
}
