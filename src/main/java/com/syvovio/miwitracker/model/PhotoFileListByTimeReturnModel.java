/*
 * Reply wrapping a list of media file records.
 */
package com.syvovio.miwitracker.model;

import java.util.ArrayList;
import java.util.List;

public class PhotoFileListByTimeReturnModel {

    /**
     * State : 2
     * Items : [{"FileId":0,"SerialNumber":"string","FileUrl":"string","Created":"string","SourceType":0,"Type":0,"Content":"string","Long":0,"IsRead":true,"IdentityID":"string","Avatar":"string","UserId":0}]
     */

    public int State=-1;
    public List<PhotoFileListByTimeModel> Items=new ArrayList<>();


}
