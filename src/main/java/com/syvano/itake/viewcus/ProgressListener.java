package com.syvano.itake.viewcus;

/**
 * 条上拖动事件侦听
 *
 */
public interface ProgressListener {

}
