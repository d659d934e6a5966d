package zaltevo.v0700api01.sam.scriptengine;

import zaltevo.shared.ScriptEngineControl;
import zaltevo.v0700api01.sam.jal.StorageArrayFacade;

import java.io.Reader;
import java.io.Writer;

public class ScriptEngine implements ScriptEngineControl
{
  private ScriptParser m_ScriptParser;
  private CommandExecutor m_Executor;
  private ASCII_CharStream m_CharStream;

  public ScriptEngine (StorageArrayFacade jalHandle, Reader commandStream, Writer output)
  {
    int line = 1;
    int column = 1;

      m_Executor = new CommandExecutor(jalHandle, output);
      m_CharStream = new ASCII_CharStream(commandStream, line, column);
      m_ScriptParser = new ScriptParser(m_CharStream, m_Executor);
    return;
  }

  public void cancel() {
    m_ScriptParser.cancel();
    return;
  }

  public int execute(boolean interactive) throws ScriptException
  {
    int result = 0;

    result = m_ScriptParser.execute(interactive);
    return result;
  }

  public String getPassword() {
    return m_Executor.getPassword();
  }

  public void initialize(Reader commandStream) {
    m_CharStream = new ASCII_CharStream(commandStream, 1, 1);
    m_ScriptParser.initialize(m_CharStream);
    return;
  }

  public boolean isStopOnErrorSet() {
    return m_Executor.isStopOnErrorSet();
  }

  /**
   * Unlike initialize, the new stream starts counting from the given line and column instead of 1,
   * 1.
   */
  public void reinitialize(Reader commandStream, int line, int column)   {
    m_CharStream = new ASCII_CharStream(commandStream, line, column);
    m_ScriptParser.initialize(m_CharStream);
    return;
  }

  public void setStopOnError(boolean val) {
    m_Executor.setStopOnError(val);
    return;
  }

  public void setWriter(Writer writer) {
    m_Executor.setWriter(writer);
    return;
  }

  public void usePassword(String password) {
    m_Executor.specifyPassword(password);
    return;
  }
}
