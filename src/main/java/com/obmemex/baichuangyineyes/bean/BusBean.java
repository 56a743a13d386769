package com.obmemex.baichuangyineyes.bean;

/**
 * An EventBus event; subscribers switch on its type (CodeCommon).
 */
public class BusBean {
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
