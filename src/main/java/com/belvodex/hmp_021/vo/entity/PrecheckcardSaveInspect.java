/*
 * Extends Precheckcardbyid with a token, a location and an ItemList of
 * PrecheckcardInspectExternalItem results.
 */
package com.belvodex.hmp_021.vo.entity;

import com.belvodex.hmp_tools.util.BaseApplication;

import java.util.List;

public class PrecheckcardSaveInspect extends Precheckcardbyid {
    private String token;
    private String location;
    private List<PrecheckcardInspectExternalItem> ItemList;

    /**
     * Reads token and location from BaseApplication once per instance; no accessors exist for
     * them, so this class offers no way to change them later.
     */
    public PrecheckcardSaveInspect() {
        token = BaseApplication.getInstance().getToken();
        location = BaseApplication.getInstance().getLatestLocation();
    }

    public List<PrecheckcardInspectExternalItem> getItemList() {
        return ItemList;
    }

    public void setItemList(List<PrecheckcardInspectExternalItem> itemList) {
        ItemList = itemList;
    }
}
