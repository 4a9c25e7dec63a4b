/*
 * Represents a node in a category tree, with a parent link and a list of child nodes. The JSON
 * constructor is recursive: each child object and the parent object go through the same
 * constructor, so a nested payload becomes a linked graph of GroupCategory instances. The
 * three-argument constructor builds a bare node with an empty child list and null icon, date and
 * parent.
 */
package com.alveren.youqu.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GroupCategory implements Serializable {
    public int id;
    public int parentId;
    public String name;
    public String icon; // 图标地址
    public int sort; // 排序
    public Date modifyTime; // 修改时间
    public GroupCategory parent; // 父节点
    /**
     * Starts as an empty list so a node without children never holds null here; the JSON
     * constructor swaps in a new list only when children are present.
     */
    public List<GroupCategory> childrenList = new ArrayList<>(); // 子节点

    public GroupCategory() {
    }

    public GroupCategory(int id, String name, int parentId) {
        this.id = id;
        this.name = name;
        this.parentId = parentId;
    }

    public GroupCategory(JSONObject o) {
        id = o.optInt("id");
        parentId = o.optInt("parentId");
        name = o.optString("name");
        icon = o.optString("icon");
        // A missing modifyTime yields the epoch, not null.
        modifyTime = new Date(o.optLong("modifyTime"));

        // 子节点
        JSONArray clArray = o.optJSONArray("childrenList");
        // Each child object is parsed with this same constructor, so grandchildren and deeper
        // levels are built as well; an empty or missing array leaves the initial empty list in
        // place.
        if (clArray != null && clArray.length() > 0) {
            List<GroupCategory> gcList = new ArrayList<>();
            for (int i = 0; i < clArray.length(); i++) {
                JSONObject jo = clArray.optJSONObject(i);
                GroupCategory gc = new GroupCategory(jo);
                gcList.add(gc);
            }
            childrenList = gcList;
        }


        // 父节点
        if (this.parentId > 0) {
            // The parent is parsed only when parentId is positive and the parent key holds a
            // value, so a root node with parentId 0 keeps parent null even if the JSON carries
            // one.
            if (!o.isNull("parent")) {
                JSONObject pObj = o.optJSONObject("parent");
                parent = new GroupCategory(pObj);
            }
        }
    }

    /**
     * Prints only id and name, for example GroupCategory{id=3, name='Sports'}; parent and children
     * are left out, so printing a node does not walk the tree.
     */
    @Override
    public String toString() {
        return "GroupCategory{" +
                "id=" + id +
                ", name='" + name + '\'' +
                '}';
    }
}
