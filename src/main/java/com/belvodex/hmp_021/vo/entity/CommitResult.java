/*
 * Turns a web-call ResultEntity into a success flag plus a display message; the two factories read
 * the same tag and RETMSG but decide success differently.
 */
package com.belvodex.hmp_021.vo.entity;

import android.text.TextUtils;

import com.belvodex.hmp_021.sap.ResultEntity;
import com.tt.android.util.TTLogUtil;

import java.util.Map;

public class CommitResult {

	private boolean isSucceed;
	private String content;

	/**
	 * The no-argument constructor leaves isSucceed false and content null until the setters run.
	 */
	public CommitResult() {
	};

	/**
	 * @param isSucceed
	 * @param content
	 */
	public CommitResult(boolean isSucceed, String content) {
		this.isSucceed = isSucceed;
		this.content = content;
	}

	public boolean isSucceed() {
		return isSucceed;
	}

	public void setSucceed(boolean isSucceed) {
		this.isSucceed = isSucceed;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	/**
	 * 生成提交结果对象
	 * 
	 * @param resultEntity
	 * @return
	 */
	public static CommitResult genResultDetail(ResultEntity resultEntity) {

		CommitResult commitResult = new CommitResult();

		boolean isSucceed;
		String content;
		// A tag other than "1" means the call itself failed, so the entity message is shown;
		// otherwise success needs RETVAL "S", e.g. RETVAL "E" with RETMSG "x" gives false and "x".
		if (!"1".equals(resultEntity.getTag())) {
			isSucceed = false;
			content = resultEntity.getMessage();
		} else {

			Map<String, String> outField = resultEntity.getResult()
					.getOutField();

			String RETVAL = outField.get("RETVAL");

			String RETMSG = outField.get("RETMSG");

			if ("S".equals(RETVAL)) {
				isSucceed = true;
			} else {
				isSucceed = false;
			}

			content = RETMSG;
		}

		commitResult.setSucceed(isSucceed);

		commitResult.setContent(content);

		return commitResult;
	}

	/**
	 * 生成提交结果对象
	 * 
	 * @param resultEntity
	 * @return
	 */
	public static CommitResult genResult(ResultEntity resultEntity) {
		CommitResult commitResult = new CommitResult();

		boolean isSucceed = false;
		String content = "";
		TTLogUtil.i("resultEntity.getTag()="+resultEntity.getTag());
		// Here tag "1" alone means success, so the same RETVAL "E" case gives true.
		if (!"1".equals(resultEntity.getTag())) {
			isSucceed = false;
			content = resultEntity.getMessage();
		} else {
			isSucceed = true;
			
		}
		
		// getResult() is dereferenced on both paths, and a non-empty RETMSG replaces the content
		// even after a failed tag.
		Map<String, String> outfield = resultEntity.getResult().getOutField();
		if(outfield.containsKey("RETMSG")&&!TextUtils.isEmpty(outfield.get("RETMSG"))){
			
			content = outfield.get("RETMSG");
			
		}

		commitResult.setSucceed(isSucceed);

		commitResult.setContent(content);

		return commitResult;
	}
	@Override
	public String toString() {
		return "CommitResult [isSucceed=" + isSucceed + ", content=" + content
				+ "]";
	}

	
}
