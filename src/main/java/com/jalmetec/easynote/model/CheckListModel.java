package com.jalmetec.easynote.model;

/**
 * One checklist entry. CreateNewCheckListActivity keeps a list of them; the entries themselves
 * are kept as strings, so it holds nothing yet.
 */
public class CheckListModel {
}
