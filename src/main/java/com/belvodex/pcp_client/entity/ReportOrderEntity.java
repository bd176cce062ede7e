/*
 * Holds one dispatch order: its process, plan type, column names and the key/value pairs of its
 * data row. getMapsinfo turns MapList into a HashMap once and caches it. upDateinfo then changes
 * both, while setMapsinfo replaces the cache outright.
 */
package com.belvodex.pcp_client.entity;

import com.tt.android.util.TTStringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 订单信息实体
 *
 */
public class ReportOrderEntity implements Serializable {
    private static final long serialVersionUID = 3256244011691880520L;

    private String ProcessCode; //派工流程
    private String ProcessName;  //派工流程名称
    private String PlanType;  //派工类型

    private ArrayList<String> ColumnName;  //列名称
    private ArrayList<DTinfol> MapList;  //键值列表
    private HashMap<String,String> Mapsinfo;//data表
    /**
     * 获取派工类型
     */
    public String getPlanType() {
        return PlanType;
    }

    /**
     * 获取派工类型名称
     */
    public String getPlanTypeName(){
        // Plan codes "1" to "6" each give a fixed label followed by "-" and ProcessName; for
        // example, PlanType "4" with ProcessName "A" gives "试车报工-A". A null, empty or other code
        // returns "未知派工类型".
        String name="未知派工类型";
        if(!TTStringUtil.isNullorEmpty(PlanType)){
            switch(PlanType){
                case  "1":
                    name = "总装线-"+ProcessName;break;
                case  "2":
                    name  = "合装门架外（内燃）-"+ProcessName;break;
                case  "3":
                    name  = "合装门架内（电动）-"+ProcessName;break;
                case  "4":
                    name  = "试车报工-"+ProcessName;break;
                case  "5":
                    name  = "属具报工-"+ProcessName;break;
                case  "6":
                    name  = "精整报工-"+ProcessName;break;
            }
        }
        return name;
    }

    /**
     * 设置派工类型
     * @param planType 派工类型
     */
    public void setPlanType(String planType) {
        this.PlanType = planType;
    }

    public String getProcessCode() {
        return ProcessCode;
    }

    public void setProcessCode(String processCode) {
        this.ProcessCode = processCode;
    }

    public String getProcessName() {
        return ProcessName;
    }

    public void setProcessName(String processName) {
        this.ProcessName = processName;
    }

    public ArrayList<String> getColumnName() {
        return ColumnName;
    }

    public void setColumnName(ArrayList<String> columnName) {
        this.ColumnName = columnName;
    }

    public ArrayList<DTinfol> getMapList() {
        return MapList;
    }

    public void setMapList(ArrayList<DTinfol> mapList) {
        this.MapList = mapList;
    }

    public HashMap<String,String> getMapsinfo() {
        // Built on the first call only, so later edits to MapList are seen only if made through
        // upDateinfo. MapList must be non-null at that point.
        if(Mapsinfo==null) {
            Mapsinfo = new HashMap<String,String>();
            for (int i=0;i<MapList.size();i++)
            {
                // CREATETIME keeps just its first ten characters, so its value must be at least
                // that long. For a duplicate key, the later pair wins.
                if(MapList.get(i).getKey().equals("CREATETIME"))
                {
                    Mapsinfo.put(MapList.get(i).getKey(),MapList.get(i).getValue().substring(0,10));
                }
                else
                {
                    Mapsinfo.put(MapList.get(i).getKey(),MapList.get(i).getValue());
                }
            }
        }
        return Mapsinfo;
    }

    public void upDateinfo(String key,String value)
    {
        // Before the map is built or set, or with no list, the update is dropped entirely.
        if(Mapsinfo==null||MapList==null)
        {
            return;
        }
        Mapsinfo.put(key, value);
        for (int i=0;i<MapList.size();i++)
        {
            // Only the first list pair with that key is changed; a key absent from the list is
            // added to the map alone.
            if(MapList.get(i).getKey().equals(key))
            {
                MapList.get(i).setValue(value);
                return;
            }
        }
    }


    public void setMapsinfo(HashMap<String, String> mapsinfo) {
        Mapsinfo = mapsinfo;
    }

    public static class DTinfol implements Serializable {
        public String getValue() {
            return Value;
        }

        public void setValue(String value) {
            Value = value;
        }

        public String getKey() {
            return Key;
        }

        public void setKey(String key) {
            Key = key;
        }

        private String Key;
        private String Value;
    }

}
