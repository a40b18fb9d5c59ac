package galralia.workflow.engine;

import java.util.List;

/**
 * Workflow Formula 구현을 위한 확정된 상수 혹은 메소드 등 정의.
 */
public interface WorkflowFormula {
	/**
	 * 서식에서 쓰이는 변수들 가져오기
	 */
	List<String> getFormulaVariable(String formula);

	/**
	 * 서식 결과 가져오기
	 */
	boolean getFormulaResult(String formula, List<String> values);
	
	/**
	 * 서식 Validate Check
	 */
	boolean checkFormula(String formula) throws Exception;
}
