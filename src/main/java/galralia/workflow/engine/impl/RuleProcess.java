/*
 * Decides whether a service, a move to the next step or a start step may proceed by evaluating
 * rule formulas against the request's variables. Each check takes a rule ID from the step, fetches
 * the rule through a per-instance cache and passes its formula text to checkRule. checkRule asks
 * the shared formula engine for the formula's variable names, resolves each through getVarValue
 * and evaluates the formula with those values. A missing rule ID or an empty formula passes.
 */
package galralia.workflow.engine.impl;

import galralia.workflow.engine.HeaderFields;
import galralia.workflow.engine.IExternalRule;
import galralia.workflow.engine.WorkflowEngineImpl;
import galralia.workflow.engine.WorkflowFormula;
import galralia.workflow.engine.model.RequestHeader;
import galralia.workflow.engine.model.RequestInput;
import galralia.workflow.engine.model.RequestOutput;
import galralia.workflow.engine.model.Rule;
import galralia.workflow.engine.model.Step;
import galralia.workflow.engine.model.WflowStepService;
import galralia.workflow.engine.repository.RepositoryImpl;
import galralia.workflow.engine.util.WflowUtil;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 룰 처리
 * 1. 서비스 룰
 * 2. 사용자 룰
 * 3. 단계 룰
 * 4. 대상 단계 판별 룰
 *
 */
final class RuleProcess {

	private Logger logger = LoggerFactory.getLogger(getClass().getName());
	private VariableProcess variable;

	private RequestHeader hdr;
	private RequestInput in;
	private RequestOutput out;

	private String instCd;

	//Rule ID별 Rule 캐시
	private HashMap<String, Rule> rules;

	/**
	 * Workflow 수식 처리 핵심 모듈
	 */
	private WorkflowFormula formula = WorkflowEngineImpl.getInstance().getFormulaImpl();

    /**
     * The institution code is read from the header once, here, and used for every rule lookup. The
     * header must therefore be non-null, and the cache serves a single institution.
     */
    RuleProcess(VariableProcess variable, RequestHeader hdr, RequestInput in, RequestOutput out){
        this.hdr = hdr;
        this.in = in;
        this.out = out;
        this.rules = new HashMap<String, Rule>();
        this.instCd = (String)hdr.get(HeaderFields.instCd);

        this.variable = variable;
    }

    /**
     * 서비스 룰 체크
     * @param step
     * @throws SQLException
     */
    boolean checkServiceRule(WflowStepService step) throws SQLException {

    	logger.debug("\n\nRL.checkServiceRule >>>>>>>>>> 서비스 룰 처리 <<<<<<<<<<\n");

        if(WflowUtil.isEmptyStr(step.getSrvcRuleId())) return true;
		boolean result = checkRule(this.getRule(step.getSrvcRuleId()));
		logger.debug("\n\nRL.checkServiceRule >>>>>>>>>> 서비스 룰 처리 <<<<<<<<<< {} \n",result);
		return result;
    }

    /**
     * 다음 Step 이동 규칙 체크
     * @param step
     * @throws SQLException
     */
    boolean checkNextStepRule(Step step) throws SQLException {
    	logger.debug("\n\nRL.checkNextStepRule >>>>>>>>>> 다음 스텝 룰 처리 <<<<<<<<<<\n");

        // A step with no rule ID may always move on.
        if(WflowUtil.isEmptyStr(step.getRuleId())) return true;
        boolean result = checkRule(this.getRule(step.getRuleId()));
		logger.debug("\n\nRL.checkNextStepRule >>>>>>>>>> 다음 스텝 룰 처리 <<<<<<<<<< {} \n",result);
		return result;
	}

    /**
     * Rule 조회 (캐시에 없으면 Repository에서 조회 후 캐시)
     * @param ruleId
     * @throws SQLException
     */
    private Rule getRule(String ruleId) throws SQLException {
    	Rule rule;
    	// The cache is keyed by rule ID alone. A null returned by the repository is stored but
    	// reads back as a miss, so an unknown rule is queried again each time it is used.
    	if((rule=this.rules.get(ruleId))==null){
    		 rule = new Rule();
    		 rule.setInstCd(instCd);
    		 rule.setRuleId(ruleId);
    		 rule = RepositoryImpl.getInstance().getRule(rule);
    		 rules.put(ruleId, rule);
    	}
		return rule;
	}
    private boolean checkRule(Rule rule) throws SQLException {
    	return checkRule(  rule, false);
    }
    /**
     * 실제로 Rule 처리
     * @param rule
     * @throws SQLException
     */
    private Boolean checkRule(Rule rule, boolean doReturnNull) throws SQLException {

    	// A rule that is not stored counts as an empty formula, as a missing start rule does.
    	String formulaCntnt = rule == null ? null : rule.getFormulaCntnt();

    	return checkRule(doReturnNull, formulaCntnt);
    }

	public Boolean checkRule(boolean doReturnNull, String formulaCntnt) throws SQLException {
		// A null or empty formula passes without calling the formula engine.
		if(WflowUtil.isEmptyStr(formulaCntnt)) return true;
    	logger.debug("\n\nRL.checkNextStepRule >>>>>>>>>> 다음 스텝 룰 처리 <<<<<<<<<<{}\n", formulaCntnt);
		List<String> vlist = formula.getFormulaVariable(formulaCntnt);
		List<String> values = new ArrayList<String>(vlist.size()); //정렬된 값이 리턴되어야 매칭됨
        for(String var :  vlist){
            String varValue = getVarValue(var);

            // With doReturnNull set, the first unresolved variable stops the evaluation and
            // returns null. Otherwise null is passed in that variable's slot, which keeps values
            // aligned with vlist by index.
            if(varValue == null && doReturnNull){
            	return null;
            }
            values.add(varValue);
        }
    	logger.debug("\n\nRL.checkNextStepRule >>>>>>>>>> 다음 스텝 룰 처리 <<<<<<<<<<{} - {}\n", vlist, values);
    	return formula.getFormulaResult(formulaCntnt, values);
	}

	/**
     * 해당 변수 값 리턴
     * @param var
     * @throws SQLException
     */
    private String getVarValue(String var) throws SQLException {
        // The text before the first dot picks the scope: "#WF.amount" gives scope "#WF" and id
        // "amount", and "#WF.a.b" gives id "a.b". With no dot, or a leading dot as in ".x", the
        // whole string is read as a service value.
        int idx = var.indexOf(".");
        if(idx <= 0){
            return (String)variable.getServiceValue(var);
        }
        String scope = var.substring(0, idx);
        String varId = var.substring(idx+1);
        Object itmValue = null;
        if("#WF".equalsIgnoreCase(scope)){
            itmValue = variable.getWorkflowVarValue(varId);
        }else if("#ST".equalsIgnoreCase(scope)){
            itmValue = variable.getStepVarValue(varId);
        }else if("#SI".equalsIgnoreCase(scope)){
        	itmValue = variable.getServiceInputValue(varId);
        }else if("#SO".equalsIgnoreCase(scope)){
        	itmValue = variable.getServiceOutputValue(varId);
        }else if("#SH".equalsIgnoreCase(scope)){
        	itmValue = variable.getServiceHeaderValue(varId);
        }else if("#RL".equalsIgnoreCase(scope)){
        	// A nested rule is evaluated recursively through the same cache, and its result
        	// becomes "true" or "false".
        	itmValue = this.checkRule(this.getRule(varId));
        }else if("#CL".equalsIgnoreCase(scope)){ //함수 호출
            itmValue = callClassRule(varId);
        }else{
            // An unrecognised scope such as "X.y" drops its prefix and reads the service value
            // "y".
            itmValue = variable.getServiceValue(varId);
        }
        return itmValue == null ? null : itmValue.toString();
    }


    /**
     * 지정한 클래스의 외부 룰 실행 (실패 시 false)
     * @param classNm
     */
    private Object callClassRule(String classNm) {
    	logger.debug("\n\nRL.checkUserRule >>>>>>>>>> 사용자 룰 처리 <<<<<<<<<<\n");

        try {
            // A new instance is created on every call through the class's no-argument constructor.
            // Any exception, including a missing class or a class that is not an IExternalRule, is
            // printed and returns false, which getVarValue turns into "false".
            IExternalRule eRule = (IExternalRule)Class.forName(classNm).newInstance();
            return eRule.ruleProcess(variable.wflowVars, variable.stepVars, hdr, in, out);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

    }

	boolean checkStartRule(WflowStepService serviceStep) throws SQLException {
		//시작 스텝 조건 Expression 조회
		Rule rule = RepositoryImpl.getInstance().getStartRule(serviceStep);
        // Start rules are read straight from the repository, bypassing the cache. No rule, or a
        // rule with an empty formula, lets the step start.
        if( rule == null || WflowUtil.isEmptyStr(rule.getFormulaCntnt()) )return true;

        // A null or "T" comparison code expects the formula to be true, and any other code expects
        // false. For example, code "F" with a formula that evaluates to false returns true.
        boolean expectResult = (rule.getCmprsnOprtrCd() == null || "T".equals(rule.getCmprsnOprtrCd())) ;
        return expectResult == checkRule(rule);
	}
}
