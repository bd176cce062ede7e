/*
 * Has no logic of its own: rootView starts null and subclasses set it, just as they supply both
 * init methods.
 */
package com.belvodex.hmp_tools.fragment;

import android.support.v4.app.Fragment;
import android.view.View;

/**
 * Base of the modules' fragments: the inflated view in rootView, then initVariable (find the
 * views, make the objects) and initContentView (fill and wire them), which subclasses call in
 * that order from onCreateView.
 */
public abstract class BaseFragment extends Fragment {
	protected View rootView;

	/**
	 * A public no-argument constructor lets the framework recreate the fragment.
	 */
	public BaseFragment() {
	}

	public abstract void initVariable();

	public abstract void initContentView();
}
