package com.baidu.trace.model;

/** Stand-in for the Baidu track SDK's sort order of track points (no registry serves it). */
public enum SortType {
    asc, desc
}
