/*
 * Step record that carries routing and service data for one step: the next step, the rule and its
 * result code, the service with its count and sequence, the screen, and a workflow status code.
 * Step declares the next-step, rule and service-ID accessors, and the overrides here answer them
 * from this class's own fields.
 */
package galralia.workflow.engine.model;

public class WorkflowStep	extends Step {
	
	private static final long serialVersionUID = 3356759465450127276L;
	
	private String					nxtStepId;
	private String					nxtStepNm;
	private String					ruleId;
	private String					ruleNm;
	private String					ruleRsltCd;
	private String					wflowStsCd;
	private Integer					srvcCnt;
	private String					srvcId;
	private String					srvcCd;
	private String					srvcNm;
	private String 					scrnId;
	private String 					scrnNm;
	/**
	 * Primitive, so it reads 0 until set, unlike srvcCnt, which stays null.
	 */
	private int						srvcSeq;
	@Override
	public String getNxtStepId() {
		return nxtStepId;
	}
	@Override
	public void setNxtStepId(String nxtStepId) {
		this.nxtStepId = nxtStepId;
	}
	@Override
	public String getNxtStepNm() {
		return nxtStepNm;
	}
	@Override
	public void setNxtStepNm(String nxtStepNm) {
		this.nxtStepNm = nxtStepNm;
	}
	@Override
	public String getRuleId() {
		return ruleId;
	}
	@Override
	public void setRuleId(String ruleId) {
		this.ruleId = ruleId;
	}
	public String getRuleRsltCd() {
		return ruleRsltCd;
	}

	public void setRuleRsltCd(String ruleRsltCd) {
		this.ruleRsltCd = ruleRsltCd;
	}

	public String getRuleNm() {
		return ruleNm;
	}

	public void setRuleNm(String ruleNm) {
		this.ruleNm = ruleNm;
	}

	public Integer getSrvcCnt() {
		return srvcCnt;
	}

	public void setSrvcCnt(Integer srvcCnt) {
		this.srvcCnt = srvcCnt;
	}
	@Override
	public String getSrvcId() {
		return srvcId;
	}
	@Override
	public void setSrvcId(String srvcId) {
		this.srvcId = srvcId;
	}
	public String getSrvcCd() {
		return srvcCd;
	}
	public void setSrvcCd(String srvcCd) {
		this.srvcCd = srvcCd;
	}
	public String getSrvcNm() {
		return srvcNm;
	}
	public void setSrvcNm(String srvcNm) {
		this.srvcNm = srvcNm;
	}
	public String getScrnId() {
		return scrnId;
	}
	public void setScrnId(String screenId) {
		this.scrnId = screenId;
	}
	public String getScrnNm() {
		return scrnNm;
	}
	public void setScrnNm(String screenNm) {
		this.scrnNm = screenNm;
	}
	public int getSrvcSeq() {
		return srvcSeq;
	}
	/**
	 * Takes an Integer but stores an int: passing null unboxes and throws NullPointerException,
	 * while setSrvcSeq(3) makes getSrvcSeq return 3.
	 */
	public void setSrvcSeq(Integer srvcSeq) {
		this.srvcSeq = srvcSeq;
	}
	public String getWflowStsCd() {
		return wflowStsCd;
	}
	public void setWflowStsCd(String wflowStsCd) {
		this.wflowStsCd = wflowStsCd;
	}
	
}
