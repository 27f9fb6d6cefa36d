/*
 * Backs a repository picker in a dialog: each row shows the repository name, an optional stock
 * line, and a tick when the repository is marked chosen. init stores a type code, an article id, a
 * unit name and a unit ratio, and getView reads them to decide whether and how the stock line is
 * computed. Tapping a row only reports its position to the OnRepositoryItemClick listener.
 * Changing which repository is chosen and redrawing the list is left to the receiver of that
 * callback.
 */
package com.peldadex.manager.ui.personal.shopmanage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.Repository;
import com.peldadex.manager.utils.ArticleUtils;
import com.peldadex.manager.utils.StringUtils;
import com.peldadex.manager.utils.ViewUtils;

import java.util.List;

public class RepositoryDialogChoseAdapter extends ArrayAdapter<Repository> {

    private Context mContext;
    private int mLayoutId;
    private OnRepositoryItemClick mOnRepositoryItemClick;
    /**
     * Type 1 or 3 hides the stock line and 4 shows the raw surplus. Type 5 converts the raw
     * surplus by the unit ratio, and 6 looks up the article's surplus and then converts it. Any
     * other value shows the article's surplus unconverted.
     */
    private int mType;
    private String mArticleId;
    private String mUnitName;
    /**
     * A ratio string handed to ArticleUtils.convertSurplus for types 5 and 6.
     */
    private String mUnitRatio;

    public RepositoryDialogChoseAdapter(Context context, int textViewResourceId) {
        super(context, textViewResourceId);
        this.mContext = context;
        this.mLayoutId = textViewResourceId;
    }

    public void init(int type, String articleId, String unitName, String unitRatio) {
        this.mArticleId = articleId;
        this.mType = type;
        this.mUnitName = unitName;
        this.mUnitRatio = unitRatio;
    }

    public void setOnRepositoryItemClick(OnRepositoryItemClick onRepositoryItemClick) {
        this.mOnRepositoryItemClick = onRepositoryItemClick;
    }

    public void setDatas(List<Repository> repositories) {
        clear();
        if (repositories != null) {
            addAll(repositories);
        }
    }

    private class ViewHolder {

        TextView nameTv;
        ImageView singleChoseIv;
        LinearLayout rootLl;
        TextView countTv;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(mLayoutId, null);
            viewHolder = new ViewHolder();
            viewHolder.nameTv = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.singleChoseIv = (ImageView) convertView.findViewById(R.id.iv_selected);
            viewHolder.rootLl = (LinearLayout) convertView.findViewById(R.id.rl_info);
            viewHolder.countTv = (TextView) convertView.findViewById(R.id.tv_stock_count);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final Repository supplier = getItem(position);
        viewHolder.nameTv.setText(supplier.getName());
        if (mType == 1 || mType == 3) {
            ViewUtils.hideView(viewHolder.countTv);
        } else {
            ViewUtils.showView(viewHolder.countTv);
            // Surplus stays null when the article lookup finds nothing, and the surplus_empty text
            // is then shown. Type 6 skips conversion on null, so convertSurplus never receives it.
            String surplus = null;
            if (mType == 4) {
                surplus = supplier.getSurplus();
            } else if (mType == 5) {//需要进行单位转换
                surplus = ArticleUtils.convertSurplus(mUnitRatio, supplier.getSurplus());
            } else if (mType == 6) {//按物料查找库存后进行单位转换
                surplus = supplier.findArticleSurplusById(mArticleId);
                if (surplus != null) {
                    surplus = ArticleUtils.convertSurplus(mUnitRatio, surplus);
                }
            } else {
                surplus = supplier.findArticleSurplusById(mArticleId);
            }
            // A non-null surplus is formatted through getFormatMyApproveCountString and placed
            // with mUnitName into the surplus_count pattern.
            viewHolder.countTv.setText(surplus == null ? StringUtils.getString(R.string.surplus_empty)
                    : StringUtils.formatString(R.string.surplus_count,
                    StringUtils.getFormatMyApproveCountString(surplus),
                    mUnitName));
        }

        // Tick visibility follows isChose(); the second argument is true when the repository is
        // not chosen.
        ViewUtils.setInvisible(viewHolder.singleChoseIv, !supplier.isChose());
        // The click goes on the inner rl_info layout, and a fresh listener capturing the position
        // is set on each bind, so a recycled view reports its current index.
        viewHolder.rootLl.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mOnRepositoryItemClick != null) {
                    mOnRepositoryItemClick.onRepositoryClick(position);
                }
            }
        });
        return convertView;
    }

    @Override
    public int getCount() {
        return super.getCount();
    }

    @Override
    public Repository getItem(int position) {
        return super.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    public interface OnRepositoryItemClick {

        public void onRepositoryClick(int position);
    }
}
