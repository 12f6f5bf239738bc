package com.cn16163.waqu.base;

import android.support.v4.app.Fragment;

/**
 * A page of BaseFragmentAdapter.
 */
public class BaseFragment extends Fragment {

    /** Called when the adapter shows this fragment again; subclasses refresh here. */
    public void updateResume() {
    }
}
