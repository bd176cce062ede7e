/*
 * Shows a vehicle's PDI check card for editing and submits the results. onCreate inflates the page
 * once, resets the shared result list in MyApplication and starts MyAsyncTask. The reply fills the
 * vehicle fields and adds one editable row per check group, plus the sign-off layout. The submit
 * button stays hidden until that load succeeds, so SaveInspectTask always has a loaded card to
 * copy from. On a successful save the new Status goes back to the calling activity as its result,
 * and the card screen closes.
 */
package com.belvodex.hmp_021.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvodex.hmp_021.R;
import com.belvodex.hmp_021.customcontrol.PdiSaleLayout;
import com.belvodex.hmp_021.customcontrol.Precheckcard_detection_item;
import com.belvodex.hmp_021.dialog.WaitLayer;
import com.belvodex.hmp_021.service.impl.PrecheckcardService;
import com.belvodex.hmp_021.util.MyApplication;
import com.belvodex.hmp_021.vo.entity.PrecheckcardInspectExternalItem;
import com.belvodex.hmp_021.vo.entity.PrecheckcardItem;
import com.belvodex.hmp_021.vo.entity.PrecheckcardSaveInspect;
import com.belvodex.hmp_021.vo.entity.PrecheckcardbyidItem;
import com.belvodex.hmp_tools.entity.BaseInputEntity;
import com.belvodex.hmp_tools.util.requestTask.CustomAsyncTask;
import com.tt.android.util.TTDialogUtil;
import com.tt.android.util.TTLogUtil;
import com.tt.android.util.TTNetWorkUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The editable PDI check card (page 0 of PrecheckcardDetailActivity). Every check point of the card
 * is a check box whose result the rows keep in MyApplication.externalItems; submitting sends them
 * with the card and hands the card's new Status ("2" or "3") back to PrecheckcardActivity.
 */
public class Fragment_Precheckcardpdi extends Fragment implements View.OnClickListener {

	/**
	 * Inflated once in onCreate and reused for every view the pager asks for, so rows added after
	 * loading survive page changes.
	 */
	private View mMainView;
	private Button btn_savesap, btn_viewlog;
	private LinearLayout carinfocontent, addviews, checkfalsebox;
	private TextView tex_WaresPlan, tex_ContractNo, tex_Customer, tex_VehicleNumber, tex_VehicleModel;
	private TextView tex_Gantry, tex_AttachedTools, tex_ValveNumber, tex_CompletionDate, Config_text, Config1_text, Config2_text,
	AuartText_tex, Aufnr_tex, Prueflos_tex, tv_Engine_no;
	private TextView carinfotitle;
	/** failed check points of the whole card, kept by the check rows */
	private TextView countofcheckfalse;
	/**
	 * VehicleNumber, FactoryCode and Inspect_Info_Id are read again from the arguments in
	 * onCreate, so they are still set when the fragment manager rebuilds the fragment.
	 */
	private String VehicleNumber;
	private String FactoryCode;
	private String Inspect_Info_Id = "";
	/**
	 * The loaded card: null until MyAsyncTask succeeds, and the source of every field that
	 * SaveInspectTask sends.
	 */
	private PrecheckcardbyidItem precheckcardbyidinfo;
	/**
	 * Replaced by a new layer on each submit, so the task callbacks close whichever layer was
	 * shown last.
	 */
	private WaitLayer waitDialog;
	private PrecheckcardService precheckcardService;

	/**
	 * The arguments carry the three values so that a rebuilt fragment can restore them; the static
	 * index in MyApplication is set only by this constructor.
	 */
	public Fragment_Precheckcardpdi(String VehicleNumber, String InspectID, String FactoryCode, String Inspect_Info_Id) {
		super();
		this.VehicleNumber = VehicleNumber;
		this.FactoryCode = FactoryCode;
		this.Inspect_Info_Id = Inspect_Info_Id;
		MyApplication.positionindex_Precheckcardpd = 1;
		Bundle args = new Bundle();
		args.putString("VehicleNumber", VehicleNumber);
		args.putString("FactoryCode", FactoryCode);
		args.putString("Inspect_Info_Id", Inspect_Info_Id);
		setArguments(args);
	}

	/** Used by the fragment manager when it rebuilds the fragment; onCreate reads the arguments. */
	public Fragment_Precheckcardpdi() {}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getArguments() is null for a fragment made with the no-argument constructor unless
		// setArguments was called before onCreate.
		VehicleNumber = getArguments().getString("VehicleNumber");
		FactoryCode = getArguments().getString("FactoryCode");
		Inspect_Info_Id = getArguments().getString("Inspect_Info_Id");
		LayoutInflater mInflater = getActivity().getLayoutInflater();
		// The pager is passed only to give the root its layout params; false keeps the root
		// unattached, since onCreateView hands it to whichever container asks.
		mMainView = mInflater.inflate(R.layout.precheckcardpdihistoryfragment,
				(ViewGroup) getActivity().findViewById(R.id.viewpager), false);
		precheckcardService = new PrecheckcardService(getActivity());
		// Must follow the inflation, because it looks up every widget in mMainView.
		intiGUI();
		// The check rows add their entries to this list; it is what gets submitted.
		List<PrecheckcardInspectExternalItem> externalItems = new ArrayList<PrecheckcardInspectExternalItem>();
		MyApplication.getInstance().setExternalItems(externalItems);
		waitDialog = new WaitLayer(getActivity(), true, false);
		waitDialog.show("正在加载");
		// Loading starts when the fragment is created, not when the page becomes visible.
		new MyAsyncTask(VehicleNumber).execute();
	}

	private void intiGUI() {
		btn_viewlog = (Button) mMainView.findViewById(R.id.btn_viewlog);
		// Hidden because this editable card has no log to show.
		btn_viewlog.setVisibility(View.GONE);
		// btn_savesap is the submit button here; it and the fail counter show once the card has loaded.
		btn_savesap = (Button) mMainView.findViewById(R.id.btn_savesap);
		btn_savesap.setText("提交");
		btn_savesap.setOnClickListener(this);
		checkfalsebox = (LinearLayout) mMainView.findViewById(R.id.checkfalsebox);
		countofcheckfalse = (TextView) mMainView.findViewById(R.id.countofcheckfalse);
		carinfotitle = (TextView) mMainView.findViewById(R.id.carinfotitle);
		carinfotitle.setOnClickListener(this);
		carinfocontent = (LinearLayout) mMainView.findViewById(R.id.carinfocontent);
		addviews = (LinearLayout) mMainView.findViewById(R.id.addviews);
		tex_WaresPlan = (TextView) mMainView.findViewById(R.id.p_WaresPlan);
		tex_ContractNo = (TextView) mMainView.findViewById(R.id.p_ContractNo);
		tex_Customer = (TextView) mMainView.findViewById(R.id.p_Customer);
		tex_VehicleNumber = (TextView) mMainView.findViewById(R.id.p_VehicleNumber);
		tex_VehicleModel = (TextView) mMainView.findViewById(R.id.p_VehicleModel);
		tex_Gantry = (TextView) mMainView.findViewById(R.id.p_Gantry);
		tex_AttachedTools = (TextView) mMainView.findViewById(R.id.p_AttachedTools);
		tex_ValveNumber = (TextView) mMainView.findViewById(R.id.p_ValveNumber);
		tex_CompletionDate = (TextView) mMainView.findViewById(R.id.p_CompletionDate);
		Config_text = (TextView) mMainView.findViewById(R.id.Config_text);
		Config1_text = (TextView) mMainView.findViewById(R.id.Config1_text);
		Config2_text = (TextView) mMainView.findViewById(R.id.Config2_text);
		AuartText_tex = (TextView) mMainView.findViewById(R.id.AuartText_text);
		Aufnr_tex = (TextView) mMainView.findViewById(R.id.Aufnr_text);
		Prueflos_tex = (TextView) mMainView.findViewById(R.id.Prueflos_text);
		tv_Engine_no = (TextView) mMainView.findViewById(R.id.tv_Engine_no);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		// A view can have only one parent. When the pager rebuilds the page, the cached view is
		// still inside the old container and adding it again would throw, so it is detached first.
		ViewGroup p = (ViewGroup) mMainView.getParent();
		if (p != null) {
			p.removeView(mMainView);
		}
		return mMainView;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.carinfotitle:
			// Each tap on the title toggles the vehicle block.
			if (carinfocontent.getVisibility() == View.VISIBLE) {
				carinfocontent.setVisibility(View.GONE);
			} else {
				carinfocontent.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.btn_savesap:
			// The network is checked before the layer is shown, so with no network nothing is sent
			// and only a toast appears.
			if (TTNetWorkUtil.isNetworkConnected(getActivity())) {
				waitDialog = new WaitLayer(getActivity(), true, false);
				waitDialog.show("正在提交");
				new SaveInspectTask().execute();
			} else {
				TTDialogUtil.showMyToast(getActivity(), "网络不可用");
			}
			break;
		}
	}

	/**
	 * Loads the card and its check groups by factory code and vehicle number.
	 */
	private class MyAsyncTask extends CustomAsyncTask<Void, Void, BaseInputEntity<PrecheckcardbyidItem>> {
		private String VehicleNumber;

		public MyAsyncTask(String vehicleNumber) {
			this.VehicleNumber = vehicleNumber;
		}

		@Override
		protected final BaseInputEntity<PrecheckcardbyidItem> doInBackground(Void... arg0) {
			// Runs off the UI thread, using the vehicle number given to the task.
			return precheckcardService.GetInspectExternalList(VehicleNumber, FactoryCode, Inspect_Info_Id);
		}

		@Override
		protected void onPostExecute(final BaseInputEntity<PrecheckcardbyidItem> result) {
			super.onPostExecute(result);
			// Any other reply, null included, is only logged: the vehicle fields stay empty, and
			// the submit button and the fail counter stay hidden.
			if (result != null && result.getTag().equals("1")) {
				precheckcardbyidinfo = result.getResult();
				tex_WaresPlan.setText(precheckcardbyidinfo.getWaresPlan());
				tex_ContractNo.setText(precheckcardbyidinfo.getContractNo());
				tex_Customer.setText(precheckcardbyidinfo.getCustomer());
				tex_VehicleNumber.setText(precheckcardbyidinfo.getVehicleNumber());
				tex_VehicleModel.setText(precheckcardbyidinfo.getVehicleModel());
				tex_Gantry.setText(precheckcardbyidinfo.getGantry());
				tex_AttachedTools.setText(precheckcardbyidinfo.getAttachedTools());
				tex_ValveNumber.setText(precheckcardbyidinfo.getValveNumber());
				tex_CompletionDate.setText(precheckcardbyidinfo.getCompletionDate());
				Config_text.setText(precheckcardbyidinfo.getConfig());
				Config1_text.setText(precheckcardbyidinfo.getConfig1());
				Config2_text.setText(precheckcardbyidinfo.getConfig2());
				AuartText_tex.setText(precheckcardbyidinfo.getAuartText());
				tv_Engine_no.setText(precheckcardbyidinfo.getEngine_no());
				Aufnr_tex.setText(precheckcardbyidinfo.getAufnr());
				Prueflos_tex.setText(precheckcardbyidinfo.getPrueflos());
				List<PrecheckcardItem> items = precheckcardbyidinfo.getItem();
				// Editable groups: their rows fill MyApplication.externalItems and keep
				// countofcheckfalse up to date.
				for (int i = 0; i < items.size(); i++) {
					// i is the group's position on the card and true makes the row editable; all
					// rows share the same fail counter view.
					Precheckcard_detection_item detection_item = new Precheckcard_detection_item(mMainView.getContext(), null, items.get(i), i, true, countofcheckfalse);
					addviews.addView(detection_item);
				}
				// the PDI / sales sign-off closes the card
				addviews.addView(new PdiSaleLayout(mMainView.getContext(), null));
				checkfalsebox.setVisibility(View.VISIBLE);
				btn_savesap.setVisibility(View.VISIBLE);
			} else {
				TTLogUtil.i("GetInspectExternalList: " + (result != null ? result.getMessage() : null));
			}
			// Closed on both paths, so a failed load does not leave the layer up.
			waitDialog.closeDialog();
		}
	}

	/**
	 * Sends the loaded card with the check results of MyApplication.externalItems. The reply's
	 * Result is the card's new Status: "3" when every check point passed, "2" otherwise.
	 */
	private class SaveInspectTask extends CustomAsyncTask<Void, Void, BaseInputEntity<String>> {

		/**
		 * Filled in the constructor, on the UI thread at the moment of the click, so the card
		 * fields are read before doInBackground runs.
		 */
		PrecheckcardSaveInspect saveInspect = new PrecheckcardSaveInspect();

		public SaveInspectTask() {
			saveInspect.setInspectID(precheckcardbyidinfo.getInspectID());
			saveInspect.setInspect_Info_Id(precheckcardbyidinfo.getInspect_Info_Id());
			saveInspect.setWaresPlan(precheckcardbyidinfo.getWaresPlan());
			saveInspect.setContractNo(precheckcardbyidinfo.getContractNo());
			saveInspect.setCustomer(precheckcardbyidinfo.getCustomer());
			saveInspect.setVehicleNumber(precheckcardbyidinfo.getVehicleNumber());
			saveInspect.setVehicleModel(precheckcardbyidinfo.getVehicleModel());
			saveInspect.setGantry(precheckcardbyidinfo.getGantry());
			saveInspect.setAttachedTools(precheckcardbyidinfo.getAttachedTools());
			saveInspect.setValveNumber(precheckcardbyidinfo.getValveNumber());
			saveInspect.setCompletionDate(precheckcardbyidinfo.getCompletionDate());
			saveInspect.setStatus(precheckcardbyidinfo.getStatus());
			saveInspect.setStatusEx(precheckcardbyidinfo.getStatusEx());
			saveInspect.setIsDerail(precheckcardbyidinfo.getIsDerail());
			saveInspect.setConfig(precheckcardbyidinfo.getConfig());
			saveInspect.setConfig1(precheckcardbyidinfo.getConfig1());
			saveInspect.setConfig2(precheckcardbyidinfo.getConfig2());
			saveInspect.setFactoryCode(precheckcardbyidinfo.getFactoryCode());
			saveInspect.setAufnr(precheckcardbyidinfo.getAufnr());
			saveInspect.setAuartText(precheckcardbyidinfo.getAuartText());
			saveInspect.setPrueflos(precheckcardbyidinfo.getPrueflos());
			saveInspect.setEngine_no(precheckcardbyidinfo.getEngine_no());
			// Passes the shared list that the check rows filled; no list is built here.
			saveInspect.setItemList(MyApplication.getExternalItems());
		}

		@Override
		protected final BaseInputEntity<String> doInBackground(Void... arg0) {
			return precheckcardService.SaveInspectExternalResult(saveInspect);
		}

		@Override
		protected void onPostExecute(final BaseInputEntity<String> result) {
			super.onPostExecute(result);
			// Closed before the activity check, so the layer never stays up.
			waitDialog.closeDialog();
			// nothing left to tell when the card screen was left while the card was sent
			if (getActivity() == null) {
				return;
			}
			if (result != null && "1".equals(result.getTag())) {
				TTDialogUtil.showMyToast(getActivity(), result.getMessage());
				// PrecheckcardActivity keeps the row for "2" and drops it for "3".
				Intent data = new Intent();
				data.putExtra("Status", result.getResult());
				getActivity().setResult(Activity.RESULT_OK, data);
				// Closes the whole card activity, not just this page, so the caller gets the
				// Status at once.
				getActivity().finish();
			} else {
				// Falls back to a generic failure text when there is no reply or the reply has no
				// Message; the screen stays open so the user can submit again.
				TTDialogUtil.showMyToast(getActivity(), result != null && result.getMessage() != null ? result.getMessage() : "提交失败");
			}
		}
	}

}
