/*
 * Ties a Variable to a workflow step: workflow and step ids, a key flag, service id and name,
 * sequence, parameter name and role id. Like ServiceVariable, it keeps its own srvcId and
 * overrides Variable's accessors, so Variable's srvcId field is not used on these instances.
 */
package galralia.workflow.engine.model;

public class StepVariable extends Variable {


    private static final long serialVersionUID = -3909876007908305324L;

    private String wflowId;
    private String stepId;
    /**
     * Any string is accepted; Variable defines KEY_Y and KEY_N as the matching constants.
     */
    private String keyYn;
    private String srvcId;
    private String srvcNm;
    private int varSeq;
    private String parmNm;
    private String roleId;
    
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
    public String getKeyYn() {
        return keyYn;
    }
    public void setKeyYn(String keyYn) {
        this.keyYn = keyYn;
    }
    @Override
    public String getSrvcId() {
        return this.srvcId;
    }
    @Override
    public void setSrvcId(String srvcId) {
        this.srvcId = srvcId;
    }
    public String getSrvcNm() {
        return this.srvcNm;
    }
    public void setSrvcNm(String srvcNm) {
        this.srvcNm = srvcNm;
    }
    public int getVarSeq() {
        return this.varSeq;
    }
    /**
     * Unboxes into an int, so null throws NullPointerException and an unset value reads as 0.
     */
    public void setVarSeq(Integer varSeq) {
        this.varSeq = varSeq;
    }
    public String getParmNm() {
        return this.parmNm;
    }
    public void setParmNm(String parmNm) {
        this.parmNm = parmNm;
    }
    public String getRoleId() {
        return roleId;
    }
    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }


}
