/*
 * Holds a single mutable static flag shared by the whole process.
 */
package com.cyleno.xkb_school_ab29.configs;

public class Constant {
    /** 未读通知是否已检查过（每个进程只查一次） */
    public static boolean IS_LOAD_INFORM = false;
}
