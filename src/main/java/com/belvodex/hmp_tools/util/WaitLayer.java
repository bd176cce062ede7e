/*
 * Wraps a single ProgressDialog made in the constructor. show and close both go through
 * onMainThread, so a worker thread can put the layer up before a request and take it down after.
 */
package com.belvodex.hmp_tools.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * A modal "loading" layer with an optional message. It can be shown again after closing;
 * closing twice is harmless, and it may be shown or closed from any thread.
 */
public class WaitLayer {
	/**
	 * Bound to the main looper, where the dialog must be shown and dismissed.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final ProgressDialog dialog;

	public WaitLayer(Context context) {
		// By default the back key cancels the layer, but a touch outside it does not.
		this(context, true, false);
	}

	public WaitLayer(Context context, boolean cancelable, boolean cancelOnTouchOutside) {
		dialog = new ProgressDialog(context);
		dialog.setCancelable(cancelable);
		dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
	}

	public void show() {
		show(null);
	}

	public void show(final String message) {
		onMainThread(new Runnable() {
			@Override
			public void run() {
				// A null message, as show() passes, clears any text left from the previous show.
				dialog.setMessage(message);
				dialog.show();
			}
		});
	}

	public void close() {
		onMainThread(new Runnable() {
			@Override
			public void run() {
				dialog.dismiss();
			}
		});
	}

	/**
	 * Another name for close.
	 */
	public void closeDialog() {
		close();
	}

	/** Runs now on the main thread, else posts to it, so calls keep their order. */
	private void onMainThread(Runnable action) {
		// A main-thread call runs at once; other threads post to the main queue, so their calls
		// run in the order they were made.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			action.run();
		} else {
			handler.post(action);
		}
	}
}
