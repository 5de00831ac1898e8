package com.melsarex.okaa.net.bean;

/**
 * 项目类
 */
public class ProjectBean {

}
