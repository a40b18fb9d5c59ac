/*
 * Describes one to-do item for a workflow step and service: workflow, step and service ids and
 * codes, screen id, name and display settings, a display rule, status, sequence, formula text,
 * role and responsible person. A free-form type string and a parameter map are carried with it.
 * Every member is a plain accessor, so nothing here checks codes or keeps related fields such as
 * stepId and stepNm consistent.
 */
package galralia.workflow.engine.model;

import java.util.Map;

public class TodoEvent extends WorkflowModel {


    private static final long serialVersionUID = 1905716571118029558L;

    private String wflowId;
    private String stepId;    
    private String stepNm;
    private String srvcId;
    /**
     * srvcCd is stored separately from srvcId; neither is derived from the other.
     */
    private String srvcCd;
    private String scrnId;
    private String scrnNm;
    private String scrnDsplyCd;
    private String dsplyRuleId;
    private String srvcStsCd;
    /**
     * An int field, it reads as 0 when never set, and setSrvcSeq unboxes its Integer argument, so
     * null throws NullPointerException.
     */
    private int srvcSeq;
    private String formulaCntnt;
    
    private String roleId;
    
    private String rspblPersonId;
    
    /**
     * No constants are declared for it here; any string is stored as given.
     */
    private String type;
    
    /**
     * The setter keeps the caller's map, not a copy, so later changes to it are visible through
     * getParameter; it stays null until set.
     */
    private Map<String, String> parameter;

    public String getStepNm() {
        return stepNm;
    }

    public void setStepNm(String stepNm) {
        this.stepNm = stepNm;
    }

    public Map<String, String> getParameter() {
        return parameter;
    }

    public void setParameter(Map<String, String> parameter) {
        this.parameter = parameter;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getWflowId() {
        return wflowId;
    }

    public void setWflowId(String wflowId) {
        this.wflowId = wflowId;
    }

    public String getStepId() {
        return stepId;
    }

    public void setStepId(String stepId) {
        this.stepId = stepId;
    }

    public String getSrvcId() {
        return srvcId;
    }

    public void setSrvcId(String srvcId) {
        this.srvcId = srvcId;
    }

    public String getSrvcCd() {
        return srvcCd;
    }

    public void setSrvcCd(String srvcCd) {
        this.srvcCd = srvcCd;
    }

    public String getScrnId() {
        return scrnId;
    }

    public void setScrnId(String scrnId) {
        this.scrnId = scrnId;
    }

    public String getScrnNm() {
        return scrnNm;
    }

    public void setScrnNm(String scrnNm) {
        this.scrnNm = scrnNm;
    }

    public String getScrnDsplyCd() {
        return scrnDsplyCd;
    }

    public void setScrnDsplyCd(String scrnDsplyCd) {
        this.scrnDsplyCd = scrnDsplyCd;
    }

    public String getDsplyRuleId() {
        return dsplyRuleId;
    }

    public void setDsplyRuleId(String dsplyRuleId) {
        this.dsplyRuleId = dsplyRuleId;
    }

    public String getSrvcStsCd() {
        return srvcStsCd;
    }

    public void setSrvcStsCd(String srvcStsCd) {
        this.srvcStsCd = srvcStsCd;
    }

    public int getSrvcSeq() {
        return srvcSeq;
    }

    public void setSrvcSeq(Integer srvcSeq) {
        this.srvcSeq = srvcSeq;
    }

    public String getFormulaCntnt() {
        return formulaCntnt;
    }

    public void setFormulaCntnt(String formulaCntnt) {
        this.formulaCntnt = formulaCntnt;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }
    
    public String getRspblPersonId() {
        return rspblPersonId;
    }

    public void setRspblPersonId(String rspblPersonId) {
        this.rspblPersonId = rspblPersonId;
    }    
    
}
