/*
 * Fixed codes: string return-reason codes, the four self-check outcome types 0 to 3 and the two
 * interface result states.
 */
package com.belvodex.hmp_021.config;

public final class Const
{
	/** 退货原因：价格差 */
	public static final String RETURN_REASON_PRICE_POOR = "0001";

	/** 退货原因：残次品 */
	public static final String RETURN_REASON_DAMAGED = "0003";

	/** 退货原因：未完成 */
	public static final String RETURN_REASON_UNFINISHED = "0002";
	
	/** 五个自检，通过*/
	public static final int WGZJ_TYPE_PASS = 0;
	/** 五个自检，让步*/
	public static final int WGZJ_TYPE_GIVE_WAY = 1;
	/** 五个自检，退货*/
	public static final int WGZJ_TYPE_RETURN_ITEM = 2;
	/** 五个自检，部分退货*/
	public static final int WGZJ_TYPE_PART_RETURN = 3;
	
	/** 五个自检，接口成功返回*/
	public static final int WGZJ_STATE_SUCCEED = 0;
	/** 五个自检，接口失败返回*/
	public static final int WGZJ_STATE_FAILED = 1;
}
