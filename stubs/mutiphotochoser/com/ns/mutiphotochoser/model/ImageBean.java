// Stand-in for MutiPhotoChoser (com.ns.mutiphotochoser), a photo picker no Maven repository serves:
// one picture of the phone, with its path, file and whether it is selected.
package com.ns.mutiphotochoser.model;

import java.io.File;

public class ImageBean {
    private String path;
    private File file;
    private boolean seleted;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public boolean isSeleted() {
        return seleted;
    }

    public void setSeleted(boolean seleted) {
        this.seleted = seleted;
    }
}
