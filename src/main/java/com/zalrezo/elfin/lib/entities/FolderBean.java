package com.zalrezo.elfin.lib.entities;

/**
 * A folder of images: its path, its name, its first image and how many images it holds.
 */
public class FolderBean {
    /**
     * A plain holder: setters accept any value, null included, and getters return it as set.
     */
    private String dirPath;
    private String dirName;
    private String firstImgPath;
    private int dirCount;

    public String getDirPath() {
        return dirPath;
    }

    public void setDirPath(String dirPath) {
        this.dirPath = dirPath;
    }

    public void setDirName(String dirName) {
        this.dirName = dirName;
    }

    public String getFirstImgPath() {
        return firstImgPath;
    }

    public void setFirstImgPath(String firstImgPath) {
        this.firstImgPath = firstImgPath;
    }

    public int getDirCount() {
        return dirCount;
    }

    public void setDirCount(int dirCount) {
        this.dirCount = dirCount;
    }
}
