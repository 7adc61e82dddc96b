/*
 * Groups shared users under a name, an eid and a type string. The given users list is stored by
 * reference and is not copied.
 */
package com.prirenix.tong.model;

import java.util.List;

public class ShareUserModel {
    public String name;
    public String eid;
    public String type;
    public List<ShareUserDataModel> users;

    public ShareUserModel(String name, String eid, String type, List<ShareUserDataModel> users) {
        this.name = name;
        this.eid = eid;
        this.type = type;
        this.users = users;
    }
}
