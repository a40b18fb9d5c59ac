/*
 * Approval record for one step of a workflow instance: the instance, workflow, step and service it
 * concerns, the staff sequence, an approval status code, a screen ID and a map of workflow keys.
 * READY, CONFIRM and REJECT are single-letter status codes. It shares WorkflowModel's audit fields
 * and reflective toString.
 */
package galralia.workflow.engine.model;

import java.util.HashMap;

public class WorkflowStepApproval extends WorkflowModel {

	private static final long	serialVersionUID	= 4390687640329363944L;

	/**
	 * 대기상태
	 */
	public static final String	READY				= "R";
	
	/**
	 * 승인
	 */
	public static final String	CONFIRM				= "C";
	
	/**
	 * 반려
	 */
	public static final String	REJECT				= "E";
	
	/**
	 * Shadows the inherited protected instncId; the overriding accessors use this field, so the
	 * parent's field is left untouched through them.
	 */
	private String instncId;
	private String wflowId;
	private String stepId;
	private String stepNm;
	private String srvcId;
	private String srvcCd;
	private Integer staffSeq;
	private String apprvStsCd;

	private String scrnId;
	
	/**
	 * The setter keeps the caller's map, so later changes to that map show through getWflowKeyMap.
	 */
	private HashMap<String, Object> wflowKeyMap;
	
	public String getScrnId() {
		return scrnId;
	}

	public void setScrnId(String scrnId) {
		this.scrnId = scrnId;
	}

	public HashMap<String, Object> getWflowKeyMap() {
		return wflowKeyMap;
	}

	public void setWflowKeyMap(HashMap<String, Object> wflowKeyMap) {
		this.wflowKeyMap = wflowKeyMap;
	}

	@Override
	public String getInstncId() {
		return instncId;
	}

	@Override
	public void setInstncId(String instncId) {
		this.instncId = instncId;
	}

	public String getWflowId() {
		return wflowId;
	}

	public void setWflowId(String wflowId) {
		this.wflowId = wflowId;
	}

	public String getStepId() {
		return stepId;
	}

	public void setStepId(String stepId) {
		this.stepId = stepId;
	}

	public String getStepNm() {
		return stepNm;
	}

	public void setStepNm(String stepNm) {
		this.stepNm = stepNm;
	}

	public String getSrvcId() {
		return srvcId;
	}

	public void setSrvcId(String srvcId) {
		this.srvcId = srvcId;
	}

	public String getSrvcCd() {
		return srvcCd;
	}

	public void setSrvcCd(String srvcCd) {
		this.srvcCd = srvcCd;
	}

	public Integer getStaffSeq() {
		return staffSeq;
	}

	public void setStaffSeq(Integer staffSeq) {
		this.staffSeq = staffSeq;
	}

	public String getApprvStsCd() {
		return apprvStsCd;
	}

	public void setApprvStsCd(String apprvStsCd) {
		this.apprvStsCd = apprvStsCd;
	}
	
}
