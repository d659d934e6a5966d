package zaltevo.v0700api01.sam.main;

import java.util.EventListener;

//*****************************************************************************************************************
public interface SelectionListener extends EventListener
                 {
 //*****************************************************************************************************************
   public void actionPerformed(SelectionEvent event);
 //*****************************************************************************************************************
                 } // end interface
