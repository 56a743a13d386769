/*
 * A friend cell's data, as GridAdapter reads it: a display name and a drawable resource id for the
 * head picture.
 */
package com.obmemex.baichuangyineyes.bean;

public class FriendBean {
    private int header;
    private String name;

    public int getHeader() {
        return header;
    }

    public void setHeader(int header) {
        this.header = header;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
