package galralia.workflow.engine.model;

import java.util.ArrayList;

/**
 * Fields are package-private and have no accessors, so only code in this package reads or sets
 * them.
 */
public class PostService{
	/**
	 * 실행후 서비스 타입코드         
	 *   I : 내부컴포넌트
		 *   E : 외부컴포넌트
	 */
	String postSrvcTypeCd;

	/**
	 * Set independently of postSrvcTypeCd. Nothing here derives one from the other.
	 */
	CodeValue postSrvcType ;
	
	/**
	 * 실행후 서비스 코드            
	 */
	String postSrvcCd; 
	
	/**
	 * 실행후 서비스명             
	 */
	String postSrvcNm;
	/**
	 * 실행후  서비스 호출 타입코드        
	 *   L : 내부호출
	 *   R : 외부호출
	 */
	String postSrvcCallTypeCd;
	
	CodeValue postSrvcCallType ;
	
	/**
	 * 실행후 서비스 url           
	 */
	String srvcUrl;
	
	/**
	 * 실행후 서비스 입력  DTO명      
	 */
	String inpDtoNm;
	
	/**
	 * 실행후 서비스 출력 DTO명
	 */
	String outpDtoNm ;
	
	
	
	/**
	 * 실행후 서비스 class명       
	 */
	String srvcClassNm;
	
	
	String callRuleId;

	ArrayList<ServiceVariable> variable;
	
	
	
}
