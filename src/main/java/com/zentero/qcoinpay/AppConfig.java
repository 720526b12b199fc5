package com.zentero.qcoinpay;

class AppConfig
{
    /** Directory the pay pages load their images from (Intent extra basefolder_load). */
    static String resDir = "";
    /** Version of this pay module, sent with the wallet requests. */
    static String version = "1.0.0";
}
