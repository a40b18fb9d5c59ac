/*
 * Holds the workflow engine's user-facing texts as public static strings, mostly Korean templates
 * with numbered slots {0}, {1}, {2}. The slots carry an operation word, the key of the record
 * involved and a failure detail. Apart from NO_RECORD_INSERTED, every field is non-final and can
 * be reassigned. The static block at the end passes this class to WflowUtil.load under the name
 * "wf_message" once all field initializers above it have run.
 */
package galralia.workflow.engine;

import galralia.workflow.engine.util.WflowUtil;

public class Message {

 /**
  * Being static final with a literal value, this is a compile-time constant: its text is copied
  * into any class that reads it, and no later assignment can change it, unlike the mutable fields
  * below.
  */
 public static final String NO_RECORD_INSERTED = "No Record Inserted";
 
 public static String TODO_EVENT_DSPLY_RULE_NM = " Todo/Event 목록 표시 규칙";
 public static String TODO_EVENT_DSPLY_RULE_DESC = "화면을 Todo / Event 목록에 표시 하기 위한 규칙";
 

 /**
  * Operation words that fit the {0} slot of the templates below, where the slot comes right before
  * an ending such as 할 or 처리. GET and SELECT hold the same text, so a message built from either
  * reads identically.
  */
 public static String GET = "조회";
 public static String ADD = "추가";
 public static String UPDATE = "수정";
 public static String DELETE = "삭제";
 public static String SEARCH = "검색";
 public static String FIND = "찾기";
 public static String LIST = "목록 조회";
 public static String SELECT = "조회";

 /**
  * Start and end words with no slots.
  */
 public static String START = "시작";
 public static String END = "종료";

 // Database Connection
 public static String DB_DRIVER_CLASS_NOT_FOUND = " {0} 클래스를 찾을 수 없습니다.";
 /**
  * Each database message has a single slot, taking a driver class name, a data source name or a
  * connection error detail. The data source text also tells the reader to check the application
  * server settings.
  */
 public static String DB_CONN_ERROR = " Database 연결 오류 : {0}";
 public static String DB_DS_ERROR = " {0} 이름에 해당하는 데이터소스를 찾을 수 없습니다. WAS 설정을 확인하세요!!";
 public static String DB_DRIVER_CLASS_ERROR = " JDBC Driver 클래스 {0}를 사용 할 수 없습니다.";


 // 유효성 검사
 public static String val_fail_no_info = "{0} 할 정보가 없습니다 - {1}[{2}]";
 /**
  * The validation templates share the shape operation, then name and bracketed value. For example,
  * ADD, "itm_id" and "42" make "추가 할 유효한 정보가 없습니다 - itm_id[42]".
  */
 public static String val_fail_no_valid  = "{0} 할 유효한 정보가 없습니다 - {1}[{2}]";
 public static String val_fail_invalid  = "{0} 할 정보가 유효하지 않습니다 - {1}[{2}]";


 // Common Error
 public static String wflow_op_error = "워크플로우 {0} 처리를 실패 했습니다. [{1}]\n - {2}";
 /**
  * Generic failure templates in the shape {0} operation, [{1}] key, then {2} on its own line after
  * " - ". For example, UPDATE, "W7" and "timeout" give "워크플로우의 스텝 수정 처리를 실패 했습니다. [W7]" followed
  * by a line reading " - timeout".
  */
 public static String wflow_step_op_error = "워크플로우의 스텝 {0} 처리를 실패 했습니다. [{1}]\n - {2}";
 public static String wflow_role_op_error = "워크플로우의 역할 {0} 처리를 실패 했습니다. [{1}]\n - {2}";
 public static String wflow_var_op_error = "워크플로우의 변수 {0} 처리를 실패 했습니다. [{1}]\n - {2}";

 public static String step_op_error = "스텝 {0} 처리를 실패 했습니다. [{1}]\n - {2}";
 public static String step_var_op_error = "스텝 변수 {0} 처리를 실패 했습니다. [{1}]\n - {2}";
 public static String step_role_op_error = "스텝 역할 {0} 처리를 실패 했습니다. [{1}]\n - {2}";
 public static String step_srvc_op_error = "스텝 서비스 {0} 처리를 실패 했습니다. [{1}]\n - {2}";
 public static String prvs_step_op_error = "이전 스텝 {0} 처리를 실패 했습니다. [{1}]\n - {2}";
 public static String nxt_step_op_error = "다음 스텝 {0} 처리를 실패 했습니다. [{1}]\n - {2}";

 /**
  * Service and information-item failures use the same three-slot shape as the workflow and step
  * templates above.
  */
 public static String srvc_op_error = "시비스 {0} 처리를 실패 했습니다. [{1}]\n - {2}";
 public static String var_op_error = "정보항목 {0} 처리를 실패 했습니다. [{1}]\n - {2}";

 /**
  * One failure template for rules in general and one for each rule kind: item comparison,
  * user-defined, and calling another rule.
  */
 public static String rule_op_error = "규칙 {0} 처리를 실패 했습니다. [{1}]\n - {2}";
 public static String rule_cmp_op_error = "항목비교규칙 {0} 처리를 실패 했습니다. [{1}]\n - {2}";
 public static String rule_user_op_error = "사용자정의규칙 {0} 처리를 실패 했습니다. [{1}]\n - {2}";
 public static String rule_call_op_error = "다른 룰 호출 규칙 {0} 처리를 실패 했습니다. [{1}]\n - {2}";

 // WFlow
 public static String wflow_no_obj = "{0} 할 워크플로우 정보가 없습니다.";
 /**
  * Missing-field checks for a workflow, each with a single operation slot: object, name, type,
  * edit status and institution code.
  */
 public static String wflow_no_nm = "{0} 할 워크플로우 이름이 없습니다.";
 public static String wflow_no_tp = "{0} 할 워크플로우 유형이 없습니다.";
 public static String wflow_no_sts = "{0} 할 워크플로우 편집 상태가 없습니다.";
 public static String wflow_no_inst_cd = "{0} 할 기관코드가 없습니다.";
 
 // Rule
 public static String rule_no_obj = " {0} 할 규칙 객체가 없습니다.";
 /**
  * The rule presence checks keep a leading space, unlike the workflow checks just above.
  */
 public static String rule_no_id = " {0} 할 규칙 ID가 없습니다.";
 public static String rule_no_nm = " {0} 할 규칙 이름이 없습니다.";
 
 /**
  * This template has no slot. It reports a variable-name mismatch between the SQL and the
  * parameter or result class.
  */
 public static String var_name_not_match = " SQL과 파라메터/결과저장 클래스의 변수 이름이 일치 하지 않습니다.";


 /**
  * Two slots: the bracketed workflow key, then the cause after a line break.
  */
 public static String wflow_insert_error = " [{0}] 워크플로우를 저장하지 못했습니다. \n - {1}";

 /**
  * Single slot for the file name that could not be found or loaded.
  */
 public static String no_file_to_load = " [{0}] 파일을 찾을 수 없거나 로드 할 수 없습니다.";
 
 public static String wflow_no_id = "{0} 할 워크플로우 ID가 없습니다.";
 /**
  * The status and update failures take two bracketed keys before the cause in {2}, whereas the
  * delete failure takes one key and puts the cause in {1}.
  */
 public static String wflow_staus_update_error = " [{0}][{1}] 워크플로우의 상태를 변경하지 못했습니다 \n - {2}";
 public static String wflow_update_error = " [{0}][{1}] 워크플로우의 정보를 변경하지 못했습니다 \n - {2}";
 public static String wflow_delete_error = " [{0}] 워크플로우를 삭제하지 못했습니다 \n - {1}";
 public static String wflow_no_change_info =  " {0} 할 워크플로우 정보가 없습니다.";
 public static String wflow_no_guid =  " {0} 할 GUID가 없습니다.";
 

 /**
  * Step presence checks, each with a single operation slot.
  */
 public static String step_no_obj = " {0} 할 스텝 정보가 없습니다.";
 public static String step_no_id = " {0} 할 스텝 ID가 없습니다.";
 public static String step_no_tp_cd = " {0} 할 스텝 유형 코드가 없습니다.";
 public static String step_no_nm = "{0} 할 스텝 이름이 없습니다.";

 /**
  * For the step write failures the cause moves with the key count. Insert and delete put it in
  * {1}, while update uses two keys and puts it in {2}.
  */
 public static String step_insert_error = "스텝 추가를 실패 했습니다. [{0}]\n - {1}";
 public static String update_step_error = " [{0}-{1}] 스텝을 수정하지 못했습니다. \n - {2}";
 public static String delete_step_error = " [{0}] 스텝을 삭제하지 못했습니다. \n - {1}";

 /**
  * Next-step checks cover both ends of a link: the source workflow and step IDs, then the target
  * workflow and step IDs.
  */
 public static String nxt_step_no_obj = "{0} 할 다음 스텝 정보가 없습니다.";
 public static String nxt_step_no_wflow_id = "{0} 할 다음스텝의 워크플로우 ID가 없습니다.";
 public static String nxt_step_no_step_id = "{0} 할 다음스텝의 스텝 ID가 없습니다.";
 public static String nxt_step_no_next_wflow_id = "{0} 할 다음스텝의 다음 워크플로우 ID가 없습니다.";
 public static String nxt_step_no_next_step_id = "{0} 할 다음스텝의 다음 스텝 ID가 없습니다.";
 public static String nxt_step_insert_error = "[{0}] 스텝의 다음 스텝을 추가하지 못했습니다.";
 /**
  * {0} is the source step and {1} the next step, with the cause in {2}. For example, "S1", "S2"
  * and "dup" give "Step [S1] => Next Step [S2] 수정 실패", then " - dup".
  */
 public static String nxt_step_update_error = "Step [{0}] => Next Step [{1}] 수정 실패 \n - {2}";
 public static String nxt_step_delete_error = "Step [{0}] => Next Step [{1}] 삭제 실패 \n - {2}";

 /**
  * Variable checks cover the object, name and data type code. The insert failure takes two
  * bracketed keys joined by a dash.
  */
 public static String var_no_obj = " {0} 할 변수 정보가 없습니다.";
 public static String var_no_nm = " {0} 할 변수 이름이 없습니다.";
 public static String var_no_type_cd = " {0} 할 변수의 데이터 유형이 없습니다.";
 public static String var_insert_error = "[{0}-{1}] 변수를 저장하지 못했습니다. \n - {2}";


 /**
  * Single-key failures for saving a service and for linking a service to a step.
  */
 public static String srvc_insert_error = "서비스 저장을 실패 했습니다. [{0}]\n - {1}";

 public static String srvc_rel_insert_error = "[{0}] 서비스와 스텝 연결정보를 저장하지 못했습니다. \n - {1}";

 public static String rule_insert_error = " [{0}] 규칙을 추가 하지 못했습니다.";

 /**
  * Service presence checks on the object, name and code; these fields use both the "service_" and
  * the "srvc_" prefix.
  */
 public static String service_no_obj = " {0} 할 서비스 정보가 없습니다.";
 public static String srvc_no_srvc_nm = " {0} 할 서비스 이름이 없습니다.";
 public static String srvc_no_srvc_cd = " {0} 할 서비스 코드가 없습니다.";

 public static String step_find_error = " [{0}] 스텝 검색에 실패 했습니다 \n - {1}";

 public static String wflow_find_error = " [{0}] 워크플로우 검색에 실패 했습니다 \n - {1}";
 
 /**
  * Role insert failure: bracketed key, then cause.
  */
 public static String role_insert_error = " [{0}] 역할 추가에 실패 했습니다. \n - {1}";

 /**
  * Role presence checks cover the role itself and the service, step and workflow it belongs to.
  */
 public static String role_no_obj = " {0} 할 역할 정보가 없습니다.";
 public static String role_no_nm = " {0} 할 역할 이름이 없습니다. ";
 public static String role_no_cd = " {0} 할 역할 코드가 없습니다.";
 public static String role_no_srvc_id = " {0} 할 역할 서비스 정보가 없습니다.";
 public static String role_no_step_id = " {0} 할 역할 스텝 정보가 없습니다.";
 public static String role_no_wflow_id = " {0} 할 역할 워크플로우 정보가 없습니다. ";

 /**
  * Rule checks for processing level, sequence and operator, each with a single operation slot.
  */
 public static String rule_invalid_lvl = " {0} 할 규칙의 처리 레벨 정보가 없습니다. ";
 public static String rule_invalid_seq = " {0} 할 규칙의  순서 정보가 없습니다. ";
 public static String rule_no_cmp_op = " {0} 할 규칙의 처리 연산자 정보가 없습니다. ";
 
 /**
  * Checks on the compared item of a comparison rule: its ID, scope and operator, plus the scope
  * and value on the other side.
  */
 public static String rule_no_itm_id = "{0} 할 규칙의 정보항목 정보(itm_id)가 없습니다.";
 public static String rule_no_itm_scp = " {0} 할 규칙의 정보항목 범위 정보가 없습니다. ";
 public static String rule_no_itm_op = " {0} 할 규칙의 정보항목 비교 연산자 정보가 없습니다. ";
 public static String rule_no_var_scp = " {0} 할 규칙의 비교항목 범위 정보가 없습니다. ";
 public static String rule_no_cmp_val = " {0} 할 규칙의 비교항목 또는 비교 값 정보가 없습니다. ";

 /**
  * Rule lookup and condition-insert failures: one bracketed key, then the cause.
  */
 public static String rule_find_error = " [{0}]에 해당하는 규칙 검색에 실패 했습니다.\n - {1}";

 public static String rule_cmp_insert_error = " [{0}] 규칙의 항목 비교 조건 추가에 실패 했습니다. \n - {1}";
 public static String rule_call_insert_error = " [{0}] 규칙의 규칙 호출 조건 추가에 실패 했습니다. \n - {1}";
 public static String rule_user_insert_error = " [{0}] 규칙의 사용자 규칙 조건 추가에 실패 했습니다. \n - {1}";

 /**
  * Checks for a user-defined rule's class, method, rule reference and input variable mapping. The
  * mapping check is met by either an information item or a default value.
  */
 public static String rule_no_user_cls = "{0} 할 규칙의 사용자 정의 클래스 정보가 없습니다. ";
 public static String rule_no_user_mtd = " {0} 할 규칙의 사용자 정의 메소드 정보가 없습니다. ";
 public static String rule_no_user_id = " {0} 할 규칙의 사용자 정의 규칙 정보가 없습니다. ";
 public static String rule_no_var_nm = " {0} 할 규칙의 사용자 정의 입력 변수에 할 당 하기 위한 정보항목이나 기본값 정보가 없습니다. ";

 /**
  * Service ID presence check with a single operation slot.
  */
 public static String srvc_no_id = " {0} 할 서비스 ID가 없습니다. ";

 public static String rule_user_var_insert_error = " [{0}] 사용자 정의 규칙 입력 항목 추가에 실패 했습니다. \n - {1} ";

 public static String rule_search_error = " [{0}] 규칙 검색에 실패 했습니다. \n - {1}";

 public static String update_service_error = " [{0}] 서비스 정보 변경에 실패 했습니다. \n - {1}";

 public static String delete_service_error = " [{0}] 서비스 정보 삭제에 실패 했습니다. \n - {1}";

 public static String wflow_get_error = " [{0}] 워크플로우 조회에 실패 했습니다. \n - {1}";

 public static String srvc_get_error = " [{0}] 서비스 조회에 실패 했습니다. \n - {1}";

 public static String srvc_find_error = "[{0}] 서비스 찾기에 실패 했습니다. \n - {1}";

 public static String delete_rule_error = "[{0}] 규칙 삭제에 실패 했습니다. \n - {1}";

 public static String rule_get_error = " [{0}] 규칙 조회에 실패 했습니다. \n - {1}";

 public static String srvc_search_error = " [{0}] 서비스 검색에 실패 했습니다. \n - {1}";

 public static String step_search_error = " [{0}] 스텝 검색에 실패 했습니다. \n - {1}";

 public static String wflow_search_error = " [{0}] 워크플로우 검색에 실패 했습니다. \n - {1}";

 /**
  * Three slots: the service key, the role key, then the cause.
  */
 public static String srvc_role_insert_error = " [{0}] 서비스에 [{1}] 역할을 추가하지 못했습니다. \n - {2}";

 /**
  * The post-processing insert takes the service and the post-processing item in {0} and {1}. The
  * other post-processing failures take one key and the cause.
  */
 public static String post_insert_error = " [{0}] 서비스의 [{1}] 후처리 등록에 실패 했습니다. \n - {2}";
 public static String post_update_error = " [{0}] 후처리 정보 변경에 실패 했습니다. \n - {1}";
 public static String post_delete_error = " [{0}] 후처리 정보 삭제에 실패 했습니다. \n - {1}";
 public static String post_select_error = " [{0}] 후처리 정보 조회에 실패 했습니다. \n - {1}";
 public static String post_var_insert_error = " [{0}] 후처리 입출력 변수 등록에 실패 했습니다. \n - {1}";
 public static String post_list_error = " [{0}] 서비스의 후처리 목록 조회에 실패 했습니다. \n - {1}";
 public static String post_var_select_error = " [{0}] 서비스의 후처리 변수 조회에 실패 했습니다. \n - {1}";
 public static String post_var_list_error = " [{0}] 서비스의 후처리 변수 목록 조회에 실패 했습니다. \n - {1}";

 /**
  * Post-processing variable checks. The value check accepts either a default value or an
  * information item as the mapping.
  */
 public static String post_var_no_obj = "{0} 할 서비스 후처리의 변수 정보가 없습니다.";
 public static String post_no_seq = "{0} 할 서비스 후처리의 순서 정보가 없습니다.";
 public static String post_var_no_nm = "{0} 할 서비스 후처리의 변수 이름이 없습니다.";
 public static String post_var_no_inp_out_cd = "{0} 할 서비스 후처리의 변수 입출력 구분 값이 없습니다.";
 public static String post_var_no_value = "{0} 할 서비스 후처리의 변수 매핑(기본값 또는 정보항목) 정보가 없습니다.";

 public static String post_var_delete_error = " [{0}] 후처리 변수의 삭제를 실패 했습니다 \n - {1}";
 public static String post_var_update_error = " [{0}] 후처리 변수의 변경을 실패 했습니다 \n - {1}";

 public static String post_no_obj = " {0} 할 후처리 정보가 없습니다";
 public static String post_no_srvc_nm = " {0} 할 후처리 서비스 이름이 없습니다";
 public static String post_no_srvc_tp_cd = " {0} 할 후처리 서비스 유형 코드가 없습니다";
 public static String post_no_user_def_info = " {0} 할 후처리 서비스 사용자 정의 정보가 없습니다";

 /**
  * Service information-item failures share the shape "[{0}] key, then cause".
  */
 public static String srvc_var_select_list_error = "서비스 정보항목 목록 조회를 실패 했습니다.[{0}] \n - {1}";
 public static String srvc_var_select_error = "서비스 정보항목 조회를 실패 했습니다.[{0}] \n - {1}";
 public static String srvc_var_delete_error = "서비스 정보항목 삭제를 실패 했습니다.[{0}] \n - {1}";
 public static String srvc_var_update_error = "서비스 정보항목 변경을 실패 했습니다.[{0}] \n - {1}";
 public static String srvc_var_insert_error = "서비스 정보항목 추가를 실패 했습니다.[{0}] \n - {1}";

 public static String var_find_error = "정보항목 찾기를 실패 했습니다. [{0}] \n - {1}";
 /**
  * Declared without an initializer, so each of these holds null until something assigns it.
  */
 public static String srvc_var_no_obj;
 public static String srvc_var_no_srvc_id;
 public static String srvc_var_no_parm_nm;
 public static String srvc_var_no_use_tp_cd;
 public static String srvc_var_no_value;
 public static String srvc_var_no_seq;

 /**
  * Service role and variable lookup failures: key, then cause.
  */
 public static String service_role_select_error = "서비스 역할 조회를 실패 했습니다 [{0}]\n - {1}";
 public static String service_role_list_error = "서비스 역할 목록 조회를 실패 했습니다. [{0}]\n - {1}";
 public static String var_select_error = "변수 조회를 실패 했습니다. [{0}]\n - {1}";
 public static String srvc_role_delete_error = "서비스 역할 삭제를 실패 했습니다. [{0}]\n - {1}";
 
 
 /**
  * Update failures for each rule kind, plus a presence check on the called rule's ID.
  */
 public static String rule_cmp_update_error = "항목비교 규칙의 조건 변경을 실패 했습니다. [{0}]\n - {1}";
 public static String rule_user_update_error = "사용자 정의 규칙 변경을 실패 했습니다. [{0}]\n - {1}";
 public static String rule_user_var_update_error = "사용자정의 규칙의 변수 변경을 실패 했습니다. [{0}]\n - {1}";
 public static String rule_call_update_error = "다른 규칙을 호출하는 규칙 조회를 실패 했습니다. [{0}]\n - {1}";
 public static String rule_call_no_call_rule_id = "{0} 할 호출 규칙 ID가 없습니다.";
 
 /**
  * Delete and select failures for the call, user-defined and comparison rule kinds, each taking a
  * key and a cause.
  */
 public static String rule_call_delete_error = "다른 규칙을 호출하는 규칙 삭제를 실패 했습니다. [{0}]\n - {1}";
 public static String rule_call_select_error = "다른 규칙을 호출하는 규칙 조회를 실패 했습니다. [{0}]\n - {1}";
 public static String rule_user_delete_error = "사용자 정의 규칙 삭제를 실패 했습니다. [{0}]\n - {1}";
 public static String rule_user_var_delete_error = "사용자 정의 규칙 변수 삭제를 실패 했습니다. [{0}]\n - {1}";
 public static String rule_user_var_select_error = "사용자 정의 규칙 변수 조회를 실패 했습니다. [{0}]\n - {1}";
 public static String rule_user_var_list_select_error = "사용자 정의 규칙 변수 목록 조회를 실패 했습니다. [{0}]\n - {1}";
 public static String rule_user_select_error = "사용자 정의 규칙 조회를 실패 했습니다. [{0}]\n - {1}";
 public static String rule_cmp_delete_error = "항목비교 규칙 삭제를 실패 했습니다. [{0}]\n - {1}";
 public static String rule_cmp_select_error = "항목비교 규칙 조회를 실패 했습니다. [{0}]\n - {1}";
 public static String rule_cond_select_error = "규칙 조건 목록 조회를 실패 했습니다 [{0}]\n - {1}";
 /**
  * Step-related list and lookup failures, keyed by {0} with the cause in {1}.
  */
 public static String step_select_list_error = "워크플로우의 스텝 목록 조회를 실패 했습니다. [{0}]\n - {1}";
 public static String step_srvc_select_list_error = "스텝의 서비스 목록 조회를 실패 했습니다. [{0}]\n - {1}";
 public static String step_var_select_list_error = "스텝의 변수목록 조회를 실패 했습니다. [{0}]\n - {1}";
 public static String step_var_select_error = "  실패 했습니다. [{0}]\n - {1}";
 public static String step_var_update_error = "  실패 했습니다. [{0}]\n - {1}";
 public static String step_var_delete_error = "  실패 했습니다. [{0}]\n - {1}";
 public static String step_var_insert_error = "스텝 변수 등록을 실패 했습니다. [{0}]\n - {1}";
 public static String wflow_step_select_list_error = "워크플로우 스텝 목록 조회를 실패 했습니다. [{0}]\n - {1}";
 public static String wflow_var_insert_error = "워크플로우 변수 추가를 실패 했습니다. [{0}]\n - {1}";
 public static String wflow_var_select_error = "워크플로우 변수 조회를 실패 했습니다. [{0}]\n - {1}";
 public static String wflow_role_select_list_error = "워크플로우 역할 목록 조회를 실패 했습니다. [{0}]\n - {1}";
 public static String wflow_role_insert_error = "워크플로우 역할 등록을 실패 했습니다. [{0}]\n - {1}";
 public static String wflow_var_select_list_error = " 조회를 실패 했습니다. [{0}]\n - {1}";
 public static String step_next_step_select_list_error = "다음 스텝 목록 조회를 실패 했습니다. [{0}]\n - {1}";
 public static String step_prev_step_update_error = "이전 스텝 변경을 실패 했습니다. [{0}]\n - {1}";
 public static String step_prev_step_select_list_error = "스텝의 이전스텝 목록 조회를 실패 했습니다. [{0}]\n - {1}";
 public static String step_role_select_list_error = "스텝 역할 목록 조회를 실패 했습니다. [{0}]\n - {1}";
 public static String wflow_step_select_error = "워크플로우의 스텝 조회를 실패 했습니다. [{0}]\n - {1}";
 public static String step_next_step_select_error = "다음 스텝 조회를 실패 했습니다. [{0}]\n - {1}";

 /**
  * Instance creation and role or variable maintenance failures, each taking a key and a cause.
  */
 public static String wflow_instnc_insert_error = "워크플로우 인스턴스 생성을 실패 했습니다. [{0}]\n - {1}";
 public static String role_select_list_error = "역할 목록 조회를 실패 했습니다. [{0}]\n - {1}";
 public static String role_delete_error = "역할 삭제를 실패 했습니다. [{0}]\n - {1}";
 public static String wflow_var_update_error = "워크플로우 변수 정보 변경을 실패 했습니다. [{0}]\n - {1}";
 /**
  * Four slots: the bracketed key, then {1}, {2} and {3}, each on its own line after " - ".
  */
 public static String instnc_process_error = "워크플로우 인스턴스 처리를 실패 했습니다. [{0}]\n - {1}\n - {2}\n - {3}";
 
 public static String no_next_step = "다음으로 진행 할 스텝이 없습니다. \n - {1}";
 
 public static String role_select_error = "역할 정보 조회를 실패 했습니다. [{0}]\n - {1}";
 /**
  * Reports that more than one instance exists; the single slot carries the detail.
  */
 public static String wflow_more_than_one_instance = "하나 이상의 인스턴스가 존재 합니다. \n - {0}";
 
 /**
  * Formula parsing failures. Only the first takes a slot; the other two ask the reader to check
  * parentheses and operators, or the count and kind of operands.
  */
 public static String wflow_invalid_formula = "구문분석에 실패하였습니다. [{0}]";
 public static String wflow_invalid_parenthesis = "잘못된 구문 오류입니다. 괄호 및 연산자를 확인하세요.";
 public static String wflow_invalid_operands = "잘못된 피연산자 오류입니다. 피연산자 수와 종류를 확인하세요.";
 
 /**
  * Instance search failures for a search that returns several instances and for one that fails
  * outright.
  */
 public static String search_multi_instance = "복수의 워크플로우 인스턴스가 검색되었습니다. \n - {0}";
 public static String search_instance_error = "워크플로우 인스턴스 검식을 실패 했습니다. \n - {0} ";

 public static String apporve_error = "워크플로우 스탭 승인 처리를 실패했습니다. \n - {0} ";

 /**
  * Definition checks: a cycle among steps, and the need for at least one role, one execution
  * authority and one key variable, plus the presence of instances. Each puts the offending key in
  * brackets.
  */
 public static String wflow_step_cycle = "워크플로우 스텝에 사이클이 발견되었습니다. 다음스텝 처리코드를 확인하세요. [{0}]";
 public static String wflow_step_role = "워크플로우나 스텝에 적어도 하나 이상의 역할이 필요합니다. [{0}]";
 public static String wflow_step_auth = "워크플로우나 스텝에 적어도 하나 이상의 실행권한이 필요합니다. [{0}]";
 public static String wflow_step_var = "워크플로우나 스텝에 적어도 하나 키 변수가 필요합니다. [{0}]";
 public static String wflow_instance = "워크플로우나 스텝에 인스턴스가 존재합니다.[{0}]";
 
 public static String assign_todo_error = "담장자 지정을 실패 했습니다. \n - {0} ";
 public static String search_todo_error = "할일 조회를 실패 했습니다. \n - {0} ";
 public static String search_event_error = "일감 조회를 실패 했습니다. \n - {0} ";
 public static String delete_todoevent_error = "할일/일감 삭제를 실패를 했습니다. \n - {0} ";
 public static String step_role_insert_error = "스텝 역할을 등록하지 못했습니다. \n - {0}";
 public static String delete_staff_todo_error = "스텝의 할일을 삭제하지 못했습니다. \n - {0}";
 public static String delete_staff_event_error = "스텝의 이벤트를 삭제하지 못했습니다. \n - {0}";
 public static String delete_role_todo_error = "역할의 할일을 삭제하지 못했습니다. \n - {0}";
 public static String delete_role_event_error = "역할의 이벤트를 삭제하지 못했습니다. \n - {0}";
 /**
  * Raised when a step cannot be deleted because instances exist; the step key goes on a second
  * line.
  */
 public static String delete_step_error_w_instnc_exist = "인스턴스가 존재 하기 때문에 삭제할 수 없습니다. \n 스텝 - {0}";
 
 /**
  * Reports that no workflow step matches the given variables.
  */
 public static String no_instance_found = "입력된 변수에 해당하는 워크플로우 스텝이 없습니다. 워크플로우가 인스턴스를 확인하세요. - {0}";
 /**
  * {0} is a count; with 3 the text reads "[3]개". It covers more than one creatable workflow,
  * asking the reader to check the start conditions of workflows in operation, and more than one
  * matching instance.
  */
 public static String multiple_create_step_list = "생성 가능한 워크플로우가 [{0}]개 검색되어 워크플로우를 생성할 수 없습니다. [운영] 중인 워크플로우의 시작 조건을 확인하세요!!";
 public static String multiple_instance_list = "워크플로우 인스턴스가 [{0}]개 검색되어 처리 할 수 없습니다!!";

 // Runs after the field initializers so loaded messages replace the defaults above.
 static {WflowUtil.load("wf_message", Message.class, null);}

}
