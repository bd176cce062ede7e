/*
 * Submits one job report off the main thread: doInBackground puts params[0] as TSID and params[1]
 * as the forklift number into a ReportWorkEntity and returns PCPService.SaveJobBooking's result.
 * The wait layer is created here but not shown; subclasses show and close it in their own
 * callbacks.
 */
package com.belvodex.pcp_client.ansy;

import android.content.Context;
import android.os.AsyncTask;

import com.belvodex.hmp_tools.entity.BaseInputEntity;
import com.belvodex.hmp_tools.util.WaitLayer;
import com.belvodex.pcp_client.entity.ReportWorkEntity;
import com.belvodex.pcp_client.service.PCPService;

public class PCP_AsyncTask extends
        AsyncTask<String, Void, BaseInputEntity<String>> {
    private PCPService pcpService;
    protected WaitLayer layer;
    private Context context;
    public PCP_AsyncTask(Context context) {
        this.context = context;
        pcpService = new PCPService(context);
        layer = new WaitLayer(context);
    }

    @Override
    protected BaseInputEntity<String> doInBackground(String... params) {
        ReportWorkEntity reEntity = new ReportWorkEntity();
        reEntity.setTSID(params[0]);
        reEntity.setWagon_Number(params[1]);
        return pcpService.SaveJobBooking(reEntity);
    }
}
