/*
 * Describes a role by institution code, instance ID, role ID and name, and defines one-letter
 * codes for executor, reference, approver, none and manager authority.
 */
package galralia.workflow.engine.model;

public class Role extends WorkflowModel{

	private static final long serialVersionUID = -7310363469856367500L;
	
	/**
	 * 실행자
	 */
	public static final String AUTH_CD_EXECUTOR = "E";
	/**
	 * 참조자 
	 */
	public static final String AUTH_CD_REFERENCE = "R";
	/**
	 * 결재자
	 */
	public static final String AUTH_CD_APPROVER = "A";
	/**
	 * 미처리자 
	 */
	public static final String AUTH_CD_NONE = "N";
	/**
	 * 관리자
	 */
	public static final String AUTH_CD_MANAGER = "M";

	private String instncId; 
	
	private String roleId;
	
	private String roleNm;

	/**
	 * Reads the instCd field inherited from WorkflowModel; the setter below writes the same field.
	 */
	@Override
	public String getInstCd() {
		return instCd;
	}

	@Override
	public void setInstCd(String instCd) {
		this.instCd = instCd;
	}

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public String getRoleNm() {
		return roleNm;
	}

	public void setRoleNm(String roleNm) {
		this.roleNm = roleNm;
	}

	/**
	 * Uses Role's own private instncId field, not any state WorkflowModel keeps under that name.
	 */
	public String getInstncId() {
		return instncId;
	}

	public void setInstncId(String instncId) {
		this.instncId = instncId;
	}




}
