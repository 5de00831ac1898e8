// Stand-in for the ICatch Wi-Fi camera SDK (a device that can't be had): a file on the camera's card,
// known by its handle (equal handles are the same file).
package com.icatch.wificam.customer.type;

public class ICatchFile {
    private final int handle;
    private final ICatchFileType type;
    private final String name;
    private final long size;

    public ICatchFile(int handle) {
        this(handle, null, null, 0);
    }

    public ICatchFile(int handle, ICatchFileType type, String name, long size) {
        this.handle = handle;
        this.type = type;
        this.name = name;
        this.size = size;
    }

    public int getFileHandle() {
        return handle;
    }

    public ICatchFileType getFileType() {
        return type;
    }

    public String getFileName() {
        return name;
    }

    public long getFileSize() {
        return size;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ICatchFile && ((ICatchFile) o).handle == handle;
    }

    @Override
    public int hashCode() {
        return handle;
    }
}
