/*
 * Serializable code-and-description pair for a factory; no serialVersionUID is declared, so the
 * runtime derives one from the class structure.
 */
package com.belvodex.hmp_021.vo.entity;

import java.io.Serializable;

/**
 * 工厂Entity
 *
 */
public class FactoryEntity implements Serializable{
	private String FactoryCode;
	private String FactoryDesc;
	public String getFactoryCode() {
		return FactoryCode;
	}
	public void setFactoryCode(String factoryCode) {
		FactoryCode = factoryCode;
	}
	public String getFactoryDesc() {
		return FactoryDesc;
	}
	public void setFactoryDesc(String factoryDesc) {
		FactoryDesc = factoryDesc;
	}

	
}
