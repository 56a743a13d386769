package com.obmemex.baichuangyineyes.bean;

/**
 * One entry of my shares: a title, its image and how many of the allowed shares are used.
 */
public class SharedBean {
    private String title;
    private int image;
    private int sharedCount;
    private int maxCount;

    public SharedBean(String title, int image, int sharedCount, int maxCount) {
        this.title = title;
        this.image = image;
        this.sharedCount = sharedCount;
        this.maxCount = maxCount;
    }

    public String getTitle() {
        return title;
    }

    public int getImage() {
        return image;
    }

    public int getSharedCount() {
        return sharedCount;
    }

    public int getMaxCount() {
        return maxCount;
    }
}
