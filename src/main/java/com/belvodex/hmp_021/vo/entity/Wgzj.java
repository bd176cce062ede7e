/*
 * Maps the TB_WGZJ table through TTInject annotations: an auto-increment id plus the EBELN and
 * MATNR columns.
 */
package com.belvodex.hmp_021.vo.entity;

import com.tt.android.annotation.TTInjectColumn;
import com.tt.android.annotation.TTInjectTable;

/**
 * A local table created at start (GlobleAPP); no screen reads or writes it yet.
 */
@TTInjectTable(name = "TB_WGZJ")
public class Wgzj {
	/**
	 * Assigned by the table on insert.
	 */
	@TTInjectColumn(isPK = true, autoIncreament = true)
	private int id;
	@TTInjectColumn
	private String EBELN;
	@TTInjectColumn
	private String MATNR;
}
