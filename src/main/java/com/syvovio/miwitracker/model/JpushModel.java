package com.syvovio.miwitracker.model;

/**
 * 透传消息解析
 */
public class JpushModel  {
    /**
     * Every field defaults to an empty string, so parsed push data holds no nulls for keys that
     * are absent.
     */
    public String DataType = "";
    public String T = "";//记录时间utc时间
    public String DeviceID = "";//设备id
    public String IMEI = "";//设备IMEI
    public String CmdCode = "";//命令编号
    public String CmdName = "";//命令名称
    public String Version = "";//当前版本
    public String NewVersion = "";//新版本
    public String Voice = "";//语音文件路径
    public String FileId = "";//语音文件Id
    public String Ex = "";
    /**
     * Status holds "未读SOS" for an unread SOS and "已读SOS" for a read one.
     */
    public String Status = "";// status ："未读SOS"表示未读 "已读SOS"表示已读
    public String RequestID = "";//与手表交互的请求ID
}
