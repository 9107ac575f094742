/*
 * Plain data holder for one note as nine String fields, reachable both directly as public fields
 * and through getter and setter pairs. The options dialog fills one with setters from its stored
 * arguments and hands it to DBHelper; the archive and lock values it sets are the strings "yes"
 * and "no".
 */
package com.jalmetec.easynote.model;

public class ItemList {
    public String itemID;
    public String itemTitle;
    public String itemContent;
    public String itemDateTime;
    public String itemModifyDate;
    public String itemColor;
    public String itemType;
    /**
     * Archive and lock flags are text, not booleans; the options dialog compares them with "yes"
     * and "no" and toggles between the two.
     */
    public String itemArchive;
    public String itemLock;

    /**
     * Leaves every field null; callers fill it with setters, and any field they skip, like the ID
     * of the dialog's recycle copy, stays null.
     */
    public ItemList() {
    }

    /**
     * Assigns the nine arguments to the fields in the order they are declared.
     */
    public ItemList(String itemID, String itemTitle, String itemContent, String itemDateTime,
                    String itemModifyDate, String itemColor, String itemType, String itemArchive,
                    String itemLock) {
        this.itemID = itemID;
        this.itemTitle = itemTitle;
        this.itemContent = itemContent;
        this.itemDateTime = itemDateTime;
        this.itemModifyDate = itemModifyDate;
        this.itemColor = itemColor;
        this.itemType = itemType;
        this.itemArchive = itemArchive;
        this.itemLock = itemLock;
    }

    public String getItemID() {
        return itemID;
    }

    public void setItemID(String itemID) {
        this.itemID = itemID;
    }

    public String getItemTitle() {
        return itemTitle;
    }

    public void setItemTitle(String itemTitle) {
        this.itemTitle = itemTitle;
    }

    public String getItemContent() {
        return itemContent;
    }

    public void setItemContent(String itemContent) {
        this.itemContent = itemContent;
    }

    public String getItemDateTime() {
        return itemDateTime;
    }

    public void setItemDateTime(String itemDateTime) {
        this.itemDateTime = itemDateTime;
    }

    public String getItemModifyDate() {
        return itemModifyDate;
    }

    public void setItemModifyDate(String itemModifyDate) {
        this.itemModifyDate = itemModifyDate;
    }

    public String getItemColor() {
        return itemColor;
    }

    public void setItemColor(String itemColor) {
        this.itemColor = itemColor;
    }

    public String getItemType() {
        return itemType;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public String getItemArchive() {
        return itemArchive;
    }

    public void setItemArchive(String itemArchive) {
        this.itemArchive = itemArchive;
    }

    public String getItemLock() {
        return itemLock;
    }

    public void setItemLock(String itemLock) {
        this.itemLock = itemLock;
    }
}
