/*
 * Inflates a row with a name, specification, unit name and a check-status image, and flips the
 * image's selected state each time the article area is tapped. Every constructor ends in init,
 * which inflates the layout and looks up the child views, so the child fields are ready once
 * construction returns.
 */
package com.peldadex.manager.ui.myapprove.commonview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.manager.R;

public class ItemMatchSupplierArticleView extends LinearLayout {

    private Context mContext;
    private LinearLayout ll_article;
    private TextView tv_name;
    private TextView tv_specification;
    private TextView tv_unit_name;
    private ImageView iv_check_status;

    public ItemMatchSupplierArticleView(Context context) {
        super(context);
        init(context);
    }

    public ItemMatchSupplierArticleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ItemMatchSupplierArticleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context){
        mContext = context;
        // Passing this as the root attaches the inflated views directly under this LinearLayout,
        // which is why findViewById can find them right after.
        inflate(context, R.layout.item_match_supplier_article_view, this);

        ll_article = (LinearLayout) findViewById(R.id.ll_article);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_specification = (TextView) findViewById(R.id.tv_specification);
        tv_unit_name = (TextView) findViewById(R.id.tv_unit_name);
        iv_check_status = (ImageView) findViewById(R.id.iv_check_status);

        // The check state lives only in the image view's selected flag. A tap on an unselected row
        // selects it, and a second tap clears it again.
        ll_article.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(iv_check_status.isSelected()){
                    iv_check_status.setSelected(false);
                }else{
                    iv_check_status.setSelected(true);
                }
            }
        });
    }

    public void setData(){

    }
}
