/*
 * Ties a Role to one service by service ID. It adds an authority code to the inherited role ID,
 * name and instance.
 */
package galralia.workflow.engine.model;

/**
 * 
 * @see galralia.workflow.engine.model.Role
 * 워크플로우 서비스 별 접속 가능한 Trole
 */
public class ServiceRole extends Role {

	private static final long serialVersionUID = 6792754554228837035L;
	
	private String srvcId;
	
	/**
	 * 권한 코드
	 */
	private String athrtyCd;

	public String getSrvcId() {
		return srvcId;
	}

	public void setSrvcId(String srvcId) {
		this.srvcId = srvcId;
	}

	public String getAthrtyCd() {
		return athrtyCd;
	}

	public void setAthrtyCd(String athrtyCd) {
		this.athrtyCd = athrtyCd;
	}
	
	
}
