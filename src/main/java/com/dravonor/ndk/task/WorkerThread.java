package com.dravonor.ndk.task;

/**
 * @file WorkerThread.java
 * @brief 큐안에 대기 중인 작업을 꺼내서 실행하는 클래스
 */
public class WorkerThread extends Thread {
  TaskQueue queue;

  public WorkerThread(TaskQueue queue, String name) {
    super(name);
    this.queue = queue;
  }

  public void run() {
    try {
      // Runs tasks one at a time until take reports a closed, empty queue. A runtime exception
      // from a task is reported and the thread moves on to the next task.
      while (true) {
        RequestTask task = queue.take();
        try {
          task.execute();
          System.out.println(getName() + " excute " + task.getName());
        } catch (RuntimeException e) {
          System.out.println(getName() + " failed " + task.getName());
          e.printStackTrace();
        }
      }
    } catch (ClosedQueueException ex) {
      System.out.println(getName() + " closed");
    }
  }
}
