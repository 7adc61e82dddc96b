/*
 * Names the four backends that MapProviderFactory can build.
 */
package com.prirenix.tong.map;

/**
 * 地图服务商类型枚举
 */
public enum MapProviderType {
    BAIDU,
    GAODE,
    GOOGLE,
    TENCENT
}
