-- Workflow engine schema (MariaDB / MySQL). Loaded by .ci/run; see README.
-- WF_REP_*: workflow definitions (IWorkflow). WF_RUN_*: run-time instances (IWorkflowEngine).
-- CM_*: the core-banking platform's tables that the engine reads.
-- Counts and sequences are INT (read back as Integer); times are TIMESTAMP(3) (java.sql.Timestamp).

CREATE TABLE IF NOT EXISTS WF_REP_WFLOW (
  INST_CD          VARCHAR(10)  NOT NULL,
  WFLOW_ID         VARCHAR(20)  NOT NULL,
  WFLOW_NM         VARCHAR(200) NOT NULL,
  WFLOW_TP_CD      VARCHAR(2),
  WFLOW_DESC_CNTNT VARCHAR(1000),
  WFLOW_STS_CD     VARCHAR(2),
  WFLOW_BIZ_DSCD   VARCHAR(10),
  INSTNC_CNT       INT NOT NULL DEFAULT 0,
  LAST_CHNG_GUID   VARCHAR(64),
  LAST_CHNG_TMSTMP TIMESTAMP(3) NULL DEFAULT NULL,
  PRIMARY KEY (INST_CD, WFLOW_ID)
);

CREATE TABLE IF NOT EXISTS WF_REP_STEP (
  INST_CD              VARCHAR(10)  NOT NULL,
  WFLOW_ID             VARCHAR(20)  NOT NULL,
  STEP_ID              VARCHAR(20)  NOT NULL,
  STEP_SEQ             INT,
  STEP_TP_CD           VARCHAR(2),
  STEP_NM              VARCHAR(200),
  STEP_DESC_CNTNT      VARCHAR(1000),
  STEP_WFLOW_ID        VARCHAR(20),
  STEP_WFLOW_STEP_ID   VARCHAR(20),
  START_STEP_YN        CHAR(1) DEFAULT 'N',
  RULE_ID              VARCHAR(20),
  ROLE_ID              VARCHAR(20),
  APRVL_RGSTRN_STEP_ID VARCHAR(20),
  RSPBL_PERSON_ID      VARCHAR(20),
  LAST_CHNG_GUID       VARCHAR(64),
  LAST_CHNG_TMSTMP     TIMESTAMP(3) NULL DEFAULT NULL,
  PRIMARY KEY (INST_CD, WFLOW_ID, STEP_ID),
  FOREIGN KEY (INST_CD, WFLOW_ID) REFERENCES WF_REP_WFLOW (INST_CD, WFLOW_ID)
);
