/*
 * Holds the feedback endpoint as one shared string constant.
 */
package com.zalrezo.elfin.lib.utils;

public class URLConstant {

    public static final String urlFeedBack = "http://203.0.113.10:6644/api/SetFeedBack";
}
