package com.evrinia.app.oa.utils;

/**
 * 时间轴UI显示Utils
 */
public class TimeLineUtils {
}
