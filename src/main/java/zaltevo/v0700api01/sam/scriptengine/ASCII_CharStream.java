package zaltevo.v0700api01.sam.scriptengine;

import java.io.IOException;
import java.io.Reader;

/**
 * A CharStream over a Reader that keeps the line and column of every character of the current
 * token, so the token manager can step back over characters it read ahead.
 */
public class ASCII_CharStream implements CharStream
{
  private Reader inputStream;

  private char[] buffer = new char[4096];
  private int[] bufline = new int[4096];
  private int[] bufcolumn = new int[4096];

  // Characters held in buffer, index of the last character returned, start of the current token
  private int maxNextCharInd = 0;
  private int bufpos = -1;
  private int tokenBegin = 0;

  private int line;
  private int column;
  private boolean prevCharIsCR = false;
  private boolean prevCharIsLF = false;

  public ASCII_CharStream(Reader dstream, int startline, int startcolumn)
  {
    inputStream = dstream;
    line = startline;
    column = startcolumn - 1;
  }

  public char readChar() throws IOException
  {
    // Characters given back by backup are returned again before any new one is read.
    if (bufpos + 1 < maxNextCharInd) {
      return buffer[++bufpos];
    }

    int c = inputStream.read();
    if (c == -1) {
      throw new IOException();
    }

    if (maxNextCharInd == buffer.length) {
      // Full: drop what lies before the current token, or grow when the token fills the buffer.
      int keep = maxNextCharInd - tokenBegin;
      int size = (tokenBegin > 0) ? buffer.length : buffer.length * 2;
      char[] newbuffer = new char[size];
      int[] newbufline = new int[size];
      int[] newbufcolumn = new int[size];
      System.arraycopy(buffer, tokenBegin, newbuffer, 0, keep);
      System.arraycopy(bufline, tokenBegin, newbufline, 0, keep);
      System.arraycopy(bufcolumn, tokenBegin, newbufcolumn, 0, keep);
      buffer = newbuffer;
      bufline = newbufline;
      bufcolumn = newbufcolumn;
      bufpos -= tokenBegin;
      maxNextCharInd = keep;
      tokenBegin = 0;
    }

    bufpos = maxNextCharInd++;
    buffer[bufpos] = (char)c;
    UpdateLineColumn((char)c);
    return (char)c;
  }

  private void UpdateLineColumn(char c)
  {
    column++;

    if (prevCharIsLF) {
      prevCharIsLF = false;
      line += (column = 1);
    }
    else if (prevCharIsCR) {
      prevCharIsCR = false;
      if (c == '\n') {
        prevCharIsLF = true;
      }
      else {
        line += (column = 1);
      }
    }

    switch (c)
    {
      case '\r' :
        prevCharIsCR = true;
        break;
      case '\n' :
        prevCharIsLF = true;
        break;
      case '\t' :
        column--;
        column += (8 - (column & 07));
        break;
      default :
        break;
    }

    bufline[bufpos] = line;
    bufcolumn[bufpos] = column;
  }

  public int getEndColumn() {
    return (bufpos < 0) ? column : bufcolumn[bufpos];
  }

  public int getEndLine() {
    return (bufpos < 0) ? line : bufline[bufpos];
  }

  public int getBeginColumn() {
    // At the end of input no token character was read; the position is that of the last one.
    return (tokenBegin < maxNextCharInd) ? bufcolumn[tokenBegin] : getEndColumn();
  }

  public int getBeginLine() {
    return (tokenBegin < maxNextCharInd) ? bufline[tokenBegin] : getEndLine();
  }

  public void backup(int amount) {
    bufpos -= amount;
  }

  public char BeginToken() throws IOException
  {
    tokenBegin = bufpos + 1;
    char c = readChar();
    tokenBegin = bufpos;
    return c;
  }

  public String GetImage() {
    return new String(buffer, tokenBegin, bufpos - tokenBegin + 1);
  }
}
