package com.belvodex.hmp_tools.util.requestTask;

import android.os.AsyncTask;

/**
 * Base of the modules' background requests: doInBackground runs on a worker thread,
 * onPostExecute on the main thread with its result.
 */
public abstract class CustomAsyncTask<Params, Progress, Result> extends
		AsyncTask<Params, Progress, Result> {
}
