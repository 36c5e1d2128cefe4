/*
 * Int request codes 2001 to 2005, one per permission: camera, storage read, location, audio
 * recording and contacts.
 */
package com.telvivio.aoelailiao.config;

public class PermissionCode {
    public static final int PERMISSION_CODE_CAMERA = 2001;//相机权限
    public static final int PERMISSION_CODE_READ_EXTERNAL_STORAGE = 2002;//读取磁盘权限
    public static final int PERMISSION_LOCATION = 2003;//定位权限
    public static final int PERMISSION_RECORD = 2004;//录音权限
    public static final int PERMISSION_CONTACT = 2005;//通讯录权限
}
