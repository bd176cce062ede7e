/*
 * Declares the step that moves an RFC result's purchase order lines into local storage and fails
 * with EkpoException.
 */
package com.belvodex.hmp_021.service;

import com.belvodex.hmp_021.exception.EkpoException;
import com.belvodex.hmp_021.sap.ResultEntity;

public interface IEkpoService {

	/** Stores the purchase order lines of an RFC result in the local table. */
	void saveEkpoToDB(ResultEntity result) throws EkpoException;
}
