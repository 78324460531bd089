/*
 * A plain mutable holder for six int counters, each with a getter and setter. Every counter starts
 * at 0, and no method checks ranges or synchronizes access, so callers sharing one instance across
 * threads must coordinate themselves.
 */
package com.ralnevio.v4.stats;

/**
 * 计数器 
 */
public class Counters {
	private int first;
	private int second;
	private int third;
	private int fourth;
	private int fifth;
	private int sixth;

	public int getFirst() {
		return first;
	}

	public void setFirst(int first) {
		this.first = first;
	}

	public int getSecond() {
		return second;
	}

	public void setSecond(int second) {
		this.second = second;
	}

	public int getThird() {
		return third;
	}

	public void setThird(int third) {
		this.third = third;
	}

	public int getFourth() {
		return fourth;
	}

	public void setFourth(int fourth) {
		this.fourth = fourth;
	}

	public int getFifth() {
		return fifth;
	}

	public void setFifth(int fifth) {
		this.fifth = fifth;
	}

	public int getSixth() {
		return sixth;
	}

	public void setSixth(int sixth) {
		this.sixth = sixth;
	}
	
}
