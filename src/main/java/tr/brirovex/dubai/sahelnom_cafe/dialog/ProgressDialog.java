/*
 * Loading indicator built as a DialogFragment and shared through one lazily created static
 * instance that cannot be cancelled by the user. It inflates a fixed layout, keeps the keyboard
 * hidden and clears the window background.
 */
package tr.brirovex.dubai.sahelnom_cafe.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import tr.brirovex.dubai.sahelnom_cafe.R;

public class ProgressDialog extends DialogFragment {

    private Activity mActivity;
    private boolean mIsCancelable;

    private static ProgressDialog mDialog;

    /**
     * Creates the shared dialog on the first call and returns that same object on later calls, so
     * all callers show and dismiss one instance. The non-cancelable flag is set only when the
     * instance is created.
     */
    public static ProgressDialog instance(){
        if (mDialog == null){
            mDialog = new ProgressDialog();
            mDialog.setCancelable(false);
        }

        return mDialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_progress, container);

        initViews(view);

        bindEvents();

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Keeps the soft keyboard hidden and removes the window background so only the progress
        // layout is drawn.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private void initViews(View view){

    }

    private void bindEvents(){

    }

}
