/*
 * Process-wide singleton that wraps each request in a RequestTask and queues it for a single
 * worker thread, so requests run one at a time in arrival order. shutdown closes and drops the
 * queue, and request starts a new one when needed.
 */
package com.dravonor.ndk.task;

/**
 * @file TaskManager.java
 * @brief 서버 요청 작업을 작업 큐에 넣고 작업 쓰레드를 관리하는 클래스
 */

public class TaskManager {
  private static TaskManager instance = new TaskManager();
  private TaskQueue queue;
  private final int threadCount = 1;
  private int taskCount = 0;
  private boolean started = false;

  private TaskManager() {
    start();
  }

  public static TaskManager getInstance() {
    return instance;
  }

  public void enqueue(RequestTask task) {
    queue.put(task);
  }

  public void request(String url, String data, int timeout, int requestId) {
    TaskManager tm = TaskManager.getInstance();
    if (!tm.started) {
      tm.start();
    }

    tm.enqueue(new RequestTask(taskCount + 1 + "th Task", url, data, timeout, requestId));
    taskCount++;
  }

  public void shutdown(boolean immediately) {
    queue.close(immediately);
    queue = null;
    started = false;
  }

  public void start() {
    queue = new TaskQueue(threadCount);
    queue.startWorkers();
    started = true;
  }
}
