/*
 * Builds a collapsible list of articles grouped by category. A type code passed in by the caller
 * picks the column titles, which columns show and which cells can be edited. A caller runs
 * initDataType, which sets the header labels and the expanded state and then calls setData;
 * setData clears the content area and posts a task that adds one header per category and one row
 * per article through setTypeView. Edits made in a row, through text watchers on input fields or
 * through the count dialog, are written back into the ArticleInfo and stored in a map keyed by its
 * key id, which getUpdateData reads. Tapping the header row toggles between expanded and collapsed
 * and logs a statistics event chosen by the type and operation codes.
 */
package com.peldadex.manager.views;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.launched.ArticleInfo;
import com.peldadex.manager.bean.launched.ArticleType;
import com.peldadex.manager.external.statistic.StatisticUtils;
import com.peldadex.manager.ui.home.launch.view.InputArticleCountDialog;
import com.peldadex.manager.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A vertical LinearLayout that inflates view_article_detail into itself. Calling initDataType
 * again rebuilds the rows, but entries already stored in the map are kept.
 */
public class ArticleDetailShowListView extends LinearLayout {

    /**
     * Edited articles keyed by getKeyId, so a second edit of the same article replaces its entry
     * instead of adding one. The map is created empty in init and is never cleared by this class.
     */
    private Map<String, ArticleInfo> updataDataMap;

    /**
     * Copies the map values into a new list in HashMap iteration order, not display order, and
     * returns an empty list when nothing has been prefilled or edited. setData fills the map
     * inside a posted task, so a call made right after initDataType, before that task has run,
     * does not yet see the prefilled rows.
     */
    public List<ArticleInfo> getUpdateData() {
        List<ArticleInfo> mList = new ArrayList<>();
        for (Map.Entry<String, ArticleInfo> m : updataDataMap.entrySet()) {
            mList.add(m.getValue());
        }
        return mList;

    }

    /**
     * Type code set by initDataType that selects the header labels, the row layout in setTypeView
     * and the statistic event ids. The click listener and statistic read it later, so it must be
     * set before any click.
     */
    private int type;
    /* 操作单类型 */
    private int operateType;
    /**
     * Kept so that rows can be inflated and dialogs created after construction, inside the posted
     * task and click handlers.
     */
    private Context mContext;

    /**
     * Each constructor delegates to init, so the layout is inflated and the map exists whether the
     * view is created in code or from XML.
     */
    public ArticleDetailShowListView(Context context) {
        super(context);
        init(context);
    }

    public ArticleDetailShowListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ArticleDetailShowListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Child views found once in init. ll_detail is the clickable header, ll_menue with view_line
     * is the column title bar shown only when expanded, and ll_content receives the generated
     * header and row views.
     */
    private RelativeLayout ll_detail;
    private TextView tv_left_title;
    private TextView tv_middle_title;
    private TextView tv_subtitle;
    private TextView tv_right_title;
    private View view_line;
    private LinearLayout ll_menue;
    private TextView tv_label_1;
    private TextView tv_label_2;
    private TextView tv_label_3;
    private View line_3;
    private TextView tv_label_4;
    private LinearLayout ll_content;
    /* 是否展开 */
    private boolean defaultShow;

    /**
     * Creates the map, stores the context, inflates the layout with this view as parent, looks up
     * the children and installs the expand/collapse click handler. The map must exist before any
     * other method runs, and this ordering guarantees it.
     */
    private void init(final Context context) {
        updataDataMap = new HashMap<>();
        mContext = context;
        // Passing this as root attaches the layout's children directly to this LinearLayout, so
        // the findViewById calls below search the inflated tree.
        inflate(context, R.layout.view_article_detail, this);

        ll_detail = (RelativeLayout) findViewById(R.id.ll_detail);
        tv_left_title = (TextView) findViewById(R.id.tv_left_title);
        tv_middle_title = (TextView) findViewById(R.id.tv_middle_title);
        tv_subtitle = (TextView) findViewById(R.id.tv_subtitle);
        tv_right_title = (TextView) findViewById(R.id.tv_right_title);
        view_line = findViewById(R.id.view_line);
        ll_menue = (LinearLayout) findViewById(R.id.ll_menue);
        tv_label_1 = (TextView) findViewById(R.id.tv_label_1);
        tv_label_2 = (TextView) findViewById(R.id.tv_label_2);
        tv_label_3 = (TextView) findViewById(R.id.tv_label_3);
        tv_label_4 = (TextView) findViewById(R.id.tv_label_4);
        line_3 = findViewById(R.id.line_3);
        ll_content = (LinearLayout) findViewById(R.id.ll_content);

        // When collapsed (defaultShow false), a header click logs an expand event and shows the
        // detail; otherwise it logs a collapse event and hides it. The event id depends on type
        // and, for types 5, 7 and 8, also on operateType. Types outside 4 to 9 log nothing but
        // still toggle.
        ll_detail.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // defaultShow is read before it is flipped at the end of the handler, so here it
                // describes the state the view is leaving.
                if (!defaultShow) {
                    switch (type) {
                        case 4:
                            StatisticUtils.onEvent(context, "B007_001");
                            break;
                        case 5:
                            // For types 5 and 7, operateType 8 maps to the same event id, so both
                            // types log the same event in that case.
                            if (operateType == 8) {
                                StatisticUtils.onEvent(context, "B010_004");
                            } else {
                                StatisticUtils.onEvent(context, "B008_001");
                            }
                            break;
                        case 6:
                            StatisticUtils.onEvent(context, "B013_004");
                            break;
                        case 7:
                            if (operateType == 8) {
                                StatisticUtils.onEvent(context, "B010_004");
                            } else {
                                StatisticUtils.onEvent(context, "B009_001");
                            }
                            break;
                        case 8:
                            // Type 8 logs only for operateType 10 or 12. Any other value logs no
                            // event, but the detail still expands.
                            if (operateType == 10) {
                                StatisticUtils.onEvent(context, "B011_003");
                            } else if (operateType == 12) {
                                StatisticUtils.onEvent(context, "B012_003");
                            }
                            break;
                        case 9:
                            StatisticUtils.onEvent(context, "B015_003");
                            break;
                        default:
                            break;
                    }
                    isShowDetail(true);
                } else {
                    switch (type) {
                        case 4:
                            StatisticUtils.onEvent(context, "B007_002");
                            break;
                        case 5:
                            if (operateType == 8) {
                                StatisticUtils.onEvent(context, "B010_003");
                            } else {
                                StatisticUtils.onEvent(context, "B008_002");
                            }
                            break;
                        case 6:
                            StatisticUtils.onEvent(context, "B013_003");
                            break;
                        case 7:
                            if (operateType == 8) {
                                StatisticUtils.onEvent(context, "B010_003");
                            } else {
                                StatisticUtils.onEvent(context, "B009_002");
                            }
                            break;
                        case 8:
                            if (operateType == 10) {
                                StatisticUtils.onEvent(context, "B011_004");
                            } else if (operateType == 12) {
                                StatisticUtils.onEvent(context, "B012_004");
                            }
                            break;
                        case 9:
                            StatisticUtils.onEvent(context, "B015_004");
                            break;
                        default:
                            break;
                    }
                    isShowDetail(false);
                }
                // The stored state is flipped after the view has changed, so the next click takes
                // the other branch. For example, starting from false, the first click expands and
                // sets true, and the second collapses and sets false.
                defaultShow = defaultShow ? false : true;
            }
        });
    }

    /**
     * Shows or hides the column title bar and the line above it together.
     */
    private void isMenu(boolean isShow) {
        if (isShow) {
            view_line.setVisibility(View.VISIBLE);
            ll_menue.setVisibility(View.VISIBLE);
        } else {
            view_line.setVisibility(View.GONE);
            ll_menue.setVisibility(View.GONE);
        }
    }

    /**
     * Applies the expanded or collapsed look. Expanded shows the title bar and content, clears the
     * header background and marks the subtitle selected. Collapsed hides both, restores the
     * bordered header drawable and unselects the subtitle. It does not change defaultShow; callers
     * keep that in step themselves.
     */
    private void isShowDetail(boolean isShow) {
        if (isShow) {
            isMenu(true);
            ll_content.setVisibility(View.VISIBLE);
            // Resource id 0 removes the header background while the view is expanded.
            ll_detail.setBackgroundResource(0);
            tv_subtitle.setText("收起");
            tv_subtitle.setSelected(true);
        } else {
            isMenu(false);
            tv_subtitle.setText("展开");
            tv_subtitle.setSelected(false);
            ll_content.setVisibility(View.GONE);
            ll_detail.setBackgroundResource(R.drawable.shape_general_blue_sideline_button_corners_bg);
        }
    }

    /**
     * Records operateType and type for later clicks and statistics, sets the titles and initial
     * expanded state for the type, then hands all arguments to setData. Types 1 to 3 only hide the
     * title bar and leave defaultShow and the content visibility unchanged. Any other value
     * outside 4 to 9 changes no labels. For types 4 and 7, fragmentType 1 shows an operation
     * column and fragmentType 2 hides it; other values leave that column untouched.
     */
    public void initDataType(int fragmentType, int operateType, int type, List<ArticleType> mList) {
        this.operateType = operateType;
        this.type = type;
        switch (type) {
            case 1:
            case 2:
            case 3:
                isMenu(false);
                break;
            case 4:
                // Types 4, 5 and 7 start collapsed and types 6, 8 and 9 start expanded.
                // defaultShow is set alongside each, so the first header click takes the opposite
                // branch.
                defaultShow = false;
                tv_middle_title.setText("领用清单");
                tv_label_1.setText("物品名称");
                tv_label_2.setText("数量");
                if (fragmentType == 1) {
                    tv_label_3.setVisibility(View.VISIBLE);
                    tv_label_3.setText("操作");
                } else if (fragmentType == 2) {
                    tv_label_3.setVisibility(View.GONE);
                }
                tv_label_4.setVisibility(View.GONE);
                // Hidden together with the fourth title for the three-column layouts.
                line_3.setVisibility(GONE);
                isShowDetail(false);
                break;
            case 5:
                defaultShow = false;
                tv_middle_title.setText("采购清单");
                tv_label_1.setText("物品名称");
                tv_label_2.setText("数量");
                tv_label_3.setText("单价");
                tv_label_4.setVisibility(View.GONE);
                line_3.setVisibility(GONE);
                isShowDetail(false);
                break;
            case 6:
                defaultShow = true;
                tv_middle_title.setText("回库清单");
                tv_label_1.setText("物品名称");
                tv_label_2.setText("应回");
                tv_label_3.setText("实回");
                tv_label_4.setVisibility(GONE);
                line_3.setVisibility(GONE);
                isShowDetail(true);
                break;
            case 7:
                defaultShow = false;
                tv_middle_title.setText("采购清单");
                tv_label_1.setText("物品名称");
                tv_label_2.setText("数量");
                tv_label_3.setText("单价");
                if (fragmentType == 1) {
                    tv_label_4.setVisibility(View.VISIBLE);
                    tv_label_4.setText("操作");
                } else if (fragmentType == 2) {
                    tv_label_4.setVisibility(View.GONE);
                }
                isShowDetail(false);
                break;
            case 8:
                defaultShow = true;
                tv_middle_title.setText("出库清单");
                tv_label_1.setText("物品名称");
                tv_label_2.setText("应出");
                tv_label_3.setText("实出");
                tv_label_4.setVisibility(GONE);
                line_3.setVisibility(GONE);
                isShowDetail(true);
                break;
            case 9:
                // Type 9 uses all four titles: price in column 2 and the two counts in columns 3
                // and 4. line_3 keeps its inflated visibility.
                defaultShow = true;
                tv_middle_title.setText("入库清单");
                tv_label_1.setText("物品名称");
                tv_label_2.setText("单价");
                tv_label_3.setText("应入");
                tv_label_4.setText("实入");
                isShowDetail(true);
                break;
            default:
                break;
        }
        // setData receives the same values as parameters instead of reading the fields, and the
        // posted task captures them.
        setData(fragmentType, operateType, type, mList);
    }

    /**
     * Clears the current rows at once, then posts the rebuild to the view's message queue so it
     * runs later on the UI thread. For each category it adds a header with the type name, followed
     * by that category's rows, so headers and rows are interleaved in list order. An empty mList
     * leaves the area empty, and the map is not cleared here.
     */
    private void setData(final int fragmentType, final int operateType, final int type, final List<ArticleType> mList) {
        ll_content.removeAllViews();

        post(new Runnable() {
            @Override
            public void run() {
                for (ArticleType list : mList) {
                    String typeName = list.getTypeName();
                    List<ArticleInfo> articleInfos = list.getList();
                    // Each header is inflated without a parent and then appended, giving every
                    // category its own header view.
                    View headerView = View.inflate(mContext, R.layout.view_item_approvel_detail_expandable_header, null);
                    TextView tv_category_name = (TextView) headerView
                            .findViewById(R.id.tv_category_name);

                    tv_category_name.setText(typeName);
                    ll_content.addView(headerView);
                    //数据的处理
                    for (int i = 0; i < articleInfos.size(); i++) {
                        // For types 6 and 8 in fragmentType 1, the operation count starts equal to
                        // the expected count, and the article enters the map before any edit, so
                        // getUpdateData returns every row even if the user changes nothing. For
                        // example, an article with count 3 gets operate count 3, which setTypeView
                        // then shows in column 3. This prefill must run before setTypeView reads
                        // getOperateCount.
                        if ((type == 6
                                || type == 8)
                                && fragmentType == 1) {
                            ArticleInfo info = articleInfos.get(i);
                            info.setOperateCount(info.getCount());
                            updataDataMap.put(info.getKeyId(), info);

                        }

                        // Every article gets a row whatever the type. For types outside 4 to 9
                        // only the name and the top divider are set.
                        setTypeView(i, type, articleInfos.get(i), fragmentType, operateType);
                    }
                }
            }
        });
    }

    /**
     * Inflates one row, appends it to ll_content, then fills its columns for the given type.
     * Column 1 always holds the name. Columns 2 and 3 start visible and each case decides their
     * content, while only types 7 and 9 can show column 4. Editable cells get a TextWatcher that
     * writes back into articleInfo and the map; cells labelled as an operation open
     * InputArticleCountDialog.
     */
    private void setTypeView(int position, int type, final ArticleInfo articleInfo,
                             int fragmentType, int operateType) {
        View itemView = View.inflate(mContext, R.layout.view_item_approvel_detail_expandable_child,
                null);
        TextView tv_content_label_1 = (TextView) itemView.findViewById(R.id.tv_label_1);
        RelativeLayout layout = (RelativeLayout) itemView.findViewById(R.id.rl_all_label_2);
        final RelativeLayout rl_content_label_2 = (RelativeLayout) itemView
                .findViewById(R.id.rl_label_2);
        final TextView tv_content_label_2 = (TextView) itemView.findViewById(R.id.tv_label_2);
        final AppCompatEditText et_content_label_2 = (AppCompatEditText) itemView
                .findViewById(R.id.et_label_2);
        final TextView tv_content_label_2_unit = (TextView) itemView
                .findViewById(R.id.tv_label_2_unit);
        RelativeLayout rl_all_label_3 = (RelativeLayout) itemView.findViewById(R.id.rl_all_label_3);
        final RelativeLayout rl_content_label_3 = (RelativeLayout) itemView
                .findViewById(R.id.rl_label_3);
        final TextView tv_content_label_3 = (TextView) itemView.findViewById(R.id.tv_label_3);
        final AppCompatEditText et_content_label_3 = (AppCompatEditText) itemView
                .findViewById(R.id.et_label_3);
        final TextView tv_content_label_3_unit = (TextView) itemView
                .findViewById(R.id.tv_label_3_unit);
        RelativeLayout rl_all_label_4 = (RelativeLayout) itemView.findViewById(R.id.rl_all_label_4);
        final RelativeLayout rl_content_label_4 = (RelativeLayout) itemView
                .findViewById(R.id.rl_label_4);
        final TextView tv_content_label_4 = (TextView) itemView.findViewById(R.id.tv_label_4);
        final AppCompatEditText et_content_label_4 = (AppCompatEditText) itemView
                .findViewById(R.id.et_label_4);
        final TextView tv_content_label_4_unit = (TextView) itemView
                .findViewById(R.id.tv_label_4_unit);
        View line_content_0 = itemView.findViewById(R.id.line_0);
        View line_content_1 = itemView.findViewById(R.id.line_1);
        View line_content_2 = itemView.findViewById(R.id.line_2);
        View line_content_3 = itemView.findViewById(R.id.line_3);
        // Rows are appended in call order, so each follows its category header and earlier rows.
        ll_content.addView(itemView);

        // The divider above a row is hidden for the first row of a category, so no line sits
        // directly under the header.
        if (position == 0) {
            line_content_0.setVisibility(View.GONE);
        } else {
            line_content_0.setVisibility(View.VISIBLE);
        }
        tv_content_label_1.setText(articleInfo.getName());

        rl_content_label_2.setVisibility(View.VISIBLE);
        rl_content_label_3.setVisibility(View.VISIBLE);
        switch (type) {
            // Type 4 shows the count read-only in column 2. In fragmentType 1, column 3 shows an
            // edit label that opens the count dialog; in fragmentType 2, column 3 and its divider
            // are hidden.
            case 4:
                rl_content_label_4.setVisibility(View.GONE);
                rl_all_label_4.setVisibility(View.GONE);

                et_content_label_2.setVisibility(View.GONE);
                tv_content_label_2.setVisibility(View.VISIBLE);
                // Appending an empty string shows the count with the default string conversion of
                // its type.
                tv_content_label_2.setText(articleInfo.getCount() + "");
                tv_content_label_2_unit.setText(articleInfo.getUnitName());

                if (fragmentType == 1) {
                    rl_content_label_3.setVisibility(View.VISIBLE);
                    rl_all_label_3.setVisibility(View.VISIBLE);

                    tv_content_label_3.setVisibility(View.VISIBLE);
                    et_content_label_3.setVisibility(View.GONE);
                    tv_content_label_3_unit.setVisibility(View.GONE);
                    tv_content_label_3.setText("编辑");
                    line_content_3.setVisibility(View.GONE);
                } else if (fragmentType == 2) {
                    rl_content_label_3.setVisibility(View.GONE);
                    rl_all_label_3.setVisibility(View.GONE);
                    line_content_2.setVisibility(View.GONE);
                }

                // The listener is attached for both fragment types, but with fragmentType 2 the
                // cell is GONE and receives no clicks.
                rl_content_label_3.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Logs the open event here and the confirm event inside onConfirm;
                        // statistic only logs for types 4 and 7.
                        statistic(false);
                        final InputArticleCountDialog dialog = new InputArticleCountDialog(
                                mContext);
                        dialog.setInfo(articleInfo);
                        dialog
                                .setBtnClickListener(new InputArticleCountDialog.OnBtnClickListener() {

                                    // On confirm, the new count is stored in articleInfo and shown
                                    // in column 2, and the info object passed back by the dialog
                                    // is put in the map under its key id. Cancel only closes the
                                    // dialog.
                                    @Override
                                    public void onConfirm(Dialog d,
                                                           ArticleInfo info, float count) {
                                        statistic(true);
                                        articleInfo.setCount(count);
                                        updataDataMap.put(info
                                                .getKeyId(), info);
                                        tv_content_label_2.setText(
                                                count + " ");
                                        d.dismiss();
                                    }

                                    @Override
                                    public void onCancel(Dialog d) {
                                        d.dismiss();
                                    }
                                });
                        dialog.show();
                    }
                });
                break;
            // Type 5 is read-only. Column 2 holds the count with its unit and column 3 the price
            // with a fixed unit text. There is no watcher or click listener, so these rows never
            // enter the map.
            case 5:
                rl_content_label_4.setVisibility(View.GONE);
                rl_all_label_4.setVisibility(View.GONE);

                tv_content_label_2.setVisibility(View.VISIBLE);
                et_content_label_2.setVisibility(View.GONE);
                tv_content_label_2.setText(articleInfo.getCount() + "");
                tv_content_label_2_unit.setText(articleInfo.getUnitName());
                tv_content_label_3.setVisibility(View.VISIBLE);
                et_content_label_3.setVisibility(View.GONE);
                // Column 3 keeps its unit text visible here, unlike the operation cells of types 4
                // and 7.
                tv_content_label_3.setText(articleInfo.getPrice() + "");
                tv_content_label_3_unit.setText("元");

                line_content_3.setVisibility(View.GONE);
                break;
            // Type 6 shows the expected count in column 2. In fragmentType 1, column 3 is an input
            // for the actual count, prefilled with the operate count; in fragmentType 2, column 3
            // is plain text on a flat background.
            case 6:
                rl_content_label_4.setVisibility(View.GONE);
                rl_all_label_4.setVisibility(View.GONE);

                tv_content_label_2.setVisibility(View.VISIBLE);
                et_content_label_2.setVisibility(View.GONE);
                tv_content_label_2.setText(articleInfo.getCount() + "");
                tv_content_label_2_unit.setText(articleInfo.getUnitName());

                line_content_3.setVisibility(View.GONE);

                if (fragmentType == 1) {
                    rl_content_label_3.setVisibility(View.VISIBLE);
                    rl_all_label_3.setVisibility(View.VISIBLE);

                    tv_content_label_3.setVisibility(View.GONE);
                    et_content_label_3.setVisibility(View.VISIBLE);
                    // A zero operate count leaves the box empty instead of showing 0. setText runs
                    // before the watcher is added below, so this prefill neither triggers
                    // normalisation nor writes to the map.
                    if (articleInfo.getOperateCount() != 0) {
                        et_content_label_3.setText(articleInfo.getOperateCount() + "");
                    }
                    tv_content_label_3_unit.setText(articleInfo.getUnitName());
                    rl_content_label_3
                            .setBackgroundResource(R.drawable.shape_gery_stroke_input_normal);
                } else if (fragmentType == 2) {
                    tv_content_label_3.setVisibility(View.VISIBLE);
                    et_content_label_3.setVisibility(View.GONE);
                    tv_content_label_3.setText(articleInfo.getOperateCount() + "");
                    tv_content_label_3_unit.setText(articleInfo.getUnitName());
                    // Read-only cells get the cpx_W1 fill instead of the bordered input drawable
                    // used for editable cells.
                    rl_content_label_3.setBackgroundColor(ResourceUtils.getColor(R.color.cpx_W1));
                    rl_all_label_3.setVisibility(View.VISIBLE);
                }
                // Normalises the typed count to at most one decimal place. Each corrective setText
                // fires this watcher again on the new text, so the nested call sees already-fixed
                // text, while the outer call continues with the same tempStr; setSelection keeps
                // the cursor at the end. Example: in '12.345' the dot is at 2, and 2+2 < 6, so the
                // text becomes '12.3'.
                et_content_label_3.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count,
                                                  int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before,
                                              int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        String tempStr = s.toString();
                        if (tempStr.contains(".")) {
                            int index = tempStr.indexOf(".");
                            if (index + 2 < tempStr.length()) {
                                tempStr = tempStr.substring(0, index + 2);
                                et_content_label_3.setText(tempStr);
                                et_content_label_3.setSelection(tempStr.length());
                            }
                        }
                        // A leading dot gets a zero in front, so '.5' becomes '0.5'.
                        if (tempStr.startsWith(".")) {
                            tempStr = "0" + tempStr;
                            et_content_label_3.setText(tempStr);
                            et_content_label_3.setSelection(tempStr.length());
                        }
                        // '00' collapses to '0'. Without a dot, a longer leading-zero string loses
                        // its first zero, so '05' becomes '5'. With a dot, the zero is dropped
                        // only when the text is longer than three characters, so '0.5' stays but
                        // '00.5' becomes '0.5'.
                        if (tempStr.equals("00")) {
                            tempStr = "0";
                            et_content_label_3.setText(tempStr);
                            et_content_label_3.setSelection(tempStr.length());
                        }
                        if (tempStr.contains(".")) {
                            if (tempStr.length() > 3 && tempStr.startsWith("0")) {
                                tempStr = tempStr.substring(1);
                                et_content_label_3.setText(tempStr);
                                et_content_label_3.setSelection(tempStr.length());
                            }
                        } else if (tempStr.length() > 1 && tempStr.startsWith("0")) {
                            tempStr = tempStr.substring(1);
                            et_content_label_3.setText(tempStr);
                            et_content_label_3.setSelection(tempStr.length());
                        }

                        // Text that reads as zero ('0', '0.' or '0.0') is drawn in cpx_R1;
                        // anything else is drawn in cpx_D4.
                        if (TextUtils.equals("0", tempStr) || TextUtils.equals("0.0", tempStr)
                                || TextUtils.equals("0.", tempStr)) {
                            et_content_label_3.setTextColor(ResourceUtils
                                    .getColor(R.color.cpx_R1));
                        } else {
                            et_content_label_3.setTextColor(ResourceUtils
                                    .getColor(R.color.cpx_D4));
                        }

                        // Each change writes the parsed value into the operate count and re-puts
                        // the article. An emptied box stores 0, so a cleared row stays in the map
                        // with a zero count.
                        if (!TextUtils.isEmpty(tempStr)) {
                            articleInfo.setOperateCount(Float.valueOf(tempStr.trim()));
                            updataDataMap.put(articleInfo.getKeyId(), articleInfo);
                        } else {
                            articleInfo.setOperateCount(0);
                            updataDataMap.put(articleInfo.getKeyId(), articleInfo);
                        }
                    }
                });
                break;
            // Type 7 shows count in column 2 and price in column 3, both read-only. In
            // fragmentType 1, column 4 shows an edit label that opens the count dialog; in
            // fragmentType 2, column 4 and its divider are hidden.
            case 7:
                tv_content_label_2.setVisibility(View.VISIBLE);
                et_content_label_2.setVisibility(View.GONE);
                tv_content_label_2.setText(articleInfo.getCount() + "");
                tv_content_label_2_unit.setText(articleInfo.getUnitName());
                tv_content_label_3.setVisibility(View.VISIBLE);
                et_content_label_3.setVisibility(View.GONE);
                tv_content_label_3.setText(articleInfo.getPrice() + "");
                tv_content_label_3_unit.setText("元");

                if (fragmentType == 1) {
                    rl_content_label_4.setVisibility(View.VISIBLE);
                    rl_all_label_4.setVisibility(View.VISIBLE);

                    tv_content_label_4.setVisibility(View.VISIBLE);
                    et_content_label_4.setVisibility(View.GONE);
                    tv_content_label_4.setText("编辑");
                    tv_content_label_4_unit.setVisibility(View.GONE);
                } else if (fragmentType == 2) {
                    rl_content_label_4.setVisibility(View.GONE);
                    rl_all_label_4.setVisibility(View.GONE);
                    line_content_3.setVisibility(View.GONE);
                }
                rl_content_label_4.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        statistic(false);
                        final InputArticleCountDialog dialog = new InputArticleCountDialog(
                                mContext);
                        dialog.setInfo(articleInfo);
                        // The dialog is shown before its listener is set; both calls run in this
                        // click handler before any button press can reach the dialog.
                        dialog.show();
                        dialog.setBtnClickListener(new InputArticleCountDialog.OnBtnClickListener() {
                            @Override
                            public void onConfirm(Dialog d,
                                                   ArticleInfo info, float count) {
                                // Confirm updates the count and column 2 as in type 4, and the
                                // price in column 3 is left unchanged.
                                statistic(true);
                                articleInfo.setCount(count);

                                updataDataMap.put(info.getKeyId(), info);

                                tv_content_label_2.setText("" + count);
                                d.dismiss();
                            }

                            @Override
                            public void onCancel(final Dialog d) {
                                d.dismiss();
                            }
                        });
                    }
                });
                break;
            // Type 8 shows the expected count in column 2 and the actual count in column 3 with
            // the same unit. Only fragmentType 1 with operateType 10 makes column 3 an input;
            // operateType 12 and fragmentType 2 show the operate count as text on a flat
            // background.
            case 8:
                rl_content_label_4.setVisibility(GONE);
                rl_all_label_4.setVisibility(View.GONE);
                tv_content_label_2.setVisibility(View.VISIBLE);
                et_content_label_2.setVisibility(View.GONE);
                tv_content_label_2.setText(articleInfo.getCount() + "");
                tv_content_label_2_unit.setText(articleInfo.getUnitName());

                tv_content_label_3_unit.setText(articleInfo.getUnitName());
                line_content_3.setVisibility(View.GONE);
                if (fragmentType == 1) {
                    if (operateType == 10) {
                        rl_content_label_3.setVisibility(View.VISIBLE);

                        tv_content_label_3.setVisibility(View.GONE);
                        et_content_label_3.setVisibility(View.VISIBLE);
                        // Same prefill rule as type 6: zero leaves the box empty, and the text is
                        // set before the watcher exists.
                        if (articleInfo.getOperateCount() != 0) {
                            et_content_label_3.setText(articleInfo.getOperateCount() + "");
                        }
                        rl_content_label_3
                                .setBackgroundResource(R.drawable.shape_gery_stroke_input_normal);

                        rl_all_label_3.setVisibility(View.VISIBLE);
                    } else if (operateType == 12) {
                        tv_content_label_3.setVisibility(View.VISIBLE);
                        et_content_label_3.setVisibility(View.GONE);
                        tv_content_label_3.setText(articleInfo.getOperateCount() + "");

                        // Under operateType 12 this row's column 3 visibility is left as inflated,
                        // while the other branches set it.
                        rl_content_label_3.setBackgroundColor(ResourceUtils.getColor(R.color.cpx_W1));
                    }
                } else if (fragmentType == 2) {
                    tv_content_label_3.setVisibility(View.VISIBLE);
                    et_content_label_3.setVisibility(View.GONE);
                    tv_content_label_3.setText(articleInfo.getOperateCount() + "");

                    rl_content_label_3.setBackgroundColor(ResourceUtils.getColor(R.color.cpx_W1));
                }
                // Same one-decimal normalisation, colour rule and map write as the type 6 watcher.
                // It is attached in every branch, but the input is visible only for fragmentType 1
                // with operateType 10.
                et_content_label_3.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count,
                                                  int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before,
                                              int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        String tempStr = s.toString();
                        if (tempStr.contains(".")) {
                            int index = tempStr.indexOf(".");
                            if (index + 2 < tempStr.length()) {
                                tempStr = tempStr.substring(0, index + 2);
                                et_content_label_3.setText(tempStr);
                                et_content_label_3.setSelection(tempStr.length());
                            }
                        }
                        if (tempStr.startsWith(".")) {
                            tempStr = "0" + tempStr;
                            et_content_label_3.setText(tempStr);
                            et_content_label_3.setSelection(tempStr.length());
                        }
                        if (tempStr.equals("00")) {
                            tempStr = "0";
                            et_content_label_3.setText(tempStr);
                            et_content_label_3.setSelection(tempStr.length());
                        }
                        if (tempStr.contains(".")) {
                            if (tempStr.length() > 3 && tempStr.startsWith("0")) {
                                tempStr = tempStr.substring(1);
                                et_content_label_3.setText(tempStr);
                                et_content_label_3.setSelection(tempStr.length());
                            }
                        } else if (tempStr.length() > 1 && tempStr.startsWith("0")) {
                            tempStr = tempStr.substring(1);
                            et_content_label_3.setText(tempStr);
                            et_content_label_3.setSelection(tempStr.length());
                        }

                        if (TextUtils.equals("0", tempStr) || TextUtils.equals("0.0", tempStr)
                                || TextUtils.equals("0.", tempStr)) {
                            et_content_label_3.setTextColor(ResourceUtils
                                    .getColor(R.color.cpx_R1));
                        } else {
                            et_content_label_3.setTextColor(ResourceUtils
                                    .getColor(R.color.cpx_D4));
                        }

                        if (!TextUtils.isEmpty(tempStr)) {
                            articleInfo.setOperateCount(Float.valueOf(tempStr.trim()));
                            updataDataMap.put(articleInfo.getKeyId(), articleInfo);
                        } else {
                            articleInfo.setOperateCount(0);
                            updataDataMap.put(articleInfo.getKeyId(), articleInfo);
                        }
                    }
                });
                break;
            // Type 9 shows price in column 2, expected count in column 3 and actual count in
            // column 4, each with its unit. In fragmentType 1, the price is editable only when
            // getIsLock returns "0", and the actual count is always editable; in fragmentType 2,
            // all three are plain text.
            case 9:
                tv_content_label_2_unit.setText("元");
                tv_content_label_3.setVisibility(View.VISIBLE);
                et_content_label_3.setVisibility(View.GONE);
                tv_content_label_3.setText(articleInfo.getCount() + "");
                tv_content_label_3_unit.setText(articleInfo.getUnitName());


                // Column 4 is made visible for both fragment types; only its content and
                // background differ.
                rl_content_label_4.setVisibility(View.VISIBLE);
                rl_all_label_4.setVisibility(View.VISIBLE);
                tv_content_label_4_unit.setText(articleInfo.getUnitName());
                if (fragmentType == 1) {
                    // Calling equals on the literal also handles a null lock value, which takes
                    // the read-only branch.
                    if ("0".equals(articleInfo.getIsLock())) {
                        tv_content_label_2.setVisibility(View.GONE);
                        et_content_label_2.setVisibility(View.VISIBLE);
                        if (articleInfo.getPrice() != 0) {
                            et_content_label_2.setText(articleInfo.getPrice() + "");
                        }
                        rl_content_label_2
                                .setBackgroundResource(R.drawable.shape_gery_stroke_input_normal);
                    } else {
                        tv_content_label_2.setVisibility(View.VISIBLE);
                        et_content_label_2.setVisibility(View.GONE);
                        tv_content_label_2.setText(articleInfo.getPrice() + "");

                        rl_content_label_2.setBackgroundColor(ResourceUtils.getColor(R.color.cpx_W1));
                    }
                    tv_content_label_4.setVisibility(View.GONE);
                    et_content_label_4.setVisibility(View.VISIBLE);
                    // The actual count prefill follows the same rule: a zero value leaves the box
                    // empty.
                    if (articleInfo.getOperateCount() != 0) {
                        et_content_label_4.setText(articleInfo.getOperateCount() + "");
                    }
                    //实入
                    rl_content_label_4
                            .setBackgroundResource(R.drawable.shape_gery_stroke_input_normal);
                } else if (fragmentType == 2) {
                    tv_content_label_2.setVisibility(View.VISIBLE);
                    et_content_label_2.setVisibility(View.GONE);
                    tv_content_label_2.setText(articleInfo.getPrice() + "");

                    rl_content_label_2.setBackgroundColor(ResourceUtils.getColor(R.color.cpx_W1));

                    tv_content_label_4.setVisibility(View.VISIBLE);
                    et_content_label_4.setVisibility(View.GONE);
                    tv_content_label_4.setText(articleInfo.getOperateCount() + "");

                    rl_content_label_4.setBackgroundColor(ResourceUtils.getColor(R.color.cpx_W1));
                }

                // This price watcher keeps two decimal places instead of one: in '1.239' the dot
                // is at 1, and 1+3 < 5, so the text becomes '1.23'. The leading-zero rule with a
                // dot uses a length above four for the same reason, so '0.25' stays and '00.25'
                // becomes '0.25'. '0.00' also counts as zero for the colour.
                et_content_label_2.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count,
                                                  int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before,
                                              int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        String tempStr = s.toString();
                        if (tempStr.contains(".")) {
                            int index = tempStr.indexOf(".");
                            if (index + 3 < tempStr.length()) {//保留两位小数
                                tempStr = tempStr.substring(0, index + 3);
                                et_content_label_2.setText(tempStr);
                                et_content_label_2.setSelection(tempStr.length());
                            }
                        }
                        if (tempStr.startsWith(".")) {
                            tempStr = "0" + tempStr;
                            et_content_label_2.setText(tempStr);
                            et_content_label_2.setSelection(tempStr.length());
                        }
                        if (tempStr.equals("00")) {
                            tempStr = "0";
                            et_content_label_2.setText(tempStr);
                            et_content_label_2.setSelection(tempStr.length());
                        }
                        if (tempStr.contains(".")) {
                            if (tempStr.length() > 4 && tempStr.startsWith("0")) {
                                tempStr = tempStr.substring(1);
                                et_content_label_2.setText(tempStr);
                                et_content_label_2.setSelection(tempStr.length());
                            }
                        } else if (tempStr.length() > 1 && tempStr.startsWith("0")) {
                            tempStr = tempStr.substring(1);
                            et_content_label_2.setText(tempStr);
                            et_content_label_2.setSelection(tempStr.length());
                        }


                        if (TextUtils.equals("0", tempStr) || TextUtils.equals("0.0", tempStr)
                                || TextUtils.equals("0.00", tempStr) || TextUtils.equals("0.", tempStr)) {
                            et_content_label_2.setTextColor(ResourceUtils.getColor(R.color.cpx_R1));
                        } else {
                            et_content_label_2.setTextColor(ResourceUtils.getColor(R.color.cpx_D4));
                        }

                        // The parsed value goes into the price, not the operate count; an empty
                        // box stores a price of 0.
                        if (!TextUtils.isEmpty(tempStr)) {
                            articleInfo.setPrice(Float.valueOf(tempStr.trim()));
                            updataDataMap.put(articleInfo.getKeyId(), articleInfo);
                        } else {
                            articleInfo.setPrice(0);
                            updataDataMap.put(articleInfo.getKeyId(), articleInfo);
                        }
                    }
                });
                // Actual-count watcher for column 4, using the one-decimal rules of the type 6
                // watcher. It writes the operate count, so one article can be re-put by both
                // watchers under the same key.
                et_content_label_4.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count,
                                                  int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before,
                                              int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        String tempStr = s.toString();
                        if (tempStr.contains(".")) {
                            int index = tempStr.indexOf(".");
                            if (index + 2 < tempStr.length()) {
                                tempStr = tempStr.substring(0, index + 2);
                                et_content_label_4.setText(tempStr);
                                et_content_label_4.setSelection(tempStr.length());
                            }
                        }
                        if (tempStr.startsWith(".")) {
                            tempStr = "0" + tempStr;
                            et_content_label_4.setText(tempStr);
                            et_content_label_4.setSelection(tempStr.length());
                        }
                        if (tempStr.equals("00")) {
                            tempStr = "0";
                            et_content_label_4.setText(tempStr);
                            et_content_label_4.setSelection(tempStr.length());
                        }
                        if (tempStr.contains(".")) {
                            if (tempStr.length() > 3 && tempStr.startsWith("0")) {
                                tempStr = tempStr.substring(1);
                                et_content_label_4.setText(tempStr);
                                et_content_label_4.setSelection(tempStr.length());
                            }
                        } else if (tempStr.length() > 1 && tempStr.startsWith("0")) {
                            tempStr = tempStr.substring(1);
                            et_content_label_4.setText(tempStr);
                            et_content_label_4.setSelection(tempStr.length());
                        }


                        if (TextUtils.equals("0", tempStr) || TextUtils.equals("0.0", tempStr)
                                || TextUtils.equals("0.", tempStr)) {
                            et_content_label_4.setTextColor(ResourceUtils.getColor(R.color.cpx_R1));
                        } else {
                            et_content_label_4.setTextColor(ResourceUtils.getColor(R.color.cpx_D4));
                        }

                        if (!TextUtils.isEmpty(tempStr)) {
                            articleInfo.setOperateCount(Float.valueOf(tempStr.trim()));
                            updataDataMap.put(articleInfo.getKeyId(), articleInfo);
                        } else {
                            articleInfo.setOperateCount(0);
                            updataDataMap.put(articleInfo.getKeyId(), articleInfo);
                        }
                    }
                });
                break;
            default:
                break;
        }
    }


    /**
     * Logs the dialog open event (isOk false) or confirm event (isOk true) for types 4 and 7, the
     * two types whose rows open the count dialog; other types log nothing. It reads the type
     * field, so it uses the type last passed to initDataType.
     */
    private void statistic(boolean isOk) {
        switch (type) {
            case 4:
                if (isOk) {
                    StatisticUtils.onEvent(mContext, "B007_004");
                } else {
                    StatisticUtils.onEvent(mContext, "B007_003");
                }
                break;
            case 7:
                if (isOk) {
                    StatisticUtils.onEvent(mContext, "B009_004");
                } else {
                    StatisticUtils.onEvent(mContext, "B009_003");
                }
                break;
            default:
                break;
        }
    }

}
