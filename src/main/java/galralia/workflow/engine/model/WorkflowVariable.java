package galralia.workflow.engine.model;

/**
 * Variable bound to a workflow, and optionally to a step and a key group.
 */
public class WorkflowVariable extends Variable {

	private static final long serialVersionUID = -6494453964202389781L;
	/** 워크플로우 ID */
	private String wflowId;

	/** 키여부 */
	private String keyYn;

	private String keyGrpNm;
	
	/** 스텝 ID */
	private String stepId;
	
	private String stepVarId;

	/**
	 * Earlier workflow ID kept next to wflowId. Nothing here keeps them in step.
	 */
	private String oldWflowId;
	
	
	/**
	 * Builds from an existing Variable. The workflow-specific fields declared here start as null.
	 */
	public WorkflowVariable(Variable var){
		super(var);
	}
	public WorkflowVariable(){
	}
	
	/**
	 * @return wflowId
	 */
	public String getWflowId() {
		return wflowId;
	}

	/**
	 * @param wflowId 세트할 wflowId
	 */
	public void setWflowId(String wflowId) {
		this.wflowId = wflowId;
	}

	/**
	 * @return keyYn
	 */
	public String getKeyYn() {
		return keyYn;
	}

	/**
	 * @param keyYn 세트할 keyYn
	 */
	public void setKeyYn(String keyYn) {
		this.keyYn = keyYn;
	}

	/**
	 * @return stepId
	 */
	public String getStepId() {
		return stepId;
	}

	/**
	 * @param stepId 세트할 stepId
	 */
	public void setStepId(String stepId) {
		this.stepId = stepId;
	}
	
	/**
	 * @return stepVarId
	 */
	public String getStepVarId() {
		return stepVarId;
	}

	/**
	 * @param stepVarId 세트할 stepVarId
	 */
	public void setStepVarId(String stepVarId) {
		this.stepVarId = stepVarId;
	}
	
	/**
	 * @return keyGrpNm
	 */
	public String getKeyGrpNm() {
		return keyGrpNm;
	}

	/**
	 * @param keyGrpNm 세트할 keyGrpNm
	 */
	public void setKeyGrpNm(String keyGrpNm) {
		this.keyGrpNm = keyGrpNm;
	}
	/**
	 * @return oldWflowId
	 */
	public String getOldWflowId() {
		return oldWflowId;
	}
	/**
	 * @param oldWflowId 세트할 oldWflowId
	 */
	public void setOldWflowId(String oldWflowId) {
		this.oldWflowId = oldWflowId;
	}
}
