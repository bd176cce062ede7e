/*
 * Keeps static state shared between screens: the chosen SAP factory, the factory list, three lists
 * of push messages and one of detection details, inspection items, a select-all flag with a map of
 * SAP numbers, and a TextView for a record count. The fields are public and static, so direct
 * access and the static getters and setters touch the same values, and each setter replaces the
 * whole reference. An activity list on the instance lets exit finish each registered screen and
 * end the process, either at once or after a confirmation dialog.
 */
package com.belvodex.hmp_021.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.TextView;

import com.belvodex.hmp_021.vo.entity.Detectiondetail_PushMessage;
import com.belvodex.hmp_021.vo.entity.FactoryEntity;
import com.belvodex.hmp_021.vo.entity.PrecheckcardInspectExternalItem;
import com.belvodex.hmp_021.vo.entity.Recode_PushMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class MyApplication extends Application {
    /**
     * getInstance creates and caches an object on first call; activityList lives on that object,
     * so addActivity and exit must reach the same instance.
     */
    private static MyApplication instance;

    /**
     * Null until setSAPFactory or a direct assignment stores a factory.
     */
    public static FactoryEntity SAPFactory;

    // 供查询选择使用记录段内检的索引值
    public static int positionindex_Precheckcardpd;
    //记录数
    public static TextView textViewsize;
    //消息接收信息的存储变量list
    public static ArrayList<Recode_PushMessage> recodeMessage=null;
    public static ArrayList<Recode_PushMessage> recodeMessagedata=null;
    public static ArrayList<Recode_PushMessage> recodeMessagevehicle=null;
    public static ArrayList<Detectiondetail_PushMessage> recodeMessagevehicledetail=null;
    //工厂存储变量
    public static ArrayList<FactoryEntity> factoryEntities=null;

    /**
     * Starts as an empty map, unlike the list fields; setSapno_checkall swaps in the caller's map
     * rather than copying its entries.
     */
    public static Map<String,String> Sapno_checkall=new HashMap<String, String>();
    public static  boolean checkall_checkbox_sap=false;
    public static  List<PrecheckcardInspectExternalItem> externalItems=null;

    /**
     * Nothing is ever removed, so an activity added twice or already finished is still passed to
     * finish by exit.
     */
    private List<Activity> activityList = new LinkedList<Activity>();


    public static FactoryEntity getSAPFactory() {
        return SAPFactory;
    }

    public static void setSAPFactory(FactoryEntity SAPFactory) {
        MyApplication.SAPFactory = SAPFactory;
    }

    public static List<PrecheckcardInspectExternalItem> getExternalItems() {
        return externalItems;
    }

    public static void setExternalItems(List<PrecheckcardInspectExternalItem> externalItems) {
        MyApplication.externalItems = externalItems;
    }

    public static TextView getTextViewsize() {
        return textViewsize;
    }

    public static void setTextViewsize(TextView textViewsize) {
        MyApplication.textViewsize = textViewsize;
    }
    public static boolean isCheckall_checkbox_sap() {
        return checkall_checkbox_sap;
    }

    public static void setCheckall_checkbox_sap(boolean checkall_checkbox_sap) {
        MyApplication.checkall_checkbox_sap = checkall_checkbox_sap;
    }

    public static Map<String, String> getSapno_checkall() {
        return Sapno_checkall;
    }

    public static void setSapno_checkall(Map<String, String> sapno_checkall) {
        Sapno_checkall = sapno_checkall;
    }
    public static MyApplication getInstance() {
        if (null == instance) {
            instance = new MyApplication();
        }
        return instance;
    }

    // 添加Activity到容器中
    public void addActivity(Activity activity) {
        activityList.add(activity);
    }

    // 遍历所有Activity并finish
    public void exit() {
        for (Activity activity : activityList) {
            activity.finish();
        }
        System.exit(0);
    }
    /**
     * With isforce true this finishes every activity and exits immediately; otherwise it only
     * shows a dialog built with context and returns, and the process ends only if the user
     * confirms.
     */
    public void exit(final Context context,boolean isforce) {
        if(isforce){
            for (Activity activity : activityList) {
                activity.finish();
            }
            System.exit(0);
        }else{
            Dialog dlg = new AlertDialog.Builder(context)
                    .setTitle("确认退出")
                    .setMessage("确定退出该系统?")
                    .setPositiveButton("确定",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    // Same finish-then-exit steps as the forced path.
                                    for (Activity activity : activityList) {
                                        activity.finish();
                                    }
                                    System.exit(0);
                                }
                            })
                    .setNegativeButton("取消",
                            new DialogInterface.OnClickListener() {

                                // Does nothing, so choosing cancel just closes the dialog and
                                // keeps the app running.
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int whichButton) {

                                }
                            }).create();

            dlg.show();

        }
    }

    /**
     * Returns the stored list itself, so a caller that changes it changes what every other screen
     * sees; null until setFactoryEntities is called.
     */
    public static ArrayList<FactoryEntity> getFactoryEntities() {
        return factoryEntities;
    }

    public static void setFactoryEntities(ArrayList<FactoryEntity> factoryEntities) {
        MyApplication.factoryEntities = factoryEntities;
    }

    public static ArrayList<Detectiondetail_PushMessage> getRecodeMessagevehicledetail() {
        return recodeMessagevehicledetail;
    }

    public static void setRecodeMessagevehicledetail(ArrayList<Detectiondetail_PushMessage> recodeMessagevehicledetail) {
        MyApplication.recodeMessagevehicledetail = recodeMessagevehicledetail;
    }

    public static ArrayList<Recode_PushMessage> getRecodeMessagevehicle() {
        return recodeMessagevehicle;
    }

    public static void setRecodeMessagevehicle(ArrayList<Recode_PushMessage> recodeMessagevehicle) {
        MyApplication.recodeMessagevehicle = recodeMessagevehicle;
    }

    public static ArrayList<Recode_PushMessage> getRecodeMessagedata() {
        return recodeMessagedata;
    }

    public static void setRecodeMessagedata(ArrayList<Recode_PushMessage> recodeMessagedata) {
        MyApplication.recodeMessagedata = recodeMessagedata;
    }

    public static ArrayList<Recode_PushMessage> getRecodeMessage() {
        return recodeMessage;
    }

    public static void setRecodeMessage(ArrayList<Recode_PushMessage> recodeMessage) {
        MyApplication.recodeMessage = recodeMessage;
    }

}
