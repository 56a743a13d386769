/*
 * Holds a user's name, password and member flag, which App keeps through setUser. Only the name
 * can be read back through a getter.
 */
package com.obmemex.baichuangyineyes.bean;

public class UserBean {
    private String userName;
    private String passWord;
    private int isMember;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setPassWord(String passWord) {
        this.passWord = passWord;
    }

    public void setIsMember(int isMember) {
        this.isMember = isMember;
    }
}
