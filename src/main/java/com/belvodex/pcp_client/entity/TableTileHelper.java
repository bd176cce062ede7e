/*
 * Maps order data keys to column titles; ReportListAdapter skips any key not found here.
 */
package com.belvodex.pcp_client.entity;

import java.util.HashMap;

public class TableTileHelper {
    /**
     * columnKeys and columnTitles are matched by index, so an entry added to one needs its partner
     * at the same position in the other.
     */
    private static final String[] columnKeys = {"DISPATCHID",  "CREATETIME", "ORDERID", "FORKLIFTMODEL", "FORKLIFTNO", "MASTHEIGHT", "ACCESSORY", "VALVEBLOCK", "SALESTYPE", "COUNT", "JHWGDATE","CUSTOM"};
    private static final String[] columnTitles = {"计划单号",  "派工时间", "生产订单号",  "车型", "车号", "门架", "属具", "阀片", "销售类型", "数量","计划完工期", "客户"};
    String[] englishKeys =  {"DISPATCHID",  "CREATETIME", "ORDERID", "FORKLIFTMODEL", "FORKLIFTNO", "MASTHEIGHT", "ACCESSORY", "VALVEBLOCK", "SALESTYPE", "COUNT", "JHWGDATE","CUSTOM"};
    String[] chineseTitles = {"计划单号",  "派工时间", "生产订单号",  "车型", "车号", "门架", "属具", "阀片", "销售类型", "数量","计划完工期", "客户"};

    public static  HashMap<String,String> ti = null;
    /**
     * Filled once on the first call; the field is public and static, so every caller shares this
     * one map.
     */
    public static HashMap<String,String> getTitleHashMap()
    {
        if(ti==null) {
            ti = new HashMap<String,String>();
            for (int i=0 ; i< columnKeys.length ; i++)
            {
                ti.put(columnKeys[i],columnTitles[i]);
            }
        }
        return ti;
    }
}
