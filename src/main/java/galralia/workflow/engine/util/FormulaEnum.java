/*
 * Maps two-letter codes to formula types; getEnum ignores case ("st" gives STEP_TYPE) and gives
 * null otherwise.
 */
package galralia.workflow.engine.util;

public enum FormulaEnum {
	WORKFLOW_TYPE("WF"), 
	STEP_TYPE("ST"),
	SERVICE_INPUT_TYPE("SI"), 
	SERVICE_OUTPUT_TYPE("SO"), 
	SERVICE_HEADER_TYPE("SH"),
	RULE_TYPE("RL"),
	CLASS_TYPE("CL")
	;
	
	private String value;

	private FormulaEnum(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}
	
	public static FormulaEnum getEnum(String value) {
		for (FormulaEnum enumObject : values()) {
			if (enumObject.getValue().equalsIgnoreCase(value)) {
				return enumObject;
			}
		}
		return null;
	}
}
