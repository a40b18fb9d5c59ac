package galralia.workflow.engine.impl;

import galralia.workflow.engine.HeaderFields;
import galralia.workflow.engine.cbp.CbpAccess;
import galralia.workflow.engine.model.RequestHeader;
import galralia.workflow.engine.model.Role;
import galralia.workflow.engine.model.Step;
import galralia.workflow.engine.model.StepRole;
import galralia.workflow.engine.model.WflowStepService;
import galralia.workflow.engine.model.Workflow;
import galralia.workflow.engine.model.WorkflowRole;
import galralia.workflow.engine.repository.IRepository;
import galralia.workflow.engine.repository.RepositoryImpl;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Workflow Role Process
 * 1. Role 처리
 * 2. 권한 체크
 */
final class RoleProcess {

    Logger logger = LoggerFactory.getLogger(getClass().getName());
	private EngineDAO _dao_ = EngineDAO.run();
	private IRepository repository = RepositoryImpl.getInstance();

	private RequestHeader hdr;
	private HashSet<String> userRoleSet;
	private WorkflowRole userRole;


	/**
	 * Role Process Class
	 * @param header
	 */
	public RoleProcess(RequestHeader header){
		// The header must hold instCd, staffId and deptId as Strings. getUserRoles casts them, and
		// any other type throws ClassCastException.
		this.hdr = header;
	}

	/**
	 * 해당 Workflow에서 해당 사용자에게 부여된 Role 리스트
	 * @param wflow
	 * @throws SQLException
	 */
	public ArrayList<WorkflowRole> getUserWflowRoleList(Workflow wflow) throws SQLException{
		ArrayList<WorkflowRole> list = repository.selectWorkflowRoleList(wflow);
		wflow.setRole(list);

		return list;

	}

	/**
	 * 해당 사용자에게 부여 된 Role 리스트
	 */
	public ArrayList<Role> getUserRoles(){
		Role param = new Role();
		param.setInstCd((String)hdr.get(HeaderFields.instCd));
		param.setStaffId((String)hdr.get(HeaderFields.staffId));
		param.setDeptId((String)hdr.get(HeaderFields.deptId));
		ArrayList<Role> list = CbpAccess.getInstance().getUserRolesList(param);
		// Rebuilt on every call, so it always matches the role list most recently fetched.
		userRoleSet = new HashSet<String>(list.size());
		for(Role r : list){
			userRoleSet.add(r.getRoleId());
		}
		return list;
	}

    /**
     * Workflow의 Step 목록을 구성하고 Step별 실행 가능한 Role ID 집합을 산출
     * @param wflow
     * @throws SQLException
     */
	public HashMap<String, HashSet<String>> getWorkflowStepRoleList(Workflow wflow) throws SQLException {
		ArrayList<StepRole> list= _dao_.selectWorkflowStepRoleList(wflow);
        String prevStepId = null;
        ArrayList<StepRole> roles=null;
        HashMap<String, HashSet<String>> stepRoleSets = new HashMap<String, HashSet<String>>(list.size());

        //Workflow Level 권한 가져오기
        ArrayList<WorkflowRole> wrList = this.getUserWflowRoleList(wflow);
        // Only workflow-level roles with authority code "E" are kept. They seed the role set of
        // every step below.
        HashSet<String> wSet = new HashSet<String>(wrList.size());
        for(WorkflowRole r : wrList){
        	if(!r.getAthrtyCd().equals(Role.AUTH_CD_EXECUTOR)) continue;
        	wSet.add(r.getRoleId());
        }
        HashSet<String> sSet;
        for(StepRole sRole : list){

            // Rows must come grouped by step id, because a new Step is made each time the id
            // differs from the previous row's. If a step shows up again after another step, wflow
            // gets a second Step object, while its roles still merge into one set under the same
            // key.
            if(prevStepId==null || !prevStepId.equals(sRole.getStepId())){

                Step step = new Step();
                step.setInstncId(wflow.getInstncId());
                step.setInstCd(sRole.getInstCd());
                step.setWflowId(sRole.getWflowId());
                step.setStepId(sRole.getStepId());
                step.setStepNm(sRole.getStepNm());
                step.setStepSeq(sRole.getStepSeq());
                step.setStartStepYn(sRole.getStartStepYn());

                //권한 리스트
                roles = new ArrayList<StepRole>();
                step.setStepRole(roles);

                wflow.addStep(step);
            }

            roles.add(sRole);
            prevStepId = sRole.getStepId();

            // Each step's set starts as a copy of the workflow-level "E" roles, so step rows can
            // add to them or take them away.
            if((sSet=stepRoleSets.get(sRole.getStepId()))==null){
            	sSet = new HashSet<String>();
            	sSet.addAll(wSet);
            	stepRoleSets.put(sRole.getStepId(), sSet);
            }
            // A null code leaves the set as it is, "E" adds the role, and any other code removes
            // it. Rows apply in order, so for the same role the last row wins. Example: workflow
            // roles {A,B} with step rows (A,"X") and (C,"E") give {B,C}.
            if(sRole.getAthrtyCd()==null) {

            }else if(sRole.getAthrtyCd().equals(Role.AUTH_CD_EXECUTOR)){
            	sSet.add(sRole.getRoleId());
            }else{
            	sSet.remove(sRole.getRoleId());
            }
        }
		return stepRoleSets;

	}


	/**
	 * 이 스텝을 이 사용자가 수행할 수 있는지 가져옴
	 * @param step
	 */
	Role findUserRoleOfStep(WflowStepService step) {
		// This also refreshes userRoleSet as a side effect.
		ArrayList<Role> roleList = this.getUserRoles();

		ArrayList<String> userRoleList = new ArrayList<String>(roleList.size());
		for(Role r : roleList){
			userRoleList.add(r.getRoleId());
		}
		// a user without roles holds no role of the step (and an empty list would render "IN ()")
		if(userRoleList.isEmpty()) return null;
		ArrayList<WorkflowRole> roles = _dao_.selectUserRoleOfStep(userRoleList, step);
		// Returns before the field is set, so getUserRole keeps whatever role an earlier call
		// stored.
		if(roles.isEmpty()) return null; //Role Not Found!!

		// Keyed by role id, so when role ids repeat, the last row for each id is kept.
		HashMap<String, WorkflowRole> roleMap = new HashMap<String, WorkflowRole>(roles.size());
		for(WorkflowRole r : roles){
			roleMap.put(r.getRoleId(), r);
		}

		// HashMap order is not defined. Any role with "E" may be the one returned, and when none
		// has "E" the role returned is whichever one comes last in the iteration.
		Iterator<WorkflowRole> i = roleMap.values().iterator();
		WorkflowRole userRole = null;
		while(i.hasNext()){
			userRole = i.next();

			if(Role.AUTH_CD_EXECUTOR.equals(userRole.getAthrtyCd())){
				//실행 권한이 있는 경우
				this.userRole = userRole;
				return userRole;
			}

		}
		//실행 권한이 있는 Role이 없으면 마지막으로 조회된 Role을 리턴
		this.userRole = userRole;
		return userRole;
	}

	/**
	 * 해당 사용자가 해당 스텝을 실행할 권한이 있는 Role
	 */
	public WorkflowRole getUserRole() {
		return userRole;
	}

}
