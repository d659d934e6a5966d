/*
 * Synchronized FIFO of objects over a Vector, where operations on an empty queue return null
 * instead of throwing.
 */
package zaltevo.v0700api01.sam.jal;

import java.util.Enumeration;
import java.util.NoSuchElementException;
import java.util.Vector;

public class SimpleQueue {
	private Vector m_Queue;

	public SimpleQueue() {
		m_Queue = new Vector();
	}

	/**
	 * Removes the head. Null means the queue was empty or a null element was queued, and callers
	 * cannot tell these apart.
	 */
	public synchronized Object dequeue() {
		Object obj = null;
		try {
			obj = m_Queue.firstElement();
			m_Queue.removeElementAt(0);
		} catch(NoSuchElementException nse) {
			obj = null;
		}
		return obj;
	}

	/**
	 * Not a copy: enqueues and dequeues made later show up in an enumeration already in progress.
	 */
	public synchronized Enumeration elements() {
		return m_Queue.elements();
	}

	public synchronized void enqueue(Object obj) {
		m_Queue.addElement(obj);
	}

	public synchronized Object peek() {
		Object obj = null;
		try {
			obj = m_Queue.firstElement();
		} catch(NoSuchElementException nse) {
			obj = null;
		}
		return obj;
	}

	/**
	 * Rotates the head to the tail and returns it, so [a,b,c] becomes [b,c,a] and returns a.
	 */
	public synchronized Object shift() {
		Object obj = null;
		try {
			obj = m_Queue.firstElement();
			m_Queue.removeElementAt(0);
			m_Queue.addElement(obj);
		} catch(NoSuchElementException nse) {
			obj = null;
		}
		return obj;
	}

	/**
	 * Not synchronized on this queue, so the value can be stale by the time it is used.
	 */
	public int size() {
		return m_Queue.size();
	}

	public synchronized Object tail() {
		Object obj = null;
		try {
			obj = m_Queue.lastElement();
		} catch(NoSuchElementException nse) {
			obj = null;
		}
		return obj;
	}
}
