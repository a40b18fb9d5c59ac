package galralia.workflow.engine.model;

import java.util.ArrayList;

/**
 * 
 * @see galralia.workflow.engine.model.WorkflowModel
 * <p>
 * 서비스 기본 정의.
 * </p>
 */
public class Service extends WorkflowModel {

	
	/**
	 * Keep fixed so previously serialized Service objects still deserialize.
	 */
	private static final long serialVersionUID = -4557221347592754055L;

	/**
	 * Same letters that CodeValue.getSrvcTp recognises. Any other srvcTpCd maps to OTHER.
	 */
	public static final String SERVICE_TYPE_UI = "U";
	
	public static final String SERVICE_TYPE_CALL = "C";
	
	/**
	 * Values expected in scrnDsplyCd. setScrnDsplyCd does not enforce them.
	 */
	public static final String SCREEN_DISP_ALL = "A";
	
	public static final String SCREEN_DISP_TODO = "T";
	
	public static final String SCREEN_DISP_EVENT = "E";
	
	/**
	 * 서비스ID
	 */
	private String srvcId;
	/**
	 * 서비스 타입코드 
	 *   U : UI화면 실행 서비스
	 *   C : 서비스 호출
	 */
	private String srvcTpCd;
	
	/**
	 * Derived state with no setter of its own. It changes only through setSrvcTpCd, which keeps it
	 * in step with srvcTpCd.
	 */
	private CodeValue srvcTp;
	
	/**
	 * 서비스명     
	 */
	private String srvcNm;
	
	/**
	 * 서비스코드
	 */
	private String srvcCd;
	
	/**
	 * 화면명
	 */
	private String scrnNm;
	
	/**
	 * 화면ID 
	 */
	private String scrnId;
	
	/**
	 * 서비스 실행규칙ID     
	 */
	private String srvcRuleId;
	
	private String srvcRuleNm;
	
	private String roleId;
	
	private String roleNm;
	
	/**
	 * 권한 코드
	 * 	  E : 기안자
	 *    R : 참조자
	 *    A : 결재자
	 */
	private String athrtyCd;
	
	/**
	 * 화면 표시 코드
	 *    A : 기본(항상 표시)
	 *    T : Triger 실행
	 *    E : Event 실행
	 */
	private String scrnDsplyCd;
	
	/**
	 * 화면 표시 규칙ID
	 * SRVC_SCOPE_DSPLY_RULEID
	 */
	private String dsplyRuleId;
	
	private String dsplyRuleNm;
	
	/**
	 * 소속 workflow ID       
	 */
	private String wflowId;
	
	/**
	 * 소속 단계ID        
	 */
	private String stepId;

	private String stepNm;
	
	private String stepStsCd;
	/**
	 * Service 단계 순번
	 * SRVC_SCOPE_SEQ
	 */
	private int stepSeq;
	
	/**
	 * Step 규칙ID(분기룰)
	 * SRVC_SCOPE_STEPRULEID
	 */
	private String stepRuleId;

	private ArrayList<PostService> postSrvc;
	
	private ArrayList<Role> userRole;
	
	private ArrayList<ServiceVariable> variable;
	
	/**
	 * Overridden only to read and write the inherited instCd field directly.
	 */
	@Override
	public String getInstCd() {
		return instCd;
	}
	
	@Override
	public void setInstCd(String instCd) {
		this.instCd = instCd;
	}
	
	

	
	/**
	 * 서비스ID
	 * @return
	 */
	public String getSrvcId() {
		return srvcId;
	}

	/**
	 * 서비스ID
	 * @param srvcId
	 */
	public void setSrvcId(String srvcId) {
		this.srvcId = srvcId;
	}

	/**
	 * 서비스 타입코드 
	 * 	 * @return 
	 *   U : UI화면 실행 서비스
	 *   C : 서비스 호출
	 */
	public String getSrvcTpCd() {
		return srvcTpCd;
	}
	
	/**
	 * 서비스 타입코드 
	 * 
	 * @param srvcTpCd
	 *   U : UI화면 실행 서비스
	 *   C : 서비스 호출
	 */
	public void setSrvcTpCd(String srvcTpCd) {
		// The enum is derived from the raw code: "u" gives SERVICE_TYPE_UI because matching
		// ignores case, while null or "X" give OTHER. The raw code itself is stored exactly as
		// passed.
		this.srvcTp = CodeValue.getSrvcTp(srvcTpCd);
		this.srvcTpCd = srvcTpCd;
	}

	
	public CodeValue getSrvcTp() {
		return srvcTp;
	}

	/**
	 * 서비스명     
	 * @return
	 */
	public String getSrvcNm() {
		return srvcNm;
	}

	/**
	 * 서비스명   
	 * 
	 * @param srvcNm
	 */
	public void setSrvcNm(String srvcNm) {
		this.srvcNm = srvcNm;
	}

	/**
	 * 서비스코드
	 * @return
	 */
	public String getSrvcCd() {
		return srvcCd;
	}

	public void setSrvcCd(String srvcCd) {
		this.srvcCd = srvcCd;
	}

	/**
	 * 화면명
	 * @return
	 */
	public String getScrnNm() {
		return scrnNm;
	}

	/**
	 * 화면명
	 * @param scrnNm
	 */
	public void setScrnNm(String scrnNm) {
		this.scrnNm = scrnNm;
	}

	/**
	 * 화면ID 
	 * @return
	 */
	public String getScrnId() {
		return scrnId;
	}

	/**
	 * 화면ID
	 * @param scrnId
	 */
	public void setScrnId(String scrnId) {
		this.scrnId = scrnId;
	}

	/**
	 * 서비스 실행규칙ID     
	 * @return
	 */
	public String getSrvcRuleId() {
		return srvcRuleId;
	}

	public String getSrvcRuleNm() {
		return srvcRuleNm;
	}
	
	/**
	 * 서비스 실행규칙ID
	 * @param srvcRuleId
	 */
	public void setSrvcRuleId(String srvcRuleId) {
		this.srvcRuleId = srvcRuleId;
	}
	
	public void setSrvcRuleNm(String srvcRuleNm) {
		this.srvcRuleNm = srvcRuleNm;
	}
	
	/**
	 * 소속 workflow ID   
	 * 
	 * @return
	 */
	public String getWflowId() {
		return wflowId;
	}
	
	
	/**
	 * 소속 workflow ID
	 * 
	 * @param wflowId
	 */
	public void setWflowId(String wflowId) {
		this.wflowId = wflowId;
	}
	
	/**
	 * 소속 단계ID    
	 * 
	 * @return
	 */
	public String getStepId() {
		return stepId;
	}
	
	
	/**
	 * 소속 단계ID
	 * @param stepId
	 */
	public void setStepId(String stepId) {
		this.stepId = stepId;
	}

	
	/**
	 * Step 규칙ID(분기룰)
	 * @return
	 */
	public String getStepRuleId() {
		return stepRuleId;
	}

	/**
	 * Step 규칙ID(분기룰)
	 * @param stepRuleId
	 */
	public void setStepRuleId(String stepRuleId) {
		this.stepRuleId = stepRuleId;
	}

	/**
	 * The list accessors return and keep the list objects themselves. Changes made through a
	 * returned list alter this Service, and the setters share the caller's list.
	 */
	public ArrayList<PostService> getPostSrvc() {
		return postSrvc;
	}

	public void setPostSrvc(ArrayList<PostService> postSrvc) {
		this.postSrvc = postSrvc;
	}

	public ArrayList<Role> getUserRole() {
		return userRole;
	}

	public void setUserRole(ArrayList<Role> userRole) {
		this.userRole = userRole;
	}

	public ArrayList<ServiceVariable> getVariable() {
		return variable;
	}

	public void setVariable(ArrayList<ServiceVariable> variable) {
		this.variable = variable;
	}

	public String getScrnDsplyCd() {
		return scrnDsplyCd;
	}

	public void setScrnDsplyCd(String scrnDsplyCd) {
		this.scrnDsplyCd = scrnDsplyCd;
	}

	public String getDsplyRuleId() {
		return dsplyRuleId;
	}

	public void setDsplyRuleId(String dsplyRuleId) {
		this.dsplyRuleId = dsplyRuleId;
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

	public String getDsplyRuleNm() {
		return dsplyRuleNm;
	}

	public void setDsplyRuleNm(String dsplyRuleNm) {
		this.dsplyRuleNm = dsplyRuleNm;
	}

	public String getAthrtyCd() {
		return athrtyCd;
	}

	public void setAthrtyCd(String athrtyCd) {
		this.athrtyCd = athrtyCd;
	}

	public String getStepNm() {
		return stepNm;
	}

	public void setStepNm(String stepNm) {
		this.stepNm = stepNm;
	}

	public int getStepSeq() {
		return stepSeq;
	}

	/**
	 * Unboxes into an int, so null throws NullPointerException. An unset step sequence reads as 0.
	 */
	public void setStepSeq(Integer stepSeq) {
		this.stepSeq = stepSeq;
	}

	public String getStepStsCd() {
		return stepStsCd;
	}

	public void setStepStsCd(String stepStsCd) {
		this.stepStsCd = stepStsCd;
	}

	
	
}
