/*
 * Builds one collapsible group of the pre-check card: a title row numbered from its position and a
 * hidden list with one child row per detail of the given item. While it builds the rows, it counts
 * the details whose result is "0". It shows that count on the group's own badge and adds it to the
 * running total held in the TextView passed in. The child rows update both numbers when their
 * boxes change.
 */
package com.belvodex.hmp_021.customcontrol;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvodex.hmp_021.R;
import com.belvodex.hmp_021.vo.entity.PrecheckcardItem;
import com.tt.android.util.TTStringUtil;

public class Precheckcard_detection_item extends LinearLayout implements View.OnClickListener {
	RelativeLayout titlebox;
	TextView title;
	LinearLayout content;
	int position;
	/**
	 * The position indexes this array directly, so position 0 is titled with the first entry; its
	 * 21 entries cover positions 0 to 20.
	 */
	String[] chineseNumerals={"一","二","三","四","五","六","七","八","九","十","十一","十二","十三","十四","十五","十六","十七","十八","十九","二十","二十一"};
	private PrecheckcardItem Title;
	private TextView countofcheckfalse;
	boolean checkboxischeck;
	TextView count;

	public Precheckcard_detection_item(Context context, AttributeSet attrs,PrecheckcardItem mtitle,int postion,boolean ischeck,TextView countofcheck) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.precheckcard_detection_item,
				this);
		Title=mtitle;
		this.position=postion;
		checkboxischeck=ischeck;
		countofcheckfalse=countofcheck;
		// intiGUI must run first, because intiDATA uses content and count, which intiGUI looks up.
		intiGUI();
		intiDATA();
	}

	private void intiDATA() {
		int countcheckfalse=0;
		for (int i = 0; i < Title.getDetail().size(); i++) {
			// Each child gets this group's badge and the shared total, so toggling its box can
			// move both numbers.
			Precheckcard_detection_item_listitem item=new Precheckcard_detection_item_listitem(getContext(), null, i, Title.getDetail().get(i),checkboxischeck,countofcheckfalse,count);
			content.addView(item);
			if (Title.getDetail().get(i).getInspect_result().equals("0")) {
				countcheckfalse++;
			}
		}
		
		if (countcheckfalse>0) {
			count.setVisibility(View.VISIBLE);
			count.setText(countcheckfalse+"");
		}
		
		
		if (countofcheckfalse!=null) {
			// The shared total's text must already parse as an integer. For example, a total of
			// "3" plus 2 failing details here becomes "5".
			countcheckfalse=Integer.parseInt(countofcheckfalse.getText().toString())+countcheckfalse;
			countofcheckfalse.setText(countcheckfalse+"");
		}
		
	}

	private void intiGUI() {
		titlebox=(RelativeLayout)findViewById(R.id.titlebox);
		titlebox.setOnClickListener(this);
		title=(TextView)findViewById(R.id.title);
		content=(LinearLayout)findViewById(R.id.content);
		// positions without a Chinese numeral fall back to the plain number
		if (position >= chineseNumerals.length || TTStringUtil.isNullorEmpty(chineseNumerals[position])) {
			// For example, position 21 is past the end of the array and shows "22:" followed by
			// the name.
			title.setText((position+1)+":"+Title.getInspect_external_name());
		}else {
			title.setText(chineseNumerals[position]+":"+Title.getInspect_external_name());
		}
		
		// Groups start collapsed, and tapping titlebox toggles the list between VISIBLE and GONE.
		content.setVisibility(View.GONE);
		count=(TextView)findViewById(R.id.count);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebox:
			if (content.getVisibility()==View.GONE) {
				content.setVisibility(View.VISIBLE);
			}else {
				content.setVisibility(View.GONE);
			}
			break;

		default:
			break;
		}
		
	}
}
