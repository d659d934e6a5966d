/*
 * Carries the drive or controller a popup menu was requested on, plus the x and y position. Each
 * constructor sets only one of the two, leaving the other null.
 */
package zaltevo.v0700api01.sam.main;

import zaltevo.v0700api01.sam.jal.ControllerInfo;
import zaltevo.v0700api01.sam.jal.DriveInfo;

import java.util.EventObject;

class PopupMenuEvent extends EventObject
{
	DriveInfo m_Drive;
	ControllerInfo m_Controller;
	int m_X;
	int m_Y;

	public PopupMenuEvent(Object source, ControllerInfo controller, int x, int y)
	{
		super(source);
		m_Controller = controller;
		m_X = x;
		m_Y = y;
	}

	public PopupMenuEvent(Object source, DriveInfo drive, int x, int y)
	{
		super(source);
		m_Drive = drive;
		m_X = x;
		m_Y = y;
	}

	public ControllerInfo getController()
	{
		return m_Controller;
	}

	public DriveInfo getDrive()
	{
		return m_Drive;
	}

	public int getX()
	{
		return m_X;
	}

	public int getY()
	{
		return m_Y;
	}
}
