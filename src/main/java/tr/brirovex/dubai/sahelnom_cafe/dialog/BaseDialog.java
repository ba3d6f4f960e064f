/*
 * Runs the dialog fragments of the app: each subclass names a layout, and this class inflates it,
 * binds the subclass's annotated views with ButterKnife and clears the window background. The
 * binding lasts from onCreateView until onDestroyView, so bound fields should only be touched in
 * that span.
 */
package tr.brirovex.dubai.sahelnom_cafe.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Dialog fragment that shows getLayoutId() and binds the subclass's views with ButterKnife.
 */
public abstract class BaseDialog extends DialogFragment {

    /**
     * Set in onCreateView and released in onDestroyView. It is null outside that span.
     */
    private Unbinder mUnbinder;

    public abstract int getLayoutId();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment attaches the returned view to the dialog
        // itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Assumes the fragment is shown as a dialog, since getDialog() is dereferenced without a
        // check. A transparent window lets the layout's own background and corners show.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check makes a second onDestroyView call harmless.
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }
}
