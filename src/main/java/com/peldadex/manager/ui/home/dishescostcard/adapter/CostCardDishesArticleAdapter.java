/*
 * A RecyclerView adapter for the articles on a dish cost card, where each row shows an article
 * with an editable count and one extra row at the end shows an add button. Every holder keeps one
 * text watcher for its whole life, and binding points that watcher at the row's position so that
 * edits are formatted and written back into that article. Clicks on the row, the add footer, and
 * the delete and info icons all pass through one shared listener, which finds the holder's
 * position and forwards the click to EventListener. The adapter also tracks the row that last took
 * focus, so that scrolling that row away hides the soft keyboard.
 */
package com.peldadex.manager.ui.home.dishescostcard.adapter;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.statistic.dishescostcard.CostCardDishesArticle;
import com.peldadex.manager.utils.AppUtils;
import com.peldadex.manager.utils.DebugLog;
import com.peldadex.manager.utils.StringUtils;
import com.peldadex.manager.utils.ViewUtils;
import com.h6ah4i.android.widget.advrecyclerview.utils.RecyclerViewAdapterUtils;

import java.util.ArrayList;
import java.util.List;

public class CostCardDishesArticleAdapter extends RecyclerView.Adapter<CostCardDishesArticleAdapter.DishesArticleViewHolder> {

  /**
   * Number of extra rows added after the data rows, so the last position is always the add footer;
   * for example 3 articles give 4 rows, with the footer at position 3.
   */
  public static final int DEFAULT_FOOTER_COUNT = 1;

  private Context           mContext;
  private List<CostCardDishesArticle> mDatas;
  private LayoutInflater    mInflater;
  private   View.OnClickListener mItemOnClickListener;
  private   EventListener        eventListener;
  /**
   * Position of the row whose count field last gained focus, or -1 until one has;
   * onViewDetachedFromWindow compares it with the detaching row's position.
   */
  private   int                  focusPos = -1;

  public CostCardDishesArticleAdapter(Context context) {
    mContext = context;
    mInflater = LayoutInflater.from(context);
    // Every holder's clickable views share this one listener, so onItemViewClick must tell events
    // apart by view id.
    mItemOnClickListener = new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        DebugLog.d("onClick:" + v.toString());
        onItemViewClick(v);
      }
    };
  }

  public void setEventListener(EventListener eventListener) {
    this.eventListener = eventListener;
  }

  private void onItemViewClick(View v) {
    // Walks up from the clicked child to its holder; a row that is being removed or is not yet
    // laid out reports NO_POSITION, and the click is dropped.
    RecyclerView.ViewHolder vh = RecyclerViewAdapterUtils.getViewHolder(v);
    int position = vh.getAdapterPosition();
    if (position == RecyclerView.NO_POSITION) {
      return;
    }

    // The add footer, delete and info views go to onItemChildViewClicked with the view itself, so
    // the receiver can branch on its id; a tap on the row body goes to onItemViewClicked.
    switch (v.getId()) {
      case R.id.layout_add_article:
      case R.id.iv_delete:
      case R.id.iv_info:
        if (eventListener != null) {

          eventListener.onItemChildViewClicked(v, position);
        }
        break;
      case R.id.container:
        if (eventListener != null) {
          eventListener.onItemViewClicked(position);
        }
        break;
    }
  }

  @Override
  public DishesArticleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = mInflater.inflate(R.layout.view_item_cost_card_dishes_article, parent, false);
    return new DishesArticleViewHolder(view, mItemOnClickListener);
  }

  @Override
  public void onBindViewHolder(DishesArticleViewHolder holder, final int position) {
    int adapterPosition = holder.getAdapterPosition();
     DebugLog.d("adapterPos:" + adapterPosition + " pos:" + position);
    // The footer shows only the add layout and skips the mDatas lookup, since the list has no
    // element at that index.
    if (isLastItem(position)) {
      holder.layout_add_article.setVisibility(View.VISIBLE);
      holder.mContainer.setVisibility(View.GONE);
    } else {
      ViewUtils.setItemViewOddEvenBg(holder.mContainer, position);
      holder.layout_add_article.setVisibility(View.GONE);
      holder.mContainer.setVisibility(View.VISIBLE);
      // This must run before the setText below, because setText fires afterTextChanged, which
      // writes into the article at the watcher's position; a stale position from a recycled holder
      // would overwrite another article's count.
      holder.countTextWatcher.updatePosition(adapterPosition);
      // Each bind replaces the previous focus listener, so focusPos always records the position
      // from this holder's latest bind.
      holder.et_article_count.setOnFocusChangeListener(new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
          if (hasFocus) {
            focusPos = position;
            DebugLog.e("focusPos:" + focusPos);
          }
        }
      });
      CostCardDishesArticle article = mDatas.get(adapterPosition);
      holder.tv_article_name.setText(article.getName());
      holder.tv_repository_name.setText(article.getWarehouseName());
      holder.et_article_count.setText(article.getOperateCount());
    }
  }

  private boolean isLastItem(int pos) {
    // True only for the footer; with 2 articles getItemCount is 3, so position 2 is the footer.
    return pos == getItemCount() - 1;
  }

  @Override
  public void onViewDetachedFromWindow(DishesArticleViewHolder holder) {
    super.onViewDetachedFromWindow(holder);
    // Clearing focus keeps a field that has scrolled away from holding input; the keyboard is
    // hidden only when this row was the last one focused.
    holder.et_article_count.clearFocus();
    int adapterPosition = holder.getAdapterPosition();
    DebugLog.e("onViewDetachedFromWindow:", "" + adapterPosition);
    if (focusPos == adapterPosition) {
      // 如果关闭的窗口为输入框的窗口,关闭此窗口时同时关闭软件盘
      AppUtils.hideSoftInput(holder.et_article_count);
    }
  }

  @Override
  public int getItemCount() {
    // Even with no data the footer is counted, so an empty list still shows the add row.
    return mDatas == null ? DEFAULT_FOOTER_COUNT : mDatas.size() + DEFAULT_FOOTER_COUNT;
  }

  /**
   * Counts article rows only, leaving out the footer; isEmpty and addLastItem depend on this.
   */
  public int getRealItemCount() {
    return mDatas == null ? 0 : mDatas.size();
  }

  public CostCardDishesArticle getItem(int position) {
    return mDatas.get(position);
  }

  public boolean isEmpty() {
    return getRealItemCount() == 0;
  }

  public void addMoreDatas(List<CostCardDishesArticle> datas) {
    if (mDatas == null) {
      mDatas = new ArrayList<>();
    }
    if (datas != null) {
      // Appends after the existing data, so the inserted range ends before the footer; 2 existing
      // plus 3 new notifies positions 2 to 4 and moves the footer to 5.
      int start = mDatas.size();
      mDatas.addAll(start, datas);
      notifyItemRangeInserted(start, datas.size());
    }
  }

  public List<CostCardDishesArticle> getDatas() {
    return mDatas;
  }

  public void setDatas(List<CostCardDishesArticle> datas) {
    // A non-null list is stored as given rather than copied, so later changes the caller makes to
    // it show here; null empties the current list instead.
    if (datas != null) {
      mDatas = datas;
    } else if (mDatas != null) {
      mDatas.clear();
    }
    notifyDataSetChanged();
  }

  public void addItem(int position, CostCardDishesArticle data) {
    if (mDatas == null) {
      mDatas = new ArrayList<>();
    }
    mDatas.add(position, data);
    notifyDataSetChanged();
  }

  public void addFirstItem(CostCardDishesArticle data) {
    addItem(0, data);
  }

  public void addLastItem(CostCardDishesArticle data) {
    // Inserting at the real item count puts the new article just before the footer.
    addItem(getRealItemCount(), data);
  }

  public void removeItem(int position) {
    mDatas.remove(position);
    // A full refresh rebinds every row, which also moves each watcher to its article's new index.
    notifyDataSetChanged();
  }

  public void clear() {
    if (mDatas != null) {
      mDatas.clear();
    }
    notifyDataSetChanged();
  }

  /**
   * Positions are adapter positions; for a click on the add footer the position equals
   * getRealItemCount.
   */
  public interface EventListener {
    void onItemViewClicked(int position);

    void onItemChildViewClicked(View view, int position);
  }

  /**
   * Views, click listeners and the count watcher are set up once per inflated view, so binding
   * only changes text and the watcher's position.
   */
  public class DishesArticleViewHolder extends RecyclerView.ViewHolder {

    private LinearLayout layout_add_article;
    private ImageView iv_info;
    private LinearLayout mContainer;
    private TextView          tv_article_name;
    private TextView          tv_repository_name;
    private AppCompatEditText et_article_count;
    private ArticleCountTextWatcher countTextWatcher;
    private ImageView iv_delete;

    public DishesArticleViewHolder(View itemView, View.OnClickListener
        mItemOnClickListener) {
      super(itemView);
      mContainer = (LinearLayout) itemView.findViewById(R.id.container);
      layout_add_article = (LinearLayout) itemView.findViewById(R.id.layout_add_article);
      iv_info = (ImageView) itemView.findViewById(R.id.iv_info);
      tv_article_name = (TextView) itemView.findViewById(R.id.tv_article_name);
      tv_repository_name = (TextView) itemView.findViewById(R.id.tv_repository_name);
      et_article_count = (AppCompatEditText) itemView.findViewById(R.id.et_article_count);
      iv_delete = (ImageView) itemView.findViewById(R.id.iv_delete);

      mContainer.setOnClickListener(mItemOnClickListener);
      layout_add_article.setOnClickListener(mItemOnClickListener);
      iv_delete.setOnClickListener(mItemOnClickListener);
      iv_info.setOnClickListener(mItemOnClickListener);

      // One watcher per holder; rebinding moves it instead of adding another, since extra watchers
      // would each write to the data.
      countTextWatcher = new ArticleCountTextWatcher(et_article_count);
      et_article_count.addTextChangedListener(countTextWatcher);
    }
  }


  /**
   * Formats whatever is typed into a count field and stores the result on the article at the
   * position set by updatePosition.
   */
  public class ArticleCountTextWatcher implements TextWatcher {

    private AppCompatEditText et_article_count;
    private int position;

    public ArticleCountTextWatcher(AppCompatEditText et_article_count) {
      this.et_article_count = et_article_count;
    }

    public void updatePosition(int position) {
      this.position = position;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
      DebugLog.d("TTT", "afterTextChanged---> " + s.toString());

      // This also runs for the setText done during binding, so the bound article's count is passed
      // through the formatter then too.
      CostCardDishesArticle dishesArticle = mDatas.get(position);
      String mainCountStr = s.toString();
      String formattedCount = StringUtils.getFormatInputCountString(mainCountStr);
      // When formatting changes the input, setText runs this method again; that second pass sees
      // text that already matches and takes the else branch.
      if (!formattedCount.equalsIgnoreCase(mainCountStr)) {
        et_article_count.setText(formattedCount);
        et_article_count.setSelection(formattedCount.length());
      } else {
        // The cursor goes to the end in both branches, so typing continues after the last
        // character.
        et_article_count.setSelection(formattedCount.length());
      }
      // The model stores the formatted string rather than the raw input, so it matches what the
      // field shows.
      dishesArticle.setOperateCount(formattedCount);
    }
  }
}
