package com.dravonor.ndk.task;

/**
 * @file ClosedQueueException.java
 * @brief 닫힌 작업 큐에서 작업을 가져오려 할 때 발생하는 예외 클래스
 */
public class ClosedQueueException extends Exception {
}
