/*
 * Enumerates the workflow, step, service and ID codes the engine works with, and turns a
 * one-letter service type code into one of them.
 */
package galralia.workflow.engine.model;

public enum CodeValue {
	
	//workflow
	WF_EDIT_ING,		WF_EDIT_FNS,
	WF_STS_ONLINE,	    WF_STS_START, WF_STS_END, WF_STS_FINISH, 
	WF_RPTP_REPOSITORY,	WF_RPTP_INSTANCE, WF_RPTP_HISTORY,
	//step
	STP_STS_START, STP_STS_END, STP_STS_FINISH, STP_STS_TRANSFER,
	
	//service
	SVC_STS_START, SVC_STS_END, SVC_STS_FINISH,SERVICE_TYPE_UI,	SERVICE_TYPE_CALL, 
	
	//ID들
	WORKFLOW_ID,STEP_ID , SERVICE_ID, VARIABLE_ID, RULE_ID, ROLE_ID, RULE_CMP_ID, RULE_USER_ID, OTHER, INSTANCE_ID;

	
	/**
	 * Compares case-insensitively, so "u" gives SERVICE_TYPE_UI and "c" gives SERVICE_TYPE_CALL;
	 * null, empty or any other text gives OTHER, so Service.setSrvcTpCd never stores a null
	 * srvcTp.
	 */
	public static CodeValue getSrvcTp(String srvcTpCd) {
		
		if("U".equalsIgnoreCase(srvcTpCd))
			return SERVICE_TYPE_UI;
		if("C".equalsIgnoreCase(srvcTpCd))
			return SERVICE_TYPE_CALL;
		return OTHER;
	}
}
