/*
 * Extends Step with the rule that governs a transition: rule id, name, result code, formula text
 * and a processing code. It declares its own ruleId and overrides Step's accessors to use it, so
 * Step's ruleId field stays separate and Step.copy reads that one instead.
 */
package galralia.workflow.engine.model;

public class StepNext extends Step {

    private static final long serialVersionUID = 1624825922770639686L;

    private String ruleId;
    private String ruleNm;
    private String ruleRsltCd;
    private String formulaCntnt;
    private String prcsCd;

    public static final String PRCS_NORMAL = "N";
    public static final String PRCS_BACKWARD = "B";

    @Override
    public String getRuleId() {
        return this.ruleId;
    }

    @Override
    public void setRuleId(String ruleId) {
        this.ruleId = ruleId;
    }

    public String getRuleNm() {
        return this.ruleNm;
    }

    public void setRuleNm(String ruleNm) {
        this.ruleNm = ruleNm;
    }

    public String getRuleRsltCd() {
        return this.ruleRsltCd;
    }

    /**
     * The parameter is named ruleRslt but fills ruleRsltCd.
     */
    public void setRuleRsltCd(String ruleRslt) {
        this.ruleRsltCd = ruleRslt;
    }

    public String getPrcsCd() {
        return this.prcsCd;
    }

    public void setPrcsCd(String prcsCd) {
        this.prcsCd = prcsCd;
    }

    public String getFormulaCntnt() {
        return this.formulaCntnt;
    }

    public void setFormulaCntnt(String formulaCntnt) {
        this.formulaCntnt = formulaCntnt;
    }

}
