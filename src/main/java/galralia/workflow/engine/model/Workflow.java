/*
 * Holds one workflow definition: its ID, name, business and type codes, description and status
 * code, the steps, variables and roles attached to it, and an instance count. Audit fields such as
 * institution, staff and last-change stamp, plus the reflective toString, come from WorkflowModel.
 * The list setters keep whatever list they are given, and only addStep creates a list on its own.
 * The STATUS constants are codes for the definition's lifecycle, while the RUN_STATUS constants
 * are codes for the state of a running object; the letter F appears in both sets, so the set must
 * be known before a code is read.
 */
package galralia.workflow.engine.model;

import java.util.ArrayList;

public class Workflow extends WorkflowModel {
	private static final long serialVersionUID = 8089541189302006231L;

	/**
	 * Type codes: N for a normal workflow, A for an approval workflow.
	 */
	public static final String TYPE_NORMAL = "N";
	public static final String TYPE_APPROVAL = "A";
	
    /** 워크플로우 상태 - 편집 */
    public static final String STATUS_EDIT = "E";

    /** 워크플로우 상태 - 운영 */
    public static final String STATUS_RUN = "F";

    /** 워크플로우 상태 - 폐기 */
    public static final String STATUS_CLOSE = "C";

    /** 워크플로우 상태 - 폐기진행중 */
    public static final String STATUS_DISCARD = "T";

    /** 워크플로우 상태 - 삭제 */
    public static final String STATUS_DELETE = "D";
    
    /** 오브젝트 상태 - 시작 */
    public static final String RUN_STATUS_START = "S";

    /** 오브젝트 상태 - 실행 */
	public static final String RUN_STATUS_RUN = "R";

	/** 오브젝트 상태 - 대기 */
	public static final String RUN_STATUS_FINISH = "F";

	/** 오브젝트 상태 - 종료 */
	public static final String RUN_STATUS_END = "E";
	
	/** 오브젝트 상태 - 건너뜀 */
	public static final String RUN_STATUS_SKIP = "K";

    /** 워크플로우 ID */
    private String wflowId;

    /** 워크플로우 이름 */
    private String wflowNm;

    
    private String wflowBizDscd;

    /** 워크플로우 분류코드 */
    private String wflowTpCd;
    
    /**
     * Decoded form kept beside wflowTpCd; each setter touches only its own field, so changing one
     * leaves the other as it was.
     */
    private CodeValue workflowType;

    /** 워크플로우 상세내용 */
    private String wflowDescCntnt;

    /** 워크플로우 상태코드 */
    private String wflowStsCd;
    
    /**
     * Paired with wflowStsCd in the same way workflowType is paired with wflowTpCd.
     */
    private CodeValue workflowStatus;
    
    
    private Integer instnc_cnt;
    
    
    /**
     * Null until setStep or addStep is called, so getStep can return null.
     */
    private ArrayList<Step> step;
    
    private ArrayList<Variable> variable;
    
    private ArrayList<WorkflowRole> role;
    
	public ArrayList<WorkflowRole> getRole() {
		return role;
	}

	public void setRole(ArrayList<WorkflowRole> role) {
		this.role = role;
	}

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

    /**
     * @return wflowNm
     */
    public String getWflowNm() {
        return wflowNm;
    }

    /**
     * @param wflowNm
     *            세트할 wflowNm
     */
    public void setWflowNm(String wflowNm) {
        this.wflowNm = wflowNm;
    }

	/**
     * @return wflowTpCd
     */
    public String getWflowTpCd() {
        return wflowTpCd;
    }

    /**
     * @param wflowTpCd
     *            세트할 wflowTpCd
     */
    public void setWflowTpCd(String wflowTpCd) {
        this.wflowTpCd = wflowTpCd;
    }
    
    public CodeValue getWorkflowType() {
    	return workflowType;
    }

    public void setWorkflowType(CodeValue workflowType) {
    	this.workflowType = workflowType;
    }
    
    /**
     * @return wflowDescCntnt
     */
    public String getWflowDescCntnt() {
        return wflowDescCntnt;
    }

    /**
     * @param wflowDescCntnt
     *            세트할 wflowDescCntnt
     */
    public void setWflowDescCntnt(String wflowDescCntnt) {
        this.wflowDescCntnt = wflowDescCntnt;
    }

    /**
     * @return wflowStsCd
     */
    public String getWflowStsCd() {
        return wflowStsCd;
    }

    /**
     * @param wflowStsCd
     *            세트할 wflowStsCd
     */
    public void setWflowStsCd(String wflowStsCd) {
        this.wflowStsCd = wflowStsCd;
    }
    /**
     * @return workflowStatus
     */
    public CodeValue getWorkflowStatus() {
        return workflowStatus;
    }

    public void setWorkflowStatus(CodeValue workflowStatus) {
        this.workflowStatus = workflowStatus;
    }
    
	public ArrayList<Step> getStep() {
		return step;
	}

	public void setStep(ArrayList<Step> step) {
		this.step = step;
	}
	

	public ArrayList<Variable> getVariable() {
		return variable;
	}

	public void setVariable(ArrayList<Variable> variable) {
		this.variable = variable;
	}

	public String getWflowBizDscd() {
		return wflowBizDscd;
	}

	public void setWflowBizDscd(String wflowBizDscd) {
		this.wflowBizDscd = wflowBizDscd;
	}
	/**
	 * The accessor name differs from the field, so toString lists this value under InstncCnt.
	 */
	public Integer getInstncCnt() {
		return instnc_cnt;
	}

	public void setInstncCnt(Integer instnc_cnt) {
		this.instnc_cnt = instnc_cnt;
	}
	
	/**
	 * Creates the list on first use: on a new Workflow, addStep(a) then addStep(b) leaves the
	 * two-element list [a, b]; a null argument is stored too, since ArrayList accepts null.
	 */
	public void addStep(Step step) {

		if (this.step == null) {
			this.step = new ArrayList<Step>();
		}
		this.step.add(step);
	}	

}
