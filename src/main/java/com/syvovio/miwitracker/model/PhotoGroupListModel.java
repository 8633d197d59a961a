package com.syvovio.miwitracker.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Grouped photo response. Each sub-group holds one Date and the photos for that date.
 */
public class PhotoGroupListModel extends BaseModel {
    //    {
    //            "State": 3,
    //            "FileUrl": "string",
    //            "Items": [{"Date": "string", "Items": [{"FileId": 1, "SerialNumber": "string", "FileName": "string","Created": "string", "Url": "string"}]}]
    //}

    public String FileUrl;
    public int State;
    /**
     * Preset to empty so it can be iterated when the key is absent.
     */
    public List<PhotoSubGroupModel> Items=new ArrayList<>();

}
