/*
 * Defines a business rule by ID, name, description, formula and business code, holds its
 * conditions as a list, and orders rules by comparison sequence so a list of them can be sorted.
 */
package galralia.workflow.engine.model;

import java.util.ArrayList;

public class Rule extends WorkflowModel implements Comparable<Rule>{

	private static final long serialVersionUID = 1L;
	
	private String ruleId; 
	
	private String ruleNm; 
	
	private String ruleDescCntnt;
	
	private String formulaCntnt;
	
	private String bizDscd;
	
	/**
	 * Declared as int, not Integer, so it is 0 until set, and setCmprsnSeq unboxes its argument,
	 * so passing null throws NullPointerException.
	 */
	private int cmprsnSeq;
	
	private Integer cmprsnLvl;
	
	private String cmprsnOprtrCd;
	
	/**
	 * Stays null until setConditions is called; nothing here creates an empty list.
	 */
	private ArrayList<Condition> conditions;

	@Override
	public String getInstCd() {
		return instCd;
	}

	@Override
	public void setInstCd(String instCd) {
		this.instCd = instCd;
	}


	public String getRuleId() {
		return ruleId;
	}

	public void setRuleId(String ruleId) {
		this.ruleId = ruleId;
	}

	public String getRuleNm() {
		return ruleNm;
	}

	public void setRuleNm(String ruleNm) {
		this.ruleNm = ruleNm;
	}

	public String getRuleDescCntnt() {
		return ruleDescCntnt;
	}

	public void setRuleDescCntnt(String ruleDescCntnt) {
		this.ruleDescCntnt = ruleDescCntnt;
	}

	public String getFormulaCntnt() {
		return formulaCntnt;
	}

	public void setFormulaCntnt(String formulaCntnt) {
		this.formulaCntnt = formulaCntnt;
	}

	public ArrayList<Condition> getConditions() {
		return conditions;
	}

	public void setConditions(ArrayList<Condition> conditions) {
		this.conditions = conditions;
	}

	public Integer getCmprsnSeq() {
		return cmprsnSeq;
	}

	public void setCmprsnSeq(Integer cmprsnSeq) {
		this.cmprsnSeq = cmprsnSeq;
	}

	public Integer getCmprsnLvl() {
		return cmprsnLvl;
	}

	public void setCmprsnLvl(Integer cmprsnLvl) {
		this.cmprsnLvl = cmprsnLvl;
	}

	public String getCmprsnOprtrCd() {
		return cmprsnOprtrCd;
	}

	public void setCmprsnOprtrCd(String cmprsnOprtrCd) {
		this.cmprsnOprtrCd = cmprsnOprtrCd;
	}

	public String getBizDscd() {
		return bizDscd;
	}

	public void setBizDscd(String bizDscd) {
		this.bizDscd = bizDscd;
	}

	/**
	 * Sorts ascending on the cmprsnSeq field itself, not the getter, so Condition's override does
	 * not change the order. For example, 2 against 5 gives -1, 5 against 2 gives 1, and equal
	 * values give 0. Two different rules with the same sequence therefore compare as equal, and a
	 * sorted set keeps only one of them.
	 */
	@Override
	public int compareTo(Rule obj) {
		int r = 0;
		if(this.cmprsnSeq == obj.cmprsnSeq) 
			r  = 0;
		else if(this.cmprsnSeq > obj.cmprsnSeq) 
			r  = 1;
		else 
			r = -1;
		return r;
	}
}
