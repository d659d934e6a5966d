/*
 * Carries a script error's type code, description, error code string, position and two settings,
 * the stop-on-error flag and a password. Every constructor sets the description, stop-on-error to
 * false and the password to an empty string. Only the setters fill in the line, column and error
 * code string, which otherwise stay 0, 0 and null.
 */
package zaltevo.v0700api01.sam.scriptengine;

import zaltevo.shared.ScriptExceptionControl;

public class ScriptException extends ScriptExceptionControl
{
  private int m_Type;
  private String m_Description;
  private String m_ErrorCodeString;
  private int m_Line;
  private int m_Column;
  private boolean m_StopOnError;
  private String m_Password;

  public ScriptException()
  {
    super();
    m_Description = "";
    m_StopOnError = false;
    m_Password = "";
    return;
  }

  public ScriptException(int type)
  {
    super();
    m_Type = type;
    m_Description = "";
    m_StopOnError = false;
    m_Password = "";
    return;
  }

  public ScriptException(int type, String description)
  {
    super();
    m_Type = type;
    m_Description = description;
    m_StopOnError = false;
    m_Password = "";
    return;
  }

  /**
   * The type is 0 here, the same value the no-argument constructor leaves it at.
   */
  public ScriptException(String description)
  {
    super();
    m_Type = 0;
    m_Description = description;
    m_StopOnError = false;
    m_Password = "";
    return;
  }

  public int getColumn()
  {
    return m_Column;
  }

  public String getErrorCodeString()
  {
    return m_ErrorCodeString;
  }

  public int getLine()
  {
    return m_Line;
  }

  /**
   * Returns only the description, as toString also does, so neither includes the type, line or
   * column.
   */
  public String getMessage()
  {
    return m_Description;
  }

  public String getPassword()
  {
    return m_Password;
  }

  public int getType()
  {
    return m_Type;
  }

  public boolean isStopOnErrorSet()
  {
    return m_StopOnError;
  }

  public void setColumn(int column)
  {
    m_Column = column;
    return;
  }

  public void setErrorCodeString(String errorCodeString)
  {
    m_ErrorCodeString = errorCodeString;
    return;
  }

  public void setLine(int line)
  {
    m_Line = line;
    return;
  }

  public void setPassword(String password)
  {
    m_Password = password;
    return;
  }

  public void setStopOnError(boolean stopOnError)
  {
    m_StopOnError = stopOnError;
    return;
  }

  public void setType(int context)
  {
    m_Type = context;
    return;
  }

  public String toString()
  {
    return m_Description;
  }
}
