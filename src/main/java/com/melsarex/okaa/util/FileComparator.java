/*
 * Sorts PhotoBean entries by file last-modified time, newest first.
 */
package com.melsarex.okaa.util;

import com.melsarex.okaa.net.bean.PhotoBean;

import java.util.Comparator;

/**
 * 按文件修改时间排序，新的在前
 */
public class FileComparator implements Comparator<PhotoBean> {
	public int compare(PhotoBean file, PhotoBean newFile) {
		// Reversed arguments: times 200 and 100 place the 200 file first.
		return Long.compare(newFile.getFile().lastModified(), file.getFile().lastModified());
	}
}
