package galralia.workflow.engine.util;

import bxm.common.annotaion.BxmCategory;
import bxm.container.annotation.BxmBean;

import java.math.BigDecimal;
import java.util.List;

@BxmBean
@BxmCategory(logicalName="formula for case function")
public class FormulaCaseEvalFunction implements FormulaEvalFunction {
	public FormulaCaseEvalFunction() {
		
	}
	
	@Override
	public Object eval(List<Object> values) {
		if (values == null || values.size() < 2) {
			return null;
		}
		// Values arrive last argument first, as for min and max. The last argument is an index
		// counting backwards from the argument before it: case(a, b, c, 1) gives b, and
		// case(a, b, c, 0) gives c. An index of 3 or more gives null.
		Object o = values.get(0);
		int index = new BigDecimal(o.toString()).intValue();
		if (values.size() <= (index + 1)) {
			return null;
		}
		return values.get(index + 1);
	}
}
