package com.zalrezo.elfin.pay;

/**
 * The app's ids at the pay server.
 */
public interface PayConstants {
    String APP_ID = "elfin20160116";
    /**
     * Stored by Util.initJar; the pay calls read them back from there.
     */
    String SEND_KEY = "elfinsend";
    String RECEIVE_KEY = "elfinreceive";
}
