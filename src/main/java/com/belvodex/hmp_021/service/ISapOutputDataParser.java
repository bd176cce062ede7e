/*
 * Declares the conversion of an RFC's exported data into purchase order line entities.
 */
package com.belvodex.hmp_021.service;

import com.belvodex.hmp_021.sap.OutputEntity;
import com.belvodex.hmp_021.vo.entity.EkpoEntity;

import java.util.ArrayList;

public interface ISapOutputDataParser {

	/** The purchase order lines of an RFC's first out table. */
	ArrayList<EkpoEntity> parserWgddcList(OutputEntity outputEntity);
}
