/*
 * Defines the three operand prefixes $, @ and #, each kept both as a string and as a char, with
 * lookups by either form. The lookups give null and isValid gives false when nothing matches.
 * String matching is exact, so "$$" or "$ " is not valid.
 */
package galralia.workflow.engine.util;

import galralia.corebanking.classinfo.annotation.CbbClassInfo;

import bxm.common.annotaion.BxmCategory;

@CbbClassInfo(classType = "ENUM")
@BxmCategory(logicalName="Operand Prefix Enum")
public enum FormulaOperandPrefix {
	CND("$"		, '$'), 
	INT_RT_TP("@" , '@'),
	VARIABLES("#"	, '#');
	
	private String stringValue;
	private char charValue;

	private FormulaOperandPrefix(String stringValue, char charValue) {
		this.stringValue = stringValue;
		this.charValue = charValue;
	}

	public String getStringValue() {
		return stringValue;
	}

	public char getCharValue() {
		return charValue;
	}
	
	/**
	 * Scans the three constants in declaration order; for example '#' gives VARIABLES, and 'x'
	 * gives null.
	 */
	public static FormulaOperandPrefix getEnum(char charValue) {
		for (FormulaOperandPrefix enumObject : values()) {
			if (enumObject.getCharValue() == charValue) {
				return enumObject;
			}
		}
		return null;
	}

	public static FormulaOperandPrefix getEnum(String stringValue) {
		for (FormulaOperandPrefix enumObject : values()) {
			if (enumObject.getStringValue().equals(stringValue)) {
				return enumObject;
			}
		}
		return null;
	}
	
	/**
	 * Gives the same answer as getEnum(charValue) != null, with the same holding for the String
	 * overload.
	 */
	public static boolean isValid(char charValue) {
		for (FormulaOperandPrefix enumObject : values()) {
			if (enumObject.getCharValue() == charValue) {
				return true;
			}
		}
		return false;
	}
	
	public static boolean isValid(String stringValue) {
		for (FormulaOperandPrefix enumObject : values()) {
			if (enumObject.getStringValue().equals(stringValue)) {
				return true;
			}
		}
		return false;
	}
}
