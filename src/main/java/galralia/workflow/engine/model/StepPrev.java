/*
 * Extends Step with two previous-step comparison values, an operator code and a level. The level
 * is an Integer, so unlike Step's int sequence it can hold null.
 */
package galralia.workflow.engine.model;

public class StepPrev extends Step {


    
    private static final long serialVersionUID = -4852933617325125897L;
    
    private String prvsCmprsnOprtrCd;
    private Integer prvsCmprsnLvl;
    
    public String getPrvsCmprsnOprtrCd() {
        return this.prvsCmprsnOprtrCd;
    }
    public void setPrvsCmprsnOprtrCd(String prvsCmprsnOprtrCd) {
        this.prvsCmprsnOprtrCd = prvsCmprsnOprtrCd;
    }
    public Integer getPrvsCmprsnLvl() {
        return this.prvsCmprsnLvl;
    }
    public void setPrvsCmprsnLvl(Integer prvsCmprsnLvl) {
        this.prvsCmprsnLvl = prvsCmprsnLvl;
    }


}
