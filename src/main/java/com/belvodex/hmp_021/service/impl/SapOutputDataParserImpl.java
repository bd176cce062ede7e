/*
 * Converts the first output table of a SAP OutputEntity into EkpoEntity objects, one per row map,
 * through a lazily created shared instance. Each row's values are copied into the entity's fields,
 * and three quantity columns are parsed as doubles.
 */
package com.belvodex.hmp_021.service.impl;

import com.belvodex.hmp_021.sap.OutputEntity;
import com.belvodex.hmp_021.service.ISapOutputDataParser;
import com.belvodex.hmp_021.vo.entity.EkpoEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SapOutputDataParserImpl implements ISapOutputDataParser {

	private static SapOutputDataParserImpl instance = null;

	private SapOutputDataParserImpl() {
		super();
	}

	/**
	 * Creates the instance on the first call and returns that same object afterwards.
	 */
	public static SapOutputDataParserImpl getInstance() {
		if (instance == null) {
			instance = new SapOutputDataParserImpl();
		}
		return instance;
	}

	@Override
	public ArrayList<EkpoEntity> parserWgddcList(OutputEntity outputEntity) {
		ArrayList<EkpoEntity> lstEkpo = new ArrayList<EkpoEntity>();
		// Null is returned, not an empty list, when the entity, its table list or the first table
		// is missing; an empty first table gives an empty list.
		if (outputEntity == null) {
			lstEkpo = null;
		} else {
			List<List<Map<String, String>>> outTables = outputEntity
					.getOutTable();
			if (outTables == null || outTables.size() == 0) {
				lstEkpo = null;
			} else {
				// Only the first output table is read; any further tables are ignored.
				List<Map<String, String>> outTable = outTables.get(0);
				if (outTable == null) {
					lstEkpo = null;
				} else {
					int count = outTable.size();
					for (int i = 0; i < count; i++) {
						Map<String, String> mapValue = outTable.get(i);
						EkpoEntity ekpoEntity = new EkpoEntity();
						ekpoEntity.setEBELN(mapValue.get("EBELN"));
						ekpoEntity.setBUKRS(mapValue.get("bUKRS"));
						ekpoEntity.setBSART(mapValue.get("bSART"));
						ekpoEntity.setEKGRP(mapValue.get("EKGRP"));
						ekpoEntity.setLIFNR(mapValue.get("lIFNR"));
						ekpoEntity.setLIFNRNAME(mapValue.get("LIFNRNAME"));
						ekpoEntity.setFWERKS(mapValue.get("FWERKS"));
						ekpoEntity.setEBELP(mapValue.get("EBELP"));
						ekpoEntity.setMATNR(mapValue.get("MATNR"));
						ekpoEntity.setMAKTX(mapValue.get("MAKTX"));
						// MENGE, OBMNG and WEMNG go through Double.parseDouble. A missing column
						// throws NullPointerException, and text such as "12,5" throws
						// NumberFormatException, which ends the whole parse because nothing here
						// catches it. "12.5" gives 12.5.
						ekpoEntity.setMENGE(Double.parseDouble(mapValue
								.get("MENGE")));
						ekpoEntity.setOBMNG(Double.parseDouble(mapValue
								.get("OBMNG")));
						ekpoEntity.setMEINS(mapValue.get("MEINS"));
						ekpoEntity.setSWERKS(mapValue.get("SWERKS"));
						ekpoEntity.setLGOBE(mapValue.get("LGOBE"));
						ekpoEntity.setEINDT(mapValue.get("EINDT"));
						ekpoEntity.setREMARK(mapValue.get("REMARK"));
						ekpoEntity.setWEMNG(Double.parseDouble(mapValue
								.get("WEMNG")));
						lstEkpo.add(ekpoEntity);
					}
				}
			}
		}
		return lstEkpo;
	}

}
