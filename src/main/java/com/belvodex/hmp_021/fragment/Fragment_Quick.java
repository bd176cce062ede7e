/*
 * Lets the user submit a single vehicle number for stock-in. The number comes from the text field
 * on submit, or from a code StorageActivity holds when the fragment resumes, and
 * StorageHelper.checkCarNum checks it in both cases. addCarNum then works on a worker thread: it
 * saves a waiting record with the comma-joined factory codes in werkCodeList, and if that save's
 * tag is "1" it sends a SAP stock-in request built from the matching result rows. The thread
 * reports its outcome as a message code to handler, which shows backMessage or a network error and
 * closes the wait layer. werkCodeList stays null until initData runs, either straight from the
 * cached factory list or after GetFactoryAynsTask fills that cache.
 */
package com.belvodex.hmp_021.fragment;

import android.app.DatePickerDialog;
import android.content.Context;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belvodex.hmp_021.R;
import com.belvodex.hmp_021.activity.StorageActivity;
import com.belvodex.hmp_021.aynsTask.GetUserFactoryListaynsTask;
import com.belvodex.hmp_021.dialog.WaitLayer;
import com.belvodex.hmp_021.service.impl.CommonServiceImpl;
import com.belvodex.hmp_021.service.impl.PrecheckcardService;
import com.belvodex.hmp_021.util.MyApplication;
import com.belvodex.hmp_021.util.StorageHelper;
import com.belvodex.hmp_021.vo.entity.FactoryEntity;
import com.belvodex.hmp_021.vo.entity.RequestSapStockInVehicle;
import com.belvodex.hmp_021.vo.entity.SaveWaitStockInVehicle;
import com.belvodex.hmp_021.vo.entity.StockInVehicleResultItemList;
import com.belvodex.hmp_021.vo.entity.VehicleNumberList;
import com.belvodex.hmp_tools.entity.BaseInputEntity;
import com.belvodex.hmp_tools.util.BaseApplication;
import com.tt.android.json.OutputEntity;
import com.tt.android.json.ResultEntity;
import com.tt.android.util.TTLogUtil;
import com.tt.android.util.TTStringUtil;
import com.tt.android.view.TTDatePickerDialog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

//快速提单Fragment
public class Fragment_Quick extends Fragment implements View.OnClickListener {

	private View view;
	private LinearLayout lnl_quick_postingtime;
	private EditText edt_quick_carnum;
	private TextView tv_quick_postingtime;
	private Button btn_quick_tijiao;
	private ImageButton imgbtn_quick_carnum;
	private InputMethodManager im;
	/**
	 * Written by the worker thread before it sends its message, and read by handler when it shows
	 * the toast.
	 */
	private String backMessage;
	private WaitLayer waitDialog;
	private PrecheckcardService precheckcardService;
	/**
	 * Reply of the save call; its result rows are scanned for the submitted vehicle number.
	 */
	private BaseInputEntity<List<StockInVehicleResultItemList>> baseInputEntity;
	/**
	 * Comma-joined factory codes sent with both the save record and every SAP vehicle line.
	 */
	private String werkCodeList;

	@Override
	public void onClick(View v) {
		// The three click targets are the scan button, the submit button and the posting-date row.
		switch (v.getId()) {
		case R.id.imgbtn_quick_carnum:
			StorageHelper.scanCode(getActivity(), 2);
			break;
		case R.id.btn_quick_tijiao:
			String carNum = edt_quick_carnum.getText().toString().trim();
			// A returned "1" is treated as the over-length signal and an empty result as no input;
			// either one stops the submit before the field is cleared.
			carNum = StorageHelper.checkCarNum(carNum);
			if (!TextUtils.isEmpty(carNum)) {
				if (carNum.equals("1")) {
					Toast.makeText(getActivity(), "车号超过18位", Toast.LENGTH_LONG)
							.show();
					return;
				}
				// The field is cleared only after the number passes both checks, so a rejected
				// entry stays for editing.
				edt_quick_carnum.setText("");
				edt_quick_carnum.clearFocus();
				addCarNum(carNum);
			} else {
				Toast.makeText(getActivity(), "请输入车号", Toast.LENGTH_LONG).show();
			}
			break;
		case R.id.lnl_quick_postingtime:
			// The wrapper around the date text view is passed to DatePickerDialog as its date-set
			// listener.
			TTDatePickerDialog ttDialog = new TTDatePickerDialog(
					tv_quick_postingtime);
			Date date;
			// The picker opens on the date already shown, or today if the text is empty.
			String time = tv_quick_postingtime.getText().toString().trim();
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

		}
	}

	/**
	 * The wait layer is created on first use and reused, and handler's closeDialog hides it.
	 */
	private void showDialog() {
		if (waitDialog == null) {
			waitDialog = new WaitLayer(getActivity());
		}
		waitDialog.show("正在加载");
	}

	private void addCarNum(final String carNum) {
		// The status string from isNet is compared with its no-network text; only an exact match
		// stops the submit, and it does so before the wait layer appears.
		if (StorageHelper.isNet(getActivity()).equals("当前无网络")) {
			Toast.makeText(getActivity(), "当前网络不可用", Toast.LENGTH_LONG).show();
			return;
		} else {
			showDialog();
			// Network calls run on a new thread. Each path, including the catch, sends exactly one
			// message, so handler always gets to close the wait layer.
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						// Created on the first submit and reused after that.
						if (precheckcardService == null) {
							precheckcardService = new PrecheckcardService(getActivity());
						}
						SaveWaitStockInVehicle saveWaitStockInVehicle=new SaveWaitStockInVehicle(carNum, 
								werkCodeList, "", "");
						baseInputEntity = precheckcardService.SaveWaitStockInVehicle(saveWaitStockInVehicle);
						Message msg = Message.obtain();
						if (baseInputEntity != null) {
							// Only a save tag of "1" goes on to the SAP request; any other tag
							// becomes ADDFAILED with the server's message.
							if (baseInputEntity.getTag().equals("1")) {
								RequestSapStockInVehicle requestSapStockInVehicle=new RequestSapStockInVehicle();
								requestSapStockInVehicle.setLocation(BaseApplication.getInstance().getLatestLocation());
								requestSapStockInVehicle.setToken(BaseApplication.getInstance().getToken());
								// The posting date is whatever text the date row shows when the
								// thread runs.
								requestSapStockInVehicle.setPstngDate(tv_quick_postingtime.getText().toString().trim());
								List<VehicleNumberList> vehicleNumberLists=new ArrayList<VehicleNumberList>();
								// Only rows whose VEHICLENUMBER equals the submitted number are
								// sent. For example, with rows for vehicles A, A and B and a
								// submit of A, two lines carrying their AUFNR values go out; if no
								// row matches, the list is empty.
								for (int i = 0; i < baseInputEntity.getResult().size(); i++) {
									if(baseInputEntity.getResult().get(i).getVEHICLENUMBER().equals(carNum)){
										vehicleNumberLists.add(new VehicleNumberList(
												baseInputEntity.getResult().get(i).getAUFNR(), 
												baseInputEntity.getResult().get(i).getVEHICLENUMBER(),
												werkCodeList,"",""));
									}
								}
								requestSapStockInVehicle.setVehicleNumberList(vehicleNumberLists);
								
								BaseInputEntity<String> requestBaseInputEntity = precheckcardService.SendRequestSapStockInVehicle(requestSapStockInVehicle);
								if (requestBaseInputEntity != null) {
									// SAP success becomes SAPSUCCESS. Any other result becomes
									// SAPFAILED, and its message is still shown.
									if (requestBaseInputEntity.getResult().equals("1")) {
										msg.what = StorageHelper.SAPSUCCESS;
									}else {
										msg.what = StorageHelper.SAPFAILED;
									}
									backMessage=requestBaseInputEntity.getMessage();
								}else {
									// A null reply from either call is shown as a network error,
									// CONNECTIONEXCEPTION.
									msg.what = StorageHelper.CONNECTIONEXCEPTION;
								}
							}else {
								msg.what = StorageHelper.ADDFAILED;
								backMessage=baseInputEntity.getMessage();
								TTLogUtil.i("" + backMessage +"msg");
							}
							
						} else {
							TTLogUtil.i("quick  null  first");
							msg.what = StorageHelper.CONNECTIONEXCEPTION;
						}
						handler.sendMessage(msg);
					} catch (Exception e) {
						e.printStackTrace();
						// Any exception thrown while calling the services or building the request
						// is reported the same way as a null reply.
						handler.sendEmptyMessage(StorageHelper.CONNECTIONEXCEPTION);
					}
				}
			}).start();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Fetched on every resume; handler uses it to toggle the keyboard after a failure.
		im = (InputMethodManager) getActivity().getSystemService(
				Context.INPUT_METHOD_SERVICE);
		TTLogUtil.i("onResume");
		// A code held by the activity is submitted as soon as the fragment resumes, without
		// pressing submit, and only once.
		String result = ((StorageActivity) getActivity()).getResultCodeTwo();
		TTLogUtil.i("fragmentresult:" + result);
		if (!TTStringUtil.isNullorEmpty(result)) {
			((StorageActivity) getActivity()).setResultCodeTwo("");
			// Uses the same check as manual entry, but the text field is left untouched.
			result = StorageHelper.checkCarNum(result);
			if (result.equals("1")) {
				Toast.makeText(getActivity(), "车号超过18位", Toast.LENGTH_LONG)
						.show();
				// The held code was already cleared, so a rejected scan is not tried again on the
				// next resume.
				return;
			}
			addCarNum(result);
		}
	}

	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Kept in view so findView can look up the child widgets.
		view = inflater.inflate(R.layout.fragment_quick, container, false);
		return view;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Widgets are bound first, then the factory codes for werkCodeList are loaded.
		findView();
		initFactoryName();
	}

	private void initFactoryName() {
		// The cached list is reused. Only when it is null or empty does a task load it with the
		// argument "1", and its callback then calls initData.
		if (null == MyApplication.getFactoryEntities()
				|| MyApplication.getFactoryEntities().size() <= 0) {
			new GetFactoryAynsTask(getActivity()).execute("1");
		} else {
			initData();
		}
	}
	
	private void initData() {
		StringBuilder sb = new StringBuilder();
		for (FactoryEntity f : MyApplication.getFactoryEntities()) {
			sb.append(f.getFactoryCode() + ",");
		}
		// This drops the trailing comma. For codes 1000 and 2000 it gives "1000,2000"; with no
		// factory it is empty.
		werkCodeList = sb.length() == 0 ? "" : sb.substring(0, sb.length() - 1);
	}

	private void findView() {
		edt_quick_carnum = (EditText) view.findViewById(R.id.edt_quick_carnum);
		tv_quick_postingtime = (TextView) view
				.findViewById(R.id.tv_quick_postingtime);
		// Defaults the posting date to the current date, which is the text the SAP request sends
		// if the user never picks a date.
		tv_quick_postingtime.setText(TTStringUtil.getCurrentDate());
		btn_quick_tijiao = (Button) view.findViewById(R.id.btn_quick_tijiao);
		btn_quick_tijiao.setOnClickListener(this);
		imgbtn_quick_carnum = (ImageButton) view
				.findViewById(R.id.imgbtn_quick_carnum);
		imgbtn_quick_carnum.setOnClickListener(this);
		lnl_quick_postingtime = (LinearLayout) view
				.findViewById(R.id.lnl_quick_postingtime);
		lnl_quick_postingtime.setOnClickListener(this);
	}

	// 保存处理Handler
	private Handler handler = new Handler() {
		// The no-argument Handler binds to the looper of the thread that constructs the fragment,
		// and the worker's messages are handled there.
		@Override
		public void handleMessage(Message msg) {
			// A reply that comes after the screen was left has nothing to show on.
			if (getActivity() == null) {
				return;
			}
			// SAPSUCCESS and SAPFAILED follow the SAP step, ADDFAILED follows a rejected save, and
			// CONNECTIONEXCEPTION follows a null reply.
			switch (msg.what) {
			// 添加成功
			case StorageHelper.SAPSUCCESS:
				Toast.makeText(getActivity(), backMessage, Toast.LENGTH_LONG).show();
				break;
			case StorageHelper.SAPFAILED:
				Toast.makeText(getActivity(), backMessage, Toast.LENGTH_LONG).show();
				// Only the two failure cases toggle the soft keyboard; success and connection
				// errors leave it alone.
				im.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT,
						InputMethodManager.HIDE_NOT_ALWAYS);
				break;
			// 添加失败
			case StorageHelper.ADDFAILED:
				TTLogUtil.i("ADDFAILED");
				Toast.makeText(getActivity(), backMessage, Toast.LENGTH_LONG).show();
				im.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT,
						InputMethodManager.HIDE_NOT_ALWAYS);
				break;
			// 网络连接异常
			case StorageHelper.CONNECTIONEXCEPTION:
				Toast.makeText(getActivity(), "网络链接异常，请稍后再试！", Toast.LENGTH_LONG)
						.show();
				break;
			default:
				break;
			}
			// Runs after every case, default included, so the wait layer never stays open after a
			// reply.
			closeDialog();
		}

		// The null check covers a message handled before any submit created the layer.
		private void closeDialog() {
			if (waitDialog != null) {
				waitDialog.closeDialog();
			}
		}
	};

	/**
	 * Loads the factory list through CommonServiceImpl; the base task hands the reply to intivd.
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
			// A null reply shows an error toast. A reply whose tag is not "1" does nothing, so
			// werkCodeList stays null.
			if (result != null) {
				// 获取成功
				if (result.getTag().equals("1")) {
					OutputEntity outputEntity = result.getResult();
					// Only the first output table is read, and each row gives one factory from its
					// FACTORY_CODE and FACTORY_DESC.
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
					// Cached in MyApplication so later loads skip the task, then joined into
					// werkCodeList.
					MyApplication.setFactoryEntities(factoryList);
					initData();
				}
			} else {
				Toast.makeText(getActivity(), "工厂列表获取异常，请稍后再试！",
						Toast.LENGTH_LONG).show();
			}
		}

	}

}
