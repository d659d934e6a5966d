package zaltevo.v0700api01.sam.util;

import javax.swing.SwingUtilities;

/**
 * This class is an abstract object that is used to process
 * background tasks.
 */
public abstract class BackgroundTask extends Thread
{
    BackgroundTaskComplete  m_Caller;
    Exception               m_Exception;

    /**
     * Constructs a <code>BackgroundTask</code> object.
     *
     * @param  caller  The object that is to be notified when the
     *                 background task is complete. When the
     *                 background task is complete, the
     *                 <code>BackgroundTaskComplete</code>
     *                 is called. This value can be null
     *                 if no notification is to be made.
     */
    public BackgroundTask(BackgroundTaskComplete caller)
    {
        m_Caller = caller;

        if(caller != null)
        {
            this.setName(caller.getClass().getName());
        }
    }

    /**
     * This is the abstract method that is to be overridden to
     * provide the functionality performed by the object.
     *
     * @throws  Exception   An exception of any kind which is
     *                      handled by the <code>BackgroundTaskComplete.handleException</code>
     *                      method.
     */
    public abstract void performOp() throws Exception;

    public void run()
    {
        try
        {
            this.performOp();

            if(m_Caller != null)
            {
                SwingUtilities.invokeLater(
                    new Runnable()
                    {
                        public void run()
                        {
                            m_Caller.done();
                        }
                    }
                    );
            }
        }
        catch(Exception exc)
        {
            if(m_Caller != null)
            {
                m_Exception = exc;

                SwingUtilities.invokeLater(
                    new Runnable()
                    {
                        public void run()
                        {
                            m_Caller.handleException(m_Exception);
                        }
                    }
                    );
            }
        }
    }
}
