/*
 * Shows the logged-in user's details and a Wi-Fi signal indicator that refreshes while the screen
 * is open. onCreate wires the views, creates the Handler, starts a worker thread that fetches the
 * user's details through LoginService, and starts a Timer that samples the Wi-Fi RSSI every 2
 * seconds. Both background paths reach the views only through runOnUiThread or the Handler, which
 * uses codes 1–5 for signal bands, 6 for a successful fetch and 7 for a server message. onDestroy
 * stops the timer and dismisses the progress dialog.
 */
package com.belvodex.hmp_021.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.belvodex.hmp_021.R;
import com.belvodex.hmp_021.config.Config;
import com.belvodex.hmp_021.sap.ResultEntity;
import com.belvodex.hmp_021.service.impl.LoginService;
import com.belvodex.hmp_021.util.AnimUtils;
import com.belvodex.hmp_021.util.GlobleAPP;
import com.belvodex.hmp_021.util.JsonHelper;
import com.tt.android.util.TTLogUtil;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class PersonInfoActivity extends BaseActivity implements View.OnClickListener {

	private ImageView returnBack;
	private ImageView signalPower;
	private TextView factoryCode;
	private TextView warehouse;
	private TextView userName;
	private String url = null;
	private GlobleAPP app = GlobleAPP.getInstance();
	public LoginService loginService;
	private WifiManager wifiManager;
	private WifiInfo wifiInfo;
	/**
	 * Latest RSSI in dBm, written by the timer thread and read by the Handler when it builds the
	 * toast text.
	 */
	private int level;
	private Timer timer;
	/**
	 * Set by the fetch thread before message 6 is sent, because case 6 of the Handler reads its
	 * out-field map.
	 */
	ResultEntity resultEntity = null;
	private JsonHelper jsh;
	private Handler handler;
	private String result;
	private TextView connectSAP;
	private ProgressDialog pd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.person_info_activity);
		initGUI();
		// The Handler must exist before initDate runs and before the timer starts, because both
		// send messages through it.
		initHandler();
		initDate();
		// 获取wifi服务
		wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
		// 开启定时器
		timer = new Timer();
		// A delay of 0 gives a first reading at once, then one every 2000 ms until onDestroy
		// cancels the timer.
		timer.schedule(getTimerTask(), 0, 2000);
	}

	/**
	 * 控件初始化
	 */
	private void initGUI() {

		signalPower = (ImageView) findViewById(R.id.signalPower);
		returnBack = (ImageView) findViewById(R.id.retrunBack);
		userName = (TextView) findViewById(R.id.userName);
		factoryCode = (TextView) findViewById(R.id.factoryCode);
		warehouse = (TextView) findViewById(R.id.warehouse);
		loginService = new LoginService();
		returnBack.setOnClickListener(this);
	}

	private void initDate() {
		userName.setText(Config.username);
		TTLogUtil.i(Config.username + "pppppppp");
		url = Config.PERSONALINFORMATION;
		// The token goes only into this request URL, not into the log line below.
		url += "UserName=" + Config.username + "&token="
				+ GlobleAPP.getInstance().getToken();
		// 日志中不输出token
		TTLogUtil.i(Config.PERSONALINFORMATION + "UserName=" + Config.username);
		// The dialog is built here, on the UI thread, and onDestroy dismisses it.
		pd = new ProgressDialog(PersonInfoActivity.this);
		new Thread(new Runnable() {
			// Show and cancel are posted back with runOnUiThread because the worker thread may not
			// touch views.
			public void run() {
				PersonInfoActivity.this.runOnUiThread(new Runnable() {
					public void run() {
						pd.setTitle("消息");
						pd.setMessage("信息获取中……");
						if (!isFinishing()) {
							pd.show();
						}
					}
				});
				// Blocking network call, so it runs on this worker thread; a null result only
				// cancels the dialog and shows nothing else.
				resultEntity = loginService.spartFinishWorkBG(url);
				TTLogUtil.i("444");
				Log.e("personInfoactivity", "the get personInfo result is"
						+ result);

				if (resultEntity == null) {
					PersonInfoActivity.this.runOnUiThread(new Runnable() {
						public void run() {
							pd.cancel();
						}
					});
					return;
				} else {
					String tag = "";
					String message = "";
					if (resultEntity != null) {
						tag = resultEntity.getTag();
						message = resultEntity.getMessage();
					}
					// A tag of "1" leads to message 6, which fills the fields, and "0" leads to
					// message 7, which shows the server message in a dialog; any other tag sends
					// no message.
					if (tag.equals("1")) {
						PersonInfoActivity.this.runOnUiThread(new Runnable() {
							public void run() {
								pd.cancel();
							}
						});
						// obtainMessage takes a pooled Message that is already bound to this
						// handler.
						Message mes = handler.obtainMessage();
						mes.obj = message;
						mes.what = 6;
						handler.sendMessage(mes);
					}
					else if (tag.equals("0")) {
						PersonInfoActivity.this.runOnUiThread(new Runnable() {
							public void run() {
								pd.cancel();
							}
						});
						Message mes = handler.obtainMessage();
						mes.obj = message;
						mes.what = 7;
						handler.sendMessage(mes);
					}
				}
			}
		}).start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.retrunBack:
			finish();
			AnimUtils.bothActivityAnim(PersonInfoActivity.this,
					R.anim.no_anim, R.anim.dialog_right_out);
			break;
		default:
			break;
		}
	}

	/**
	 * 自定义back键响应方法
	 */
	@Override
	public void onBackPressed() {
		Log.e(">>>", "star finish");
		finish();
		Log.e(">>>", "end finish");
		AnimUtils.bothActivityAnim(PersonInfoActivity.this, R.anim.no_anim,
				R.anim.dialog_right_out);
		super.onBackPressed();
	}

	/**
	 * 定时检测wifi信号强度
	 * 
	 * @return
	 */
	private TimerTask getTimerTask() {
		TimerTask timeTask = new TimerTask() {

			public void run() {
				wifiInfo = wifiManager.getConnectionInfo();
				// Example: an RSSI of -65 fails the first test but falls in the -50 to -70 band,
				// so message 2 is sent and the icon becomes single_high.
				level = wifiInfo.getRssi();
				Log.e("wifiInfo", "wifiInfo：" + level);
				// 按RSSI区间发送对应的信号等级消息：
				// 0到-50为1，-50到-70为2，-70到-80为3，-80到-100为4，其余为5
				if (level <= 0 && level >= -50) {
					Message msg = new Message();
					msg.what = 1;
					handler.sendMessage(msg);
				} else if (level < -50 && level >= -70) {
					Message msg = new Message();
					msg.what = 2;
					handler.sendMessage(msg);
				} else if (level < -70 && level >= -80) {
					Message msg = new Message();
					msg.what = 3;
					handler.sendMessage(msg);
				} else if (level < -80 && level >= -100) {
					Message msg = new Message();
					msg.what = 4;
					handler.sendMessage(msg);
				} else {
					Message msg = new Message();
					msg.what = 5;
					handler.sendMessage(msg);
				}
			}
		};
		return timeTask;
	}

	/**
	 * Handler:跟新UI
	 */
	private void initHandler() {
		// Created on the UI thread in onCreate, so handleMessage runs there and may touch views.
		handler = new Handler() {
			@SuppressWarnings("deprecation")
			@Override
			public void handleMessage(Message msg) {
				// For cases 1 to 5 a toast appears on every timer tick, that is, every 2 seconds.
				switch (msg.what) {
				case 1:
					Toast.makeText(PersonInfoActivity.this,
							"信号强度：" + level + " 信号最好", Toast.LENGTH_SHORT)
							.show();
					signalPower.setBackgroundResource(R.drawable.single_high);
					break;
				case 2:
					Toast.makeText(PersonInfoActivity.this,
							"信号强度：" + level + " 信号较好", Toast.LENGTH_SHORT)
							.show();
					signalPower.setBackgroundResource(R.drawable.single_high);
					break;
				case 3:
					Toast.makeText(PersonInfoActivity.this,
							"信号强度：" + level + " 信号一般", Toast.LENGTH_SHORT)
							.show();
					signalPower.setBackgroundResource(R.drawable.single_mid);
					break;
				case 4:
					Toast.makeText(PersonInfoActivity.this,
							"信号强度：" + level + " 信号较差", Toast.LENGTH_SHORT)
							.show();
					signalPower.setBackgroundResource(R.drawable.single_mid);
					break;
				case 5:
					Toast.makeText(PersonInfoActivity.this,
							"信号强度：" + level + " 无信号", Toast.LENGTH_SHORT)
							.show();
					signalPower.setBackgroundResource(R.drawable.single_low);
					break;
				case 6:
					// REALNAME replaces the name taken from Config in initDate; a key missing from
					// the map yields null from get.
					Map<String, String> umap = resultEntity.getResult()
							.getOutField();
					factoryCode.setText(umap.get("WERKS"));
					warehouse.setText(umap.get("LGORT"));
					userName.setText(umap.get("REALNAME"));
					break;
				case 7:
					AlertDialog.Builder dialog = new AlertDialog.Builder(PersonInfoActivity.this);
					dialog.setTitle("消息");
					dialog.setMessage((String)msg.obj);
					dialog.setNegativeButton("确认", null);
					// The screen may have been left before the reply came.
					if (!isFinishing()) {
						dialog.show();
					}
					break;
				default:
					Toast.makeText(PersonInfoActivity.this, "无信号",
							Toast.LENGTH_SHORT).show();
					break;
				}

			}
		};
	}

	@Override
	protected void onPause() {
		super.onPause();
		Log.e(">>>>", "personInfo onPause");
	}

	@Override
	protected void onStop() {
		super.onStop();
		Log.e(">>>>", "personInfo onStop");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling stops further timer messages from reaching the Handler after the screen is
		// gone.
		timer.cancel();
		pd.dismiss();
		Log.e(">>>>", "personInfo onDestory");
	}

}
