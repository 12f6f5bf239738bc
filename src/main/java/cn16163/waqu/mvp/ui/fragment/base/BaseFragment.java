/*
 * Inflates the subclass's layout without attaching it, since the fragment manager adds the
 * returned view to the container itself. It then calls initViews from onViewCreated, so the
 * subclass works on a view that already exists.
 */
package cn16163.waqu.mvp.ui.fragment.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Inflates getLayoutId(); initViews runs once the view exists (after a subclass's own binding
 * in onCreateView).
 */
public abstract class BaseFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    public abstract int getLayoutId();

    public abstract void initViews(View view);
}
