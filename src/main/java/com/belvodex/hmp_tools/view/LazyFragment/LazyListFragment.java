/*
 * Loads the page's list once, the first time its view exists and it is visible. onViewCreated and
 * setUserVisibleHint both try, since either may come last. The CallBack supplies the data, the
 * adapter and the reactions to clicks. The fragment keeps the loaded list and adapter across view
 * rebuilds. Subclasses must call setListView before the load's result arrives, because the
 * main-thread step sets the adapter on it.
 */
package com.belvodex.hmp_tools.view.LazyFragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.belvodex.hmp_tools.entity.BaseInputEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * A page with a list that loads its data the first time it is shown: the CallBack's getData runs
 * off the main thread, then on the main thread the list gets the CallBack's adapter and
 * getMyData gets the list. Each later time the page is shown, getMyData gets the same list again.
 * Subclasses make the view and hand over its list with setListView.
 */
public class LazyListFragment extends Fragment {
	protected CallBack callBack;
	private ListView listView;
	private LazyListAdapter adapter;
	/**
	 * null until the first load finishes; a row click before then passes null to the CallBack.
	 */
	private List data;
	/**
	 * Set before the worker starts, so a second showPage during a load neither loads again nor
	 * calls getMyData while data is still null.
	 */
	private boolean loaded;
	private final Handler handler = new Handler(Looper.getMainLooper());

	public LazyListFragment() {
	}

	/**
	 * Only this constructor sets callBack. When the framework recreates the fragment through the
	 * no-argument one, callBack stays null unless a subclass sets it.
	 */
	public LazyListFragment(CallBack callBack) {
		this.callBack = callBack;
	}

	/** The list the loaded data goes into; clicks on its rows go to the CallBack. */
	protected void setListView(ListView listView) {
		this.listView = listView;
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				callBack.onItemClick(data, position);
			}
		});
		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				callBack.onItemLongClick(data, position);
				// Returning true consumes the long press.
				return true;
			}
		});
		// When the view is rebuilt after a load, the kept adapter goes straight onto the new list,
		// since showPage will not load again.
		if (adapter != null) {
			listView.setAdapter(adapter);
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Covers a page that was already marked visible before its view existed.
		showPage();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			showPage();
		}
	}

	private void showPage() {
		// Waits until both hold: a hint that arrives before the view exists is acted on later by
		// onViewCreated, and a view created off-screen waits for the hint.
		if (getView() == null || !getUserVisibleHint()) {
			return;
		}
		if (!loaded) {
			loaded = true;
			load();
		} else if (data != null) {
			callBack.getMyData(data);
		}
	}

	private void load() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// getData may return anything. listOf reduces it to a List, so failures and bad
				// replies reach the CallBack as an empty list, never null.
				final List result = listOf(callBack.getData());
				// Posted to the main thread, which owns the views. data is assigned there too, so
				// click handlers and showPage, which also run on it, see data only together with
				// its adapter.
				handler.post(new Runnable() {
					@Override
					public void run() {
						data = result;
						adapter = callBack.initAdapter(result);
						// The adapter is set before getMyData runs, as the CallBack's contract
						// promises.
						listView.setAdapter(adapter);
						callBack.getMyData(result);
					}
				});
			}
		}).start();
	}

	/** The Result list of a successful reply (Tag "1"); an empty list for anything else. */
	private static List listOf(Object reply) {
		if (reply instanceof BaseInputEntity) {
			BaseInputEntity entity = (BaseInputEntity) reply;
			// e.g. Tag "1" with a List Result returns that list itself; Tag "0", a null Result or
			// a non-list Result each give a new empty list.
			if ("1".equals(entity.getTag()) && entity.getResult() instanceof List) {
				return (List) entity.getResult();
			}
		}
		return new ArrayList();
	}

	/** What a page does: where its data comes from, and what is made of it. */
	public static abstract class CallBack {

		/** Runs off the main thread; returns the server's BaseInputEntity reply (or null). */
		public abstract Object getData();

		/** The adapter for the loaded list (never null; empty when the load failed). */
		public abstract LazyListAdapter initAdapter(List resultList);

		/** Called with the loaded list after the adapter is set, and again each time the page is shown. */
		public void getMyData(List result) {
		}

		public void onItemClick(List resultList, int position) {
		}

		public void onItemLongClick(List resultList, int position) {
		}

		/** The page's header row, handed over before anything is loaded. */
		public void setTitlelayout(LinearLayout titlelayout) {
		}
	}

	/** An adapter over a list; subclasses make the rows. */
	public static abstract class LazyListAdapter extends BaseAdapter {
		protected List mData;
		protected Context mContext;

		public LazyListAdapter(Context context, List data) {
			this.mContext = context;
			this.mData = data;
		}

		@Override
		public int getCount() {
			// LazyListFragment hands initAdapter a non-null list, so an adapter built from it
			// always has a list to count.
			return mData.size();
		}

		@Override
		public Object getItem(int position) {
			return mData.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Rows have no ids of their own, so the position stands in for one.
			return position;
		}
	}
}
