/*
 * Gives fragments a shared way to build their view from the layout that getLayoutRes names. The
 * framework's three-argument onCreateView hands off to a two-argument overload, so a subclass can
 * override that overload to build its own view and skip the layout lookup.
 */
package com.bridetra.applib.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment 基类：子类给出布局，或重写两参数的 onCreateView
 */
public abstract class BaseFragment extends Fragment {

    protected abstract int getLayoutRes();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return onCreateView(container, savedInstanceState);
    }

    public View onCreateView(ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with the activity's context rather than the inflater the
        // framework passed in. attachToRoot is false because the fragment manager attaches the
        // returned view to the container itself.
        return LayoutInflater.from(getActivity()).inflate(getLayoutRes(), container, false);
    }
}
