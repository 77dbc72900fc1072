package com.codbking.widget.bean;

/** Stand-in for the codbking date picker's types (not served): the fields the dialog shows. */
public enum DateType {
    /** year, month, day, hour, minute */
    TYPE_YMDHM
}
