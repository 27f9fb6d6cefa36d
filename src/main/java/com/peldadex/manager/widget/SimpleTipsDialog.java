/*
 * A reusable tip dialog with a title, message, optional text input and cancel/confirm buttons,
 * wrapping a platform Dialog tied to an Activity. Both constructors call init to inflate and wire
 * the views. The chainable setters store the title, icon, message, color and prefill values, and
 * show copies them onto the views just before displaying. Button clicks run the matching
 * MyOnClickListener first, then dismiss the dialog. Showing and closing are skipped once the
 * Activity is finishing.
 */
package com.peldadex.manager.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.annotation.ColorRes;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.utils.DebugLog;
import com.peldadex.manager.utils.ResourceUtils;

/**
 * 通用提示信息
 *
 */
public class SimpleTipsDialog implements View.OnClickListener {

    private Activity mActivity;
    private TextView title;
    private TextView msg;
    private Dialog dialog;
    private TextView commit;
    private TextView cancel;

    /**
     * -1 means no icon; show attaches one only for a positive id.
     */
    private int tipIconResId = -1;
    private String titleString = "";
    private String msgString = "";
    /**
     * Holds a color resource id, not a color value; -1 leaves the layout's color.
     */
    private int msgColor = -1;
    /**
     * Null or empty leaves the input untouched; otherwise show reveals the input prefilled with
     * it.
     */
    private String userMessage;
    private EditText text;
    private View view_line;

    private MyOnClickListener cancelBtnOnClickListener;
    private MyOnClickListener commitBtnOnClickListener;
    private MyOnClickListener selecterBtnOnClickLister;

    /**
     * Plain tip variant: the input is hidden and the divider line shown.
     */
    public SimpleTipsDialog(Activity mActivity) {
        init(mActivity);
        text.setVisibility(View.GONE);
        view_line.setVisibility(View.VISIBLE);
    }

    /**
     * Input variant: the input follows the flag, the divider line is hidden and the confirm text
     * gets the cpx_B1 color.
     */
    public SimpleTipsDialog(Activity mActivity, boolean isShowMessageView) {
        init(mActivity);
        if (isShowMessageView) {
            text.setVisibility(View.VISIBLE);
        } else {
            text.setVisibility(View.GONE);
        }

        view_line.setVisibility(View.GONE);
        commit.setTextColor(mActivity.getResources().getColor(R.color.cpx_B1));
    }

    /**
     * Must run before any other method, since they all use the views found here. The dialog uses
     * the dialog style and starts with OK/Cancel labels.
     */
    public void init(Activity mActivity) {
        this.mActivity = mActivity;
        dialog = new Dialog(mActivity, R.style.dialog);
        View view = View.inflate(mActivity, R.layout.view_simple_dialog_custom, null);
        title = (TextView) view.findViewById(R.id.tv_dialog_title);
        msg = (TextView) view.findViewById(R.id.tv_dialog_msg);
        text = (EditText) view.findViewById(R.id.et_dialog_text);
        commit = (TextView) view.findViewById(R.id.tv_dialog_commit);
        cancel = (TextView) view.findViewById(R.id.tv_dialog_cancel);
        view_line = view.findViewById(R.id.view_line);
        commit.setText(R.string.ok);
        cancel.setText(R.string.cancel);
        dialog.setContentView(view);
        commit.setOnClickListener(this);
        cancel.setOnClickListener(this);

    }

    /**
     * 设置点击取消
     *
     * @param canceledOnTouchOutside
     */
    public void setCancelableOnTouch(boolean canceledOnTouchOutside) {
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        }
    }

    /**
     * 设置dialog的关闭监听
     *
     * @param listener
     */
    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        if (dialog != null) {
            dialog.setOnDismissListener(listener);
        }
    }

    /**
     * 设置取消和确定
     *
     * @param cancleStr
     * @param commitStr
     */
    public void setCancelAndCommit(String cancleStr, String commitStr) {

        // An empty or null label hides its button entirely; a non-empty one shows it with that
        // text.
        if (TextUtils.isEmpty(cancleStr)) {
            cancel.setVisibility(View.GONE);
        } else {
            cancel.setVisibility(View.VISIBLE);
            cancel.setText(cancleStr);
        }

        if (TextUtils.isEmpty(commitStr)) {
            commit.setVisibility(View.GONE);
        } else {
            commit.setVisibility(View.VISIBLE);
            commit.setText(commitStr);
        }
    }

    /**
     * 设置输入框的提示信息
     *
     * @param msg
     */
    public void setMessageHint(String msg) {
        text.setHint(msg);
    }

    /**
     * 显示dialog
     */
    public void show() {
        // An empty title or message leaves that view as the layout set it; it is not hidden.
        if (!TextUtils.isEmpty(titleString)) {
            title.setVisibility(View.VISIBLE);
            title.setText(titleString);
            if (tipIconResId > 0) {
                // The icon goes in the first slot of the title's compound drawables, with -1
                // passed for the other three.
                ResourceUtils.setCompoundDrawables(title, tipIconResId, -1, -1, -1);
            }
        }

        if (!TextUtils.isEmpty(msgString)) {
            msg.setVisibility(View.VISIBLE);
            msg.setText(msgString);
        }

        // ResourceUtils turns the stored resource id into a color only at show time.
        if (msgColor > 0) {
            msg.setTextColor(ResourceUtils.getColor(msgColor));
        }
        if (!TextUtils.isEmpty(userMessage)) {
            text.setVisibility(View.VISIBLE);
            text.setText(userMessage);
        }

        // Activity未结束时才显示
        if (mActivity != null && !mActivity.isFinishing()) {
            dialog.show();
        }

    }

    /**
     * 关闭dialog
     */
    public void dismiss() {
        // Any exception from dismissing is logged and swallowed, so callers need no guard.
        try {
            if (mActivity != null && !mActivity.isFinishing() && dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            DebugLog.e(e.getMessage() + "");
        }
    }

    /**
     * 设置是否响应back
     *
     * @param isUsed
     */
    public void setBackKeyBeuseed(final boolean isUsed) {

        // Returning true consumes Back so the dialog stays open; false lets the dialog's default
        // Back handling run. Other keys are never consumed.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return isUsed;
                }
                return false;
            }
        });
    }

    /**
     * 判断dialog是否正在显示
     *
     * @return
     */
    public boolean isShowing() {
        // False before init has created the dialog.
        return dialog == null ? false : dialog.isShowing();
    }

    public SimpleTipsDialog setTitle(String titleString) {
        this.titleString = titleString;
        return this;
    }

    public SimpleTipsDialog setTitle(int resId) {
        // Resource ids are turned into text when the setter runs, not at show time.
        this.titleString = ResourceUtils.getString(resId);
        return this;
    }

    public SimpleTipsDialog setTipIcon(int resId) {
        this.tipIconResId = resId;
        return this;
    }

    public SimpleTipsDialog setMessage(String msgString) {
        this.msgString = msgString;
        return this;
    }

    public SimpleTipsDialog setMessage(@StringRes int resId) {
        this.msgString = ResourceUtils.getString(resId);
        return this;
    }

    public SimpleTipsDialog setMessageColor(@ColorRes int resId) {
        this.msgColor = resId;
        return this;
    }

    public String getUserMessage() {
        // Leading and trailing spaces are trimmed from what the user typed.
        return text != null ? text.getText().toString().trim() : "";
    }

    public SimpleTipsDialog setUserMessage(String userMessage) {
        this.userMessage = userMessage;
        return this;
    }

    /**
     * 设置不显示取消按钮
     */
    public void hideCancelBtn() {
        cancel.setVisibility(View.GONE);
    }

    /**
     * 设置显示取消按钮
     */
    public void showCancelBtn() {
        cancel.setVisibility(View.VISIBLE);
    }

    /**
     * 设置不显示提交按钮
     */
    public void hideCommitBtn() {
        commit.setVisibility(View.GONE);
    }

    /**
     * 设置显示提交按钮
     */
    public void showcommitBtn() {
        commit.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View view) {

        // Buttons are told apart by view id; any other view falls through and does nothing.
        switch (view.getId()) {
            case R.id.tv_dialog_cancel:
                if (cancelBtnOnClickListener != null) {
                    // The listener runs before dismissal, so it can still read the input through
                    // getUserMessage.
                    cancelBtnOnClickListener.setOnClickListener(view);
                }
                if (mActivity != null && !mActivity.isFinishing()) {
                    // The dialog closes after either button only while the Activity is alive.
                    this.dialog.dismiss();
                }
                break;
            case R.id.tv_dialog_commit:
                if (commitBtnOnClickListener != null) {
                    commitBtnOnClickListener.setOnClickListener(view);
                }

                // Activity未结束时才关闭
                if (mActivity != null && !mActivity.isFinishing()) {
                    this.dialog.dismiss();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 提交按钮监听事件
     */
    public void setOnCommitBtnListener(String text, MyOnClickListener commitBtnOnClickListener) {
        // This overload and the cancel one below return nothing, unlike the int-based ones, so
        // they cannot be chained.
        this.commit.setText(text);
        this.commitBtnOnClickListener = commitBtnOnClickListener;
    }

    /**
     * 设置取消按钮监听事件
     */
    public void setOnCancelBtnListener(String text, MyOnClickListener cancelBtnOnClickListener) {
        this.cancel.setText(text);
        this.cancelBtnOnClickListener = cancelBtnOnClickListener;
    }

    /**
     * 提交按钮监听事件
     */
    public SimpleTipsDialog setOnCommitBtnListener(int textResId, MyOnClickListener commitBtnOnClickListener) {
        this.commit.setText(ResourceUtils.getString(textResId));
        this.commitBtnOnClickListener = commitBtnOnClickListener;
        return this;
    }

    /**
     * 设置取消按钮监听事件
     */
    public SimpleTipsDialog setOnCancelBtnListener(int textResId, MyOnClickListener cancelBtnOnClickListener) {
        this.cancel.setText(ResourceUtils.getString(textResId));
        this.cancelBtnOnClickListener = cancelBtnOnClickListener;
        return this;
    }

    /**
     * 提交按钮监听事件
     */
    public SimpleTipsDialog setOnCommitBtnListener(MyOnClickListener commitBtnOnClickListener) {
        // Without a label argument, the button text is reset to the default OK or Cancel string.
        this.commit.setText(ResourceUtils.getString(R.string.ok));
        this.commitBtnOnClickListener = commitBtnOnClickListener;
        return this;
    }

    /**
     * 设置取消按钮监听事件
     */
    public SimpleTipsDialog setOnCancelBtnListener(MyOnClickListener cancelBtnOnClickListener) {
        this.cancel.setText(ResourceUtils.getString(R.string.cancel));
        this.cancelBtnOnClickListener = cancelBtnOnClickListener;
        return this;
    }

    public void setOnselecterBtnOnClickLister(MyOnClickListener selecterBtnOnClickLister) {
        this.selecterBtnOnClickLister = selecterBtnOnClickLister;
    }

    /**
     * A single callback receiving the clicked button view.
     */
    public interface MyOnClickListener {
        public void setOnClickListener(View view);
    }

}
