/*
 * Lays out a two-tab card with an inspection section and a sales section, each holding a signature
 * field and a date field. The constructor inflates the layout and wires the views and click
 * handling, then fills both signature fields with the logged-in user's real name. A click on
 * either title switches which section is shown. A click on either date field opens a date picker
 * that writes the chosen date back into that field.
 */
package com.belvodex.hmp_021.customcontrol;

import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvodex.hmp_021.R;
import com.belvodex.hmp_login.util.LoginApplication;

import java.util.Calendar;

public class PdiSaleLayout extends LinearLayout implements View.OnClickListener{
	
	private TextView pdititle;
	private TextView saletitle;
	private LinearLayout pdicontent;
	private LinearLayout salecontent;
	private TextView inspectorsign;
	private TextView Salessign;
	private EditText inspectordate;
	private EditText Salesdate;
	private Calendar calendar;

	public PdiSaleLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Inflating with this view as the root attaches the layout's views to this LinearLayout,
		// so the lookups in intiGUI must come after it.
		calendar=Calendar.getInstance();
		LayoutInflater.from(context).inflate(R.layout.precheckcard_pdi_sale,
				this);
		intiGUI();
		intiDATE();
	}
	private void intiDATE() {
		// Both fields show the same name, read from the login singleton's current user, so a user
		// must already be logged in when this view is built.
		inspectorsign.setText(LoginApplication.getInstance().getUserinfo().get_user().getRealName());
		Salessign.setText(LoginApplication.getInstance().getUserinfo().get_user().getRealName());
	}

	private void intiGUI() {
		pdititle=(TextView)findViewById(R.id.pdititle);
		saletitle=(TextView)findViewById(R.id.saletitle);
		pdicontent=(LinearLayout)findViewById(R.id.pdi);
		salecontent=(LinearLayout)findViewById(R.id.sale);
		pdititle.setOnClickListener(this);
		saletitle.setOnClickListener(this);
		inspectorsign = (TextView)findViewById(R.id.inspectorsign);
		Salessign = (TextView)findViewById(R.id.Salessign);
		inspectordate = (EditText)findViewById(R.id.inspectordata);
		Salesdate = (EditText)findViewById(R.id.saledata);
		inspectordate.setOnClickListener(this);
		// TYPE_NULL stops the keyboard from typing into the date fields, so within this class
		// their text changes only through the picker in creatDate.
		inspectordate.setInputType(InputType.TYPE_NULL);
		Salesdate.setInputType(InputType.TYPE_NULL);
		Salesdate.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The two title cases act as tabs. The tapped title turns white and shows its section,
		// while the other turns light grey and is hidden with GONE, so it takes no space.
		switch (v.getId()) {
		case R.id.pdititle:

			pdititle.setBackgroundColor(Color.parseColor("#ffffff"));
			pdicontent.setVisibility(View.VISIBLE);
			saletitle.setBackgroundColor(Color.parseColor("#eeeeee"));
			salecontent.setVisibility(View.GONE);
			
			
			break;
		case R.id.saletitle:

			saletitle.setBackgroundColor(Color.parseColor("#ffffff"));
			salecontent.setVisibility(View.VISIBLE);
			pdititle.setBackgroundColor(Color.parseColor("#eeeeee"));
			pdicontent.setVisibility(View.GONE);
			
			
			break;
		case R.id.inspectordata:
			creatDate(inspectordate);
			break;
		case R.id.saledata:
			creatDate(Salesdate);
			break;
		default:
			break;
		}
	}
	/**
	 * The target field is final so that the listener created below can write to it after the user
	 * picks a date.
	 */
	private void creatDate(final EditText mydata) {
		 // The picker opens on the field calendar, which is set once at construction. It never reopens
		 // on a date chosen earlier.
		 DatePickerDialog dialog=new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
			 @Override
			 public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			  // This local calendar shadows the field, so a chosen date never updates the field.
			  Calendar calendar =Calendar.getInstance();
			  calendar.set(year, monthOfYear, dayOfMonth);
			  // The picker's month is zero-based, as Calendar.set expects, so it passes straight
			  // through: a month of 2 stays March.
			  mydata.setText(DateFormat.format("yyy-MM-dd",calendar));
			 }
			},
			calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH),
			calendar.get(Calendar.DAY_OF_MONTH));
			dialog.show();

	}
	
}
