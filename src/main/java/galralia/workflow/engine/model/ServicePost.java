/*
 * Describes a service that runs after another service. It extends Service with its run order, type
 * code, call rule, name, and the class, method, input and output class names or URL that locate
 * it. Every field is a plain value set and read through its accessor.
 */
package galralia.workflow.engine.model;

public class ServicePost extends Service {

	private static final long serialVersionUID = 3526117564243429922L;

	/**
	 * The names of these codes match postSrvcTpCd, but setPostSrvcTpCd stores any string without
	 * checking it against them.
	 */
	public static final String POST_SRVC_TP_CD_INTERNAL = "I";
	
	public static final String POST_SRVC_TP_CD_EXTERNAL = "E";
	
	public static final String POST_SRVC_TP_CD_USER = "U";
	
	/**
	 * Declared as int, so it is 0 until set; setPostSeq unboxes its Integer argument, so null
	 * throws NullPointerException.
	 */
	private int postSeq;
	
	private String postSrvcTpCd;
	
	private String postCallRuleId;
	
	/**
	 * Kept apart from the inherited srvcNm, so setting one leaves the other unchanged.
	 */
	private String postSrvcNm;
	
	private String srvcClassNm;
	
	private String srvcMthdNm;
	
	private String srvcInpClassNm;
	
	private String srvcOutClassNm;
	
	private String srvcUrl;
	

	

	public String getSrvcUrl() {
		return srvcUrl;
	}

	public void setSrvcUrl(String srvcUrl) {
		this.srvcUrl = srvcUrl;
	}

	public int getPostSeq() {
		return postSeq;
	}

	public void setPostSeq(Integer postSeq) {
		this.postSeq = postSeq;
	}

	public String getPostSrvcTpCd() {
		return postSrvcTpCd;
	}

	public void setPostSrvcTpCd(String postSrvcTpCd) {
		this.postSrvcTpCd = postSrvcTpCd;
	}

	public String getPostCallRuleId() {
		return postCallRuleId;
	}

	public void setPostCallRuleId(String postCallRuleId) {
		this.postCallRuleId = postCallRuleId;
	}

	public String getPostSrvcNm() {
		return postSrvcNm;
	}

	public void setPostSrvcNm(String postSrvcNm) {
		this.postSrvcNm = postSrvcNm;
	}

	public String getSrvcClassNm() {
		return srvcClassNm;
	}

	public void setSrvcClassNm(String srvcClassNm) {
		this.srvcClassNm = srvcClassNm;
	}

	public String getSrvcMthdNm() {
		return srvcMthdNm;
	}

	public void setSrvcMthdNm(String srvcMthdNm) {
		this.srvcMthdNm = srvcMthdNm;
	}

	public String getSrvcInpClassNm() {
		return srvcInpClassNm;
	}

	public void setSrvcInpClassNm(String srvcInpClassNm) {
		this.srvcInpClassNm = srvcInpClassNm;
	}

	public String getSrvcOutClassNm() {
		return srvcOutClassNm;
	}

	public void setSrvcOutClassNm(String srvcOutClassNm) {
		this.srvcOutClassNm = srvcOutClassNm;
	}
	
}
