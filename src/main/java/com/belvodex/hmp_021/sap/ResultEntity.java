package com.belvodex.hmp_021.sap;

/** The reply of an RFC call: Tag "1" on success, "0" with a Message on failure. */
public class ResultEntity extends com.tt.android.json.ResultEntity<OutputEntity> {
}
