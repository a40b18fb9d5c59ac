/*
 * Describes one input or output variable of a post-execution service, keyed by service ID and post
 * sequence, with its name, description, type code, direction code and default value.
 */
package galralia.workflow.engine.model;

public class ServicePostVariable extends Variable {

	private static final long serialVersionUID = 3832841946076478580L;

	/**
	 * The names of these codes match inpOutpCd, but setInpOutpCd stores any string without
	 * checking it.
	 */
	public static final String OUTPUT  = "O";
	
	public static final String INPUT  = "I";
	
	private String srvcId;
	
	/**
	 * Declared as int, so it defaults to 0, and setPostSeq throws NullPointerException when given
	 * null.
	 */
	private int postSeq;
	
	private String postVarNm;
	
	private String postVarDescCntnt;
	
	private String postVarTpCd;
	
	private String inpOutpCd;
	
	private String dfltValue;
	
	

	/**
	 * Appends this class's fields after the parent's text and a semicolon, and prints unset fields
	 * as "null". With srvcId S1, postSeq 2 and nothing else set, the tail is "srvcId=S1,
	 * postSeq=2, postVarNm=null, postVarDescCntnt=null, postVarTpCd=null, inpOutpCd=null,
	 * dfltValue=null " with a trailing space.
	 */
	public String toString() {
		StringBuilder s = new StringBuilder();
		s.append(super.toString()).append(";");
		s.append("srvcId=").append(this.srvcId).append(", ");
		s.append("postSeq=").append(this.postSeq).append(", ");
		s.append("postVarNm=").append(this.postVarNm).append(", ");
		s.append("postVarDescCntnt=").append(this.postVarDescCntnt).append(", ");
		s.append("postVarTpCd=").append(this.postVarTpCd).append(", ");
		s.append("inpOutpCd=").append(this.inpOutpCd).append(", ");
		s.append("dfltValue=").append(this.dfltValue).append(" ");
		return s.toString();
	}
	

	public String getSrvcId() {
		return srvcId;
	}



	public void setSrvcId(String srvcId) {
		this.srvcId = srvcId;
	}



	public int getPostSeq() {
		return postSeq;
	}



	public void setPostSeq(Integer postSeq) {
		this.postSeq = postSeq;
	}



	public String getPostVarNm() {
		return postVarNm;
	}



	public void setPostVarNm(String postVarNm) {
		this.postVarNm = postVarNm;
	}



	public String getPostVarDescCntnt() {
		return postVarDescCntnt;
	}



	public void setPostVarDescCntnt(String postVarDescCntnt) {
		this.postVarDescCntnt = postVarDescCntnt;
	}



	public String getPostVarTpCd() {
		return postVarTpCd;
	}



	public void setPostVarTpCd(String postVarTpCd) {
		this.postVarTpCd = postVarTpCd;
	}



	public String getInpOutpCd() {
		return inpOutpCd;
	}



	public void setInpOutpCd(String inpOutpCd) {
		this.inpOutpCd = inpOutpCd;
	}



	public String getDfltValue() {
		return dfltValue;
	}



	public void setDfltValue(String dfltValue) {
		this.dfltValue = dfltValue;
	}
	
}
