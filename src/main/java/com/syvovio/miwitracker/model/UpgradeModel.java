package com.syvovio.miwitracker.model;

import java.io.Serializable;

/**
 * Hands a watch firmware upgrade offer to the upgrade screen.
 */
public class UpgradeModel implements Serializable {
    public String currentVersion;
    public String latestVersion;
    public String downLoadSwitch;
    public String downLoadCheckBox;
    public String upgrade;
}
