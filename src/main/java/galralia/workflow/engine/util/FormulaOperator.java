/*
 * Lists formula operators and functions, each with its token text, a precedence number, a function
 * flag, an array-operand flag and an optional evaluator class. The numbers group the constants:
 * parentheses 0, * and / 10, + and - 20, the named functions 30, comparisons and IN/NI 40, || and
 * && 50. Only case names an evaluator, FormulaCaseEvalFunction. IN and NI are the only constants
 * flagged as taking an array.
 */
package galralia.workflow.engine.util;

import galralia.corebanking.classinfo.annotation.CbbClassInfo;

import bxm.common.annotaion.BxmCategory;

@CbbClassInfo(classType = "ENUM")
@BxmCategory(logicalName="operator Enum")
public enum FormulaOperator {
	/**
	 * No two token texts are equal when case is ignored, so a lookup matches at most one constant.
	 */
	leftParen("("							, 0		, false	, false	, null)
	, rightParen(")"						, 0		, false	, false	, null)
	, multiply("*"							, 10		, false	, false	, null)
	, divide("/"							, 10		, false	, false	, null)
	, plus("+"							, 20		, false	, false	, null)
	, minus("-"							, 20		, false	, false	, null)
	, max("max"								, 30		, true	, false	, null)
	, min("min"								, 30		, true	, false	, null)
	, round_half("round_half"				, 30		, true	, false	, null)
	, round_up("round_up"					, 30		, true	, false	, null)
	, round_down("round_down"				, 30		, true	, false	, null)
	, f_case("case"							, 30		, true	, false	, FormulaCaseEvalFunction.class)
	
	, COMPARE_OP_IN("IN"					, 40		, false	, true	, null)
	, COMPARE_OP_NI("NI"					, 40		, false	, true	, null)
	, COMPARE_OP_EQ("=="					, 40		, false	, false	, null)
	, COMPARE_OP_NE("!="					, 40		, false	, false	, null)
	, COMPARE_OP_LE("<="					, 40		, false	, false	, null)
	, COMPARE_OP_GE(">="					, 40		, false	, false	, null)
	, COMPARE_OP_GR(">"						, 40		, false	, false	, null)
	, COMPARE_OP_LS("<"						, 40		, false	, false	, null)
	
	, COMPARE_OP_OR("||"						, 50		, false	, false	, null)
	, COMPARE_OP_AND("&&"					, 50		, false	, false	, null)
	;
	
	
	private String value;
	private Integer precedence;
	private boolean isFunc;
	private boolean isArray; 
	private Class<?> evalClass;

	private FormulaOperator(String value, Integer precedence, boolean isFunc, boolean isArray, Class<?> evalClass) {
		this.value = value;
		this.precedence = precedence;
		this.isFunc = isFunc;
		this.isArray = isArray;
		this.evalClass = evalClass;
	}

	public String getValue() {
		return value;
	}

	public Integer getPrecedence() {
		return precedence;
	}

	public boolean isFunction() {
		return isFunc;
	}

	public boolean isArray() {
		return isArray;
	}

	public Class<?> getEvalClass() {
		return evalClass;
	}
	


	/**
	 * Returns the constant whose text equals value ignoring case, or null; for example "Case"
	 * gives f_case and "<>" gives null.
	 */
	public static FormulaOperator getEnum(String value) {
		for (FormulaOperator enumObject : values()) {
			if (enumObject.getValue().equalsIgnoreCase(value)) {
				return enumObject;
			}
		}
		return null;
	}

	
	/**
	 * Uses the same case-insensitive match as getEnum but returns a boolean.
	 */
	public static boolean isValid(String value) {
		for (FormulaOperator enumObject : values()) {
			if (enumObject.getValue().equalsIgnoreCase(value)) {
				return true;
			}
		}
		return false;
	}
}
