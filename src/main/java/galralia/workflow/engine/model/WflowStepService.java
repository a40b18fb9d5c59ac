/*
 * Extends Step with service-level data for a step: service sequence, id, code and rule, screen id,
 * instance count, and workflow status and business codes. It is the type Step.addPrevStep accepts.
 * srvcId and wflowBizDscd are redeclared here and their Step accessors overridden, so Step.copy,
 * which reads Step's own fields, does not carry these values and returns a plain Step.
 */
package galralia.workflow.engine.model;

public class WflowStepService extends Step {


    private static final long serialVersionUID = 8931548460448358543L;

    /**
     * instncCnt and srvcSeq read as 0 when never set; their setters unbox Integer arguments, so
     * null throws NullPointerException.
     */
    private int instncCnt;
    private int srvcSeq;
    private String srvcId;
    private String scrnId;
    private String srvcCd;
    private String srvcRuleId;
    private String wflowStsCd;
    private String wflowBizDscd;

    public int getSrvcSeq() {
        return this.srvcSeq;
    }

    public void setSrvcSeq(Integer srvcSeq) {
        this.srvcSeq = srvcSeq;
    }

    @Override
    public String getSrvcId() {
        return this.srvcId;
    }

    @Override
    public void setSrvcId(String srvcId) {
        this.srvcId = srvcId;
    }

    public String getScrnId() {
        return this.scrnId;
    }

    public void setScrnId(String scrnId) {
        this.scrnId = scrnId;
    }

    public String getSrvcCd() {
        return this.srvcCd;
    }

    public void setSrvcCd(String srvcCd) {
        this.srvcCd = srvcCd;
    }

    public int getInstncCnt() {
        return this.instncCnt;
    }

    public void setInstncCnt(Integer instncCnt) {
        this.instncCnt = instncCnt;
    }

    public String getSrvcRuleId() {
        return this.srvcRuleId;
    }

    public void setSrvcRuleId(String srvcRuleId) {
        this.srvcRuleId = srvcRuleId;
    }

    public String getWflowStsCd() {
        return wflowStsCd;
    }

    public void setWflowStsCd(String wflowStsCd) {
        this.wflowStsCd = wflowStsCd;
    }

    @Override
    public String getWflowBizDscd() {
        return wflowBizDscd;
    }

    @Override
    public void setWflowBizDscd(String wflowBizDscd) {
        this.wflowBizDscd = wflowBizDscd;
    }
}
