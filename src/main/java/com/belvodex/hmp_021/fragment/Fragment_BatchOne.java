/*
 * Shows the list of vehicles waiting for stock-in, lets the user add a vehicle number by typing or
 * scanning, delete a row by long press, tick rows and submit them with a posting date.
 * onActivityCreated binds the views, sets today's date and gets the factory list, either from the
 * MyApplication cache or from GetFactoryAynsTask, and then starts initData, which calls GetInfo to
 * fetch the rows. Every server call runs on a new worker thread. Each thread stores the response
 * in a shared field (baseInputEntity, resultEntity, backMessage) and then posts a result code to
 * handler, which shows the toast, refreshes the list and closes the wait dialog. Selection is kept
 * twice: as a flag on each IsCheckedInfo and as a position key in countMap, and submit reads
 * countMap.
 */
package com.belvodex.hmp_021.fragment;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.belvodex.hmp_021.R;
import com.belvodex.hmp_021.activity.StorageActivity;
import com.belvodex.hmp_021.adapter.BatchFragListViewAdapter;
import com.belvodex.hmp_021.aynsTask.GetUserFactoryListaynsTask;
import com.belvodex.hmp_021.dialog.WaitLayer;
import com.belvodex.hmp_021.service.impl.CommonServiceImpl;
import com.belvodex.hmp_021.service.impl.PrecheckcardService;
import com.belvodex.hmp_021.util.MyApplication;
import com.belvodex.hmp_021.util.StorageHelper;
import com.belvodex.hmp_021.vo.entity.DelStockInVehicle;
import com.belvodex.hmp_021.vo.entity.FactoryEntity;
import com.belvodex.hmp_021.vo.entity.IsCheckedInfo;
import com.belvodex.hmp_021.vo.entity.RequestSapStockInVehicle;
import com.belvodex.hmp_021.vo.entity.SaveWaitStockInVehicle;
import com.belvodex.hmp_021.vo.entity.StockInVehicle;
import com.belvodex.hmp_021.vo.entity.StockInVehicleResultItemList;
import com.belvodex.hmp_021.vo.entity.VehicleNumberList;
import com.belvodex.hmp_021.zxing.activity.CaptureActivity;
import com.belvodex.hmp_tools.entity.BaseInputEntity;
import com.belvodex.hmp_tools.util.BaseApplication;
import com.tt.android.json.OutputEntity;
import com.tt.android.json.ResultEntity;
import com.tt.android.util.TTDialogUtil;
import com.tt.android.util.TTLogUtil;
import com.tt.android.util.TTNetWorkUtil;
import com.tt.android.util.TTStringUtil;
import com.tt.android.view.TTDatePickerDialog;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class Fragment_BatchOne extends Fragment implements View.OnClickListener {
	private CheckBox cb_selectAll;
	private Button btn_add;
	private EditText edt_batch_carnum;
	private ListView lv_add;
	private Button btn_tijiao;
	/**
	 * Created lazily on whichever worker thread first needs it, and then shared by every later
	 * request.
	 */
	private PrecheckcardService precheckcardService;
	// 日期
	private TextView tv_batch_postingdate;
	/**
	 * Built in findView over the same dataInfoList instance, so changes to that list show after
	 * notifyDataSetChanged.
	 */
	private BatchFragListViewAdapter adapter;
	private ImageButton imgbtn_batch_carnum;
	/**
	 * Rows in the order the server returned them. A row's index here is the key used for it in
	 * countMap.
	 */
	private List<IsCheckedInfo> dataInfoList;
	/**
	 * Last submit or delete response. The worker thread writes it before posting its message.
	 */
	protected BaseInputEntity<String> resultEntity;
	/**
	 * Last list response, from GetInfo or from a save. loadData builds the rows from its
	 * getResult().
	 */
	private BaseInputEntity<List<StockInVehicleResultItemList>> baseInputEntity;
	/**
	 * Message of the last response. A worker thread sets it before posting, and handler shows it
	 * in a toast.
	 */
	private String backMessage;
	/**
	 * Factory codes joined by commas, set by GetInfo and sent with every add, delete and submit.
	 */
	private String werksCodeList;
	/**
	 * True from initData until handler has handled its next message. While true, list replies show
	 * no toast.
	 */
	private boolean isFirst;
	private TextView tv_batch_count;
	private WaitLayer waitDialog;
	private String getCarNum;
	private ArrayList<VehicleNumberList> vehicleNumberList;
	/**
	 * Root layout inflated in onCreateView, which findView searches for every widget.
	 */
	private View view;
	private InputMethodManager im;
	private LayoutInflater mInflater;
	/**
	 * Keys are the positions of ticked rows and the values are always empty strings, so size() is
	 * the number of ticked rows and submit depends on it.
	 */
	private HashMap<Integer, String> countMap = new HashMap<Integer, String>();

	/**
	 * The handler takes every worker-thread result, so list and dialog updates run on the thread
	 * that created the fragment rather than on a worker.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// A reply that comes after the screen was left has nothing to show on.
			if (getActivity() == null) {
				return;
			}

			switch (msg.what) {

			// GETFAILED and GETSUCCESS come from GetInfo. Their toast is suppressed while isFirst is true,
			// that is from initData until the first reply has been handled.
			case StorageHelper.GETFAILED:
				if (!isFirst) {
					Toast.makeText(getActivity(), backMessage,
							Toast.LENGTH_LONG).show();
				}
				break;
			case StorageHelper.GETSUCCESS:
				if (!isFirst) {
					Toast.makeText(getActivity(), backMessage,
							Toast.LENGTH_LONG).show();
				}
				showInfo();
				break;
			case StorageHelper.ADDSUCCESS:
				Toast.makeText(getActivity(), backMessage,
						Toast.LENGTH_LONG).show();
				showInfo();
				break;
			// ADDFAILED comes from a save that returned tag "0". It shows the message and toggles the
			// soft keyboard.
			case StorageHelper.ADDFAILED:
				Toast.makeText(getActivity(), backMessage, Toast.LENGTH_LONG)
						.show();
				im.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
				break;
			// After a submit succeeds, unchecking select-all also clears every row flag through
			// its listener. The list is then reloaded, which clears countMap, so old row positions
			// are not reused.
			case StorageHelper.SAPSUCCESS:
				cb_selectAll.setChecked(false);
				GetInfo();
				break;
			case StorageHelper.SAPFAILED:
				Toast.makeText(getActivity(), backMessage,
						Toast.LENGTH_LONG).show();
				break;
			case StorageHelper.DELSUCCESS:
				Toast.makeText(getActivity(), backMessage,
						Toast.LENGTH_LONG).show();
				GetInfo();
				break;
			case StorageHelper.DELFAILED:
				Toast.makeText(getActivity(), backMessage, Toast.LENGTH_LONG)
						.show();
				break;
			case StorageHelper.CONNECTIONEXCEPTION:
				Toast.makeText(getActivity(), "网络链接异常，请稍后再试！", Toast.LENGTH_LONG)
						.show();
				break;
			default:
				break;

			}

			// Runs after every case, connection errors included, so the wait dialog opened by the
			// request is always closed.
			isFirst = false;
			closeDialog();
		}
	};

	/**
	 * Refills the rows from baseInputEntity and shows their count, for example 3 for three
	 * returned vehicles.
	 */
	private void showInfo() {
		loadData();
		tv_batch_count.setText(dataInfoList.size() + "");
	}

	/**
	 * Rebuilds every row as unchecked from the last response, select-all unticked too. The adapter
	 * shares dataInfoList, so notifyDataSetChanged is enough to redraw.
	 */
	private void loadData() {
		cb_selectAll.setChecked(false);
		dataInfoList.clear();
		countMap.clear();
		for (StockInVehicleResultItemList batchInfo : baseInputEntity
				.getResult()) {
			dataInfoList.add(new IsCheckedInfo(batchInfo, false));
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.btn_tijiao:
			// Submit is refused when no row is ticked, whatever the select-all box shows.
			if (countMap.size() > 0) {
				RequestSapStockInVehicle requestSapStockInVehicle = new RequestSapStockInVehicle();
				vehicleNumberList = new ArrayList<VehicleNumberList>();
				// With select-all ticked every row is sent. Otherwise only the positions in
				// countMap are sent, in the HashMap's iteration order.
				if (cb_selectAll.isChecked()) {
					for (IsCheckedInfo dataInfo : dataInfoList) {
						vehicleNumberList.add(new VehicleNumberList(dataInfo
								.getInfo().getAUFNR(), dataInfo.getInfo()
								.getVEHICLENUMBER(), werksCodeList, "", ""));
					}
				} else {
					Iterator<Map.Entry<Integer, String>> iterator = countMap
							.entrySet().iterator();
					while (iterator.hasNext()) {
						Map.Entry<Integer, String> entry = iterator.next();
						Integer key = entry.getKey();
						// The key is a row index stored by an item click or by select-all, and it
						// is read against the current dataInfoList.
						vehicleNumberList
								.add(new VehicleNumberList(dataInfoList
										.get(key).getInfo().getAUFNR(),
										dataInfoList.get(key).getInfo()
												.getVEHICLENUMBER(),
										werksCodeList, "", ""));
					}
				}
				// The posting date is sent as the text shows it, either today's date from initTime
				// or a date picked in the dialog.
				requestSapStockInVehicle.setPstngDate(tv_batch_postingdate
						.getText().toString().trim());
				requestSapStockInVehicle.setVehicleNumberList(vehicleNumberList);
				requestSapStockInVehicle.setLocation(BaseApplication
						.getInstance().getLatestLocation());
				requestSapStockInVehicle.setToken(BaseApplication.getInstance()
						.getToken());

				// The request is sent on a worker thread, and its reply comes back through
				// handler.
				RequestSAP(requestSapStockInVehicle);
			} else {
				Toast.makeText(getActivity(), "请选择您要提交的数据",
						Toast.LENGTH_LONG).show();
			}
			break;

		case R.id.imgbtn_batch_carnum:
			// Request code 1. The scanned value is read back in onResume through the host
			// activity.
			StorageHelper.scanCode(getActivity(), 1);
			break;
		case R.id.btn_add:
			String carNum = edt_batch_carnum.getText().toString().trim();
			// checkCarNum returns "1" for a number it rejects as too long, and the toast below
			// reports more than 18 characters.
			carNum = StorageHelper.checkCarNum(carNum);
			if (!TextUtils.isEmpty(carNum)) {
				if (carNum.equals("1")) {
					Toast.makeText(getActivity(), "车号超过18位",
							Toast.LENGTH_LONG).show();
				} else {
					// The field is cleared before the save starts, so a failed save needs the
					// number entered again.
					edt_batch_carnum.setText("");
					edt_batch_carnum.clearFocus();
					addCarNum(carNum);
				}
			} else {
				Toast.makeText(getActivity(), "请输入车号", Toast.LENGTH_LONG).show();
			}

			break;
		case R.id.tv_batch_postingdate:
			// The picker is built with the text view, so the chosen date is written back into
			// tv_batch_postingdate.
			TTDatePickerDialog ttDialog = new TTDatePickerDialog(
					tv_batch_postingdate);
			String time = tv_batch_postingdate.getText().toString().trim();
			Date date;
			// The dialog opens on today when the text is empty, and otherwise on the date parsed
			// from the current text.
			if (TTStringUtil.isNullorEmpty(time)) {
				date = new Date();
			} else {
				date = TTStringUtil.getDateFromStr(time);
			}
			DatePickerDialog dateDialog = new DatePickerDialog(getActivity(),
					ttDialog, TTStringUtil.getYear(date),
					TTStringUtil.getMonth(date), TTStringUtil.getDay(date));
			dateDialog.show();
			break;

		default:
			break;
		}

	}

	private void RequestSAP(final RequestSapStockInVehicle requestSapStockInVehicle) {

		// isNet returns a status string, and the request goes ahead unless it equals the
		// no-network text.
		if (StorageHelper.isNet(getActivity()).equals("当前无网络")) {
			Toast.makeText(getActivity(), "当前网络不可用", Toast.LENGTH_LONG)
					.show();

		} else {
			// The wait dialog shown here stays open until handler closes it after the reply.
			showDialog();
			Thread thread = new Thread(new Runnable() {

				@Override
				public void run() {

					if (null == precheckcardService) {
						precheckcardService = new PrecheckcardService(
								getActivity());
					}
					resultEntity = precheckcardService
							.SendRequestSapStockInVehicle(requestSapStockInVehicle);
					Message msg = Message.obtain();
					if (resultEntity != null) {
						// A submit counts as successful when getResult() equals "1". Any other
						// value gives SAPFAILED with the server's message.
						if (resultEntity.getResult().equals("1")) {
							msg.what = StorageHelper.SAPSUCCESS;
						} else {
							msg.what = StorageHelper.SAPFAILED;
						}
						// backMessage is set before the message is posted, so the handler's toast
						// shows this reply.
						backMessage = resultEntity.getMessage();
					} else {
						// A null response is reported as a network error, and no message text is
						// used.
						msg.what = StorageHelper.CONNECTIONEXCEPTION;
					}
					handler.sendMessage(msg);
				}
			});

			thread.start();
		}

	}

	/**
	 * Saves one normalized vehicle number against the current factory codes. On success the list
	 * returned by the save becomes the shown list.
	 */
	private void addCarNum(final String details) {

		if (StorageHelper.isNet(getActivity()).equals("当前无网络")) {
			Toast.makeText(getActivity(), "当前网络不可用", Toast.LENGTH_LONG)
					.show();

		} else {
			showDialog();
			Thread thread = new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						if (null == precheckcardService) {
							precheckcardService = new PrecheckcardService(
									getActivity());
						}
						SaveWaitStockInVehicle saveWaitStockInVehicle = new SaveWaitStockInVehicle(
								details, werksCodeList, "", "");
						// The save response replaces baseInputEntity, so the showInfo() call in
						// case ADDSUCCESS shows the list returned by this call.
						baseInputEntity = precheckcardService
								.SaveWaitStockInVehicle(saveWaitStockInVehicle);
						Message msg = Message.obtain();
						// Message.obtain() starts with what = 0, so a tag other than "1" or "0"
						// falls through to case GETFAILED, which shows backMessage only when isFirst is
						// false.
						if (baseInputEntity != null) {
							if (baseInputEntity.getTag().equals("1")) {

								TTLogUtil.i(baseInputEntity.getMessage());
								msg.what = StorageHelper.ADDSUCCESS;
							} else if (baseInputEntity.getTag().equals("0")) {
								msg.what = StorageHelper.ADDFAILED;
							}
							backMessage = baseInputEntity.getMessage();
						} else {
							msg.what = StorageHelper.CONNECTIONEXCEPTION;
						}
						handler.sendMessage(msg);
					} catch (Exception e) {

						// A thrown exception is reported as CONNECTIONEXCEPTION, so the handler
						// still closes the wait dialog.
						e.printStackTrace();
						handler.sendEmptyMessage(StorageHelper.CONNECTIONEXCEPTION);
					}

				}
			});

			thread.start();
		}

	}

	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// 填充布局
		TTLogUtil.i("onCreateView");
		// Kept so findView can pass the same inflater to the adapter.
		mInflater = inflater;
		view = inflater.inflate(R.layout.fragment_batch, container, false);


		return view;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		TTLogUtil.i("onActivityCreated");
		// findView must run first, because each later step uses the widgets and dataInfoList that
		// it creates.
		findView();
		setClickListener();
		initTime();
		initFactoryName();
		initEvent();

	}

	/**
	 * 获取工厂名称
	 */

	private void initFactoryName() {

		// With no network nothing loads and no message is shown, so the list stays empty until a
		// later request.
		if (TTNetWorkUtil.isNetworkAvailable(getActivity())) {

			// The factory list is fetched once and kept in MyApplication. After that the rows are
			// loaded straight away.
			if (MyApplication.getFactoryEntities() == null) {
				new GetFactoryAynsTask(getActivity())
						.execute(new String[] { "1" });
			} else {
				initData();

			}

		}
	}

	private void setClickListener() {
		btn_add.setOnClickListener(this);
		btn_tijiao.setOnClickListener(this);
		tv_batch_postingdate.setOnClickListener(this);
		imgbtn_batch_carnum.setOnClickListener(this);

	}

	/**
	 * Parses the factory list reply into FactoryEntity objects, caches them in MyApplication and
	 * then starts the first row load.
	 */
	public class GetFactoryAynsTask extends GetUserFactoryListaynsTask {

		public GetFactoryAynsTask(Context context) {
			super(new CommonServiceImpl(context));
		}

		@Override
		public void intivd(ResultEntity result) {
			TTLogUtil.i("begin factory");
			// A list that comes after the screen was left has nothing to show on.
			if (getActivity() == null) {
				return;
			}
			if (result != null) {
				// A reply whose tag is not "1" is dropped without a toast, and no rows are loaded.
				if (result.getTag().equals("1")) {

					OutputEntity outputEntity = result.getResult();

					// Only the first output table is read. Each row map gives one factory code and
					// description.
					List<Map<String, String>> out = outputEntity
							.getOutTable().get(0);
					ArrayList<FactoryEntity> factoryList = new ArrayList<FactoryEntity>();
					for (Map<String, String> mapEntity : out) {
						FactoryEntity factory = new FactoryEntity();
						factory.setFactoryCode(mapEntity.get("FACTORY_CODE"));
						factory.setFactoryDesc(mapEntity.get("FACTORY_DESC"));
						factoryList.add(factory);
						TTLogUtil.i(factoryList.size() + "Storage");
					}
					MyApplication.setFactoryEntities(factoryList);
					initData();
				}
			} else {
				Toast.makeText(getActivity(), "工厂列表获取异常，请稍后再试！",
						Toast.LENGTH_LONG).show();
			}

		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// im is first set here, and handler case ADDFAILED depends on it.
		im = (InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);

		TTLogUtil.i("onResume");
		// The scan result is taken from the host activity on the resume that follows the scan. A
		// non-empty value is normalized by checkCarNum and saved unless it is too long.
		String result = ((StorageActivity) getActivity()).getResultCodeOne();

		TTLogUtil.i("fragmentresult:" + result);
		if (!TTStringUtil.isNullorEmpty(result)) {
			((StorageActivity) getActivity()).setResultCodeOne("");
			result = StorageHelper.checkCarNum(result);
			if (result.equals("1")) {
				Toast.makeText(getActivity(), "车号超过18位",
						Toast.LENGTH_LONG).show();
			} else {
				addCarNum(result);
			}
		}

	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		TTLogUtil.i("onAttach");
	}

	@Override
	public void onStart() {
		super.onStart();
		TTLogUtil.i("onStart");
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TTLogUtil.i("onCreate");

	}

	@Override
	public void onPause() {
		super.onPause();
		TTLogUtil.i("onPause");
	}

	@Override
	public void onStop() {
		super.onStop();

		TTLogUtil.i("onStop");

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		TTLogUtil.i("onDestroyView");
	}

	@Override
	public void onDetach() {
		super.onDetach();
		TTLogUtil.i("onDetach");
	}

	private void initTime() {

		// The posting date defaults to today in TTStringUtil's date format, which the date picker
		// parses back.
		tv_batch_postingdate.setText(TTStringUtil.getCurrentDate());

	}

	private void initEvent() {

		lv_add.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				TTLogUtil.i("item click");
				TTLogUtil.i("click:" + position);
				// The row's ViewHolder is stored as the view's tag. The checkbox, the row flag and
				// countMap are changed together so they stay in step.
				BatchFragListViewAdapter.ViewHolder holder = (BatchFragListViewAdapter.ViewHolder) view.getTag();
				CheckBox cb = holder.cb_item_batchfrag;
				if (cb.isChecked()) {
					cb.setChecked(false);
					dataInfoList.get(position).setFlags(false);
					// The int position is boxed to an Integer key, so this removes the entry that
					// put() added.
					countMap.remove(position);
				} else {
					cb.setChecked(true);
					dataInfoList.get(position).setFlags(true);
					countMap.put(position, "");
				}

			}
		});

		// 长按删除当条数据

		lv_add.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, final View v,
					final int position, long id) {

				TTLogUtil.i("long click");
				// The delete runs only after the user confirms in this dialog.
				TTDialogUtil.createConfirmDialog(
						getActivity(),
						R.drawable.ic_launcher,
						"提示：",
						"确认删除该条数据?",
						"确定",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {

								if (StorageHelper.isNet(getActivity()).equals(
										"当前无网络")) {
									Toast.makeText(getActivity(), "当前网络不可用",
											Toast.LENGTH_LONG).show();

								} else {
									showDialog();
									Thread thread = new Thread(new Runnable() {
										@Override
										public void run() {
											if (null == precheckcardService) {
												precheckcardService = new PrecheckcardService(
														getActivity());
											}
											// The row is deleted by its vehicle number and the
											// current factory list. Success (DELSUCCESS) reloads
											// the list from the server.
											DelStockInVehicle delStockInVehicle = new DelStockInVehicle(
													dataInfoList
															.get(position)
															.getInfo()
															.getVEHICLENUMBER(),
													werksCodeList, "", "");
											resultEntity = precheckcardService
													.RequestDelStockInVehicle(delStockInVehicle);
											Message msg = Message.obtain();
											if (resultEntity != null) {
												if (resultEntity.getTag().equals(
														"1")) {
													msg.what = StorageHelper.DELSUCCESS;
												} else {
													msg.what = StorageHelper.DELFAILED;
												}
												backMessage = resultEntity
														.getMessage();
											} else {
												msg.what = StorageHelper.CONNECTIONEXCEPTION;
											}
											TTLogUtil.i(backMessage + "del");
											handler.sendMessage(msg);
										}
									});

									thread.start();
								}

							}
						}, "取消",

						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {

								// Cancel unticks the row and removes it from countMap, undoing the
								// tick made by the item click.
								BatchFragListViewAdapter.ViewHolder vh = (BatchFragListViewAdapter.ViewHolder) v.getTag();
								vh.cb_item_batchfrag.setChecked(false);
								dataInfoList.get(position).setFlags(false);
								countMap.remove(position);
							}
						}).show();

				// Returning false leaves the press unconsumed, so the item click listener also
				// runs and toggles this row's checkbox. The cancel button unselects it again.
				return false;
			}
		});

		cb_selectAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {

				// With no rows the toast is shown, and both branches below then find nothing to
				// change.
				if (dataInfoList.size() == 0) {
					Toast.makeText(getActivity(), "当前无数据，无法选择",
							Toast.LENGTH_LONG).show();
				}
				if (isChecked) {
					int i = 0;
					for (IsCheckedInfo info : dataInfoList) {
						info.setFlags(true);
						TTLogUtil.i("flags is true");
						// Keys are the row indexes 0 to n-1, so 3 rows give keys 0, 1 and 2 and a
						// submit size of 3.
						countMap.put(i, "");
						i++;

					}
					adapter.notifyDataSetChanged();
				} else {

					Iterator<IsCheckedInfo> iterator = dataInfoList
							.iterator();
					while (iterator.hasNext()) {
						IsCheckedInfo info = iterator.next();
						info.setFlags(false);
						TTLogUtil.i("flags is false");
					}

					// Unticking select-all clears the whole selection, including rows that were
					// ticked one by one.
					countMap.clear();
					adapter.notifyDataSetChanged();

				}

			}
		});
	}

	/**
	 * 数据初始化
	 */
	private void initData() {
		// Set before GetInfo so that the first list reply shows no toast. handler resets it after
		// any message.
		isFirst = true;
		GetInfo();

	}

	private void GetInfo() {

		TTLogUtil.i(StorageHelper.isNet(getActivity()) + "net flag");
		if (StorageHelper.isNet(getActivity()).equals("当前无网络")) {
			Toast.makeText(getActivity(), "当前网络不可用", Toast.LENGTH_LONG)
					.show();

		} else {
			TTLogUtil.i("begin getinfo");
			showDialog();
			final StockInVehicle stockInVehicle = new StockInVehicle();
			// Transfer state "0" is sent with every list request.
			stockInVehicle.setTransferState("0");
			StringBuilder sb = new StringBuilder();

			// Reads the factory list cached in MyApplication, which is set before initData first
			// runs.
			for (FactoryEntity f : MyApplication.getFactoryEntities()) {
				sb.append(f.getFactoryCode() + ",");
				TTLogUtil.i(f.getFactoryCode() + ",");
			}
			// Drops the trailing comma, so factory codes 1000 and 2000 give "1000,2000"; with no
			// factory it is empty.
			werksCodeList = sb.length() == 0 ? "" : sb.substring(0, sb.length() - 1);
			stockInVehicle.setWerksList(werksCodeList);
			// The list request runs here, and handler shows the result as GETSUCCESS or GETFAILED.
			Thread mThread = new Thread(new Runnable() {

				@Override
				public void run() {
					try {
						if (null == precheckcardService) {
							precheckcardService = new PrecheckcardService(
									getActivity());
						}
						baseInputEntity = precheckcardService
								.RequstGetStockInVehicleList(stockInVehicle);
						Message msg = Message.obtain();
						if (baseInputEntity != null) {
							if (baseInputEntity.getTag().equals("1")) {
								msg.what = StorageHelper.GETSUCCESS;
							} else {
								msg.what = StorageHelper.GETFAILED;
							}
							backMessage = baseInputEntity.getMessage();
						} else {
							// A null response means the service call gave no result, and it is
							// reported as a network error (CONNECTIONEXCEPTION).
							msg.what = StorageHelper.CONNECTIONEXCEPTION;
						}
						handler.sendMessage(msg);

					} catch (Exception e) {
						e.printStackTrace();
						handler.sendEmptyMessage(StorageHelper.CONNECTIONEXCEPTION);

					}

				}
			});
			mThread.start();
		}
	}

	/**
	 * 启动等待dialog
	 */
	private void showDialog() {
		// A single WaitLayer is created on first use and reused for every later request.
		if (waitDialog == null)
			waitDialog = new WaitLayer(getActivity());
		waitDialog.show("正在加载");
	}

	/**
	 * 关闭等待dialog
	 */
	private void closeDialog() {
		// Safe to call before any dialog exists, because nothing happens when waitDialog is null.
		if (waitDialog != null)
			waitDialog.closeDialog();
	}

	private void findView() {

		lv_add = (ListView) view.findViewById(R.id.lv_add);
		dataInfoList = new ArrayList<IsCheckedInfo>();
		adapter = new BatchFragListViewAdapter(dataInfoList, getActivity(),
				mInflater);
		lv_add.setAdapter(adapter);

		tv_batch_count = (TextView) view.findViewById(R.id.tv_batch_count);

		btn_add = (Button) view.findViewById(R.id.btn_add);

		edt_batch_carnum = (EditText) view.findViewById(R.id.edt_batch_carnum);

		cb_selectAll = (CheckBox) view.findViewById(R.id.cb_selectAll);

		btn_tijiao = (Button) view.findViewById(R.id.btn_tijiao);

		tv_batch_postingdate = (TextView) view
				.findViewById(R.id.tv_batch_postingdate);

		imgbtn_batch_carnum = (ImageButton) view
				.findViewById(R.id.imgbtn_batch_carnum);

	}

	/*
	 * 打开扫描界面扫描条形码或二维码
	 */

	public void scanCode(Activity activity, int requestCode) {
		// Opens CaptureActivity for a result with the given request code. If the launch throws, a
		// scan-failed toast is shown instead.
		try {
			/*
			 * requestCode请求码。当调用者有两个或者两个以上的startActivityForResult()时，
			 * 可以根据该requestCode来区别不同的返回结果
			 */
			Intent intent = new Intent();
			intent.setClass(activity, CaptureActivity.class);
			activity.startActivityForResult(intent, requestCode);
		} catch (Exception e) {
			Toast.makeText(getActivity(), "扫码失败", Toast.LENGTH_LONG).show();
		}
	}

}
