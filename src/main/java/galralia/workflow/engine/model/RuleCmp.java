package galralia.workflow.engine.model;

/**
 * A comparison term stored as a Rule. Its item and variable fields are its own and are separate
 * from Condition's, since Condition is a sibling subtype, not a parent.
 */
public class RuleCmp extends Rule {

	
	private static final long serialVersionUID = 1L;

	/**
	 * 조건 식별 ID
	 */
	private String itmCmprsnId;
	
	/**
	 * Changes only through setCmpType. Unlike Service.srvcTp, no code field here derives it.
	 */
	private CodeValue cmpType ;
	/**
	 * 조건 항목1 레벨 코드
	 *    L : 양식항목레벨
	 *    P : 양식그리드레벨
	 *    W : 양식 외 컴포넌트레벨
	 *    V : 화면단 변수
	 *    S : 서비스 결과 변수
	 *    B : Business Rule 변수
	 *    W : 양식컴포턴트 레벨
	 */
	
	private String itmLvlCd ;
	
	/**
	 * 조건 항목ID
	 */
	private String itmId ;
	
	/**
	 * 조건 항목명
	 */
	private String itmNm ;
	
	/**
	 * 조건 항목 타입코드
	 *    C : 양식컨트롤
	 *    D : 양식보조도구
	 *    V : 변수
	 */

	private String itmTpCd ;
	
	
	/**
	 * 조건 항목1 연산자 구분 코드
	 */
	private String itmOprtrCd ;
	
	
	/**
	 * 조건 항목2 레벨 코드
	 *    L : 양식항목레벨
	 *    P : 양식그리드레벨
	 *    W : 양식 외 컴포넌트레벨
	 *    V : 화면단 변수
	 *    S : 서비스 결과 변수
	 *    B : Business Rule 변수
	 */

	private String varLvlCd ;
	
	/**
	 * 조건 항목2 항목ID 
	 */
	private String varId;
	
	/**
	 * 비교 대상 변수명 
	 */
	private String varNm;
	
	/**
	 * 조건 항목2 변수 타입명
	 * 	   S : String
	 *     I : Integer
 	 *     D : Double
	 *     F : Float  
	 *     B : Boolean   
	 */
	private String varTpCd ;
	
	
	/**
	 * 비교 대상 text
	 */
	private String cmprsnVal ;
	
	/**
	 * user class명    
	 */
	private String userClassNm;
	
	private String callRuleId;

	public String getItmCmprsnId() {
		return itmCmprsnId;
	}

	public void setItmCmprsnId(String itmCmprsnId) {
		this.itmCmprsnId = itmCmprsnId;
	}


	public CodeValue getCmpType() {
		return cmpType;
	}

	public void setCmpType(CodeValue cmpType) {
		this.cmpType = cmpType;
	}

	public String getItmLvlCd() {
		return itmLvlCd;
	}

	public void setItmLvlCd(String itmLvlCd) {
		this.itmLvlCd = itmLvlCd;
	}

	public String getItmId() {
		return itmId;
	}

	public void setItmId(String itmId) {
		this.itmId = itmId;
	}

	public String getItmOprtrCd() {
		return itmOprtrCd;
	}

	public void setItmOprtrCd(String itmOprtrCd) {
		this.itmOprtrCd = itmOprtrCd;
	}

	public String getVarLvlCd() {
		return varLvlCd;
	}

	public void setVarLvlCd(String varLvlCd) {
		this.varLvlCd = varLvlCd;
	}

	public String getVarId() {
		return varId;
	}

	public void setVarId(String varId) {
		this.varId = varId;
	}

	public String getCmprsnVal() {
		return cmprsnVal;
	}

	public void setCmprsnVal(String cmprsnVal) {
		this.cmprsnVal = cmprsnVal;
	}

	public String getItmNm() {
		return itmNm;
	}

	public void setItmNm(String itmNm) {
		this.itmNm = itmNm;
	}

	public String getItmTpCd() {
		return itmTpCd;
	}

	public void setItmTpCd(String itmTpCd) {
		this.itmTpCd = itmTpCd;
	}

	public String getVarNm() {
		return varNm;
	}

	public void setVarNm(String varNm) {
		this.varNm = varNm;
	}

	public String getVarTpCd() {
		return varTpCd;
	}

	public void setVarTpCd(String varTpCd) {
		this.varTpCd = varTpCd;
	}


	public String getUserClassNm() {
		return userClassNm;
	}

	public void setUserClassNm(String userClassNm) {
		this.userClassNm = userClassNm;
	}

	public String getCallRuleId() {
		return callRuleId;
	}

	public void setCallRuleId(String callRuleId) {
		this.callRuleId = callRuleId;
	}
	
}
