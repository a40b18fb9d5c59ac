/*
 * Contract for formula functions computing one result from an argument list.
 */
package galralia.workflow.engine.util;

import bxm.common.annotaion.BxmCategory;

import java.util.List;

@BxmCategory(logicalName="formula for case function interface")
public interface FormulaEvalFunction {
	public Object eval(List<Object> values); 
}
