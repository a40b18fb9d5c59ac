/*
 * Models one workflow step as a mutable bean: its identity within a workflow, type and status
 * codes, links to next steps, roles, variables and services, plus instance and change data. The
 * lists start null; addService and addPrevStep create theirs on first use, while the setters
 * install caller-supplied lists as they are. getPrevStep reads back entries added by addPrevStep,
 * and copy produces a detached Step carrying only the scalar fields. StepNext and WflowStepService
 * shadow some of these fields, which matters for copy.
 */
package galralia.workflow.engine.model;

import java.util.ArrayList;

public class Step extends WorkflowModel {

    private static final long serialVersionUID = -3060663442901777616L;

    // 스텝구분 (서브)플로우
    public static final String STEP_TYPE_WFLOW = "W";
    // 일반 스텝, 서비스
    public static final String STEP_TYPE_SRVC = "S";

    /**
     * Yes/no values; setStartStepYn does not restrict its input to them.
     */
    public static final String START_Y = "Y";
    public static final String START_N = "N";

    /**
     * Protected, unlike most fields, so subclasses read and write these next-step and flag values
     * directly.
     */
    protected String nxtWflowId;
    protected String nxtStepId;
    protected String nxtStepNm;
    protected String startStepYn;
    protected String pathYn;

    private String wflowId;
    private String wflowNm;
    private String wflowBizDscd;

    private String stepId;
    private int stepSeq;

    private String stepTpCd;
    /**
     * Held next to stepTpCd; nothing in this class keeps the two in agreement.
     */
    private CodeValue stepTp;
    private String stepNm;
    private String stepDescCntnt;
    private String stepWflowId;
    private String stepWflowStepId;
    private String stepStsCd;

    private String roleId;
    private String ruleId;

    /**
     * These five lists are null until set or, for services and prevStep, until the first add call.
     */
    private ArrayList<Service> services;
    /**
     * Declared as a list of Step but filled only through addPrevStep, which accepts
     * WflowStepService entries; it has no setter or whole-list getter.
     */
    private ArrayList<Step> prevStep;
    private ArrayList<StepNext> nextStep;
    private ArrayList<StepRole> stepRole;
    private ArrayList<StepVariable> variable;
    private String srvcId;

    private String instncId;
    private Integer chngSeq;

    //담당자 
    private String rspblPersonId;
    
    //승인단계ID
    private String aprvlRgstrnStepId;

    
    
    
    public String getAprvlRgstrnStepId() {
        return aprvlRgstrnStepId;
    }

    public void setAprvlRgstrnStepId(String aprvlRgstrnStepId) {
        this.aprvlRgstrnStepId = aprvlRgstrnStepId;
    }

    /**
     * instCd is an inherited field; these overrides read and write it directly.
     */
    @Override
    public String getInstCd() {
        return instCd;
    }

    @Override
    public void setInstCd(String instCd) {
        this.instCd = instCd;
    }

    public String getWflowId() {
        return this.wflowId;
    }

    public void setWflowId(String wflowId) {
        this.wflowId = wflowId;
    }

    public String getStepId() {
        return this.stepId;
    }

    public void setStepId(String stepId) {
        this.stepId = stepId;
    }

    public int getStepSeq() {
        return this.stepSeq;
    }

    /**
     * Unboxes the Integer into the int field, so null throws NullPointerException.
     */
    public void setStepSeq(Integer stepSeq) {
        this.stepSeq = stepSeq;
    }

    public String getStepTpCd() {
        return this.stepTpCd;
    }

    public void setStepTpCd(String stepTpCd) {
        this.stepTpCd = stepTpCd;
    }

    public CodeValue getStepTp() {
        return this.stepTp;
    }

    public void setStepTp(CodeValue stepTp) {
        this.stepTp = stepTp;
    }

    public String getStepNm() {
        return this.stepNm;
    }

    public void setStepNm(String stepNm) {
        this.stepNm = stepNm;
    }

    public String getStepDescCntnt() {
        return this.stepDescCntnt;
    }

    public void setStepDescCntnt(String stepDescCntnt) {
        this.stepDescCntnt = stepDescCntnt;
    }

    public String getStepWflowId() {
        return stepWflowId;
    }

    public void setStepWflowId(String stepWflowId) {
        this.stepWflowId = stepWflowId;
    }

    public String getStepWflowStepId() {
        return this.stepWflowStepId;
    }

    public void setStepWflowStepId(String stepWflowStepId) {
        this.stepWflowStepId = stepWflowStepId;
    }

    public String getStepStsCd() {
        return this.stepStsCd;
    }

    public void setStepStsCd(String stepStsCd) {
        this.stepStsCd = stepStsCd;
    }

    public ArrayList<Service> getServices() {
        return this.services;
    }

    /**
     * Keeps the caller's list itself; later addService calls append to that same list.
     */
    public void setServices(ArrayList<Service> services) {
        this.services = services;
    }

    public ArrayList<StepNext> getNextStep() {
        return this.nextStep;
    }

    public void setNextStep(ArrayList<StepNext> nextStep) {
        this.nextStep = nextStep;
    }

    public ArrayList<StepRole> getStepRole() {
        return this.stepRole;
    }

    public void setStepRole(ArrayList<StepRole> stepRole) {
        this.stepRole = stepRole;
    }

    public ArrayList<StepVariable> getVariable() {
        return this.variable;
    }

    public void setVariable(ArrayList<StepVariable> variable) {
        this.variable = variable;
    }

    public String getNxtWflowId() {
        return nxtWflowId;
    }

    public void setNxtWflowId(String nxtWflowId) {
        this.nxtWflowId = nxtWflowId;
    }

    public String getNxtStepId() {
        return nxtStepId;
    }

    public void setNxtStepId(String nxtStepId) {
        this.nxtStepId = nxtStepId;
    }

    public void setNxtStepNm(String nxtStepNm) {
        this.nxtStepNm = nxtStepNm;
    }

    public String getNxtStepNm() {
        return nxtStepNm;
    }

    public String getWflowNm() {
        return wflowNm;
    }

    public void setWflowNm(String wflowNm) {
        this.wflowNm = wflowNm;
    }

    public String getStartStepYn() {
        return startStepYn;
    }

    public void setStartStepYn(String startStepYn) {
        this.startStepYn = startStepYn;
    }

    /**
     * Creates the list on the first call, so a fresh Step can be filled by repeated adds;
     * duplicates and null entries are appended without checks.
     */
    public void addService(Service service) {

        if (services == null) {
            services = new ArrayList<Service>();
        }

        services.add(service);
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    /**
     * WflowStepService overrides this pair with its own field, so on such an instance Step's
     * srvcId is reached only from copy.
     */
    public void setSrvcId(String srvcId) {
        this.srvcId = srvcId;
    }

    public String getSrvcId() {
        return srvcId;
    }

    public void setRuleId(String ruleId) {
        this.ruleId = ruleId;
    }

    public String getRuleId() {
        return ruleId;
    }

    public void setWflowBizDscd(String wflowBizDscd) {
        this.wflowBizDscd = wflowBizDscd;
    }

    public String getWflowBizDscd() {
        return wflowBizDscd;
    }

    @Override
    public void setInstncId(String instncId) {
        this.instncId = instncId;
    }

    @Override
    public String getInstncId() {
        return instncId;
    }

    public void setChngSeq(Integer chngSeq) {
        this.chngSeq = chngSeq;
    }

    public Integer getChngSeq() {
        return chngSeq;
    }

    /**
     * 이전스텝 조건 정보들.
     */
    public void addPrevStep(WflowStepService step) {

        // Each call appends one entry in call order, and that order is what getPrevStep indexes.
        if (prevStep == null) {
            prevStep = new ArrayList<Step>();
        }

        prevStep.add(step);

    }

    /**
     * Returns null both when nothing was added and when idx is past the end, e.g. two added
     * entries and idx 2; a negative idx still reaches ArrayList.get and throws
     * IndexOutOfBoundsException.
     */
    public Step getPrevStep(int idx) {

        if (prevStep != null && idx < prevStep.size()) {
            return prevStep.get(idx);
        }

        return null;
    }

    public String getPathYn() {
        return pathYn;
    }

    public void setPathYn(String pathYn) {
        this.pathYn = pathYn;
    }

    public String getRspblPersonId() {
        return rspblPersonId;
    }

    public void setRspblPersonId(String rspblPersonId) {
        this.rspblPersonId = rspblPersonId;
    }
    
    
    /**
     * Builds a new plain Step and copies the scalar fields one by one. stepTp is shared by
     * reference, the five lists are left null, and inherited fields such as instCd are not set.
     * The reads use Step's own private fields, so calling copy on a StepNext or WflowStepService
     * copies Step's ruleId, srvcId and wflowBizDscd, not the subclass's shadowing values. The
     * result is never a subclass instance.
     */
    public Step copy(){
        
        Step step = new Step();
        
        
        step.nxtWflowId = this.nxtWflowId;
        step.nxtStepId = this.nxtStepId;
        step.nxtStepNm = this.nxtStepNm;
        step.startStepYn = this.startStepYn;
        step.pathYn = this.pathYn;
        
        step.wflowNm = this.wflowNm;
        step.wflowBizDscd = this.wflowBizDscd;
        step.stepId = this.stepId;        
        step.stepSeq = this.stepSeq;
        step.stepTpCd = this.stepTpCd;
        step.stepTp = this.stepTp;
        step.stepNm = this.stepNm;
        step.stepDescCntnt = this.stepDescCntnt;
        step.stepWflowId = this.stepWflowId;
        step.stepWflowStepId = this.stepWflowStepId;
        step.stepStsCd = this.stepStsCd;
        step.roleId = this.roleId;
        step.ruleId = this.ruleId;
        step.srvcId = this.srvcId;
        step.instncId = this.instncId;
        step.chngSeq = this.chngSeq;
        step.rspblPersonId = this.rspblPersonId;
        step.aprvlRgstrnStepId = this.aprvlRgstrnStepId;
        step.wflowId = this.wflowId;
        
        return step;
        
        
    }
    
}
