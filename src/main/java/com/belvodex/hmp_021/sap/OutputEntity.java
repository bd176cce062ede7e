package com.belvodex.hmp_021.sap;

/** What an RFC exports: its out fields and out tables. */
public class OutputEntity extends com.tt.android.json.OutputEntity {
}
