package com.lanvezo.framework.model;

/**
 * One group of a grouped table list (an entry of GroupListModel); no caller reads its members yet.
 */
public class GroupTableListModel {
}
