/*
 * Extends Role with a workflow ID, an authority code and a level, all plain strings with no
 * checks.
 */
package galralia.workflow.engine.model;

public class WorkflowRole extends Role {
	private static final long serialVersionUID = 5910112147239968713L;

	/** 워크플로우 ID */
	private String wflowId;
	
	/**
	 * Second workflow ID kept apart from wflowId; nothing in this class copies one into the other.
	 */
	private String oldWflowId;

	/** 권한코드 */
	private String athrtyCd;

	/** 레벨 */
	private String lvl;

	/**
	 * @return wflowId
	 */
	public String getWflowId() {
		return wflowId;
	}

	/**
	 * @param wflowId
	 *            세트할 wflowId
	 */
	public void setWflowId(String wflowId) {
		this.wflowId = wflowId;
	}

	public String getAthrtyCd() {
		return athrtyCd;
	}

	public void setAthrtyCd(String athrtyCd) {
		this.athrtyCd = athrtyCd;
	}

	public String getLvl() {
		return lvl;
	}

	public void setLvl(String lvl) {
		this.lvl = lvl;
	}

	public String getOldWflowId() {
		return oldWflowId;
	}

	public void setOldWflowId(String oldWflowId) {
		this.oldWflowId = oldWflowId;
	}
}
