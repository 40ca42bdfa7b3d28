package com.zalrezo.elfin.lib.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A fragment whose view is the layout that getFragmentLayoutId() names.
 */
public abstract class BaseFragment extends Fragment {

    public abstract int getFragmentLayoutId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // False, because the fragment manager attaches the view to container itself; true would
        // add it twice.
        return inflater.inflate(getFragmentLayoutId(), container, false);
    }
}
