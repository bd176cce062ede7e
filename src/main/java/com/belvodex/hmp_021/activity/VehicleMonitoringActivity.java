/*
 * Shows a filtered list of vehicle inspection records and sends the checked ones to SAP. The
 * filters are a plate text or scanned code, a factory, a status and a date range that starts as
 * the last three days. They feed a background query whose rows are stored in MyApplication's
 * record list and then bound to an ExpandableListView on the UI thread through a Handler. The
 * selection is a map keyed by InspectId, also held in MyApplication. Submitting walks that map on
 * a worker thread: it fetches each record's detail rows, sends them to the SAP service, writes the
 * outcome back through the common service and then reloads the list. Fields such as code, State,
 * SyncSapState and showMyToastmsg are shared between the UI thread and these runnables.
 */
package com.belvodex.hmp_021.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.belvodex.hmp_021.R;
import com.belvodex.hmp_021.adapter.ExpandableListViewAdapter;
import com.belvodex.hmp_021.dialog.WaitLayer;
import com.belvodex.hmp_021.service.impl.CommonServiceImpl;
import com.belvodex.hmp_021.service.impl.SapServiceImpl;
import com.belvodex.hmp_021.util.GlobleAPP;
import com.belvodex.hmp_021.util.MyApplication;
import com.belvodex.hmp_021.vo.entity.Detectiondetail_PushMessage;
import com.belvodex.hmp_021.vo.entity.FactoryEntity;
import com.belvodex.hmp_021.vo.entity.Recode_PushMessage;
import com.belvodex.hmp_tools.entity.BaseInputEntity;
import com.belvodex.hmp_tools.entity.SAPOutputEntity;
import com.tt.android.json.OutputEntity;
import com.tt.android.json.ResultEntity;
import com.tt.android.util.TTDialogUtil;
import com.tt.android.util.TTLogUtil;
import com.tt.android.util.TTNetWorkUtil;
import com.tt.android.util.TTStringUtil;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * APP端车辆监控查询界面
 * 
 */
public class VehicleMonitoringActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Filter inputs; the two date fields only change through the date picker, because soft input
	 * is turned off for them in intiGUI.
	 */
	private EditText edit_carnum, edit_datastart, edit_dataend;
	private Spinner spiner_company, spiner_state;
	/**
	 * fdata_list holds the factory spinner labels and fcode_list the codes at the same positions,
	 * so a spinner position indexes both; position 0 pairs a blank label with every factory code
	 * joined by commas.
	 */
	private ArrayList<String> fdata_list = new ArrayList<String>();
	private ArrayList<String> fcode_list = new ArrayList<String>();
	private ImageButton imgbtn_qr, imgbut_serach;
	private LinearLayout LinearLayout_searcondition;
	private ArrayList<FactoryEntity> factorylist = new ArrayList<FactoryEntity>();
	/**
	 * Status spinner labels; their positions are mapped to SyncSapState/State pairs in
	 * Statespiner.
	 */
	private ArrayList<String> sdata_list = new ArrayList<String>();

	/**
	 * Message written by the worker runnables and shown later on the UI thread by showMsg or
	 * showMsgupdate.
	 */
	private String showMyToastmsg;
	/**
	 * Adapter of the list now shown; it stays null until the first successful search, and the
	 * select-all listener checks it before using the records.
	 */
	private ExpandableListViewAdapter mAdapterundate;
	/**
	 * A new WaitLayer is stored here for each search or submit; the runnables close whichever
	 * instance the field holds when they run.
	 */
	private WaitLayer waitDialog;
	private ImageView img_RetrunBack, show_LinearLayout_searcondition;
	private ImageView collectionSysSetting;
	/**
	 * Gives the date picker its initial year, month and day; set once in intiDATE to the moment
	 * the screen opened.
	 */
	private Calendar c2;
	private String dateend;
	private VehicleMonitoringActivity activity;
	private String datestart;
	private CommonServiceImpl commonServiceImpl;
	private SapServiceImpl sapServiceImpl;
	private ExpandableListView expandableListView1;
	private CheckBox check_all;
	private Button btn_tijiao;
	private RelativeLayout footer;
	private ResultEntity entity;
	/**
	 * Built on the main thread with the activity, so Runnables posted to it from worker threads
	 * run on the UI thread.
	 */
	private Handler handler = new Handler();
	/**
	 * Last code returned by the capture screen; it keeps its old value when a result carries no
	 * barCode extra.
	 */
	private String barCode;
	/**
	 * Factory filter sent to the query: one code, or all codes joined by commas; it stays empty
	 * when no factories are known, and startsearch then refuses to run.
	 */
	private String code = "";
	/**
	 * SyncSapState and State form the status filter; both empty means no status filter, and their
	 * pair also picks the branch in SearchInspectListByPeople and updateView.
	 */
	private String SyncSapState = "";
	private String State = "";
	/**
	 * Handed to MyApplication at start so the selection begins empty.
	 */
	Map<String, String> checkall_Initialization = new HashMap<String, String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// intiGUI must run before intiDATE, which fills the spinners and edit texts that intiGUI
		// looks up.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cpactivity_detectionhistory);
		intiGUI();
		intiDATE();
	}

	private void intiDATE() {
		// Kept for scanCode, which takes the activity as its context.
		activity = this;
		MyApplication.setSapno_checkall(checkall_Initialization);
		// Factories are loaded before the status spinner, so code is already set when that
		// spinner's first selection starts a search.
		Factoryspiner();
		Statespiner();
		// The spinner reports its initial selection after layout, so that first search reads the
		// dates filled in below.
		c2 = Calendar.getInstance();
		dateend = TTStringUtil.getCurrentDate();
		// The start lies three whole days before today, and getNextDay moves across month or year
		// ends because it shifts epoch seconds.
		datestart = getNextDay(dateend, "-3");/* 往前推3天 */
		edit_datastart.setText(datestart);
		edit_dataend.setText(dateend);
	}

	/**
	 * Parses nowdate as yyyy-MM-dd, adds delay days as seconds and formats the result back;
	 * example: delay "-3" subtracts 3 × 86400 = 259200 seconds. An unparsable date or a
	 * non-numeric delay makes it return an empty string.
	 */
	public static String getNextDay(String nowdate, String delay) {
		String s = "";

		try {
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
			String mdate = "";
			Date d = strToDate(nowdate);
			// Seconds are added in int arithmetic before widening to long, which is ample for
			// offsets of a few days.
			long myTime = (d.getTime() / 1000) + Integer.parseInt(delay) * 24
					* 60 * 60;
			d.setTime(myTime * 1000);
			mdate = formatter.format(d);
			return mdate;
		} catch (Exception e) {
		}
		return s;
	}

	/**
	 * The ParsePosition overload does not throw; on text that does not start with a yyyy-MM-dd
	 * date it returns null, which getNextDay then catches.
	 */
	public static Date strToDate(String strDate) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		ParsePosition pos = new ParsePosition(0);
		Date strtodate = formatter.parse(strDate, pos);
		return strtodate;
	}

	private void Statespiner() {
		// The blank first entry stands for all statuses.
		sdata_list.add("     ");
		sdata_list.add("已同步SAP");
		sdata_list.add("未同步SAP");
		sdata_list.add("驳回");
		sdata_list.add("待提交");
		sdata_list.add("审核中");
		ArrayAdapter<String> arr_adapter = new ArrayAdapter<String>(this,
				R.layout.spinner_recodeitem, sdata_list);
		spiner_state.setAdapter(arr_adapter);
		spiner_state.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				String s = sdata_list.get(position);
				// Positions follow the order of sdata_list; example: position 3, the rejected
				// entry, gives SyncSapState "0" and State "5", while position 0 clears both
				// filters.
				switch (position) {
				case 0:
					SyncSapState = "";
					State = "";
					break;
				case 1:
					SyncSapState = "1";
					State = "4";
					break;
				case 2:
					SyncSapState = "0";
					State = "4";
					break;
				case 3:
					SyncSapState = "0";
					State = "5";
					break;
				case 4:
					SyncSapState = "0";
					State = "1";
					break;
				case 5:
					SyncSapState = "0";
					State = "2";
					break;
				}
				// Every selection, the initial one included, reruns the search with the new
				// status.
				startsearch();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
	}

	/**
	 * Fills the factory spinner from MyApplication and sets code to the combined all-factories
	 * value.
	 */
	private void Factoryspiner() {
		factorylist = MyApplication.getFactoryEntities();
		// With a null or empty factory list both lists stay empty and code stays "", so every
		// later search only shows a toast.
		if (factorylist != null && factorylist.size() > 0) {
			code = factorylist.get(0).getFactoryCode();
			// Example: factories A, B and C give code "A,B,C", used as the all-factories filter.
			for (int i = 1; i < factorylist.size(); i++) {
				code = code + "," + factorylist.get(i).getFactoryCode();
			}
			// Entry 0 is the blank label paired with the combined code built above.
			fdata_list.add("      ");
			fcode_list.add(code);
			for (int i = 0; i < factorylist.size(); i++) {
				fdata_list.add(factorylist.get(i).getFactoryDesc());
				fcode_list.add(factorylist.get(i).getFactoryCode());
			}
		}
		ArrayAdapter<String> arr_adapter = new ArrayAdapter<String>(this,
				R.layout.spinner_recodeitem, fdata_list);
		spiner_company.setAdapter(arr_adapter);
		spiner_company.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// Only updates the filter; unlike the status spinner, a new factory takes effect
				// at the next search.
				code = fcode_list.get(position);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
	}

	private void intiGUI() {

		show_LinearLayout_searcondition = (ImageView) findViewById(R.id.show_LinearLayout_searcondition);
		// The search-condition panel starts hidden, and this arrow toggles it in onClick.
		show_LinearLayout_searcondition.setVisibility(View.VISIBLE);
		show_LinearLayout_searcondition.setOnClickListener(this);
		LinearLayout_searcondition = (LinearLayout) findViewById(R.id.LinearLayout_searcondition);
		LinearLayout_searcondition.setVisibility(View.GONE);
		TextView navigationtextview = (TextView) findViewById(R.id.navigationtextview);
		navigationtextview.setText("车检监控");
		edit_carnum = (EditText) findViewById(R.id.edit_carnum);
		spiner_company = new Spinner(this);
		// The Spinner built on the line above is replaced at once by the layout's instance; the
		// same holds for spiner_state.
		spiner_company = (Spinner) findViewById(R.id.spiner_company);

		spiner_state = new Spinner(this);
		spiner_state = (Spinner) findViewById(R.id.spiner_state);

		edit_datastart = (EditText) findViewById(R.id.edit_datastart);
		edit_datastart.setOnClickListener(this);
		edit_datastart.setInputType(InputType.TYPE_NULL);// disable soft input

		edit_dataend = (EditText) findViewById(R.id.edit_dataend);
		edit_dataend.setOnClickListener(this);
		edit_dataend.setInputType(InputType.TYPE_NULL);// disable soft input
		img_RetrunBack = (ImageView) findViewById(R.id.img_RetrunBack);
		img_RetrunBack.setOnClickListener(this);
		imgbtn_qr = (ImageButton) findViewById(R.id.imgbtn_qr);
		imgbtn_qr.setOnClickListener(this);
		imgbut_serach = (ImageButton) findViewById(R.id.imgbut_serach);
		imgbut_serach.setOnClickListener(this);

		collectionSysSetting = (ImageView) findViewById(R.id.collectionSysSetting);
		collectionSysSetting.setOnClickListener(this);
		check_all = (CheckBox) findViewById(R.id.check_all);
		check_all.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// A fresh empty map, so unchecking installs an empty selection rather than
				// clearing a shared map.
				Map<String, String> checkall = new HashMap<String, String>();
				// Checking selects every loaded record by InspectId. With nothing loaded or no list
				// shown yet, the box is unchecked again; CompoundButton does not call this listener
				// again for that.
				if (isChecked) {
					if (mAdapterundate != null && MyApplication.getRecodeMessage() != null
							&& MyApplication.getRecodeMessage().size() > 0) {
						for (int i = 0; i < MyApplication
								.getRecodeMessage().size(); i++) {
							checkall.put(MyApplication.getRecodeMessage()
									.get(i).getInspectId(), "1");
						}
						// Checking clears this MyApplication flag; while the flag is set, an
						// uncheck below keeps the selection and only resets the flag.
						MyApplication.setCheckall_checkbox_sap(false);
						MyApplication.setSapno_checkall(checkall);
						mAdapterundate.notifyDataSetChanged();
					} else {
						check_all.setChecked(false);
					}
				} else {
					if (!isChecked && !MyApplication.isCheckall_checkbox_sap()) {
						MyApplication.setSapno_checkall(checkall);
						mAdapterundate.notifyDataSetChanged();
					} else {
						MyApplication.setCheckall_checkbox_sap(false);
					}
				}
			}
		});
		btn_tijiao = (Button) findViewById(R.id.btn_tijiao);
		// Submit button; starts startSubmitsap in onClick.
		btn_tijiao.setOnClickListener(this);
		footer = (RelativeLayout) findViewById(R.id.footer);
		expandableListView1 = (ExpandableListView) findViewById(R.id.expandableListView1);
		// Both services take this activity as context; sapServiceImpl is later replaced by
		// SapServiceImpl.getInstance during a submit.
		commonServiceImpl = new CommonServiceImpl(this);
		sapServiceImpl = new SapServiceImpl(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_RetrunBack:
			onBackPressed();
			break;
		case R.id.collectionSysSetting:
			startMoreActivity();
			break;
		case R.id.imgbtn_qr:
			// Request code 1; onActivityResult does not look at the request code, only at the
			// result code and the extra.
			scanCode(activity, 1);
			break;
		case R.id.imgbut_serach:
			startsearch();
			break;
		case R.id.show_LinearLayout_searcondition:
			// Toggles the panel and swaps the arrow icon to match its state.
			if (LinearLayout_searcondition.getVisibility() == View.GONE) {
				LinearLayout_searcondition.setVisibility(View.VISIBLE);
				show_LinearLayout_searcondition
						.setImageResource(R.drawable.groupd);
			} else {
				LinearLayout_searcondition.setVisibility(View.GONE);
				show_LinearLayout_searcondition
						.setImageResource(R.drawable.groupdu);
			}
			break;
		case R.id.edit_datastart:
			// Opens the picker for the start field; the end field uses the same picker with its
			// own check.
			creatDate(edit_datastart, 0);
			break;
		case R.id.edit_dataend:
			creatDate(edit_dataend, 1);
			break;
		case R.id.btn_tijiao:
			startSubmitsap();
			break;
		}
	}

	// 扫一扫
	private void scanCode(final Activity context, int requestCode) {
		try {
			Intent intent = new Intent();
			intent.setClass(context, com.belvodex.hmp_021.zxing.activity.CaptureActivity.class);
			startActivityForResult(
					intent,
					requestCode);
		} catch (Exception e) {
			Toast.makeText(VehicleMonitoringActivity.this, "扫码失败",
					Toast.LENGTH_LONG).show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a result carrying a barCode extra replaces the stored code.
		if (data != null && data.hasExtra("barCode")) {
			barCode = data.getStringExtra("barCode");
		}
		TTLogUtil.i("barCode:" + barCode + "|resultCode:" + resultCode);
		// Only RESULT_OK puts the code into the plate field and searches by it.
		if (resultCode == RESULT_OK) {
			edit_carnum.setText(barCode);
			startsearch();
		}
	}

	private void startSubmitsap() {
		// The selection map's keys are InspectIds; with none checked, only a prompt is shown.
		if (MyApplication.getSapno_checkall().size() > 0) {
			TTLogUtil.i("============开始============");
			if (TTNetWorkUtil.isNetworkAvailable(this)) {
				waitDialog = new WaitLayer(this, true, false);
				waitDialog.show("正在加载");
				TTLogUtil.i("提交SAP未同步数据");
				// SetInspectSap runs off the UI thread, and the chain it starts closes this
				// dialog.
				new Thread(SetInspectSap).start();
			} else {
				TTDialogUtil.showMyToast(this, "当前无网络");
			}
		} else {
			promptshow("请勾选要提交的提交数据");
		}

	}

	private void startsearch() {
		// code is empty only when no factory was loaded in Factoryspiner.
		if (code.equals("")) {
			Toast.makeText(this, "没有工厂", Toast.LENGTH_SHORT).show();
		} else {
			if (TTNetWorkUtil.isNetworkAvailable(this)) {
				waitDialog = new WaitLayer(this, true, false);
				waitDialog.show("正在加载");
				TTLogUtil.i("加载已同步记录");
				// SearchInspectListByPeople ends by posting updateView or showMsg, and both close
				// this dialog.
				new Thread(SearchInspectListByPeople).start();
			} else {
				TTDialogUtil.showMyToast(this, "当前无网络");
			}
		}

	}

	/**
	 * The picker opens at the date held in the c2 field, not at the field's current text. A picked
	 * date is written only when its compareDate checks pass; otherwise the field keeps its old
	 * value and no message is shown.
	 */
	private void creatDate(final EditText editText, final int dateIndex) {
		DatePickerDialog dialog = new DatePickerDialog(this,
				new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker view, int year,
							int monthOfYear, int dayOfMonth) {
						// This local c2 shadows the field, so picking a date does not change where
						// the next picker opens.
						Calendar c2 = Calendar.getInstance();
						c2.set(year, monthOfYear, dayOfMonth);
						SimpleDateFormat sdf = new SimpleDateFormat(
								"yyyy-MM-dd");
						switch (editText.getId()) {
						case R.id.edit_datastart:

							// A start date is taken only when compareDate returns 1 for the end
							// date against it and -1 for it against today's date.
							if (TTStringUtil.compareDate(edit_dataend.getText()
									.toString(), (String) android.text.format.DateFormat
									.format("yyy-MM-dd", c2)) == 1
									&& TTStringUtil
											.compareDate(
													(String) android.text.format.DateFormat
															.format(
																	"yyy-MM-dd",
																	c2),
													TTStringUtil
															.getCurrentDate()) == -1) {
								edit_datastart
										.setText(android.text.format.DateFormat
												.format("yyy-MM-dd", c2));
							}
							break;
						case R.id.edit_dataend:
							// An end date is taken only when compareDate returns 1 for it against
							// the current start date.
							if (TTStringUtil
									.compareDate(
											(String) android.text.format.DateFormat
													.format("yyy-MM-dd", c2),
											edit_datastart.getText().toString()) == 1) {
								edit_dataend
										.setText(android.text.format.DateFormat
												.format("yyy-MM-dd", c2));
							}
							break;
						}
					}
				}, c2.get(Calendar.YEAR), c2.get(Calendar.MONTH),
				c2.get(Calendar.DAY_OF_MONTH));
		dialog.show();
	}

	/**
	 * SAP状态|审核状态： 已同步SAP： 1||4； 未同步SAP： 0||4； 驳回： 0||5； 待提交： 0||1; 审核中： 0||2;
	 */
	private Runnable SetInspectSap = new Runnable() {
		@Override
		public void run() {
			// Each selected id starts with its own Tag, SyncSapState and Reason, so a failure or a
			// success of one id does not carry over to the next. The first failure message is the
			// one shown once all ids are handled.
			String inspectId;
			// Index of the selected id in the loaded record list; when several rows match, the
			// last one wins.
			int inspectIdPosition = -1;
			List<String> codes = new ArrayList<String>();
			String failMsg = null;
			// Iterates the live key set of the selection map held in MyApplication.
			Set<String> keys = MyApplication.getSapno_checkall().keySet();
			for (String key : keys) {
				boolean Tag = true;
				String SyncSapState = "0";
				String Reason = "";
				inspectId = key;
				codes.add(inspectId);
				TTLogUtil.i(inspectId);
				// Linear scan of the loaded records to find the row for this id.
				for (int i = 0; i < MyApplication.getRecodeMessage().size(); i++) {
					if (MyApplication.getRecodeMessage()
							.get(i)
							.getInspectId()
							.equals(inspectId)) {
						inspectIdPosition = i;
						TTLogUtil.i(MyApplication.getRecodeMessage()
								.get(i).getVehicleNumber());
					}
				}
				TTLogUtil.i(inspectIdPosition + "");
				TTLogUtil.i("SAP同步数据开始");
				ArrayList<Detectiondetail_PushMessage> arrayListdetail = new ArrayList<Detectiondetail_PushMessage>();
				// 获得详细信息
				if (Tag) {
					// Only the first out table is read, one Detectiondetail_PushMessage per row.
					ResultEntity entity = commonServiceImpl.GetInspectDetailList(inspectId);
					if (entity != null) {
						if (entity.getTag().equals("1")) {
							List<List<Map<String, String>>> outTables = entity
									.getResult().getOutTable();
							for (Map<String, String> mapEntity : outTables
									.get(0)) {
								Detectiondetail_PushMessage pushMessage = new Detectiondetail_PushMessage();
								pushMessage.setInspectDetailID(mapEntity
										.get("INSPECT_DETAIL_ID"));
								pushMessage.setInspectItemID(mapEntity
										.get("INSPECT_ITEM_ID"));
								pushMessage.setInspectItemName(mapEntity
										.get("INSPECT_ITEM_NAME"));
								pushMessage.setInspectValue(mapEntity
										.get("INSPECT_VALUE"));
								pushMessage.setUnit(mapEntity.get("UNIT"));
								pushMessage.setInspectResult(mapEntity
										.get("INSPECT_RESULT"));
								pushMessage.setStandardDemand(mapEntity
										.get("STANDARD_DEMAND"));
								pushMessage.setStandardDesc(mapEntity
										.get("STANDARD_DESC"));
								pushMessage.setOrderNumber(mapEntity
										.get("ORDER_NUMBER"));
								pushMessage.setEditFlag(mapEntity
										.get("EDIT_FLAG"));
								pushMessage.setInspect_Judge(mapEntity
										.get("INSPECT_JUDGE"));
								arrayListdetail.add(pushMessage);
							}
						} else {
							Tag = false;
							showMyToastmsg = entity.getMessage();
						}
					} else {
						Tag = false;
						showMyToastmsg = "获得详细信息失败";
					}
				}
				// The SAP header fields come from the matched list record and from the logged-in
				// user in GlobleAPP.
				if (Tag) {
					// SAP接口数据准备
					Map<String, String> inField = new HashMap<String, String>();
					inField.put("VEHICLE_INSPECT_ID",
							MyApplication.getRecodeMessage()
									.get(inspectIdPosition).getInspectId());
					inField.put("VEHICLE_NUMBER",
							MyApplication.getRecodeMessage()
									.get(inspectIdPosition)
									.getVehicleNumber());
					inField.put("VEHICLE_MODEL",
							MyApplication.getRecodeMessage()
									.get(inspectIdPosition).getVehicleModel());
					inField.put("FACTORY_CODE",
							MyApplication.getRecodeMessage()
									.get(inspectIdPosition).getFactoryCode());
					// Spaces, slashes, dashes and colons are stripped, the first 8 characters
					// become the date and the rest the time; a record loaded by the search keeps
					// only 10 characters (yyyy-MM-dd), so the time part here comes out empty.
					inField.put("INSPECT_DATE",
							MyApplication
									.getRecodeMessage()
									.get(inspectIdPosition)
									.getInspectDate()
									.replace(" ", "").replace("/", "")
									.replace("-", "").replace(":", "")
									.substring(0, 8));
					inField.put("INSPECT_TIME",
							MyApplication
									.getRecodeMessage()
									.get(inspectIdPosition)
									.getInspectDate()
									.replace(" ", "").replace("/", "")
									.replace("-", "").replace(":", "")
									.substring(8));
					inField.put("TESTER_USER_NAME", GlobleAPP.getInstance()
							.getUserinfo().get_user().getUserName());
					inField.put("TESTER_REAL_NAME", GlobleAPP.getInstance()
							.getUserinfo().get_user().getRealName());
					inField.put("FACTORY_DESC",
							MyApplication.getRecodeMessage()
									.get(inspectIdPosition).getFactoryDesc());

					inField.put("CREATE_DATE",
							MyApplication
									.getRecodeMessage()
									.get(inspectIdPosition)
									.getInspectDate()
									.replace(" ", "").replace("/", "")
									.replace("-", "").replace(":", "")
									.substring(0, 8));
					inField.put("CREATE_TIME",
							MyApplication
									.getRecodeMessage()
									.get(inspectIdPosition)
									.getInspectDate()
									.replace(" ", "").replace("/", "")
									.replace("-", "").replace(":", "")
									.substring(8));
					inField.put("CREATE_USER",
							MyApplication.getRecodeMessage()
									.get(inspectIdPosition)
									.getTesterRealName());
					// One TB_INSPECT_DETAIL row per detail entry, each carrying the parent
					// VEHICLE_INSPECT_ID.
					Map<String, List<Map<String, String>>> inTable = new HashMap<String, List<Map<String, String>>>();
					List<Map<String, String>> lstTable1 = new ArrayList<Map<String, String>>();
					for (int i = 0; i < arrayListdetail.size(); i++) {
						Map<String, String> inMap1 = new HashMap<String, String>();
						inMap1.put("INSPECT_DETAIL_ID", arrayListdetail.get(i)
								.getInspectDetailID());
						inMap1.put(
								"VEHICLE_INSPECT_ID",
								MyApplication.getRecodeMessage()
										.get(inspectIdPosition).getInspectId());
						inMap1.put("INSPECT_ITEM_ID", arrayListdetail.get(i)
								.getInspectItemID());
						inMap1.put("INSPECT_ITEM_NAME", arrayListdetail.get(i)
								.getInspectItemName());
						inMap1.put("UNIT", arrayListdetail.get(i).getUnit());
						inMap1.put("INSPECT_RESULT", arrayListdetail.get(i)
								.getInspectResult());
						inMap1.put("STANDARD_DESC", arrayListdetail.get(i)
								.getStandardDesc());
						inMap1.put("ORDER_NUMBER", arrayListdetail.get(i)
								.getOrderNumber());
						inMap1.put("INSPECT_JUDGE", arrayListdetail.get(i)
								.getInspect_Judge());
						lstTable1.add(inMap1);
					}
					inTable.put("TB_INSPECT_DETAIL", lstTable1);
					// The field is replaced by the shared instance before the SAP call.
					sapServiceImpl = SapServiceImpl.getInstance(VehicleMonitoringActivity.this);
					BaseInputEntity<SAPOutputEntity> entity2 = sapServiceImpl
							.ZHMP021_Set_Vehicle_Inspect(inField, inTable);
					if (entity2 != null) {
						// RET_VAL "S" marks the record as synced with SyncSapState "1"; "E" clears
						// the message and fails it; any other value leaves SyncSapState "0" with
						// Tag still true, and Reason is always RET_MSG.
						if (entity2.getTag().equals("1")) {
							String flag = entity2.getResult().getOutField()
									.get("RET_VAL");
							showMyToastmsg = entity2.getResult().getOutField()
									.get("RET_MSG");
							// 1.Sap修改状态:成功：1-已同步Sap;失败：0-未同步Sap;
							if (flag.equals("S")) {
								SyncSapState = "1";
							} else if (flag.equals("E")) {
								showMyToastmsg = "";
								Tag = false;
							}
							Reason = entity2.getResult().getOutField()
									.get("RET_MSG");
							TTLogUtil.i("2" + Reason);
						} else {
							TTLogUtil.i("3" + entity2.getMessage());
							showMyToastmsg = "";
							// Even when the call's tag is not "1", Reason is read from its out
							// fields.
							Reason = entity2.getResult().getOutField()
									.get("RET_MSG");
							Tag = false;
						}
						TTLogUtil.i(entity2.getResult().getOutField()
								.get("RET_VAL")
								+ entity2.getResult().getOutField()
										.get("RET_MSG") + "123456");
					} else {
						TTLogUtil.i("1");
						showMyToastmsg = "";
						Reason = "SAP同步接口调用entity2=null";
						Tag = false;
					}
				}
				TTLogUtil.i(Reason);
				// The status write-back runs for every selected id, including failed ones, sending
				// SyncSapState "0" unless SAP returned "S".
				ResultEntity entitys = commonServiceImpl.SetInspectSap(
						SyncSapState, Reason, TTStringUtil.getCurrentDateTime(), inspectId);
				if (entitys != null) {
					if (entitys.getTag().equals("1")) {
						waitDialog.closeDialog();
						// When the write-back succeeds, the message reflects the SAP outcome kept
						// in Tag.
						showMyToastmsg = Tag ? "提交成功" : "提交失败";
					} else {
						showMyToastmsg = entitys.getMessage();
					}
				} else {
					showMyToastmsg = "提交失败";
				}
				// Only the first non-success message is kept, so a later success cannot hide an
				// earlier failure.
				if (failMsg == null && !"提交成功".equals(showMyToastmsg)) {
					failMsg = showMyToastmsg;
				}
			}
			// When every id succeeded, showMyToastmsg already holds the last success message.
			if (failMsg != null) {
				showMyToastmsg = failMsg;
			}
			// After all ids are handled, showMsgupdate shows the outcome and reloads the list with
			// the current filters on the UI thread. That reload closes the wait dialog when it ends.
			handler.post(showMsgupdate);
		}
	};
	private Runnable showMsgupdate = new Runnable() {
		@Override
		public void run() {
			// Shows the submit outcome, then reloads with the current filters so that the synced
			// states appear; offline, it closes the dialog itself.
			promptshow(showMyToastmsg);
			if (TTNetWorkUtil.isNetworkAvailable(VehicleMonitoringActivity.this)) {
				TTLogUtil.i("加载未步记录");
				new Thread(SearchInspectListByPeople).start();
			} else {
				waitDialog.closeDialog();
				promptshow("当前无网络");

			}
		}
	};
	private Runnable SearchInspectListByPeople = new Runnable() {
		@Override
		public void run() {
			// The end date is moved one day forward, so a chosen end day D is sent as D+1 and its
			// records fall inside the range; the plate text is upper-cased.
			entity = commonServiceImpl.SearchInspectListByPeople(
					edit_datastart.getText().toString(),
					getNextDay(edit_dataend.getText().toString(), "1"), State,
					SyncSapState, edit_carnum.getText().toString()
							.toUpperCase(), code);
			if (entity != null) {
				if (entity.getTag().equals("1")) {
					OutputEntity outputEntity = entity.getResult();
					List<Map<String, String>> out = outputEntity.getOutTable()
							.get(0);
					ArrayList<Recode_PushMessage> arrayList = new ArrayList<Recode_PushMessage>();
					for (Map<String, String> mapEntity : out) {
						Recode_PushMessage pushMessage = new Recode_PushMessage();
						pushMessage.setInspectId(mapEntity.get("INSPECT_ID"));
						pushMessage.setVehicleNumber(mapEntity.get("VEHICLE_NUMBER"));
						pushMessage.setVehicleModel(mapEntity.get("VEHICLE_MODEL"));
						pushMessage.setFactoryCode(mapEntity.get("FACTORY_CODE"));
						pushMessage.setFactoryDesc(mapEntity.get("FACTORY_DESC"));
						pushMessage.setTesterRealName(mapEntity.get("TESTER_REAL_NAME"));
						// Only the first 10 characters of each date are kept and slashes become
						// dashes, giving yyyy-MM-dd.
						pushMessage.setInspectDate(mapEntity.get("INSPECT_DATE").substring(0, 10).replace("/", "-"));
						pushMessage.setState(mapEntity.get("STATE"));
						pushMessage.setSyncSapState(mapEntity.get("SYNC_SAP_STATE"));
						pushMessage.setReason(mapEntity.get("REASON"));
						pushMessage.setSyncDate(mapEntity.get("SYNC_DATE").substring(0, 10).replace("/", "-"));
						arrayList.add(pushMessage);
					}
					// Each pair the status spinner can produce stores the new rows; any other pair
					// would leave the previous list in place.
					switch (SyncSapState + "&&" + State) {
					case "1&&4":// 已同步SAP
						MyApplication.setRecodeMessage(arrayList);
						break;
					case "0&&4":// 未同步SAP
						MyApplication.setRecodeMessage(arrayList);
						break;
					case "0&&5": // 驳回
						MyApplication.setRecodeMessage(arrayList);
						break;
					case "0&&1": // 待提交
						MyApplication.setRecodeMessage(arrayList);
						break;
					case "0&&2":// 审核中
						MyApplication.setRecodeMessage(arrayList);
						break;
					case "&&": // 全部
						MyApplication.setRecodeMessage(arrayList);
						break;
					}
					// The list is rebuilt on the UI thread, since views must not be touched from
					// this worker.
					handler.post(updateView);
				} else {
					showMyToastmsg = entity.getMessage();
					handler.post(showMsg);
				}
			} else {
				showMyToastmsg = "信息错误 null";
				handler.post(showMsg);
			}
		}
	};
	private Runnable updateView = new Runnable() {
		@Override
		public void run() {
			try {
				// Uses the same filter pairs as the search; an exception while rebuilding is
				// caught here.
				switch (SyncSapState + "&&" + State) {
				case "1&&4":// 已同步SAP
					intiExpandableListViewrecode();
					break;
				case "0&&4":// 未同步SAP
					intiExpandableListViewrecode();
					break;
				case "0&&5": // 驳回
					intiExpandableListViewrecode();
					break;
				case "0&&1": // 待提交
					intiExpandableListViewrecode();
					break;
				case "0&&2":// 审核中
					intiExpandableListViewrecode();
					break;
				case "&&": // 全部
					intiExpandableListViewrecode();
					break;
				}
			} catch (Exception e) {
			}
		}

		// A new adapter over the stored records replaces mAdapterundate on every reload.
		private void intiExpandableListViewrecode() {
			ArrayList<Recode_PushMessage> aList = MyApplication.getRecodeMessage();
			ExpandableListViewAdapter mAdapter = mAdapterundate = new ExpandableListViewAdapter(
					VehicleMonitoringActivity.this, aList,"Vehicle_MonitoringdetailActivity");
			expandableListView1.setAdapter(mAdapter);
			// A selection made on the previous list does not carry over to this one.
			check_all.setChecked(false);
			expandableListView1.setDivider(null);
			expandableListView1.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
				@Override
				public boolean onGroupClick(ExpandableListView parent, View v,
						int groupPosition, long id) {
					TTLogUtil.i("ok---ok");
					return false;
				}
			});
			// Ends the search chain by closing the dialog opened by startsearch or startSubmitsap.
			waitDialog.closeDialog();
		}
	};

	/**
	 * Error path of the search: closes the dialog and shows the message from the failed call.
	 */
	private Runnable showMsg = new Runnable() {
		@Override
		public void run() {
			waitDialog.closeDialog();
			Toast.makeText(VehicleMonitoringActivity.this, showMyToastmsg,
					Toast.LENGTH_SHORT).show();
		}
	};

	/**
	 * Shows a short toast; in this activity it is only called on the UI thread.
	 */
	private void promptshow(String msg) {
		Toast.makeText(VehicleMonitoringActivity.this, msg, Toast.LENGTH_SHORT)
				.show();
	}
}
