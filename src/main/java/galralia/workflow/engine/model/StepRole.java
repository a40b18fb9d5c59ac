/*
 * Extends Role with the step a role is attached to: workflow and step ids, step name, sequence,
 * status, service id, start flag and an authority code. It also carries oldWflowId and oldStepId
 * next to the current pair, so one object can hold two workflow and step key pairs at once. Every
 * member is a plain accessor with no checks.
 */
package galralia.workflow.engine.model;

public class StepRole extends Role {


    private static final long serialVersionUID = -6078612278581807631L;
    
    private String wflowId;
    private String stepId;
    private String stepNm;
    /**
     * Integer here, unlike Step's int stepSeq, so an unset sequence reads back as null rather than
     * 0.
     */
    private Integer stepSeq;
    private String athrtyCd;
    private String stepStsCd;
    private String srvcId;
    /**
     * Accepts any string; Step.START_Y and START_N are the Y/N values defined in this package.
     */
    private String startStepYn;
    private String oldWflowId;
    private String oldStepId;

    public String getWflowId() {
        return wflowId;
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

    public String getStepNm() {
        return this.stepNm;
    }

    public void setStepNm(String stepNm) {
        this.stepNm = stepNm;
    }

    public Integer getStepSeq() {
        return this.stepSeq;
    }

    public void setStepSeq(Integer stepSeq) {
        this.stepSeq = stepSeq;
    }

    public String getStepStsCd() {
        return this.stepStsCd;
    }

    public void setStepStsCd(String stepStsCd) {
        this.stepStsCd = stepStsCd;
    }

    public String getSrvcId() {
        return srvcId;
    }

    public void setSrvcId(String srvcId) {
        this.srvcId = srvcId;
    }

    public String getAthrtyCd() {
        return athrtyCd;
    }

    public void setAthrtyCd(String athrtyCd) {
        this.athrtyCd = athrtyCd;
    }

    public String getStartStepYn() {
        return startStepYn;
    }

    public void setStartStepYn(String startStepYn) {
        this.startStepYn = startStepYn;
    }

    public String getOldWflowId() {
        return oldWflowId;
    }

    public void setOldWflowId(String oldWflowId) {
        this.oldWflowId = oldWflowId;
    }

    public String getOldStepId() {
        return oldStepId;
    }

    public void setOldStepId(String oldStepId) {
        this.oldStepId = oldStepId;
    }



}
