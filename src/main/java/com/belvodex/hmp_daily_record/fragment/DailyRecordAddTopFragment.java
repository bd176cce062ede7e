/*
 * Provides the top part of a daily-record form: a date, customer, contact, phone number and a map
 * location. onCreateView inflates the layout, then initVariable finds the views and
 * initContentView sets the default date and the listeners, so that order must hold. Callers use
 * setViewData to load an existing schedule into the inputs and getData to read the inputs back
 * into a CreateScheduleEntitry. In read-only mode, or when a loaded schedule is disabled, the
 * inputs are locked. The contact button opens CallLogsActivity, and its result fills the customer
 * fields through onActivityResult.
 */
package com.belvodex.hmp_daily_record.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvodex.HMP_DailyRecord.R;
import com.belvodex.hmp_daily_record.entitry.CreateScheduleEntitry;
import com.belvodex.hmp_daily_record.entitry.ScheduleByIdEntitry;
import com.belvodex.hmp_daily_record.entitry.ScheduleItemEditEntitry;
import com.belvodex.hmp_map.widget.MapWidget;
import com.belvodex.hmp_tools.activity.CallLogsActivity;
import com.belvodex.hmp_tools.entity.Customer;
import com.belvodex.hmp_tools.fragment.BaseFragment;
import com.belvodex.hmp_tools.util.DateSelectDialogUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

/***
 * 日常工作新建顶部页
 */
public class DailyRecordAddTopFragment extends BaseFragment implements OnClickListener, OnTouchListener {
    // 编辑控件
    private EditText dataET;
    private EditText customerET;
    private EditText contactsET;
    private EditText contactsTelET;
    private MapWidget mapWidget;
    private ImageView addCustomerIV;
    private ImageView contactsAddIV;
    // 新建行程信息
    private CreateScheduleEntitry data;
    /**
     * getData fills this same instance on every call and attaches it to the same data object, so
     * each call returns the same objects, overwritten.
     */
    private Customer customer;
    /**
     * Set by setViewData; when present, getData copies its schedule id and auditor into the
     * result.
     */
    private ScheduleByIdEntitry inputData;
    // 调用另外一个Activity的标识
    public static final int SELECTCALLLOGS = 2;
    // 是否只显示，不可编辑
    private boolean isOnlyDisplay;

    /**
     * With this constructor isOnlyDisplay stays false unless onCreate finds the flag in the
     * arguments.
     */
    public DailyRecordAddTopFragment() {
        super();
    }

    // 创建只显示的Fragment
    public DailyRecordAddTopFragment(boolean isOnlyDisplay) {
        super();
        this.isOnlyDisplay = isOnlyDisplay;
        // The flag goes into the arguments as well as the field, because onCreate reads it from
        // there.
        Bundle args = new Bundle();
        args.putBoolean("isOnlyDisplay", isOnlyDisplay);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a recreate the system uses the no-argument constructor, so the flag comes back from the arguments.
        if (getArguments() != null) {
            isOnlyDisplay = getArguments().getBoolean("isOnlyDisplay");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView must exist before initVariable, which looks up every view through it;
        // initContentView then needs those views.
        rootView = inflater.inflate(R.layout.fragment_dialy_record_add_top, container, false);
        initVariable();
        initContentView();
        return rootView;
    }

    @Override
    public void initVariable() {
        // New entity objects are created for each view creation; getData fills them in place.
        data = new CreateScheduleEntitry();
        customer = new Customer();
        dataET = (EditText) rootView.findViewById(R.id.et_date);
        customerET = (EditText) rootView.findViewById(R.id.et_customer);
        contactsET = (EditText) rootView.findViewById(R.id.et_contacts);
        contactsTelET = (EditText) rootView.findViewById(R.id.et_contacts_tel);
        addCustomerIV = (ImageView) rootView.findViewById(R.id.iv_add_customer);
        contactsAddIV = (ImageView) rootView.findViewById(R.id.iv_contacts_add);
        mapWidget = (MapWidget) rootView.findViewById(R.id.widget_map);
        lay_cz = (LinearLayout) rootView.findViewById(R.id.lay_cz);
        mapWidget_cz = (TextView) rootView.findViewById(R.id.widget_map_cz);
        // The extra address row stays hidden until setViewData finds one of the states that show
        // it.
        lay_cz.setVisibility(View.GONE);
    }

    @Override
    public void initContentView() {
        // Read-only mode locks the inputs; only editable mode turns on the map's address hint.
        if (isOnlyDisplay) {
            setIsOnlyDisplay();
        } else {
            mapWidget.showaddresshint(true);
        }
        // Runs in both modes, after the read-only setup when that applies.
        mapWidget.initFindLocationView();
        // 先默认当天日期
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // Gives a zero-padded year-month-day string as the default; setViewData later replaces it
        // with the stored schedule date.
        dataET.setText(sdf.format(new Date()));
        // 必须listener
        contactsAddIV.setOnClickListener(this);
        dataET.setOnTouchListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_add_customer) { // 选择客户
            // 暂时无功能
        } else if (id == R.id.iv_contacts_add) { // 选择联系人
            // 需要数据
            Intent callLogs = new Intent();
            callLogs.setClass(getActivity(), CallLogsActivity.class);
            // The picked contact comes back through onActivityResult under the same request code.
            startActivityForResult(callLogs, SELECTCALLLOGS);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Acting on the release and returning true consumes the tap, so the date dialog opens
        // instead of the field's own touch handling; other actions and views return false and keep
        // the default behaviour.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (v.getId() == R.id.et_date) { // 弹出日期选择
                DateSelectDialogUtil.showDateDialog(getActivity(), dataET);
                return true;
            }
        }
        return false;
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and other request codes leave the fields unchanged.
        if (requestCode == SELECTCALLLOGS && resultCode == Activity.RESULT_OK) {
            // 通讯录
            Customer cl = (Customer) data.getExtras().getSerializable("data");
            setCustomer(cl);
        }
    }

    /**
     * 选择联系人后自动填入各个文本周
     *
     * @param customer 联系人实体类
     */
    private void setCustomer(final Customer customer) {
        // Each field is overwritten only when the picked contact has a non-empty value, so blank
        // parts keep whatever was already entered.
        if (customer.getCName() != null && !"".equals(customer.getCName())) {
            customerET.setText(customer.getCName());
        }
        if (customer.getLinkMan() != null && !"".equals(customer.getLinkMan())) {
            contactsET.setText(customer.getLinkMan());
        }
        if (customer.getMobile() != null && !"".equals(customer.getMobile())) {
            contactsTelET.setText(customer.getMobile());
        }
    }

    /**
     * Needs the views from onCreateView; it copies the current text of each input and the map's
     * address and coordinates into the entities.
     */
    public CreateScheduleEntitry getData() {
        if (inputData != null) {
            data.setScheduleId(inputData.getScheduleId());
            data.setAuditor(inputData.getAuditor());
        }
        data.setPlanDate(dataET.getText().toString());
        customer.setCName(customerET.getText().toString());
        customer.setLinkMan(contactsET.getText().toString());
        customer.setMobile(contactsTelET.getText().toString());
        customer.setAddress(mapWidget.getAddressText());
        customer.setLongitude(mapWidget.getLongitude());
        customer.setLatitude(mapWidget.getLatitude());
        data.setCustomer(customer);
        return data;
    }

    private TextView mapWidget_cz;
    private LinearLayout lay_cz;

    public void setViewData(final ScheduleByIdEntitry data, int showstate) {
        // A null schedule changes nothing.
        if (data != null) {
            inputData = data;
            dataET.setText(data.getScheduleDate());
            Customer customer = data.getCustomer();
            customerET.setText(customer.getCName());
            contactsET.setText(customer.getLinkMan());
            contactsTelET.setText(customer.getMobile());
            // State 0 keeps the map's own location; any other state copies the stored address and
            // coordinates into the map.
            if (showstate != 0) {
                mapWidget.setAddressText(customer.getAddress());
                mapWidget.setLongitude(customer.getLongitude());
                mapWidget.setLatitude(customer.getLatitude());
            }
            Log.i("SHOWSTATE", showstate + "");
            // The extra row appears only for states 4, 5 or 6 with a non-null first item, whose
            // address is read by casting it to ScheduleItemEditEntitry; for example, state 5 with
            // one item shows that item's address, while state 3 hides the row.
            if (data.getItemList() != null && data.getItemList().size() > 0 && data.getItemList().get(0) != null && (showstate == 4 || showstate == 5 || showstate == 6)) {
                lay_cz.setVisibility(View.VISIBLE);
                mapWidget_cz.setText(((ScheduleItemEditEntitry) data.getItemList().get(0)).getAddress());
            } else {

                lay_cz.setVisibility(View.GONE);
            }
            // A disabled schedule locks the whole form, even when the fragment was created as
            // editable.
            if (data.getDisable() == 1) {
                setIsOnlyDisplay();
            }
        }
    }

    /**
     * Public so that callers can lock the form later; the views must already exist.
     */
    public void setIsOnlyDisplay() {
        // 日期
        dataET.setEnabled(false);
        // 客户
        customerET.setEnabled(false);
        addCustomerIV.setVisibility(View.GONE);
        // 联系人
        contactsET.setEnabled(false);
        contactsAddIV.setVisibility(View.GONE);
        // 联系电话
        contactsTelET.setEnabled(false);
        // 地址
        mapWidget.initViewLocationView(mapWidget.getAddressText(), mapWidget.getLongitude(), mapWidget.getLatitude());
        // The map is first switched to showing its current address and coordinates, and only then
        // made uneditable.
        mapWidget.setUnEditable();
    }

    public MapWidget getMapWidget() {
        return mapWidget;
    }
}
