/*
 * Holds the exercise task response and maps each task to a local icon. ItemData carries the
 * reminder settings and the task list; each ItemDTO is one task whose Type says whether it is a
 * combined task and whose SportId picks its icon. The task list read here is what
 * HealthQ1SetTaskModel copies back when saving.
 */
package com.syvovio.miwitracker.model;

import com.syvovio.miwitracker.R;

import java.util.List;

public class HealthQ1TaskModel extends BaseModel {


    /**
     * Item : {"Discuss":78,"Discriminate":78,"RemindTime":"19:00","RemindSwitch":1,"Task":[{"Id":1,"Sort":1,"SportId":0,"Title":"跳绳","Icon":"http://localhost:8081/Uploads/ImgManage/20211122/7558313533e16def.png","Unit":"个","Num":1,"Duration":1,"Done":0},{"Id":2,"Sort":2,"SportId":1,"Title":"俯卧撑","Icon":"http://localhost:8081/Uploads/ImgManage/20211122/31c34dd103779f29.png","Unit":"个","Num":1,"Duration":1,"Done":0},{"Id":3,"Sort":3,"SportId":2,"Title":"仰卧起坐","Icon":"http://localhost:8081/Uploads/ImgManage/20211122/7b376fbf509f6546.png","Unit":"个","Num":1,"Duration":1,"Done":0},{"Id":6,"Sort":6,"SportId":7,"Title":"高抬腿","Icon":"http://localhost:8081/Uploads/ImgManage/20211122/fa8ffe894ab3baa5.png","Unit":"组","Num":1,"Duration":1,"Done":0},{"Id":7,"Sort":7,"SportId":3,"Title":"踢毽子","Icon":"http://localhost:8081/Uploads/ImgManage/20211122/8d906c71645ac947.png","Unit":"个","Num":1,"Duration":1,"Done":0},{"Id":8,"Sort":8,"SportId":8,"Title":"趣味跳绳","Icon":"http://localhost:8081/Uploads/ImgManage/20211130/ae30cf0a481ae9c5a27718f9cd9f8560.png","Unit":"组","Num":1,"Duration":1,"Done":0},{"Id":9,"Sort":9,"SportId":9,"Title":"时尚亲子运动","Icon":"http://localhost:8081/Uploads/ImgManage/20220111/215d4b7001ce8694011fc7d6b8776817.png","Unit":"组","Num":1,"Duration":1,"Done":0}],"DMI":5.2}
     * State : 0
     * Message : 获取成功
     */

    public ItemData Item;
    public int State;


    /**
     * Task : [{"Id":1,"Sort":1,"SportId":0,"Title":"跳绳","Icon":"http://localhost:8081/Uploads/ImgManage/20211122/7558313533e16def.png","Unit":"个","Num":1,"Duration":1,"Done":0},{"Id":2,"Sort":2,"SportId":1,"Title":"俯卧撑","Icon":"http://localhost:8081/Uploads/ImgManage/20211122/31c34dd103779f29.png","Unit":"个","Num":1,"Duration":1,"Done":0},{"Id":3,"Sort":3,"SportId":2,"Title":"仰卧起坐","Icon":"http://localhost:8081/Uploads/ImgManage/20211122/7b376fbf509f6546.png","Unit":"个","Num":1,"Duration":1,"Done":0},{"Id":6,"Sort":6,"SportId":7,"Title":"高抬腿","Icon":"http://localhost:8081/Uploads/ImgManage/20211122/fa8ffe894ab3baa5.png","Unit":"组","Num":1,"Duration":1,"Done":0},{"Id":7,"Sort":7,"SportId":3,"Title":"踢毽子","Icon":"http://localhost:8081/Uploads/ImgManage/20211122/8d906c71645ac947.png","Unit":"个","Num":1,"Duration":1,"Done":0},{"Id":8,"Sort":8,"SportId":8,"Title":"趣味跳绳","Icon":"http://localhost:8081/Uploads/ImgManage/20211130/ae30cf0a481ae9c5a27718f9cd9f8560.png","Unit":"组","Num":1,"Duration":1,"Done":0},{"Id":9,"Sort":9,"SportId":9,"Title":"时尚亲子运动","Icon":"http://localhost:8081/Uploads/ImgManage/20220111/215d4b7001ce8694011fc7d6b8776817.png","Unit":"组","Num":1,"Duration":1,"Done":0}]
     * Discuss : 78
     * Discriminate : 78
     * RemindTime : 19:00
     * RemindSwitch : 1
     * DiscernStep : 80 步数识别开关
     * DMI : 5.2
     */

    public static class ItemData {
        public float DMI;
        public int DiscernStep;
        public int Discriminate;
        public int RemindSwitch;
        public String RemindTime;
        public List<ItemDTO> Task;
    }


    /**
     * Id : 1
     * Sort : 1
     * SportId : 0
     * Title : 跳绳
     * Icon : http://localhost:8081/Uploads/ImgManage/20211122/7558313533e16def.png
     * Unit : 个
     * Num : 1
     * Duration : 1
     * Done : 0
     * State : 0
     * Ratio : 1
     * TotalDuration : 1
     * Type : 0
     */

    public static class ItemDTO {
        public int Id;
        public int Sort;
        public int SportId;
        public String Title;
        public String Icon;
        public String Unit;
        public int Num;
        public int Duration;
        public int Done;
        public int State;
        public int Ratio;
        public int TotalDuration;
        public int Type;

        /**
         * Only Type 1 counts as combined; 0 and any other value give false.
         */
        public boolean isComb() {
            return Type == 1;
        }

        /**
         * Picks a drawable for SportId using the cases below.
         */
        public int getIconId() {
            switch (SportId) {
                // Ids 0 and the default both give sport_run, so an unknown id such as 42 looks the
                // same as id 0.
                case 0:
                    return R.mipmap.sport_run;

                case 1:
                    return R.mipmap.sport_jump;

                case 2:
                    return R.mipmap.sport_yangwo;

                case 3:
                    return R.mipmap.sport_jianzi;

                case 4:
                    return R.mipmap.sport_shendun;
                case 5:
                    return R.mipmap.sport_gaotaitui;
                case 6:
                    return R.mipmap.sport_youyang;
                // Ids 7 and 9 share the sport_family icon.
                case 7:
                    return R.mipmap.sport_family;
                case 8:
                    return R.mipmap.sport_fun_jump;
                case 9:
                    return R.mipmap.sport_family;

                //旧的
                case 1001:
                    return R.mipmap.sport_jump;
                case 1002:
                    return R.mipmap.sport_jianzi;
                case 1003:
                    return R.mipmap.sport_gaotaitui;
                case 1004:
                    return R.mipmap.sport_shendun;

                default:
                    return R.mipmap.sport_run;
            }
        }
    }
}
