/*
 * Chained request codes in which each is the previous one plus one, giving 20001, 20002 and 20003.
 */
package com.telvivio.aoelailiao.config;

public class PermissionConstant {
    public final static int PERMISSION_REQ_ID_RECORD_AUDIO = 20001;
    public final static int PERMISSION_REQ_ID_CAMERA = PERMISSION_REQ_ID_RECORD_AUDIO + 1;
    public final static int PERMISSION_REQ_ID_STORAGE = PERMISSION_REQ_ID_CAMERA + 1;
    
}
