/*
 * Shows a modal form with the payable amount and an input for the amount actually paid, and hands
 * the trimmed input to a listener when the user confirms. Callers build it, chain setPayable,
 * setRealPay and setOnButtonClickListener, then show it. Cancel dismisses the dialog. Confirm runs
 * checkInput first, so only a non-empty value reaches the listener. The listener gets the dialog
 * itself, because confirming never dismisses it.
 */
package com.peldadex.manager.ui.myapprove.details.view;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.utils.ToastUtils;

public class FinishSettlementApproveDialog extends Dialog implements View.OnClickListener {

    private AppCompatEditText et_real_pay;

    private TextView tv_dialog_commit;

    private TextView tv_dialog_cancel;

    private OnButtonClickListener listener;

    private TextView tv_payable;

    public FinishSettlementApproveDialog(Context context) {
        this(context, R.style.dialog);
    }

    public FinishSettlementApproveDialog(Context context, int themeResId) {
        super(context, themeResId);
        initView();
    }

    private void initView() {
        // Views are looked up once here, so the setters below can be called right after
        // construction, before show().
        View view = getLayoutInflater().inflate(R.layout.view_dialog_finish_settlement_approve, null);
        tv_payable = ((TextView) view.findViewById(R.id.tv_payable));
        et_real_pay = ((AppCompatEditText) view.findViewById(R.id.et_real_pay));
        tv_dialog_commit = ((TextView) view.findViewById(R.id.tv_dialog_commit));
        tv_dialog_cancel = ((TextView) view.findViewById(R.id.tv_dialog_cancel));
        tv_dialog_commit.setOnClickListener(this);
        tv_dialog_cancel.setOnClickListener(this);
        setContentView(view);
    }

    private String getRealPay() {
        // The text is trimmed so that input made only of spaces counts as empty in checkInput and
        // is never passed to the listener.
        return et_real_pay.getText().toString().trim();
    }

    private boolean checkInput() {
        String real_pay = getRealPay();
        boolean result = true;
        // Only emptiness is checked here; the text is not parsed as a number, so any non-blank
        // string passes.
        if (TextUtils.isEmpty(real_pay)) {
            ToastUtils.showToast(R.string.dialog_finish_settlement_real_pay_empty_tips);
            result = false;

        }

        return result;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_dialog_cancel:
                dismiss();
                break;
            case R.id.tv_dialog_commit:
                // With no listener set, a valid confirm does nothing and the dialog stays open.
                if (checkInput() && listener != null) {
                    listener.onClickOk(this, getRealPay());
                }
                break;
            default:
                break;
        }
    }

    public FinishSettlementApproveDialog setPayable(String payable) {
        // A null or empty argument leaves the current text unchanged rather than clearing it;
        // setRealPay does the same.
        if (!TextUtils.isEmpty(payable)) {
            tv_payable.setText(payable);
        }
        return this;
    }

    public FinishSettlementApproveDialog setRealPay(String real_pay) {
        if (!TextUtils.isEmpty(real_pay)) {
            et_real_pay.setText(real_pay);
        }
        return this;
    }

    public FinishSettlementApproveDialog setOnButtonClickListener(OnButtonClickListener onBtnOk) {
        this.listener = onBtnOk;
        return this;
    }

    /**
     * 选择回调接口
     */
    public interface OnButtonClickListener {
        /**
         * 点击确定
         *
         * @param dialog 选择弹窗
         * @param yield  实际支付金额
         */
        void onClickOk(Dialog dialog, String yield);
    }

}
