/*
 * Shows a two-button confirmation dialog whose title, detail text and button labels are set
 * through setters and copied into the views once, when the view is created. A tap on either button
 * reports the choice to the optional Callback and then dismisses the dialog. Texts set after
 * onCreateView has run are not shown, because initScreen reads the fields only at that point.
 */
package tr.brirovex.dubai.sahelnom_cafe.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import tr.brirovex.dubai.sahelnom_cafe.R;

public class ExitDialog extends DialogFragment implements View.OnClickListener {

    private Button bNegative, bPositive;
    private TextView tvTitle, tvDetail;

    private String mTitle, mDetail, mNegative, mPositive;

    private Callback mCallback;

    public ExitDialog() {
        // empty
    }

    /**
     * Builds a separate ExitDialog with the given cancelable flag and leaves the receiver
     * unchanged, so texts and the callback must be set on the returned instance.
     */
    public ExitDialog newInstance(boolean isCancelable){
        ExitDialog dialog = new ExitDialog();
        dialog.setCancelable(isCancelable);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_exit, container);

        // Views are looked up first because bindEvents and initScreen both use the fields that
        // initViews fills.
        initViews(view);
        bindEvents();
        initScreen();

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Keeps the soft keyboard hidden while the dialog is open and clears the window background
        // so only the layout's own background is drawn.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private void initViews(View view){
        tvTitle = view.findViewById(R.id.tvTitle);
        tvDetail = view.findViewById(R.id.tvDetail);
        bNegative = view.findViewById(R.id.bNegative);
        bPositive = view.findViewById(R.id.bPositive);
    }

    private void bindEvents(){
        bNegative.setOnClickListener(this);
        bPositive.setOnClickListener(this);
    }

    /**
     * A null or empty value keeps the text from the layout, so a caller only needs to set the
     * texts it wants to replace.
     */
    private void initScreen(){
        if (!TextUtils.isEmpty(mTitle))
            tvTitle.setText(mTitle);
        if (!TextUtils.isEmpty(mDetail))
            tvDetail.setText(mDetail);
        if (!TextUtils.isEmpty(mPositive))
            bPositive.setText(mPositive);
        if (!TextUtils.isEmpty(mNegative))
            bNegative.setText(mNegative);
    }

    @Override
    public void onClick(View view) {
        // Buttons are matched by reference, and the dialog dismisses after either tap whether or
        // not a callback was set.
        if (bNegative == view){
            if (mCallback != null)
                mCallback.onNegativeClick();
            dismiss();
        }else if (bPositive == view){
            if (mCallback != null)
                mCallback.onPositiveClick();
            dismiss();
        }
    }

    public void setTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    public void setDetail(String mDetail) {
        this.mDetail = mDetail;
    }

    public void setPositive(String mPositive) {
        this.mPositive = mPositive;
    }

    public void setNegative(String mNegative) {
        this.mNegative = mNegative;
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    /**
     * Exactly one of these methods runs per button tap, just before the dialog dismisses.
     */
    public interface Callback {
        void onPositiveClick();
        void onNegativeClick();
    }
}
