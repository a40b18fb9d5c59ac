package galralia.workflow.engine.impl;

import galralia.workflow.engine.model.RequestHeader;
import galralia.workflow.engine.model.RequestIO;
import galralia.workflow.engine.model.RequestInput;
import galralia.workflow.engine.model.RequestOutput;
import galralia.workflow.engine.model.StepVariable;
import galralia.workflow.engine.model.Variable;
import galralia.workflow.engine.model.WflowStepService;
import galralia.workflow.engine.model.WorkflowVariable;
import galralia.workflow.engine.repository.IRepository;
import galralia.workflow.engine.repository.RepositoryImpl;
import galralia.workflow.engine.util.WflowKeyVarCache;
import galralia.workflow.engine.util.WflowUtil;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * class name : VariableProcess 
 * 
 * description : make variable process during workflow execution
 */
class VariableProcess {

	private Logger logger = LoggerFactory.getLogger(this.getClass().getName());
	private EngineDAO _dao_ = EngineDAO.run();
	private IRepository repository;

	private RequestHeader hdr; 
	private RequestInput in; 
	private RequestOutput out;
	
	/**
	 * Step key values per step id, kept for the life of this object. A null result is stored but
	 * reads back as a miss, so it is recomputed on the next call.
	 */
	private HashMap<String, HashMap<String, Object>> stepKeyVal; 

	/**
	 * Filled by findWorkflowInstance, findStepInstance and updateValue. The getters below read
	 * them and expect them to be set already.
	 */
	HashMap<String, Variable> wflowVars, stepVars;
	private ArrayList<WorkflowVariable> wvList; 
	private ArrayList<StepVariable> svList;
	
	/**
	 * VariableProcess constructor
	 * 
	 * @param RequestHeader
	 * @param RequestInput
	 * @param RequestOutput
	 */
	VariableProcess(RequestHeader hdr, RequestInput in, RequestOutput out) {
		this.hdr = hdr;
		this.in = in;
		this.out = out;
		stepKeyVal = new HashMap<String, HashMap<String, Object>>();
		repository = RepositoryImpl.getInstance();
	}
	
	/**
	 * find workflow instance via workflow key variable values
	 * 
	 * @param WflowStepService
	 * @throws SQLException
	 */
	String findWorkflowInstance(WflowStepService step) throws SQLException {
		
		// Null when no key group has a service value for every member, so no instance lookup is
		// attempted.
		HashMap<String, Object> wfVar = getWorkflowKeyVarValues(step);
		
		if(wfVar == null || wfVar.isEmpty())
			return "";
		
		wvList = selectWorkflowVariableList(wfVar, step);
		wflowVars = new HashMap<String, Variable>(wvList.size());
		
		return findInstanceByVarValue(wfVar, wvList, wflowVars);
	}

	/**
	 * find step instance via step key variable values
	 * 
	 * @param WflowStepService
	 * @throws SQLException
	 */
	String findStepInstance(WflowStepService step) throws SQLException {
		
		HashMap<String, Object> stkVar = getStepKeyVarValues(step);
		
		// Null only when the step has no key variables.
		if(stkVar == null)
			return "";
	
		svList = selectStepVariableList(stkVar, step);
		stepVars = new HashMap<String, Variable>(svList.size());
		
		return findInstanceByVarValue(stkVar, svList, stepVars);
	}

	/**
	 * retrieve instance id to find if key variable values collected from optional steps matches
	 * 
	 * @param HashMap<String, Object>
	 * @param ArrayList<? extends Variable>
	 * @param HashMap<String, Variable>
	 */
	String findInstanceByVarValue(HashMap<String, Object> keyVal, ArrayList<? extends Variable> list, HashMap<String, Variable> vMap) {
		
		logger.debug("key value set : {}", keyVal);
		
		if(keyVal == null)
			return "";
		
		// Returns the ids of every instance whose rows match all entries of keyVal, joined by ";".
		// For example, keyVal {A=1, B=2} with rows I1:A=1, I1:B=2, I2:A=1, I2:B=3 gives "I1".
		String pInstnc = null;
		StringBuilder instncId = new StringBuilder();
		int cnt = 0;
		for(Variable var : list) {
			// check if instance id is same and key value matches
			String instnc = var.getInstncId();
			String varId = var.getVarId();
			String varValue = var.getVarValue();
			// Every row goes into vMap, so a later row with the same varId replaces an earlier
			// one.
			vMap.put(varId, var);
			// The count restarts when the instance id changes, so it counts per instance only if
			// the rows of one instance are adjacent.
			if(!instnc.equals(pInstnc)) {
				cnt = 0;
			}
			logger.debug("check var id  : {}[{}={}]", instnc, varId, varValue);
			if(keyVal.containsKey(varId)) { 
				// A mismatch skips the rest of the loop body, so pInstnc is not updated for this
				// row. The key value is compared in its stored text form.
				if(!(""+keyVal.get(varId)).equals(varValue))
					continue;
				
				cnt++;
			}
			// indexOf stops an instance from being appended again when its later rows still
			// satisfy the count; the ';' bounds keep one id from matching inside another.
			if(cnt == keyVal.size() && (";" + instncId + ";").indexOf(";" + instnc + ";") == -1) {
				if(instncId.length() > 0) 
					instncId.append(";");
				instncId.append(instnc);
			} else {
				pInstnc = instnc;
			}
		}
		logger.debug("found instance : {}", instncId);
		return instncId.toString();
	}

	/**
	 * if data variable is empty value, select service value(from DTO object) and update
	 * 
	 * @param WflowStepService
	 * @throws SQLException
	 */
	void updateInstanceValue(WflowStepService wstep) throws SQLException {
		
		logger.debug("\n\nupdateInstanceValue >>>>>>>>>> workflow 변수 값 지정 <<<<<<<<<<{} \n", wvList);
		
		// Expects findWorkflowInstance to have set wvList and wflowVars. An empty list is reloaded
		// by the instance id on wstep.
		if(wvList.size() == 0) {
			wvList = _dao_.selectWorkflowVarListByInstanceId(wstep);
		}
		updateValue(wvList, wflowVars, wstep, true);

		logger.debug("\n\nupdateInstanceValue >>>>>>>>>> step 변수 값 지정 <<<<<<<<<< {} \n", svList);
		
		// svList is null when findStepInstance was not called, and holds rows of other instances
		// when the step key also found those. stepVars is recreated to match the reloaded list.
		if(svList == null || svList.size() == 0 || svList.stream().anyMatch(v -> !v.getInstncId().equals(wstep.getInstncId()))) {
			svList = _dao_.selectStepVarListByInstanceId(wstep);
			stepVars = new HashMap<String, Variable>(svList.size());
		}
		if(svList.size() > 0) {
			updateValue(svList, stepVars, wstep, false);
		}
	}

	/**
	 * fill empty variable values from the service and update variables registered under aliasId
	 * 
	 * @param ArrayList<? extends Variable>
	 * @param HashMap<String, Variable>
	 * @param WflowStepService
	 * @param boolean
	 * @throws SQLException
	 */
	private void updateValue(ArrayList<? extends Variable> vList, HashMap<String, Variable> vMap, WflowStepService wstep, boolean isWflowVar) throws SQLException {
		
		String aliasId = null;
		StepVariable sVar = null; 
		WorkflowVariable wVar = null;
		for(Variable v : vList) {
			// Each variable is registered under its own id before any of its aliases.
			vMap.put(v.getVarId(), v);
			if(isWflowVar)
				wVar = (WorkflowVariable)v;
			else
				sVar = (StepVariable)v;
			
			// Empty values are filled from output, input or header and then persisted. A variable
			// with no service value is skipped, aliases included.
			if(WflowUtil.isEmptyStr(v.getVarValue())) {
				if(isWflowVar)
					v = getWorkflowVariable(wVar, wstep);
				else
					v = getStepVariable(sVar, wstep);
				
				if(v == null)
					continue;
				if(isWflowVar)
					updateWflowVar(v);
				else
					updateStepVar(v);
			}
			// The alias id is read through the typed reference, which is the same object as v.
			if((isWflowVar && WflowUtil.isEmptyStr(aliasId=wVar.getAliasId())) || (!isWflowVar && WflowUtil.isEmptyStr(aliasId=sVar.getAliasId())))
				continue;
			
			// Aliases are separated by ";". An alias is set only when it is unknown in vMap or
			// holds an empty value.
			String[] aliasIds = aliasId.split(";");
			for(String alias : aliasIds) {
				if(!vMap.containsKey(alias) || WflowUtil.isEmptyStr(vMap.get(alias).getVarValue())) {
					// The same object is stored under each alias and its varId is rewritten. After
					// the loop it carries the last alias written, and the vMap entries share it.
					vMap.put(alias, v);
					v.setVarId(alias);
					if(isWflowVar)
						updateWflowVar(v);
					else
						updateStepVar(v);
				}
			}
		}
	}

	/**
	 * update step variable  
	 * 
	 * @param Variable
	 * @throws SQLException
	 */
	private void updateStepVar(Variable v) throws SQLException {
		
		// Update first; zero rows means no row exists yet, so insert. A history row is written
		// either way.
		int rows = _dao_.updateStepVar(v);
		if(rows == 0) {
			_dao_.insertStepVar(v);
		}
		_dao_.insertStepVarHistory(v);
	}

	/**
	 * update workflow variable  
	 * 
	 * @param Variable
	 * @throws SQLException
	 */
	private void updateWflowVar(Variable v) throws SQLException {
		
		// Same update-or-insert plus history sequence as updateStepVar, for workflow variables.
		int rows = _dao_.updateWorkflowVar(v);
		if(rows == 0) {
			_dao_.insertWorkflowVar(v);
		}
		_dao_.insertWorkflowVarHistory(v);
	}

	/**
	 * select variables from workflow variable  
	 * 
	 * @param HashMap<String, Object>
	 * @param WflowStepService
	 * @return ArrayList<WorkflowVariable>
	 * @throws SQLException
	 */
	private ArrayList<WorkflowVariable> selectWorkflowVariableList(HashMap<String, Object> wfVar, WflowStepService step) throws SQLException {
		
		WorkflowVariable var = new WorkflowVariable();
		var.setInstCd(step.getInstCd());
		var.setWflowId(step.getWflowId());
		String varId;
		// Only the first key of the map filters the query, and HashMap order decides which one.
		// The other keys are checked in findInstanceByVarValue.
		var.setVarId(varId = wfVar.keySet().iterator().next());
		var.setVarValue(""+wfVar.get(varId));
		
		return _dao_.selectWorkflowVarList(var);
	}
	
	/**
	 * select variables from step variable
	 * 
	 * @param HashMap<String, Object>
	 * @param WflowStepService
	 * @return ArrayList<StepVariable>
	 * @throws SQLException
	 */
	private ArrayList<StepVariable> selectStepVariableList(HashMap<String, Object> stVar, WflowStepService step) throws SQLException {
		
		StepVariable var = new StepVariable();
		var.setInstCd(step.getInstCd());
		var.setWflowId(step.getWflowId());
		var.setStepId(step.getStepId());
		String varId;
		// As in selectWorkflowVariableList, one key filters the query.
		var.setVarId(varId = stVar.keySet().iterator().next());
		var.setVarValue(""+stVar.get(varId));
		
		return _dao_.selectStepVarList(var);
	}

	/**
	 * get workflow variable with value  
	 * 
	 * @param WorkflowVariable
	 * @param WflowStepService
	 * @return WorkflowVariable
	 */
	private WorkflowVariable getWorkflowVariable(WorkflowVariable v, WflowStepService wstep) {
		// hasVariableValue also writes the found value into v. Instance, step, service, staff and
		// guid are then copied from the step.
		if(!hasVariableValue(v, v.getAliasId())) {
			return null;
		}
		v.setInstncId(wstep.getInstncId());
		v.setStepId(wstep.getStepId());
		v.setSrvcId(wstep.getSrvcId());
		v.setStaffId(wstep.getStaffId());
		v.setLastChngGuid(wstep.getLastChngGuid());
		
		return v;
	}

	/**
	 * get step variable with value 
	 * 
	 * @param StepVariable
	 * @param WflowStepService
	 */
	private StepVariable getStepVariable(StepVariable v, WflowStepService wstep) {
		// Besides the value, institution, workflow and role are also taken from the step, which
		// the workflow variant leaves as loaded.
		if(!hasVariableValue(v, v.getAliasId()))
			return null;
		v.setInstncId(wstep.getInstncId());
		v.setSrvcId(wstep.getSrvcId());
		v.setInstCd(wstep.getInstCd());
		v.setWflowId(wstep.getWflowId());
		v.setStepId(wstep.getStepId());
		v.setRoleId(wstep.getRoleId());
		v.setStaffId(wstep.getStaffId());
		v.setLastChngGuid(wstep.getLastChngGuid());
		
		return v;
	}

	/**
	 * check if output DTO has value  
	 * 
	 * @param Variable
	 * @param String
	 * @return boolean
	 */
	private boolean hasVariableValue(Variable var, String aliasId) {
		
		String varId = var.getVarId();
		// The variable's own id is tried before its aliases.
		Object value = getServiceValue(varId);	
		if(value == null && aliasId != null)
			value = getAliasValueFromService(aliasId);
		if(value == null)
			return false;
	
		// The value is stored in string form even when it turns out empty, and false is returned
		// in that case.
		var.setVarValue(""+value);
		return !WflowUtil.isEmptyStr(var.getVarValue());
	}

	/**
	 * get workflow key variable  
	 * 
	 * @param WflowStepService
	 * @return ArrayList<WorkflowVariable>
	 */
	private ArrayList<WorkflowVariable> getWorkflowKeyVariables(WflowStepService step) {
		
		String wflowId = step.getWflowId();
		// Cached per workflow id. An empty result is not cached, so workflows without key
		// variables query the repository on every call.
		ArrayList<WorkflowVariable> vlist = (ArrayList<WorkflowVariable>) WflowKeyVarCache.getInstance().get(wflowId);
		if(vlist != null)
			return vlist;
		
		vlist = repository.getWorkflowKeyVariables(step);
		if(vlist.size() == 0)
			return null;
		WflowKeyVarCache.getInstance().set(wflowId, vlist);
		return vlist;
	}

	/**
	 * get step key variable  
	 * 
	 * @param WflowStepService
	 * @return ArrayList<StepVariable>
	 * @throws SQLException
	 */
	private ArrayList<StepVariable> getStepKeyVariables(WflowStepService step) throws SQLException {
		String stepId = step.getStepId();
		// Cached by step id in the same cache as the workflow key variables. Empty results are
		// likewise not cached.
		ArrayList<StepVariable> slist = (ArrayList<StepVariable>) WflowKeyVarCache.getInstance().get(stepId);
		if(slist != null)
			return slist;
		
		slist = _dao_.selectStepKeyVariable(step);
		if(slist.size() == 0)
			return null;
		WflowKeyVarCache.getInstance().set(stepId, slist);
		return slist;
	}

	/**
	 * get workflow key variable values
	 * 
	 * @param WflowStepService
	 * @return HashMap<String, Object>
	 * @throws SQLException
	 */
	private HashMap<String, Object>  getWorkflowKeyVarValues(WflowStepService step) throws SQLException {
		ArrayList<WorkflowVariable> list = getWorkflowKeyVariables(step);
		if(list == null)
			return null;
		
		ArrayList<WorkflowVariable> klist = new ArrayList<WorkflowVariable>(list.size());
		HashMap<String, Object> keyVal;
		String keyGrp, pKeyGrp = null;
		// Variables are grouped by adjacent equal keyGrpNm, so the list must arrive ordered by
		// group. The first group with a value for every member wins. For example, groups G1{A,B}
		// and G2{C} with B absent return {C=...}.
		for(WorkflowVariable v : list) {
			keyGrp = v.getKeyGrpNm();
			if(pKeyGrp == null || pKeyGrp.equals(keyGrp) || klist.size() == 0) {
				klist.add(v);
			} else {
				keyVal = hasVariableValue(klist);
				// Equal sizes mean no member of the group lacked a value.
				if(keyVal.size() == klist.size())
					return keyVal;
				klist.clear();
				klist.add(v);
			}
			pKeyGrp = keyGrp;  
		}
		// The last group is checked after the loop because no group change follows it.
		if(klist.size() > 0) {
			keyVal = hasVariableValue(klist);
			if(keyVal.size() == klist.size())
				return keyVal;
		}
		return null;
	}

	/**
	 * get step key variable values  
	 * 
	 * @param WflowStepService
	 * @return HashMap<String, Object>
	 * @throws SQLException
	 */
	private HashMap<String, Object> getStepKeyVarValues(WflowStepService step) throws SQLException {
		
		HashMap<String, Object> keyVal;
		if((keyVal = stepKeyVal.get(step.getStepId())) == null) {
			keyVal = hasVariableValue(getStepKeyVariables(step));
			stepKeyVal.put(step.getStepId(), keyVal);
		}
		return keyVal;
	}

	/**
	 * collect service values present for the given variables  
	 * 
	 * @param ArrayList<? extends Variable>
	 * @return HashMap<String, Object>
	 */
	private HashMap<String, Object> hasVariableValue(ArrayList<? extends Variable> slist) {
		
		// Variables with no value under their id or any alias are left out, so callers compare
		// sizes to detect a full match.
		if(slist == null) 
			return null;
		
		Object val;
		HashMap<String, Object> keyVal = new HashMap<String, Object>(slist.size());
		for(Variable var : slist) {
			String varId = var.getVarId();
			if((val = getServiceValue(varId)) == null) {
				val = getAliasValueFromService(var.getAliasId());
			}
			if(val != null)
				keyVal.put(varId, val);
		}
		return keyVal;
	}

	/**
	 * retrieve values via aliasId value  
	 * 
	 * @param String
	 * @return Object
	 */
	private Object getAliasValueFromService(String aliasId) {
		
		if(WflowUtil.isEmptyStr(aliasId))
			return null;
		
		Object value;
		// Aliases are tried in listed order, and the first non-null value wins.
		String[] aliases = aliasId.split(";");
		for(String aliasItem : aliases) {
			if((value = getServiceValue(aliasItem)) != null)
				return value;			
		}
		return null;
	}


	/**
	 * return true if service values exist for all step key variables  
	 * 
	 * @param WflowStepService
	 * @return boolean
	 * @throws SQLException
	 */
	boolean isStepKeyMatch(WflowStepService step) throws SQLException {
		
		logger.debug("\n\nisStepKeyMatch >>>>>>>>>> step key 항목 확인 <<<<<<<<<<\n");
		
		Object value;
		boolean isMatch = true;
		// A step without key variables always matches. Aliases are not consulted here, unlike in
		// isWorkflowKeyMatch.
		ArrayList<StepVariable> slist = getStepKeyVariables(step);
		if(slist == null) {
			return true;
		}
		for(StepVariable var : slist) {
			String varId = var.getVarId();
			if((value = getServiceValue(varId)) != null) {
				if(value instanceof String) {
					// An empty String counts as missing; any other non-null value counts as
					// present.
					isMatch &= !WflowUtil.isEmptyStr(value.toString()); 
				}
			} else
				isMatch &= false;
		}
		return isMatch;
	}

	/**
	 * return true if service values exist for all workflow key variables of a key group  
	 * 
	 * @param WflowStepService
	 * @return boolean
	 * @throws SQLException
	 */ 
	boolean isWorkflowKeyMatch(WflowStepService wflow) throws SQLException {
		
		logger.debug("\n\nisWorkflowKeyMatch >>>>>>>>>> Workflow key 항목 확인 <<<<<<<<<<\n");
		
		// No key variables means no match, the reverse of isStepKeyMatch.
		ArrayList<WorkflowVariable> wlist = getWorkflowKeyVariables(wflow);
		if(wlist == null) {
			return false;
		}

		boolean isMatch = true; 
		Object value;
		String pKeyGrpNm = null; 
		for(WorkflowVariable var : wlist) {
			// At a group boundary, a fully matched previous group ends the search with true;
			// otherwise the next group starts fresh. After the loop, the last group's result is
			// returned.
			if(pKeyGrpNm != null && !pKeyGrpNm.equals(var.getKeyGrpNm())) {
				if(isMatch)
					return true;
				isMatch = true; 
			}
			String varId = var.getVarId();
			value = getServiceValue(varId);
			if(value == null && !WflowUtil.isEmptyStr(var.getAliasId()))
				value = getAliasValueFromService(var.getAliasId());
			if(value != null) {
				if(value instanceof String) {
					isMatch &= !WflowUtil.isEmptyStr(value.toString()); 
				}
			} else
				isMatch &= false;
			pKeyGrpNm = var.getKeyGrpNm();
		}
		return isMatch;
	}

	/**
	 * retrieve workflow variable value stored in hashmap
	 * 
	 * @param String
	 * @return String
	 */
	String getWorkflowVarValue(String varId) {

		Variable variable = wflowVars.get(varId);
		if(variable == null)
			return null;
		
		Object v = variable.getVarValue();
		// The default applies only to a null value, not to an empty one.
		if(v == null) 
			return variable.getDfltValue();
		
		return v.toString();
	}

	/**
	 * retrieve step variable value stored in hashmap
	 * 
	 * @param String
	 * @return String
	 */
	String getStepVarValue(String varId) {

		Variable variable = stepVars.get(varId);
		if(variable == null)
			return null;
		
		// Step variables have no default fallback.
		return variable.getVarValue();
	}

	/**
	 * set output
	 * 
	 * @param RequestOutput
	 */
	public void setOutput(RequestOutput out) {
		// Later service lookups read this output instead of the one passed to the constructor.
		this.out = out;		
	}

	/**
	 * retrieve value from header fields
	 * 
	 * @param String
	 * @return Object
	 */
	Object getServiceHeaderValue(String var) {
		return getServiceValue(hdr, var);
	}

	/**
	 * retrieve value from output fields
	 * 
	 * @param String
	 * @return Object
	 */
	Object getServiceOutputValue(String var) {
		return getServiceValue(out, var);
	}

	/**
	 * retrieve value from input fields
	 * 
	 * @param String
	 * @return Object
	 */
	Object getServiceInputValue(String var) {
		return getServiceValue(in, var);
	}

	/**
	 * retrieve value from a dto
	 * 
	 * @param RequestIO
	 * @param String
	 * @return Object
	 */
	private Object getServiceValue(RequestIO dto, String var) {

		// A dotted name walks nested maps: "acct.no" reads dto.get("acct") and then "no" from that
		// map. With no dot, or a leading dot, the whole name is used as the key.
		int idx = var.indexOf(".");
		if(idx <= 0)
			return dto.get(var);
		
		String objNm = var.substring(0, idx);
		String varId = var.substring(idx+1);
		// The intermediate value must be a HashMap, or the cast fails.
		return getServiceValue((HashMap)dto.get(objNm), varId);
	}

	/**
	 * retrieve value from dto
	 * 
	 * @param HashMap<String, Object>
	 * @param String
	 * @return Object
	 */
	private Object getServiceValue(HashMap<String, Object> dto, String var) {

		// nested object is absent
		if(dto == null)
			return null;

		int idx = var.indexOf(".");
		if(idx <= 0)
			return dto.get(var);
		
		String objNm = var.substring(0, idx);
		String varId = var.substring(idx+1);
		return getServiceValue((HashMap)dto.get(objNm), varId);
	}

	/**
	 * check all dtos for values
	 * 
	 * @param String
	 * @return Object
	 */
	Object getServiceValue(String varId) {

		Object value = null;
		// Lookup order is output, then input, then header; the first non-null value wins.
		if(out != null)
			value = getServiceValue(out, varId);
		if(value == null)
			value = getServiceValue(in, varId);
		if(value == null)
			value = getServiceValue(hdr, varId);
		return value;
	}
}
