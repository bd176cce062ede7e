/*
 * Carries five strings, OPERATE_FLAG, MOBILENUM, OPERATE_DATE, OPERATE_REAL_NAME and REMARK, each
 * through a plain getter and setter. Unlike the entities above, it has no table annotations and is
 * not Serializable.
 */
package com.belvodex.hmp_021.vo.entity;

public class InspectionProcess {

    /**
     * All fields start null and the getters return them as is, so the flag and date need parsing
     * and null checks wherever they are used.
     */
    private String OPERATE_FLAG;
    private String MOBILENUM;
    private String OPERATE_DATE;
    private String OPERATE_REAL_NAME;
    private String REMARK;

    public String getOPERATE_FLAG() {
        return OPERATE_FLAG;
    }

    public void setOPERATE_FLAG(String OPERATE_FLAG) {
        this.OPERATE_FLAG = OPERATE_FLAG;
    }

    public String getREMARK() {
        return REMARK;
    }

    public void setREMARK(String REMARK) {
        this.REMARK = REMARK;
    }

    public String getOPERATE_DATE() {
        return OPERATE_DATE;
    }

    public void setOPERATE_DATE(String OPERATE_DATE) {
        this.OPERATE_DATE = OPERATE_DATE;
    }

    public String getOPERATE_REAL_NAME() {
        return OPERATE_REAL_NAME;
    }

    public void setOPERATE_REAL_NAME(String OPERATE_REAL_NAME) {
        this.OPERATE_REAL_NAME = OPERATE_REAL_NAME;
    }

    public String getMOBILENUM() {
        return MOBILENUM;
    }

    public void setMOBILENUM(String MOBILENUM) {
        this.MOBILENUM = MOBILENUM;
    }

}
