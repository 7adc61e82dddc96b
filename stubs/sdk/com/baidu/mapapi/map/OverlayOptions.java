package com.baidu.mapapi.map;

/** Stand-in for the Baidu map SDK (no registry serves it; a native renderer): draws nothing, keeps what it is given. */
public abstract class OverlayOptions {
}
