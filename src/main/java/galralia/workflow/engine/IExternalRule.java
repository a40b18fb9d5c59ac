/*
 * Declares a single callback, ruleProcess, given input and output variable maps plus the request
 * header, input and output, and returning a boolean.
 */
package galralia.workflow.engine;

import galralia.workflow.engine.model.RequestHeader;
import galralia.workflow.engine.model.RequestInput;
import galralia.workflow.engine.model.RequestOutput;
import galralia.workflow.engine.model.Variable;

import java.util.HashMap;

public interface IExternalRule {
	public boolean ruleProcess(HashMap<String, Variable> inVariables, HashMap<String, Variable> outVariables,
			RequestHeader requestHeader, RequestInput requestInput, RequestOutput requestOutput);
}
