/*
 * Holds one service parameter on top of Variable: the owning service id, sequence, parameter name,
 * usage type code and default value. It declares its own srvcId and dfltValue fields and overrides
 * Variable's accessors for them. Calls made through a Variable reference therefore read and write
 * these fields, not the parent's.
 */
package galralia.workflow.engine.model;

public class ServiceVariable extends Variable {


    private static final long serialVersionUID = -6489248938405151207L;



    public static final String USE_TP_CD_SCRN = "U";
    public static final String USE_TP_CD_SRVC = "S";

    private String srvcId;
    private int varSeq;
    private String parmNm;
    private String useTpCd;
    private String dfltValue;

    public ServiceVariable() {
    }

    /**
     * Only what Variable's copy constructor copies is taken from vo; every field declared here
     * stays unset.
     */
    public ServiceVariable(Variable vo) {
        super(vo);
    }

    @Override
    public String getSrvcId() {
        return srvcId;
    }

    @Override
    public void setSrvcId(String srvcId) {
        this.srvcId = srvcId;
    }

    public int getVarSeq() {
        return this.varSeq;
    }

    public void setVarSeq(Integer varSeq) {
        this.varSeq = varSeq;
    }

    public String getParmNm() {
        return this.parmNm;
    }

    public void setParmNm(String parmNm) {
        this.parmNm = parmNm;
    }

    public String getUseTpCd() {
        return this.useTpCd;
    }

    public void setUseTpCd(String useTpCd) {
        this.useTpCd = useTpCd;
    }

    @Override
    public String getDfltValue() {
        return dfltValue;
    }

    @Override
    public void setDfltValue(String dfltValue) {
        this.dfltValue = dfltValue;
    }

}
