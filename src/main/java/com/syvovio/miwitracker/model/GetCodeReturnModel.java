package com.syvovio.miwitracker.model;

/**
 * Only the BaseModel fields are read; the listed keys are not mapped here.
 */
public class GetCodeReturnModel extends BaseModel {


    /**
     * data : {"verify_code":""}
     * ret_msg : {"code":"0","msg":"创建任务成功"}
     * timestamp : 2020-06-12 10:38:34
     * charset : utf-8
     * ret_code : 0
     * version : 1.0
     * ret_msg_en : {"code":"0","msg":"Create task success"}
     * req_seq_id : seq_1591929512174
     * sign : 6665d0be703668d8844ea6bf114b7bee
     */

}
