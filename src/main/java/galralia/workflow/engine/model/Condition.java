/*
 * Holds one condition of a Rule: the item being compared, its operator, the variable or value it
 * is compared against, and its sequence and level. It keeps Rule's sort order working by writing
 * its sequence into both its own field and Rule's. Level and operator live only in its own fields,
 * behind Rule's overridden accessors.
 */
package galralia.workflow.engine.model;

public class Condition extends Rule{
	
	private static final long serialVersionUID = 556525001345152152L;

	public static final String COND_TYPE_ICMP = "I";
	
	public static final String COND_TYPE_USER = "U";
	
	public static final String COND_TYPE_CALL = "C";
	
	/**
	 * These fields are package-private, so other classes in this package can read and write them
	 * directly and skip the accessors.
	 */
	String condId;
	
	Integer cmpSeq;
	
	String condTpCd;
	
	Integer cmpLvl;
	
	String cmpOp;
	
	String itmTpCd;
	
	String itmScp;
	
	String itmNm;
	
	String itmId;
	
	String itmOp;
	
	// SRVC, WFLOW
	String varScp;
	
	String varId;
	
	String varTpCd;
	
	String varNm;
	
	String cmpVal;

	public String getCondId() {
		return condId;
	}

	public void setCondId(String condId) {
		this.condId = condId;
	}

	/**
	 * Overrides Rule's accessor but reads cmpSeq. Rule.compareTo uses Rule's own cmprsnSeq field,
	 * which setCmprsnSeq sets as well.
	 */
	public Integer getCmprsnSeq() {
		return cmpSeq;
	}

	/**
	 * Stores into cmpSeq and into Rule's cmprsnSeq, which Rule.compareTo orders by.
	 */
	public void setCmprsnSeq(Integer cmprsnSeq) {
		// The own field is written first, so a null argument still lands in cmpSeq before unboxing
		// into Rule's int field throws NullPointerException.
		this.cmpSeq = cmprsnSeq;
		super.setCmprsnSeq(cmprsnSeq);
	}

	public String getCondTpCd() {
		return condTpCd;
	}

	public void setCondTpCd(String condTpCd) {
		this.condTpCd = condTpCd;
	}

	/**
	 * Overrides Rule's accessor with cmpLvl, and the matching setter writes only cmpLvl, so Rule's
	 * private cmprsnLvl stays null for every Condition.
	 */
	public Integer getCmprsnLvl() {
		return cmpLvl;
	}

	public void setCmprsnLvl(Integer cmprsnLvl) {
		this.cmpLvl = cmprsnLvl;
	}

	/**
	 * Like the level pair, this reads cmpOp and leaves Rule's own cmprsnOprtrCd unset.
	 */
	public String getCmprsnOprtrCd() {
		return cmpOp;
	}

	public void setCmprsnOprtrCd(String cmprsnOprtrCd) {
		this.cmpOp = cmprsnOprtrCd;
	}

	public String getItmTpCd() {
		return itmTpCd;
	}

	public void setItmTpCd(String itmTpCd) {
		this.itmTpCd = itmTpCd;
	}

	public String getItmScp() {
		return itmScp;
	}

	public void setItmScp(String itmScp) {
		this.itmScp = itmScp;
	}

	public String getItmNm() {
		return itmNm;
	}

	public void setItmNm(String itmNm) {
		this.itmNm = itmNm;
	}

	public String getItmId() {
		return itmId;
	}

	public void setItmId(String itmId) {
		this.itmId = itmId;
	}

	public String getItmOp() {
		return itmOp;
	}

	public void setItmOp(String itmOp) {
		this.itmOp = itmOp;
	}

	public String getVarScp() {
		return varScp;
	}

	public void setVarScp(String varScp) {
		this.varScp = varScp;
	}


	public String getVarId() {
		return varId;
	}

	public void setVarId(String varId) {
		this.varId = varId;
	}

	public String getVarTpCd() {
		return varTpCd;
	}

	public void setVarTpCd(String varTpCd) {
		this.varTpCd = varTpCd;
	}

	public String getVarNm() {
		return varNm;
	}

	public void setVarNm(String varNm) {
		this.varNm = varNm;
	}

	/**
	 * 
	 * @return [양식명]:[양식 scope]:[변수명]:[변수변화ID]:[변수 scope]:[변수Class]:[변수name]:[변수값|null]
	 */
	public String getCmpVal() {
		return cmpVal;
	}

	/**
	 * 
	 * @param cmpVal [양식명]:[양식 scope]:[변수명]:[변수변화ID]:[변수 scope]:[변수Class]:[변수name]:[변수값|null] 
	 */
	public void setCmpVal(String cmpVal) {
		this.cmpVal = cmpVal;
	}
	
}
