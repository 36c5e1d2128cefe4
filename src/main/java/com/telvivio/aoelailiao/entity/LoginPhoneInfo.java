/*
 * Serializable holder for a phone number, password and code, read and written through plain
 * accessors. The fixed serialVersionUID keeps instances that were serialized earlier readable as
 * long as the fields stay compatible.
 */
package com.telvivio.aoelailiao.entity;

import java.io.Serializable;

public class LoginPhoneInfo implements Serializable {
	private static final long serialVersionUID = -2570112115288630166L;
    private String phone;
    private String password;
    private String code;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

 

}
