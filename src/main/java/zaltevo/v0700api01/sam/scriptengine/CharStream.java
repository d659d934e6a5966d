package zaltevo.v0700api01.sam.scriptengine;

/**
 * The character stream the token manager reads. Positions are counted in lines and columns, both
 * starting at the values the stream was created with.
 */
public interface CharStream
{
  /**
   * Returns the next character. The end of input is reported by throwing an IOException.
   */
  char readChar() throws java.io.IOException;

  /**
   * Column of the last character read.
   */
  int getEndColumn();

  /**
   * Line of the last character read.
   */
  int getEndLine();

  /**
   * Column of the first character of the current token.
   */
  int getBeginColumn();

  /**
   * Line of the first character of the current token.
   */
  int getBeginLine();

  /**
   * Steps back over the given number of characters, which readChar returns again.
   */
  void backup(int amount);

  /**
   * Marks the next character as the start of a token and returns it.
   */
  char BeginToken() throws java.io.IOException;

  /**
   * Returns the characters from the start of the current token to the last character read.
   */
  String GetImage();
}
