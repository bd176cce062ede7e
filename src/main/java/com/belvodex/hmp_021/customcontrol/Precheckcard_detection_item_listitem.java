/*
 * Shows one detail row of a pre-check group: a numbered label, the item name, and a checkbox that
 * is ticked when the stored result is "1". Each row adds a record of its item id and result to the
 * application-wide list of external items. Toggling the box rewrites the result of every record
 * with that id to "1" or "0". A toggle also moves the group's badge and the shared failure total
 * by one, down for a pass and up for a fail.
 */
package com.belvodex.hmp_021.customcontrol;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvodex.hmp_021.R;
import com.belvodex.hmp_021.util.MyApplication;
import com.belvodex.hmp_021.vo.entity.PrecheckcardInspectExternalItem;
import com.belvodex.hmp_021.vo.entity.PrecheckcardItemDetail;

public class Precheckcard_detection_item_listitem extends LinearLayout implements View.OnClickListener{
	CheckBox p_cb;
	TextView p_tv;
	TextView position;
	/**
	 * Stays false until the setup in intiDATA has run, so that setup is not counted as a user
	 * toggle.
	 */
	boolean fristtime=false;

	private PrecheckcardItemDetail content;

	private TextView countofcheckfalse;

	boolean boxischeck;

	private TextView count;

	public Precheckcard_detection_item_listitem(Context context, AttributeSet attrs,int position,PrecheckcardItemDetail content,boolean ischeck,TextView countofcheck,TextView count) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.precheckcard_detection_item_listitem,
				this);
		this.content=content;
		boxischeck=ischeck;
		countofcheckfalse=countofcheck;
		this.count=count;
		// intiGUI must run before intiDATA, because the listener has to be attached when intiDATA
		// sets the box, and that setup is what arms fristtime.
		intiGUI();
		intiDATA();
		
	}
	

	private void intiDATA() {
		// Setting true on a fresh box fires the listener, which only sets fristtime. Setting false
		// on a box that is already unchecked fires nothing, so fristtime is set here directly.
		if (content.getInspect_result().equals("1")) {
			p_cb.setChecked(true);
		} else {
			p_cb.setChecked(false);
			fristtime=true;
		}
	}


	private void intiGUI() {
		PrecheckcardInspectExternalItem externalItem=new PrecheckcardInspectExternalItem();
		externalItem.setInspectExternalItemID(content.getInspect_external_item_id());
		externalItem.setInspectResult(content.getInspect_result());
		// Every row built appends a record, and nothing here removes one, so the same id can
		// appear more than once; the update loops below change every match.
		MyApplication.getInstance().getExternalItems().add(externalItem);
		p_tv=(TextView)findViewById(R.id.p_tv);
		p_cb=(CheckBox)findViewById(R.id.p_cb);
		position=(TextView)findViewById(R.id.position);
		// The counter is static and shared by all rows, so the numbering runs on across groups.
		// The post-increment shows the current value and then advances it.
		position.setText("("+MyApplication.positionindex_Precheckcardpd+++")");
		p_tv.setText(content.getInspect_external_item_name());
		p_tv.setOnClickListener(this);
		p_cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				
				// the initial check from intiDATA only arms the listener
				if (fristtime==true) {
					if (isChecked) {			
						for (int i = 0; i < MyApplication.getInstance().getExternalItems().size(); i++) {
							if (MyApplication.getInstance().getExternalItems().get(i).getInspectExternalItemID().equals(content.getInspect_external_item_id())) {
								MyApplication.getInstance().getExternalItems().get(i).setInspectResult("1");
							}
						}
						countcheckbox(true);
						setcount(true);
						
					}else {
						for (int i = 0; i < MyApplication.getInstance().getExternalItems().size(); i++) {
							if (MyApplication.getInstance().getExternalItems().get(i).getInspectExternalItemID().equals(content.getInspect_external_item_id())) {
								MyApplication.getInstance().getExternalItems().get(i).setInspectResult("0");
							}
						}
						countcheckbox(false);
						setcount(false);
					}
				}else {
					fristtime=true;
				}
			}
		});
		// When boxischeck is false, the box can't be tapped and onClick ignores taps on the name,
		// so the row is read-only.
		p_cb.setEnabled(boxischeck);
	}

	@Override
	public void onClick(View v) {
		if (boxischeck) {
			switch (v.getId()) {
			case R.id.p_tv:
				if (p_cb.isChecked()) {
					p_cb.setChecked(false);
				}else {
					p_cb.setChecked(true);
				}
				
				break;

			default:
				break;
			}
		}
		
	}
	
	/**
	 * Adjusts the group badge: a pass subtracts one and a fail adds one, so "2" becomes "1" after
	 * a pass. The badge's text must parse as an integer. At zero the badge turns INVISIBLE, which
	 * keeps its space; otherwise it is shown.
	 */
	private void setcount(boolean passed){
		int y;
		if (passed==true) {
			y=Integer.parseInt(count.getText().toString())-1;
		}else {
			y=Integer.parseInt(count.getText().toString())+1;
		}
		
		count.setText(y+"");
		if (count.getText().toString().equals("0")) {
			count.setVisibility(View.INVISIBLE);
		}else {
			count.setVisibility(View.VISIBLE);
		}
		
	}
	private void countcheckbox(boolean passed){
		int y;
		// The shared total can be null, in which case only the badge changes.
		if (countofcheckfalse!=null) {
			if (passed==true) {
				y=Integer.parseInt(countofcheckfalse.getText().toString())-1;
			}else {
				y=Integer.parseInt(countofcheckfalse.getText().toString())+1;
			}
			
			countofcheckfalse.setText(y+"");
		}
		
	}
	
}
