/*
 * Base model for workflow variables: id, name, type code and value, plus instance, service,
 * default value, history sequence and alias. It defines the variable-type and item-scope code
 * constants, a partial copy constructor and a toString that extends the parent's. ServiceVariable
 * and StepVariable build on it and override some of its accessors with their own fields.
 */
package galralia.workflow.engine.model;

public class Variable extends WorkflowModel {


    private static final long serialVersionUID = 5263844718872154186L;

    public static final String KEY_Y = "Y";
    public static final String KEY_N = "N";

    // 변수유형
    public static final String NUMBER = "NU";
    /**
     * Nothing in this class checks varTpCd against these codes.
     */
    public static final String TEXT_DATE = "TD";
    public static final String TIMESTAMP = "TM";
    public static final String TEXT = "TX";    
    public static final String YES_OR_NO = "YN";
    public static final String PASSWORD = "PW";
    public static final String TEXT_ALPHA_NUMERIC = "AN";
    public static final String TEXT_NUMBER = "TN";
    public static final String JSON = "JS";

    // 아이템 범위
    public static final String ITEM_SCOPE_WFLOW = "W";  // 플로우 범위
    /**
     * Scope codes; no field in this class stores a scope.
     */
    public static final String ITEM_SCOPE_STEP = "S";   // 스텝 범위
    public static final String ITEM_SCOPE_SERVICE = "V";// 서비스 범위
    
    /**
     * Protected so subclasses can read aliasId directly.
     */
    protected String aliasId;

    private String instncId;
    private String varValue;
    private String varNm;
    private String varId;
    private String varTpCd;
    /**
     * Separate from varTpCd; setting one does not update the other.
     */
    private CodeValue VAR_TYPE;
    private String srvcId;
    private String dfltValue;
    private Integer hstSeq;

    /**
     * Copies only instCd, varId, varNm and the last-change guid and timestamp; value, type,
     * instance, service, default, history and alias stay unset. A null vo throws
     * NullPointerException on the first call.
     */
    public Variable(Variable vo) {

        this.instCd = vo.getInstCd();
        this.varId = vo.getVarId();
        this.varNm = vo.getVarNm();
        setLastChngGuid(vo.getLastChngGuid());
        setLastChngTmstmp(vo.getLastChngTmstmp());

    }

    public Variable() {
    }

    @Override
    public String toString() {

        // Appends to the parent's text, e.g. varNm=amount, varId=V1, varTpCd=NU gives the parent's
        // string followed by ", varNm=amount, varId=V1, varTpCd=NU, " with the trailing separator
        // included; the value and other fields are left out.
        StringBuilder sb = new StringBuilder();
        sb.append(super.toString()).append(", ");
        sb.append("varNm=").append(this.varNm).append(", ");
        sb.append("varId=").append(this.varId).append(", ");
        sb.append("varTpCd=").append(this.varTpCd).append(", ");
        return sb.toString();
    }

    @Override
    public String getInstCd() {
        return instCd;
    }

    @Override
    public void setInstCd(String instCd) {
        this.instCd = instCd;
    }

    public String getVarNm() {
        return this.varNm;
    }

    public void setVarNm(String varNm) {
        this.varNm = varNm;
    }

    public String getVarId() {
        return this.varId;
    }

    public void setVarId(String varId) {
        this.varId = varId;
    }

    public String getVarTpCd() {
        return this.varTpCd;
    }

    public void setVarTpCd(String varTpCd) {
        this.varTpCd = varTpCd;
    }

    public CodeValue getVAR_TYPE() {
        return VAR_TYPE;
    }

    public void setVAR_TYPE(CodeValue VAR_TYPE) {
        this.VAR_TYPE = VAR_TYPE;
    }

    public String getVarValue() {
        return this.varValue;
    }

    public void setVarValue(String varValue) {
        this.varValue = varValue;
    }

    /**
     * Overrides the parent's accessors with this class's own instncId field.
     */
    @Override
    public String getInstncId() {
        return this.instncId;
    }

    @Override
    public void setInstncId(String instncId) {
        this.instncId = instncId;
    }

    public String getSrvcId() {
        return srvcId;
    }

    public void setSrvcId(String srvcId) {
        this.srvcId = srvcId;
    }

    public String getDfltValue() {
        return dfltValue;
    }

    public void setDfltValue(String dfltValue) {
        this.dfltValue = dfltValue;
    }

    public Integer getHstSeq() {
        return hstSeq;
    }

    public void setHstSeq(Integer hstSeq) {
        this.hstSeq = hstSeq;
    }

    public String getAliasId() {
        return aliasId;
    }

    public void setAliasId(String aliasId) {
        this.aliasId = aliasId;
    }


}
