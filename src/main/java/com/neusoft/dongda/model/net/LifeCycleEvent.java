/*
 * Six lifecycle stages, declared in order from creation to destruction.
 */
package com.neusoft.dongda.model.net;

/**
 * 生命周期事件
 */

public enum LifeCycleEvent {
  CREATE,START,RESUME,PAUSE,STOP,DESTROY
}
