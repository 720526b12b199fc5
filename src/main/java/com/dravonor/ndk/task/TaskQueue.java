package com.dravonor.ndk.task;

import java.util.Vector;

/**
 * @file TaskQueue.java
 * @brief 프로젝트의 작업 대기 큐 클래스
 */

public class TaskQueue {
  /**
   * Tasks leave in insertion order. The put and get counters exist only for logging.
   */
  private Vector<RequestTask> tasks = new Vector<RequestTask>();
  private WorkerThread[] workers;
  private boolean stopped = true;
  private int put = 0;
  private int get = 0;

  public TaskQueue(int workerNum) {
    workers = new WorkerThread[workerNum];
  }

  // 쓰레드 시작
  public void startWorkers() {

    // A running queue ignores repeated calls, and stopped starts true so the first call proceeds.
    if (!stopped) {
      return;
    }
    stopped = false;
    tasks.clear();
    int i = 1;
    for (WorkerThread worker : workers) {
      worker = new WorkerThread(TaskQueue.this, (i++) + "th Thread");
      worker.start();
    }
  }

  // 작업 추가
  public synchronized void put(RequestTask task) {
    put++;
    System.out.println("putTask : " + put);
    tasks.add(task);
    notifyAll();
  }

  // 쓰레드 종료. immediately 이면 큐 안의 작업을 모두 지움
  public synchronized void close(boolean immediately) {
    // When immediately is false, queued tasks still run and take throws only once the list is
    // empty.
    System.out.println("destroy");
    if (!stopped) {
      if (immediately) {
        tasks.clear();
      }
      stopped = true;
      notifyAll();
    }
  }

  // 작업이 들어올 때까지 기다렸다가 작업을 가져 옴. 동시성 안전.
  public synchronized RequestTask take() throws ClosedQueueException {
    // A loop is needed because notifyAll wakes every waiter and another may take the task first.
    // Interrupts are ignored.
    while (tasks.isEmpty()) {
      if (stopped)
        throw new ClosedQueueException();
      try {
        wait();
      } catch (InterruptedException ex) {}
    }
    get++;
    System.out.println("getTask : " + get);
    return tasks.remove(0);
    
  }
}
