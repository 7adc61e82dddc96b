package com.baidu.trace.model;

/** Stand-in for the Baidu track SDK's coordinate systems (no registry serves it). */
public enum CoordType {
    wgs84, bd09ll, gcj02
}
