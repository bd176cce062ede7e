/*
 * Builds one page of a paged report: it inflates its layout, gives the header row to the CallBack
 * it was built with, and hands the list to LazyListFragment.
 */
package com.belvodex.pcp_client.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.belvodex.hmp_tools.activity.BaseActivity;
import com.belvodex.hmp_tools.view.LazyFragment.LazyListFragment;
import com.belvodex.pcp_client.R;

/**
 * One day's page of the report list: a header row, which the CallBack fills with the column
 * titles, over the list of that day's orders. Both scroll sideways together.
 */
public class ReportFragment extends LazyListFragment {

	/**
	 * Android recreates fragments through a public no-argument constructor.
	 */
	public ReportFragment() {
	}

	/** activity, page and the last flag are not needed by the page (every caller passes false). */
	public ReportFragment(BaseActivity activity, int page, CallBack callBack, boolean b) {
		super(callBack);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		View view = inflater.inflate(R.layout.fragment_report, container, false);
		callBack.setTitlelayout((LinearLayout) view.findViewById(R.id.titlelayout));
		setListView((ListView) view.findViewById(R.id.reportlist));
		return view;
	}
}
