/*
 * Defines the header key names shared by the workflow engine as public static strings. The static
 * initializer first sets each key to its own field name. It then calls WflowUtil.load with the
 * "header" name and this class. The null third argument matches the fact that only static fields
 * exist here, while WorkflowEngineImpl passes an instance. Because the fields are not final, every
 * reader sees whatever value is left after load ran, not a compile-time constant.
 */
package galralia.workflow.engine;

import galralia.workflow.engine.util.WflowUtil;

/**
 * All state is static, so the initializer, including the load call, runs once, when the class is
 * first initialized. Any later reassignment of a field by other code is seen by every caller.
 */
public class HeaderFields {
	/**
	 * Mutable public keys: code that reads a key before HeaderFields is initialized cannot happen,
	 * but code that writes one changes it for every user of the class.
	 */
	public static String locale;
	public static String exctnMode;
	public static String errorMessageCnt;
	public static String traceMessage;
	public static String rcvdSysId;
	public static String firstHeader;
	public static String operation;
	public static String guid;
	public static String sndRcvdDscd;
	public static String sysIntrfcId;
	public static String dataContainer;
	public static String detailMessages;
	public static String custId;
	public static String txTmstmp;
	public static String custRprsnId;
	public static String txHms;
	public static String sysTmstmp;
	public static String userGrpCd;
	public static String previousHeader;
	public static String sndSysId;
	public static String messages;
	public static String returnCode;
	public static String messageCode;
	public static String lngCd;
	public static String tmZone;
	public static String staffId;
	public static String service;
	public static String systemId;
	public static String data;
	public static String chnlDscd;
	public static String remoteAddr;
	public static String scrnId;
	public static String deptId;
	public static String errorMessages;
	public static String loinIdNbr;
	public static String srvcCd;
	public static String cmpntCd;
	public static String currentHeader;
	public static String instCd;
	public static String uuid;
	public static String txDt;
	public static String userId;
	public static String cnclCrctnTpCd;
	public static String application;
	public static String traceElements;
	public static String stepPushMessage;
	static {
		// each field holds its own name as the header key
		locale = "locale";
		exctnMode = "exctnMode";
		errorMessageCnt = "errorMessageCnt";
		traceMessage = "traceMessage";
		rcvdSysId = "rcvdSysId";
		firstHeader = "firstHeader";
		operation = "operation";
		guid = "guid";
		sndRcvdDscd = "sndRcvdDscd";
		sysIntrfcId = "sysIntrfcId";
		dataContainer = "dataContainer";
		detailMessages = "detailMessages";
		custId = "custId";
		txTmstmp = "txTmstmp";
		custRprsnId = "custRprsnId";
		txHms = "txHms";
		sysTmstmp = "sysTmstmp";
		userGrpCd = "userGrpCd";
		previousHeader = "previousHeader";
		sndSysId = "sndSysId";
		messages = "messages";
		returnCode = "returnCode";
		messageCode = "messageCode";
		lngCd = "lngCd";
		tmZone = "tmZone";
		staffId = "staffId";
		service = "service";
		systemId = "systemId";
		data = "data";
		chnlDscd = "chnlDscd";
		remoteAddr = "remoteAddr";
		scrnId = "scrnId";
		deptId = "deptId";
		errorMessages = "errorMessages";
		loinIdNbr = "loinIdNbr";
		srvcCd = "srvcCd";
		cmpntCd = "cmpntCd";
		currentHeader = "currentHeader";
		instCd = "instCd";
		uuid = "uuid";
		txDt = "txDt";
		userId = "userId";
		cnclCrctnTpCd = "cnclCrctnTpCd";
		application = "application";
		traceElements = "traceElements";
		stepPushMessage = "stepPushMessage";
		// Runs after the assignments above, so a key header.properties gives replaces the default.
		WflowUtil.load("header", HeaderFields.class, null);
	}
}
