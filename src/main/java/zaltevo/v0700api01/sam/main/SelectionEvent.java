/*
 * Carries a selection of storage controllers or drives to SelectionListener implementations,
 * together with a type code saying which kind of selection it is. Each constructor fills one of
 * the two arrays and the type; the other array stays empty. A null array argument also leaves an
 * empty array, so neither getter ever returns null.
 */
package zaltevo.v0700api01.sam.main;

import zaltevo.v0700api01.sam.jal.ControllerInfo;
import zaltevo.v0700api01.sam.jal.DriveInfo;

import java.util.EventObject;

//****************************************************************************************************************
public class SelectionEvent extends EventObject
            {
              /**
               * Selection type codes; the constructors that take a type store any int given
               * without checking it.
               */
              public static final int DRIVE_SINGLE_SELECTION      = 1;
              public static final int DRIVE_MULTI_SELECTION       = 2;
              public static final int CONTROLLER_SINGLE_SELECTION = 3;

              private ControllerInfo [] m_Controllers          = new ControllerInfo [0];
              private DriveInfo []      m_Drives               = new DriveInfo [0];
              /**
               * Every constructor overwrites this, so -1 is never returned.
               */
              private int               m_SelectionType        = -1;

//*****************************************************************************************************************
  public SelectionEvent(Object source, ControllerInfo [] controllers)
                    {
                      // The controllers-only form always records CONTROLLER_SINGLE_SELECTION,
                      // whatever the array's length.
                      super(source);
           
                      if(controllers != null) m_Controllers = controllers;

                      m_SelectionType = CONTROLLER_SINGLE_SELECTION;
                    }

//*****************************************************************************************************************
  public SelectionEvent(Object source, ControllerInfo [] controllers, int selectionType)
                    {
                      // The caller chooses the type; nothing ties it to the controller array's
                      // size.
                      super(source);

                      if(controllers != null) m_Controllers = controllers;

                      m_SelectionType = selectionType;
                    }

//*****************************************************************************************************************
  public SelectionEvent(Object source, DriveInfo [] drives, int selectionType)
                    {
                      super(source);
           
                      // The caller's array reference is kept and returned as is, so changes made
                      // by either side afterwards show through.
                      if(drives != null) m_Drives = drives;
                      m_SelectionType = selectionType;
                    }
           
//*****************************************************************************************************************
  public ControllerInfo [] getControllers()
                           {
                            return( m_Controllers );
                           }

//*****************************************************************************************************************
  public DriveInfo [] getDrives()
                      {
                        return( m_Drives );
                      }

//*****************************************************************************************************************
  public int getSelectionType()
             {
               return( m_SelectionType );              
             }

//*****************************************************************************************************************
            } // end class
