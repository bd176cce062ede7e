/*
 * Fetches the news list on a worker thread through NewsTask and shows it in a two-line list. When
 * there is nothing to show, the list stays empty and the text view explains why. The request
 * starts once, from onCreate.
 */
package com.belvodex.hmp_news.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.belvodex.hmp_021.R;
import com.belvodex.hmp_021.config.Config;
import com.belvodex.hmp_021.service.impl.HttpService;
import com.belvodex.hmp_tools.entity.BaseInputEntity;
import com.belvodex.hmp_tools.util.requestTask.CustomAsyncTask;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

/** The news list of the server's news service, or a line saying why there is none. */
public class NewsActivity extends Activity {
	private ListView list;
	private TextView empty;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_news);
		list = (ListView) findViewById(R.id.lv_news);
		empty = (TextView) findViewById(R.id.tv_news_empty);
		// Started after the views are found, because onPostExecute writes to list and empty.
		new NewsTask().execute();
	}

	private class NewsTask extends CustomAsyncTask<Void, Void, BaseInputEntity<List<Map<String, String>>>> {

		@Override
		protected BaseInputEntity<List<Map<String, String>>> doInBackground(Void... params) {
			try {
				// Parses what HttpService returns for Config.GETNEWSLIST as a reply holding a list
				// of string maps. A body that is not valid JSON for that type becomes null, which
				// onPostExecute reports as a failure.
				return new Gson().fromJson(new HttpService().get(Config.GETNEWSLIST),
						new TypeToken<BaseInputEntity<List<Map<String, String>>>>() {}.getType());
			} catch (JsonSyntaxException e) {
				return null;
			}
		}

		@Override
		protected void onPostExecute(BaseInputEntity<List<Map<String, String>>> result) {
			super.onPostExecute(result);
			// A null reply and any Tag other than "1" both show the load-failure text, and the
			// list gets no adapter.
			if (result == null || !"1".equals(result.getTag())) {
				empty.setText("新闻加载失败");
			} else if (result.getResult() == null || result.getResult().isEmpty()) {
				empty.setText("暂无新闻");
			} else {
				// Only here is the explanation line hidden, so it stays visible in both other
				// cases.
				empty.setVisibility(View.GONE);
				// Each entry is a map: its "Title" goes to the first line of the platform's
				// two-line row and its "Content" to the second.
				list.setAdapter(new SimpleAdapter(NewsActivity.this, result.getResult(),
						android.R.layout.simple_list_item_2, new String[] { "Title", "Content" },
						new int[] { android.R.id.text1, android.R.id.text2 }));
			}
		}
	}
}
