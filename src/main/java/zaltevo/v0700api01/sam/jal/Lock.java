/*
 * Lets one thread at a time hold a transaction: setLock waits until no other thread holds it,
 * waitLock blocks only non-owners, and clearLock releases it and wakes every waiter.
 */
package zaltevo.v0700api01.sam.jal;

/* Used internally to synchronize threads to keep objects in constent state. */
public class Lock
{
	public synchronized void clearLock() {
		m_TransactionThread = null;
		notifyAll();  		
	}

	public synchronized void setLock() {
		waitLock();
		m_TransactionThread = Thread.currentThread();
	}

	public synchronized void waitLock() {
		if(Thread.currentThread() == m_TransactionThread == true)
			return;
		else {
			boolean interrupted = false;
			for(;m_TransactionThread != null;) {
				try {
					wait();
				} catch(InterruptedException interruptedexception) { interrupted = true; }
			}
			// Restores the interrupt flag swallowed while waiting.
			if(interrupted)
				Thread.currentThread().interrupt();
		}
	}

    
	private Thread m_TransactionThread;

}
